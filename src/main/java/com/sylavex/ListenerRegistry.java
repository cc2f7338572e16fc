/*
 * Keeps an ordered list of Lifecycle listeners, which PaymentController inherits.
 */
package com.sylavex;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry {

    /**
     * ArrayList keeps registration order and allows duplicates; remove drops only the first equal
     * entry.
     */
    private final List<Lifecycle> listeners = new ArrayList<>();

    private void addListener(final Lifecycle listener) {
        listeners.add(listener);
    }

    private void removeListener(final Lifecycle listener) {
        listeners.remove(listener);
    }

    public void notifyListeners() {
        for (final Lifecycle listener : listeners) {
        }
    }
}
