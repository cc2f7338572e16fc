/*
 * Callback with a single method, called to signal completion without passing any result.
 */
package com.sylavex;

public interface CompletionListener {
    void onComplete();
}
