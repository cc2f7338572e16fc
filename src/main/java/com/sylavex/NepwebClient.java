/*
 * Posts to the acquirer's web service, moving through the address list given at construction when
 * one fails. send wraps an XPDE request, serialised by Simple XML, in a SOAP envelope and cuts the
 * XPDEResponse element out of the reply; transfer posts raw bytes through HttpURLConnection. In
 * both, an IOException from one address is logged and the next address is tried, and the last such
 * exception is thrown when none answers.
 */
package com.sylavex;

import android.content.Context;

import com.sylavex.common.nepsa.xml.simplexml.xpde.XPDERequest;
import com.sylavex.common.nepsa.xml.simplexml.xpde.XPDEResponse;

import org.simpleframework.xml.core.Persister;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Client of the acquirer's web service. Requests are posted to the first address of the list
 * that answers: an XPDE request in a SOAP envelope (send), or raw data (transfer).
 */
public final class NepwebClient {

	/**
	 * Who the requests are made for.
	 */
	public AppContext appContext = null;

	private final String[] urls;
	private final boolean verifyHosts;

	/**
	 * @param urls addresses of the web service, tried in this order
	 * @param loadBalancingAlgorithm code of the load balancing algorithm; first alive, the one
	 *        there is, is how the addresses are tried
	 * @param context Android context, may be null (not needed to post)
	 * @param verifyHosts check the HTTPS host names
	 */
	public NepwebClient(String[] urls, int loadBalancingAlgorithm, Context context, boolean verifyHosts) {
		this.urls = urls;
		this.verifyHosts = verifyHosts;
	}

	/**
	 * SOAP action of the web method that takes an XPDE request.
	 */
	private static final String SOAP_ACTION = "XPDE";

	/**
	 * Sends an XPDE request in a SOAP envelope over HTTPS (SecureTransport) to the first address of
	 * the list that answers, and reads the XPDE response of the answer's envelope. An address is
	 * that of the service's WSDL or the service itself; the request goes to the service.
	 */
	public XPDEResponse send(XPDERequest request) throws Exception {
		// The envelope is built once and sent unchanged to each address tried.
		String envelope = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
				+ serialize(request) + "</soapenv:Body></soapenv:Envelope>";
		// With an empty address list, this is the exception thrown.
		IOException last = new IOException("no web service address");
		for (String address : urls) {
			try {
				// The pattern ignores case and is anchored at the end, so only a final ?wsdl or
				// ?WSDL is removed.
				URL url = new URL(address.replaceFirst("(?i)\\?wsdl$", ""));
				// With no port in the address, the scheme's default is used, 443 for https.
				int port = url.getPort() == -1 ? url.getDefaultPort() : url.getPort();
				SecureTransport transport = new SecureTransport(url.getHost(), port, url.getFile(),
						CallType.DEFAULT_TIMEOUT, new TlsSocketFactory(verifyHosts, url.getHost()));
				String answer = transport.call(SOAP_ACTION, envelope);
				// The response is cut from the first "<XPDEResponse" to the last closing tag, so
				// the SOAP text around it is ignored.
				int start = answer.indexOf("<XPDEResponse");
				int end = answer.lastIndexOf("</XPDEResponse>");
				if (start < 0 || end < start)
					throw new IOException("no XPDE response in the answer: " + answer);
				return deserialize(answer.substring(start, end + "</XPDEResponse>".length()));
			} catch (IOException e) {
				AppLogger.INSTANCE.severe("send() " + address + " " + e);
				last = e;
			}
		}
		throw last;
	}

	/**
	 * @return the XML of an XPDE message
	 */
	public static String serialize(Object message) throws Exception {
		StringWriter xml = new StringWriter();
		new Persister().write(message, xml);
		return xml.toString();
	}

	/**
	 * @return the XPDE response an XML text holds
	 */
	public static XPDEResponse deserialize(String xml) throws Exception {
		// Passing false for strict lets the response carry elements that the XPDEResponse class
		// does not map.
		return new Persister().read(XPDEResponse.class, xml, false);
	}

	/**
	 * Posts data to the first address that answers.
	 * @param data body of the request
	 * @param zla the data is the ZLA form of the request
	 * @param timeout milliseconds allowed to connect and to read
	 * @return the body of the answer
	 */
	public byte[] transfer(byte[] data, boolean zla, int timeout) throws IOException {
		IOException last = new IOException("no web service address");
		for (String address : urls) {
			try {
				return post(address, data, zla, timeout);
			} catch (IOException e) {
				AppLogger.INSTANCE.severe("transfer() " + address + " " + e);
				last = e;
			}
		}
		throw last;
	}

	private byte[] post(String address, byte[] data, boolean zla, int timeout) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
		try {
			// Without verifyHosts, the connection keeps its default verifier.
			if (verifyHosts && connection instanceof javax.net.ssl.HttpsURLConnection)
				((javax.net.ssl.HttpsURLConnection) connection).setHostnameVerifier(new PlatformHostnameVerifier());
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			// ZLA data is sent as binary, anything else as UTF-8 XML.
			connection.setRequestProperty("Content-Type", zla ? "application/octet-stream" : "text/xml; charset=utf-8");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(data);
			}
			// An HTTP error status counts as a failure of this address, so transfer moves on to
			// the next one.
			if (connection.getResponseCode() >= 400)
				throw new IOException("HTTP " + connection.getResponseCode());
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream answer = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int read;
				while ((read = in.read(buffer)) != -1)
					answer.write(buffer, 0, read);
				return answer.toByteArray();
			}
		} finally {
			// disconnect runs on every path, on success and on failure.
			connection.disconnect();
		}
	}
}
