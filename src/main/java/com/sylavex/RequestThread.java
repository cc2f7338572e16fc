package com.sylavex;

/**
 * Thread to process a HTTP or HTTPS request.
 *
 */
final class RequestThread extends Thread {

    /**
     * Data to transmit.
     */
    private final byte[] data;

    /**
     * HTTP or HTTPS request.
     */
    private final boolean secure;
    private MessageProxy owner;

    /**
     * Timeout in milliseconds.
     */
    private final int timeout;

    /**
     * Client in charge of transferring the data.
     */
    private final NepwebClient processor;

    /**
     * Exception during thread execution.
     */
    volatile Exception error = null;

    /**
     * Data receive from host.
     */
    byte[] result = null;

    /**
     * Flag showing that a thread has ended.
     */
    volatile boolean done = false;

    /**
     * Constructor.
     *
     * @param owner      Caller.
     * @param processor  Base class to process a transfer.
     * @param data       Data to send.
     * @param secure     HTTPS or not.
     * @param timeout    Period to wait for the command.
     */
    public RequestThread(final MessageProxy owner, final NepwebClient processor, final byte[] data, final boolean secure, final int timeout) {
        this.processor = processor;
        this.data = data;
        this.secure = secure;
        this.timeout = timeout;
    }

    /**
     * Process the command asked.
     */
    @Override
    public void run() {
        try {
            // Runs on this thread; result is only meaningful once done is true and error is null.
            result = processor.transfer(data, secure, timeout);
        } catch (final Exception e) {
            error = e;
        }
        // Set after result or error, so a reader that sees done as true also sees those writes.
        done = true;
    }
}
