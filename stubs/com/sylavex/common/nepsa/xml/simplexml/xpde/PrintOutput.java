/** Stand-in for the card terminal SDK's XPDE message class PrintOutput (simple-xml): a receipt, as text or base64. */
package com.sylavex.common.nepsa.xml.simplexml.xpde;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(strict = false)
public class PrintOutput {
    /** "base64" when the content is encoded; plain text otherwise. */
    @Attribute(required = false)
    public String encoding;
    @Text(required = false)
    public String content;

    /** The receipt's bytes, decoded from base64 where the encoding says so. */
    public byte[] getContentBytes() {
        if (content == null) {
            return new byte[0];
        }
        if ("base64".equalsIgnoreCase(encoding)) {
            return Base64.getMimeDecoder().decode(content);
        }
        return content.getBytes(StandardCharsets.UTF_8);
    }

    public byte[] getBytes() {
        return getContentBytes();
    }
}
