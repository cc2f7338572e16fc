/*
 * Checks that an HTTPS server's certificate matches the host name by passing each call to the
 * verifier HttpsURLConnection holds as its default, looked up anew on every verify, so a later
 * change of that default takes effect here.
 */
package com.sylavex;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Verifier for HTTPS which checks the hostname against the certificate
 * using the platform default verifier.
 */
final class PlatformHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(final String hostname, final SSLSession session) {
        // Hostname checking is delegated to the verifier HttpsURLConnection holds by default.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
