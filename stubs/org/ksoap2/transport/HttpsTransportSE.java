/**
 * Stand-in for ksoap2's HttpsTransportSE: posts a SOAP envelope to https://host:port/file over a
 * ServiceConnection (which subclasses may supply) and hands back the answer.
 */
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class HttpsTransportSE {
    protected final String host;
    protected final int port;
    protected final String file;
    protected final int timeout;

    /** @param timeout connect and read timeout, in milliseconds */
    public HttpsTransportSE(String host, int port, String file, int timeout) {
        this.host = host;
        this.port = port;
        this.file = file;
        this.timeout = timeout;
    }

    public ServiceConnection getServiceConnection() throws IOException {
        return new HttpsServiceConnectionSEIgnoringConnectionClose(host, port, file, timeout);
    }

    /**
     * Posts the envelope (SOAP 1.1, text/xml) with the given SOAPAction and returns the answer's
     * envelope. A SOAP fault comes back as its envelope too (HTTP 500); other HTTP errors throw.
     */
    public String call(String soapAction, String envelope) throws IOException {
        byte[] body = envelope.getBytes(StandardCharsets.UTF_8);
        ServiceConnection connection = getServiceConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : "\"" + soapAction + "\"");
            // The content type is always SOAP 1.1's text/xml, whereas ksoap2 sends
            // application/soap+xml for SOAP 1.2 envelopes.
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.setRequestProperty("Content-Length", Integer.toString(body.length));
            connection.connect();
            try (OutputStream out = connection.openOutputStream()) {
                out.write(body);
            }
            int status = connection.getResponseCode();
            if (status >= 200 && status < 300) {
                return read(connection.openInputStream());
            }
            InputStream error = connection.getErrorStream();
            String answer = error == null ? "" : read(error);
            if (status == 500 && answer.contains("Envelope")) {
                return answer;
            }
            throw new IOException("HTTP request failed, HTTP status: " + status);
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = input.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
