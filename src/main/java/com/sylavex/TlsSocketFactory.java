/*
 * SSLSocketFactory that wraps the default TLS factory and limits every socket it returns to
 * TLSv1.1 and TLSv1.2. Each createSocket overload forwards its arguments unchanged to the delegate
 * and passes the result through enforceTls. The cipher-suite queries go straight to the delegate.
 */
package com.sylavex;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class TlsSocketFactory extends SSLSocketFactory {
    String host;
    private SSLSocketFactory delegate;

    public TlsSocketFactory(final boolean b, final String s) throws Exception {
        this.host = s;
        // With null key managers, trust managers and random source, SSLContext.init falls back to
        // the platform defaults.
        final SSLContext instance = SSLContext.getInstance("TLS");
        instance.init(null, null, null);
        this.delegate = instance.getSocketFactory();
    }

    /**
     * Null and non-SSL sockets pass through untouched. setEnabledProtocols throws
     * IllegalArgumentException if the platform does not support one of the two names.
     */
    private static Socket enforceTls(final Socket socket) {
        if (socket != null && socket instanceof SSLSocket) {
            ((SSLSocket)socket).setEnabledProtocols(new String[]{"TLSv1.1", "TLSv1.2"});
        }
        return socket;
    }

    @Override
    public final Socket createSocket() throws IOException {
        // The unconnected socket gets its protocols set before it connects, so the restriction
        // applies to its later handshake.
        return enforceTls(this.delegate.createSocket());
    }

    @Override
    public final Socket createSocket(final String s, final int n) throws IOException {
        return enforceTls(this.delegate.createSocket(s, n));
    }

    @Override
    public final Socket createSocket(final String s, final int n, final InetAddress inetAddress, final int n2) throws IOException {
        return enforceTls(this.delegate.createSocket(s, n, inetAddress, n2));
    }

    @Override
    public final Socket createSocket(final InetAddress inetAddress, final int n) throws IOException {
        return enforceTls(this.delegate.createSocket(inetAddress, n));
    }

    @Override
    public final Socket createSocket(final InetAddress inetAddress, final int n, final InetAddress inetAddress2, final int n2) throws IOException {
        return enforceTls(this.delegate.createSocket(inetAddress, n, inetAddress2, n2));
    }

    @Override
    public final Socket createSocket(final Socket socket, final String s, final int n, final boolean b) throws IOException {
        return enforceTls(this.delegate.createSocket(socket, s, n, b));
    }

    @Override
    public final String[] getDefaultCipherSuites() {
        return this.delegate.getDefaultCipherSuites();
    }

    @Override
    public final String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }
}
