/*
 * Bridges a POS-side transport to web services. On construction a background worker thread starts
 * polling the PhysicalInterface through a Channel2, decoding each frame as an ISO-8859-1 Message
 * and routing it by MESSAGE_NAME. PosResponse and EftRequest messages are queued for receive(); a
 * PosResponse is acknowledged with a PosStatus first. SrvRequest calls a cached NepwebClient under
 * a timeout and answers with SrvResponse, and WebRequest downloads a URL, streams the bytes back
 * and then sends WebResponse. messageLock serializes channel use between the worker and send2
 * callers, queueLock guards the message queue, and close() stops the worker before dropping the
 * channel and discarding queued messages.
 */
package com.sylavex;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public final class MessageProxy implements Runnable {

    /**
     * Epoch milliseconds of the latest proxy activity. It is set to 0 while a SrvResponse is sent
     * and while an HttpGet download runs, then refreshed afterwards. It is volatile so that
     * readers on other threads see the latest write.
     */
    public static volatile long lastActivityTime = 0;
    /**
     * Size limit passed to Channel2.receive while send2 waits for a PosStatus acknowledgement.
     */
    private final static int MAX_MESSAGE_SIZE = 3500;
    /**
     * Static, so it is shared by all instances and holds values from the latest SrvRequest. The
     * sub type and status are refreshed only when SRV_MESSAGE_TYPE is present, so otherwise they
     * keep earlier values until clearSrvFields.
     */
    private static String srvMessageType = null;
    private static String srvSubMessageType = null;
    private static String srvTrsStatus = null;
    /**
     * Set when a CallWS request yields a zero-length reply, and cleared by consumeEmptyFlag.
     */
    private static boolean emptyResponse = false;
    private static final int BUFFER_SIZE = 4096;
    /**
     * Set by close(); the run loop exits after finishing its current iteration.
     */
    private boolean stopRequested = false;
    private boolean closed;
    private final PhysicalInterface transport;
    /**
     * Set to null by close() while messageLock is held.
     */
    private Channel2 channel;
    /**
     * Held by the worker for each poll iteration and by send2 for its whole exchange. A
     * PosRequest's wait for PosStatus therefore never interleaves with worker reads of the
     * channel.
     */
    private final ReentrantLock messageLock = new ReentrantLock();
    private boolean verifyHosts;
    /**
     * Guards messageQueue, which is FIFO: dealMessage3 appends and receive takes index 0.
     */
    public final ReentrantLock queueLock = new ReentrantLock();
    public final List<Message> messageQueue = new ArrayList();
    private Thread worker = null;
    /**
     * NepwebClient instances cached by exact URL string. They are created lazily and touched only
     * from dealMessage3 on the worker thread.
     */
    private final Map<String, NepwebClient> serviceClients = new HashMap();

    /**
     * Copies the URL body into the caller's stream and returns SUCCEEDED, WRONG_URL for a
     * malformed URL, or CONNECTION_FAILED for I/O errors and HTTP statuses of 400 or above. Any
     * other exception is rethrown after cleanup. If a read fails midway, the partial bytes stay in
     * the stream, so callers use it only on SUCCEEDED.
     */
    private static ConnectionResult downloadFile(String urlString, int timeout, ByteArrayOutputStream byteArrayOutputStream, Lifecycle lifecycle) {
        AppLogger logger;
        StringBuilder stringBuilder;
        ConnectionResult connectionResult = ConnectionResult.SUCCEEDED;
        AppLogger.INSTANCE.info("downloadHttpFile() url: " + urlString + ";timeout: " + timeout);
        HttpURLConnection connection = null;
        InputStream inputStream = null;


        try {

            URL url = new URL(urlString);
            if (urlString.toUpperCase().startsWith("HTTPS")) {
                connection =(HttpsURLConnection)url.openConnection();
                ((HttpsURLConnection) connection).setSSLSocketFactory((SSLSocketFactory) SSLSocketFactory.getDefault());
            } else {
                connection =(HttpURLConnection) url.openConnection();
            }

            // The timeout is in milliseconds and applies separately to connecting and to each
            // read, so a slow transfer can run longer than it in total.
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.connect();
            // Turns a status such as 404 into an IOException so that it is reported through the
            // CONNECTION_FAILED branch.
            if (connection.getResponseCode() >= 400) {
                throw new IOException();
            }
            AppLogger.INSTANCE.info("downloadHttpFile() Save reply into expected file");
            inputStream = connection.getInputStream();
            byte[] buffer = new byte[4096];

            // Reads in 4096-byte chunks until read() returns -1 at end of stream.
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    connectionResult = ConnectionResult.SUCCEEDED;
                    break;
                } else {
                    byteArrayOutputStream.write(buffer, 0, read);
                }
            }

            // The same disconnect-and-close cleanup is repeated in every catch branch.
            if (connection != null) {
                connection.disconnect();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    AppLogger.INSTANCE.severe("downloadHttpFile() Failed to close IO streams");
                }
            }
        } catch (MalformedURLException e2) {
            logger = AppLogger.INSTANCE;
            stringBuilder = new StringBuilder("downloadHttpFile() Wrong web service URL: ");
            stringBuilder.append(e2.getMessage());
            logger.severe(stringBuilder.toString());
            connectionResult = ConnectionResult.WRONG_URL;
            if (connection != null) {
                connection.disconnect();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e3) {
                    AppLogger.INSTANCE.severe("downloadHttpFile() Failed to close IO streams");
                }
            }
        } catch (IOException e4) {
            logger = AppLogger.INSTANCE;
            stringBuilder = new StringBuilder("downloadHttpFile() Failed to connect to web service: ");
            stringBuilder.append(e4.getMessage());
            logger.severe(stringBuilder.toString());
            connectionResult = ConnectionResult.CONNECTION_FAILED;
            if (connection != null) {
                connection.disconnect();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e5) {
                    AppLogger.INSTANCE.severe("downloadHttpFile() Failed to close IO streams");
                }
            }
        } catch (Throwable th) {
            if (connection != null) {
                connection.disconnect();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e6) {
                    AppLogger.INSTANCE.severe("downloadHttpFile() Failed to close IO streams");
                }
            }
            // Checked exceptions are all caught above, so only unchecked exceptions and errors
            // reach here and the rethrow needs no throws clause.
            throw th;
        }

        return connectionResult;
    }

    /**
     * Makes isCompletion return false until a later SrvRequest sets the fields again.
     */
    public static void clearSrvFields() {
        srvMessageType = null;
        srvSubMessageType = null;
        srvTrsStatus = null;
    }

    /**
     * The worker thread is started last, so every field is assigned before run() reads it.
     * verifyHosts is handed to each NepwebClient created later.
     */
    public MessageProxy(PhysicalInterface physicalInterface, boolean verifyHosts) {
        this.channel = new Channel2(physicalInterface);
        this.transport = physicalInterface;
        this.verifyHosts = verifyHosts;
        this.stopRequested = false;
        this.worker = new Thread(this);
        this.worker.start();
    }

    /**
     * Called only from run() with messageLock held, so it may use the channel directly. Every
     * branch except PosStatus, the queued messages and an unknown or missing name sends a reply on
     * the channel.
     */
    private void dealMessage3(Channel2 channel2, Message message) {
        Message message3;

        lastActivityTime = System.currentTimeMillis();
        String name = message.getField("MESSAGE_NAME", 0);
        if (name == null) {
            AppLogger.INSTANCE.severe("[Proxy] dealMessage() No MESSAGE_NAME !");
        } else if (name.contentEquals("PosStatus")) {
            AppLogger.INSTANCE.severe("[Proxy] dealMessage() PosStatus received by the proxy...");
        } else if (name.contentEquals("PosResponse") || name.contentEquals("EftRequest")) {
            // Only PosResponse is acknowledged: the PosStatus echoes its MESSAGE_TYPE and
            // MESSAGE_ID with GLOBAL_STATUS 1. EftRequest is queued without an acknowledgement.
            if (name.contentEquals("PosResponse")) {
                // we send PosStatus to POS
                Message posStatus = new Message();
                posStatus.setField("MESSAGE_NAME", "PosStatus");
                posStatus.setField("MESSAGE_TYPE", message.getField("MESSAGE_TYPE", 0));
                posStatus.setField("MESSAGE_ID", message.getField("MESSAGE_ID", 0));
                posStatus.setField("GLOBAL_STATUS", "1");
                byte posStatusBuff[] = null;
                try {
                    // ISO-8859-1 maps each char to one byte, and every Java platform must support
                    // it, so the default-charset fallback is not reached in practice.
                    posStatusBuff = posStatus.content.getBytes("ISO-8859-1");
                } catch (UnsupportedEncodingException e) {
                    posStatusBuff = posStatus.content.getBytes();
                }
                channel2.send(posStatusBuff, (byte) 4);
            }

            // we queue message for lib to be read by POS
            message3 = new Message();
            // Only the content is carried over into a fresh Message for the queue.
            message3.content = message.content;
            this.queueLock.lock();
            this.messageQueue.add(message3);
            this.queueLock.unlock();
        } else if (name.contentEquals("SrvRequest")) {
            // handle SrvRequest
            String messageType = message.getField("MESSAGE_TYPE", 0);
            String url = message.getField("WEB_SERVICE_URL", 0);
            String timeout = message.getField("TIMEOUT", 0);
            String data = message.getField("DATA", 0);
            boolean isZla = false;
            // DATA takes precedence over DATA_ZLA. For example, if only DATA_ZLA="abc" is present,
            // isZla becomes true and the reply is placed in DATA_ZLA instead of DATA.
            if (data == null) {
                data = message.getField("DATA_ZLA", 0);
                if (data != null) {
                    isZla = true;
                }
            }
            srvMessageType = message.getField("SRV_MESSAGE_TYPE", 0);
            if (srvMessageType != null) {
                srvSubMessageType = message.getField("SRV_SUB_MESSAGE_TYPE", 0);
                srvTrsStatus = message.getField("SRV_TRS_STATUS", 0);
            }
            message3 = new Message();
            message3.setField("MESSAGE_NAME", "SrvResponse");
            message3.setField("MESSAGE_TYPE", messageType);
            boolean success = false;

            // Only CallWS is served; any other type, or a missing URL, TIMEOUT or data, leaves
            // success false and yields GLOBAL_STATUS 4.
            if (messageType != null && messageType.contentEquals("CallWS")) {
                if (url == null || timeout == null || data == null) {
                    AppLogger.INSTANCE.severe("[Proxy] dealMessage() mandatory parameter missing");
                } else {
                    NepwebClient ws = this.serviceClients.get(url);
                    if (ws == null) {
                        ws = new NepwebClient(new String[]{url}, 1, null, verifyHosts);
                        this.serviceClients.put(url, ws);
                    }
                    byte dataBuff[] = null;
                    byte buff[] = null;
                    try {
                        dataBuff = data.getBytes("ISO-8859-1");
                    } catch (UnsupportedEncodingException e1) {
                        dataBuff = data.getBytes();
                    }
                    // Used when TIMEOUT cannot be parsed, for example "abc" or an empty string.
                    int timeout2 = CallType.DEFAULT_TIMEOUT;
                    try {
                        timeout2 = Integer.parseInt(timeout);
                    } catch (Exception e2) {
                        AppLogger.INSTANCE.severe("[Proxy] timeout " + timeout + " " + e2);
                    }
                    try {
                        lastActivityTime = System.currentTimeMillis();
                        // Reset before the call so that the flag reflects only this request.
                        emptyResponse = false;
                        buff = sendWithTimeout(ws, dataBuff, isZla, timeout2);
                        lastActivityTime = System.currentTimeMillis();
                        // A timed-out request comes back from sendWithTimeout as an empty array,
                        // so it is reported as success with empty data and also sets
                        // emptyResponse. A null result counts as failure.
                        if (buff != null) {
                            if (buff.length == 0) emptyResponse = true;

                            String reponse = new String(buff, "ISO-8859-1");
                            if (isZla) {
                                message3.setField("DATA_ZLA", reponse);
                            } else {
                                message3.setField("DATA", reponse);
                            }
                            success = true;
                        } else success = false;
                    } catch (Exception e) {
                        AppLogger.INSTANCE.severe("[Proxy] dealMessage() " + e);
                    }
                }
            } else {
                AppLogger.INSTANCE.severe("[Proxy] dealMessage() bad MESSAGE_TYPE " + messageType);
            }
            if (success)
                message3.setField("GLOBAL_STATUS", "1");
            else
                message3.setField("GLOBAL_STATUS", "4");

            byte response2[] = null;
            try {
                response2 = message3.content.getBytes("ISO-8859-1");
            } catch (UnsupportedEncodingException e1) {
                response2 = message3.content.getBytes();
            }
            // Activity is zeroed while the response is sent and restored once send returns.
            lastActivityTime = 0;
            channel2.send(response2, (byte) 4);
            lastActivityTime = System.currentTimeMillis();
        } else if (name.contentEquals("WebRequest")) {
            // handle WebRequest
            String messageType = message.getField("MESSAGE_TYPE");
            String timeout = message.getField("TIMEOUT");
            String url = message.getField("URL");
            int responseSize = -1;

            if (messageType != null && messageType.contentEquals("HttpGet")) {
                // Default of 3000 ms. Integer.parseInt(null) throws NumberFormatException, which
                // is swallowed, so a missing TIMEOUT keeps this default.
                int timeout2 = 3000;
                try {
                    timeout2 = Integer.parseInt(timeout);
                } catch (Exception e) {
                }

                lastActivityTime = 0;
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                // A null or empty URL yields WRONG_URL without any network access.
                ConnectionResult result = ConnectionResult.WRONG_URL;
                if (url != null && !url.isEmpty()) {
                    result = downloadFile(url, timeout2, os, null);
                }

                switch (result) {
                    case SUCCEEDED:
                        // The downloaded bytes go out as their own frame before the WebResponse.
                        // responseSize stays -1 unless this send runs, and a negative return from
                        // send also produces GLOBAL_STATUS 4.
                        responseSize = channel2.send(os.toByteArray(), (byte) -1);
                        break;
                    case CANCELLED:
                    case CONNECTION_FAILED:
                    case WRONG_URL:
                        AppLogger.INSTANCE.severe("[Proxy] dealMessage() Failed to download file: " + result.name());
                }

                lastActivityTime = System.currentTimeMillis();
                try {
                    os.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            } else {
                AppLogger.INSTANCE.severe("[Proxy] dealMessage() Unknown MESSAGE_TYPE: " + messageType);
            }

            // A WebResponse is sent in every case, including an unknown MESSAGE_TYPE, so the peer
            // always receives a status.
            message3 = new Message();
            message3.setField("MESSAGE_NAME", "WebResponse");
            message3.setField("MESSAGE_TYPE", messageType);
            if (responseSize >= 0)
                message3.setField("GLOBAL_STATUS", "1");
            else
                message3.setField("GLOBAL_STATUS", "4");

            byte response2[] = null;
            try {
                response2 = message3.content.getBytes("ISO-8859-1");
            } catch (UnsupportedEncodingException e3) {
                response2 = message3.content.getBytes();
            }
            channel2.send(response2, (byte) 4);
        } else {
            AppLogger.INSTANCE.severe("[Proxy] dealMessage() Unknown MESSAGE_NAME: " + name);
        }
    }

    /**
     * Runs the request on a RequestThread and waits up to timeout plus 1000 ms; for example, a
     * timeout of 5000 waits at most 6000 ms. An error is checked first and rethrown wrapped. A
     * thread that has not finished is interrupted, and an empty array is returned in its place.
     */
    private byte[] sendWithTimeout(NepwebClient nepweb, byte[] rq, boolean isZla, int timeout) {
        RequestThread th = new RequestThread(this, nepweb, rq, isZla, timeout);
        th.start();
        try {
            // extra 1 second
            th.join(timeout + 1000);
        } catch (InterruptedException e) {
            AppLogger.INSTANCE.severe("send() Interrupted" + e);
        }

        if (th.error != null) {
            AppLogger.INSTANCE.severe("send() Exception during sendWithTimeout " + th.error);
            throw new RuntimeException(th.error);

        } else if (!th.done) {
            AppLogger.INSTANCE.severe("send() sending thread is blocked ? " + th.error);
            th.interrupt();
            return new byte[0];

        } else {
            return th.result;
        }
    }

    /**
     * True only when the latest SrvRequest carried SRV_SUB_MESSAGE_TYPE "Completion" and
     * SRV_TRS_STATUS "1".
     */
    public static boolean isCompletion() {
        if (srvSubMessageType != null && "Completion".contentEquals(srvSubMessageType)) {
            if (srvTrsStatus != null && "1".contentEquals(srvTrsStatus)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Read-and-clear: returns true once per empty web-service reply, and false afterwards until
     * another one occurs.
     */
    public static boolean consumeEmptyFlag() {
        if (!emptyResponse)
            return false;
        else {
            emptyResponse = false;
            return true;
        }
    }

    /**
     * Logs the content of every unread queued message before emptying the queue. It is used when a
     * new PosRequest starts and on close.
     */
    private void clearMessageVector2() {
        for (Message m : this.messageQueue) {
                AppLogger.INSTANCE.severe("[Proxy] clearMessageVector() this message will never be read " + m.content);
        }
        this.messageQueue.clear();
    }

    /**
     * Returns the channel send status, 0 when an acknowledgement is refused or never arrives, and
     * -1 when MESSAGE_NAME is missing or empty. For PosRequest it discards stale queued messages,
     * tags PROXY_V=1, and keeps the channel until a PosStatus settles the exchange.
     */
    public final int send2(Message m) {
        boolean waitingStatus = false;
        int sendStatus = 0;
        try {
            this.messageLock.lock();
            String mName = m.getField("MESSAGE_NAME", 0);
            if (mName != null && !mName.isEmpty()) {
                if (mName.contentEquals("PosRequest")) {
                    waitingStatus = true;
                    clearMessageVector2();
                    m.setField("PROXY_V", "1");
                }
                byte buff[] = null;
                try {
                    buff = m.content.getBytes("ISO-8859-1");
                } catch (UnsupportedEncodingException e1) {
                    buff = m.content.getBytes();
                }
                sendStatus = this.channel.send(buff, (byte) 4);
                // Loops while the last send was positive and a status is still awaited. A
                // PosStatus of 1 ends the loop with the positive status, and any other PosStatus
                // ends it with 0. A late PosResponse is acknowledged and either triggers a resend
                // or ends with 0. Any other frame is dropped and waiting continues, and a null
                // read ends with 0.
                while (sendStatus > 0 && waitingStatus) {
                    buff = this.channel.receive(MAX_MESSAGE_SIZE);
                    if (buff != null) {
                        Message m2 = new Message();
                        try {
                            m2.content = new String(buff, "ISO-8859-1");
                        } catch (UnsupportedEncodingException e) {
                            m2.content = new String(buff);
                        }
                        String m2Name = m2.getField("MESSAGE_NAME");
                        if (m2Name == null || !m2Name.contentEquals("PosStatus")) {
                            if (m2Name == null || !m2Name.contentEquals("PosResponse")) {
                                AppLogger.INSTANCE.severe("[Proxy] send() wrong message received while waiting status. This message is lost forever...");
                            } else {
                                AppLogger.INSTANCE.severe("[Proxy] send() We received a response of an old request");
                                Message m3 = new Message();
                                m3.setField("MESSAGE_NAME", "PosStatus");
                                m3.setField("MESSAGE_TYPE", m2.getField("MESSAGE_TYPE"));
                                m3.setField("MESSAGE_ID", m2.getField("MESSAGE_ID"));
                                m3.setField("GLOBAL_STATUS", "1");
                                try {
                                    this.channel.send(m3.content.getBytes("ISO-8859-1"), (byte) 4);
                                } catch (UnsupportedEncodingException e2) {
                                    this.channel.send(m3.content.getBytes(), (byte) 4);
                                }
                                String m2Status = m2.getField("GLOBAL_STATUS");
                                // The old response did not report success, so the current request
                                // is sent again and the loop keeps waiting using the new send
                                // status.
                                if (m2Status == null || !m2Status.contentEquals("1")) {
                                    // resend message
                                    try {
                                        byte[] responseBuff = m.content.getBytes("ISO-8859-1");
                                        sendStatus = this.channel.send(responseBuff, (byte) 4);
                                    } catch (UnsupportedEncodingException e1) {
                                        sendStatus = this.channel.send(m.content.getBytes(), (byte) 4);
                                    }
                                } else {
                                    // The old request succeeded, so setting 0 ends the loop and
                                    // returns 0 instead of resending.
                                    AppLogger.INSTANCE.severe("[Proxy] send() The request was successful there is a doublon possibility");
                                    sendStatus = 0;
                                }
                            }
                        } else {
                            String mGStatus = m2.getField("GLOBAL_STATUS");
                            if (mGStatus == null || !mGStatus.contentEquals("1")) {
                                AppLogger.INSTANCE.severe("[Proxy] send() Message has not been acknowledged");
                                waitingStatus = false;
                                sendStatus = 0;
                            } else {
                                if (AppLogger.INSTANCE.isLoggable(Level.FINE)) {
                                    AppLogger.INSTANCE.fine("[Proxy] send() Message acknowledged");
                                }
                                lastActivityTime = System.currentTimeMillis();
                                waitingStatus = false;
                            }
                        }
                    } else {
                        sendStatus = 0;
                    }
                }
            } else {
                AppLogger.INSTANCE.severe("[Proxy] send() wrong message as MESSAGE_NAME is mandatory");
                sendStatus = -1;
            }
            return sendStatus;
        } finally {
            this.messageLock.unlock();
        }
    }

    /**
     * Polls the queue head roughly every millisecond until a message is taken or
     * CodecUtil.isTimedOut reports the deadline, returning 1 or 0. With a timeout of 0 it skips
     * the sleep. Only the content is copied into the caller's message.
     */
    public final int receive(Message message, int timeout) {
        long start = System.currentTimeMillis();
        boolean success;
        do {
            success = false;
            this.queueLock.lock();
            if (!this.messageQueue.isEmpty()) {
                message.content = this.messageQueue.get(0).content;
                this.messageQueue.remove(0);
                success = true;
            }
            this.queueLock.unlock();
            if (!success && timeout != 0) {
                CodecUtil.sleep(1);
            }
        } while (!success && !CodecUtil.isTimedOut(start, timeout));
        if (success) {
            return 1;
        }
        return 0;
    }

    /**
     * The worker reference is copied locally because run() sets this.worker to null when it exits.
     * Joining first lets the worker finish its current iteration before the channel is dropped.
     */
    public final void close() {
        Thread worker = this.worker;
        if (worker != null) {
            this.stopRequested = true;
            try {
                worker.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.worker = null;
        }
        // Taking messageLock makes close wait for any send2 exchange in progress before clearing
        // the channel.
        this.messageLock.lock();
        if (this.channel != null) {
            this.channel = null;
        }
        this.messageLock.unlock();
        clearMessageVector2();
    }

    /**
     * Invokes close() when the object is finalized, so the worker is stopped even if close was
     * never called.
     */
    @Override
    public final void finalize() {
        close();
        try {
            super.finalize();
        } catch (Throwable e) {
            AppLogger.INSTANCE.severe("[Proxy] finalize() " + e);
        }
    }

    /**
     * Each iteration takes messageLock, checks the transport without waiting, reads one frame,
     * decodes it as ISO-8859-1 and dispatches it, then releases the lock. An exception anywhere
     * ends the loop, and it is logged.
     */
    @Override
    public final void run() {
        try {
            AppLogger.INSTANCE.info("[Proxy] run() Started");
            do {
                try {
                    byte buff[];
                    this.messageLock.lock();
                    if (!this.stopRequested && this.transport != null) {
                        if (this.transport.isDataAvailable(0)) {
                            AppLogger.INSTANCE.info("[Proxy] run() something received");
                            buff = this.channel.receive(1);
                            if (buff == null) {
                                AppLogger.INSTANCE.warning("[Proxy] run() no message received");
                            } else {
                                AppLogger.INSTANCE.info("[Proxy] run() message received");
                                Message m = new Message();
                                try {
                                    m.content = new String(buff, "ISO-8859-1");
                                } catch (UnsupportedEncodingException e) {
                                    m.content = new String(buff);
                                }
                                dealMessage3(this.channel, m);
                                AppLogger.INSTANCE.info("[Proxy] run() message handled");
                            }
                        }
                    }
                } finally {
                    this.messageLock.unlock();
                }
                // Sleeping outside the lock gives send2 callers a chance to acquire messageLock
                // between polls.
                CodecUtil.sleep(1);
            } while (!this.stopRequested);
            AppLogger.INSTANCE.severe("[Proxy] run() Stopped");
        } catch (final Exception e2) {
            AppLogger.INSTANCE.severe("[Proxy] " + e2);
        }
        // Clearing the reference tells close() there is no thread left to join.
        this.worker = null;
    }
}
