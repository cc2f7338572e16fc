/**
 * Stand-in for ksoap2's HttpsServiceConnectionSEIgnoringConnectionClose: a ServiceConnection over
 * java.net's HTTPS connection to https://host:port/file that leaves out any "Connection: close"
 * header, so the connection can be kept alive.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Unlike ksoap2's class, which extends HttpsServiceConnectionSE, this one implements
 * ServiceConnection directly and has no members such as getResponseProperties.
 */
public class HttpsServiceConnectionSEIgnoringConnectionClose implements ServiceConnection {
    private final HttpURLConnection connection;

    public HttpsServiceConnectionSEIgnoringConnectionClose(String host, int port, String file, int timeout)
            throws IOException {
        connection = (HttpURLConnection) new URL("https", host, port, file).openConnection();
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
    }

    public void setSSLSocketFactory(SSLSocketFactory socketFactory) {
        if (socketFactory != null && connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(socketFactory);
        }
    }

    @Override
    public void setRequestProperty(String key, String value) {
        if ("Connection".equalsIgnoreCase(key) && "close".equalsIgnoreCase(value)) {
            return;
        }
        connection.setRequestProperty(key, value);
    }

    @Override
    public void setRequestMethod(String method) throws IOException {
        connection.setRequestMethod(method);
    }

    @Override
    public void connect() throws IOException {
        connection.connect();
    }

    @Override
    public void disconnect() {
        connection.disconnect();
    }

    @Override
    public OutputStream openOutputStream() throws IOException {
        return connection.getOutputStream();
    }

    @Override
    public InputStream openInputStream() throws IOException {
        return connection.getInputStream();
    }

    @Override
    public InputStream getErrorStream() {
        return connection.getErrorStream();
    }

    @Override
    public int getResponseCode() throws IOException {
        return connection.getResponseCode();
    }
}
