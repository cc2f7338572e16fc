/*
 * Wraps a PhysicalInterface with length-prefixed frames: send builds the five-byte header and
 * writes it with the data in one write. receive waits for a frame, reads the header, checks the
 * length and then reads the data. The link stays in step only while every frame is read complete.
 */
package com.sylavex;

import com.sylavex.allpos.controller.AllPosClient;

/**
 * Frames data on a physical link. A frame is one type byte, the data length on four bytes (most
 * significant first) and the data. Library messages travel as type 4; other types carry raw
 * data (a downloaded file is sent as type -1).
 */
public final class Channel2 {

	/**
	 * Client served by the library, set when the client is initialised.
	 */
	public static AllPosClient client = null;

	/**
	 * Time allowed for the rest of a frame once its first byte has come.
	 */
	private static final int FRAME_TIMEOUT = 5000;

	/**
	 * Longest frame accepted; a longer length means the link is out of step.
	 */
	private static final int MAX_FRAME = 1 << 20;

	private final PhysicalInterface link;

	public Channel2(PhysicalInterface link)
	{
		this.link = link;
	}

	/**
	 * @param data frame data
	 * @param type frame type
	 * @return the number of data bytes sent / -1 on error
	 */
	public final int send(byte[] data, byte type)
	{
		byte[] frame = new byte[data.length + 5];
		frame[0] = type;
		// A 300-byte payload gives the header bytes 00 00 01 2C after the type byte.
		frame[1] = (byte) (data.length >>> 24);
		frame[2] = (byte) (data.length >>> 16);
		frame[3] = (byte) (data.length >>> 8);
		frame[4] = (byte) data.length;
		System.arraycopy(data, 0, frame, 5, data.length);
		if (link.write(frame) < 0)
			return -1;
		return data.length;
	}

	/**
	 * @param timeout milliseconds to wait for a frame to start
	 * @return the data of the next frame, or null when none came or it was cut
	 */
	public final byte[] receive(int timeout)
	{
		// This timeout covers only the wait for the first byte; the header and the data then each
		// get their own FRAME_TIMEOUT.
		if (!link.isDataAvailable(timeout))
			return null;
		byte[] header = new byte[5];
		if (!link.read(header, FRAME_TIMEOUT))
		{
			AppLogger.INSTANCE.severe("[Channel] receive() incomplete header");
			return null;
		}
		int length = ((header[1] & 0xFF) << 24) | ((header[2] & 0xFF) << 16) | ((header[3] & 0xFF) << 8) | (header[4] & 0xFF);
		// A length with its top bit set comes out negative; either bound means the stream has lost
		// its place, so the waiting bytes are dropped to resynchronise.
		if ((length < 0) || (length > MAX_FRAME))
		{
			AppLogger.INSTANCE.severe("[Channel] receive() bad frame length " + length);
			link.reset();
			return null;
		}
		byte[] data = new byte[length];
		// A zero length reads nothing and returns an empty array, not null.
		if (!link.read(data, FRAME_TIMEOUT))
		{
			AppLogger.INSTANCE.severe("[Channel] receive() incomplete frame of " + length + " bytes");
			return null;
		}
		return data;
	}
}
