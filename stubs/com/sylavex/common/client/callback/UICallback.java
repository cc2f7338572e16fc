/** Stand-in for the card terminal SDK's UICallback: how a NepClient reports results and asks the POS user. */
package com.sylavex.common.client.callback;

import com.sylavex.common.client.model.LoginResponse;
import com.sylavex.common.client.model.TerminalInformation;
import com.sylavex.common.client.model.TransactionResponse;

public interface UICallback {
    /** Shows the request to the user; returns the answer (label, "label;value"), or null for none. */
    String postUIRequest(UIRequest uiRequest);

    void transactionEnded(TransactionResponse transactionResponse);

    void loginEnded(LoginResponse loginResponse);

    void getTerminalInformationEnded(TerminalInformation terminalInformation);

    void fetchLocalTransactionListEnded(int count);
}
