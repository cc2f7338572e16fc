/*
 * ksoap2 HTTPS transport that plugs a supplied SSLSocketFactory into every connection. The
 * constructor passes host, port, file and timeout to HttpsTransportSE and keeps the factory for
 * getServiceConnection.
 */
package com.sylavex;

import java.io.IOException;

import javax.net.ssl.SSLSocketFactory;

import org.ksoap2.transport.HttpsServiceConnectionSEIgnoringConnectionClose;
import org.ksoap2.transport.HttpsTransportSE;
import org.ksoap2.transport.ServiceConnection;

public final class SecureTransport extends HttpsTransportSE {
    private SSLSocketFactory socketFactory;

    public SecureTransport(final String s, final int n, final String s2, final int n2, final SSLSocketFactory socketFactory) {
        super(s, n, s2, n2);
        this.socketFactory = socketFactory;
    }

    @Override
    public final ServiceConnection getServiceConnection() throws IOException {
        // A new connection is built on each call, with keep-alive requested and the stored factory
        // used for the TLS handshake.
        final HttpsServiceConnectionSEIgnoringConnectionClose serviceConnectionSE = new HttpsServiceConnectionSEIgnoringConnectionClose(this.host, this.port, this.file, this.timeout);

        serviceConnectionSE.setRequestProperty("Connection", "keep-alive");
        serviceConnectionSE.setSSLSocketFactory(this.socketFactory);
        return serviceConnectionSE;
    }
}
