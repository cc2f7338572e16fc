/**
 * Stand-in for the card terminal SDK's NepClient: the client thread the POS drives. Requests are
 * queued by the calls below and served on the thread; results go back through the UICallback.
 */
package com.sylavex.common.client.controller;

import com.sylavex.common.client.callback.UICallback;
import com.sylavex.common.client.callback.UIRequest;
import com.sylavex.common.client.model.LoginRequest;
import com.sylavex.common.client.model.TransactionRequest;

public abstract class NepClient extends Thread {
    /**
     * Where results and prompts go; set by the client when it is created. The one callback field:
     * AllPosClient pieces that read "callback" mean this one.
     */
    protected UICallback uiCallback;

    public abstract void login(LoginRequest loginRequest);

    public abstract void logoff();

    public abstract void startTransaction(TransactionRequest transactionRequest);

    public abstract void abort();

    public abstract void fetchLocalTransactionList();

    public abstract void getTerminalInformation();

    public abstract String startUIRequest(UIRequest uiRequest);

    public abstract String getVersion();
}
