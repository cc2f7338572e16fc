package com.sylavex;

/**
 * Result of an open connection command:
 * - CANCELLED : user did not go to end of connection,
 * - SUCCEEDED : connection succeeded
 * - CONNECTION_FAILED: network problem
 * - WRONG_URL: incorrect URL
 *
 */
public enum ConnectionResult {
    /**
     * User did not go to end of connection.
     */
    CANCELLED,
    /**
     * Incorrect URL: network not found, malformed URL, ...
     */
    WRONG_URL,
    /**
     * Network problem.
     */
    CONNECTION_FAILED,
    /**
     * Connection succeeded.
     */
    SUCCEEDED;

    /**
     * Returns the ConnectionResult associated to a name.
     * @param name The name.
     * @return Its respective connection result.
     */
    private static ConnectionResult close(final String name) {
        // Throws IllegalArgumentException if no constant has this exact name.
        return Enum.valueOf(ConnectionResult.class, name);
    }

    /**
     * Returns a clone of the values.
     * @return A clone of the values.
     */
    public static ConnectionResult[] copyValues() {
        // The clone keeps callers from changing the array that values() returns.
        return values().clone();
    }


}
