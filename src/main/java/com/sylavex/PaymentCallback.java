package com.sylavex;

import com.sylavex.common.client.callback.UICallback;

public interface PaymentCallback extends UICallback {

    public abstract void onStart();

    public abstract void onSuccess();

    public abstract void onFailure();

    public abstract void onCancel();

    public abstract void onTimeout();
}
