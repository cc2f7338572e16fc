package com.sylavex;

/**
 * Interface for a Lifecycle.
 */
public interface Lifecycle {

    /**
     * Starts the component.
     */
    void start();


    /**
     * Stops the component.
     */
    void stop();

    /**
     * Indicates whether the component is currently active or not.
     *
     * @return TRUE If the component is currently active or FALSE otherwise
     */
    boolean isActive();
}
