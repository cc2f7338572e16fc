/*
 * Extends ListenerRegistry with a current TransactionFlow and two flags, busy and finished, each
 * with private set, test and clear methods. Only setSession and notifyListeners are public.
 */
package com.sylavex;

public final class PaymentController extends ListenerRegistry {

    private boolean busy;
    private boolean finished;
    public TransactionFlow session;

    private void setBusy() {
        busy = true;
    }

    private boolean isBusy() {
        return busy;
    }

    private void clearBusy() {
        busy = false;
    }

    private void setFinished() {
        finished = true;
    }

    private boolean isFinished() {
        return finished;
    }

    private void clearFinished() {
        finished = false;
    }

    private TransactionFlow getSession() {
        return session;
    }

    @Override
    public final void notifyListeners() {
        // Delegates unchanged to ListenerRegistry; final stops any further override.
        super.notifyListeners();
    }

    public final void setSession(final TransactionFlow paymentSession) {
        session = paymentSession;
    }
}
