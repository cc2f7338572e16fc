/** Stand-in for ksoap2's ServiceConnection: one HTTP exchange of a SOAP transport (headers, body out, body in). */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Declares only part of ksoap2's ServiceConnection; getResponseProperties, for one, is absent.
 */
public interface ServiceConnection {
    void connect() throws IOException;

    void disconnect() throws IOException;

    void setRequestProperty(String key, String value) throws IOException;

    void setRequestMethod(String method) throws IOException;

    OutputStream openOutputStream() throws IOException;

    InputStream openInputStream() throws IOException;

    InputStream getErrorStream();

    int getResponseCode() throws IOException;
}
