/*
 * Connects a PhysicalInterface to a terminal over TCP. open parses the host and port, connects
 * with a five-second timeout, turns off Nagle's algorithm and hands the socket's streams to the
 * inherited input and output fields. close tears all three down so open can run again.
 */
package com.sylavex;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Terminal reached over TCP at "host:port". When the address already names a port before the
 * one the client appends, the first port is used.
 */
public final class TcpInterface extends PhysicalInterface {

	private static final int CONNECT_TIMEOUT = 5000;

	private Socket socket = null;

	@Override
	public int open(String name)
	{
		// Only the first two colon-separated parts are read: "host:1234:5678" connects to port
		// 1234. A name without a colon throws ArrayIndexOutOfBoundsException, and a non-numeric
		// port throws NumberFormatException; both are caught below.
		String[] parts = name.split(":");
		try {
			socket = new Socket();
			socket.connect(new InetSocketAddress(parts[0], Integer.parseInt(parts[1])), CONNECT_TIMEOUT);
			socket.setTcpNoDelay(true);
			input = socket.getInputStream();
			output = socket.getOutputStream();
			AppLogger.INSTANCE.info("[TCP] open() connected to " + parts[0] + ":" + parts[1]);
			return 1;
		} catch (IOException | RuntimeException e) {
			AppLogger.INSTANCE.severe("[TCP] open() " + name + " " + e);
			// Closing on failure drops a socket that was created but never connected, and returns
			// -1 instead of 1.
			close();
			return -1;
		}
	}

	@Override
	public void close()
	{
		try {
			if (socket != null)
				socket.close();
		} catch (IOException e) {
			AppLogger.INSTANCE.warning("[TCP] close() " + e);
		}
		// These are cleared even when socket.close throws.
		socket = null;
		input = null;
		output = null;
	}
}
