/*
 * UI callback for a payment flow. Start, success, failure, cancel and timeout carry no data;
 * listing and notification results arrive through the two methods that take a response object.
 */
package com.sylavex;

import com.sylavex.common.client.callback.UICallback;
import com.sylavex.common.client.model.SylavexResponse;

public interface PaymentCallback extends UICallback {

    public abstract void onStart();

    public abstract void onSuccess();

    public abstract void onFailure();

    public abstract void onCancel();

    public abstract void onTimeout();

    /**
     * Result of a transaction or session listing, or of the lookup of one (RoutingRequest).
     */
    public abstract void batchEnded(BatchResponse batchResponse);

    /**
     * Result of a notification sent by email or SMS (DeliveryRequest).
     */
    public abstract void notificationEnded(SylavexResponse response);
}
