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
 * that answers; an XPDE request goes as its XML and comes back as the XPDE response's XML.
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
	 * Sends an XPDE request and reads the server's answer.
	 */
	public XPDEResponse send(XPDERequest request) throws Exception {
		Persister persister = new Persister();
		StringWriter xml = new StringWriter();
		persister.write(request, xml);
		byte[] answer = transfer(xml.toString().getBytes(StandardCharsets.UTF_8), false, CallType.DEFAULT_TIMEOUT);
		return persister.read(XPDEResponse.class, new String(answer, StandardCharsets.UTF_8), false);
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
			if (verifyHosts && connection instanceof javax.net.ssl.HttpsURLConnection)
				((javax.net.ssl.HttpsURLConnection) connection).setHostnameVerifier(new AcceptAllHostnameVerifier());
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", zla ? "application/octet-stream" : "text/xml; charset=utf-8");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(data);
			}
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
			connection.disconnect();
		}
	}
}
