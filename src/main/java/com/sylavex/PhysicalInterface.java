/*
 * Holds the two streams that a subclass's open sets and its close clears, and builds polling reads
 * on them. isDataAvailable and read check available() and sleep a millisecond between checks
 * instead of blocking, so a read can always give up at its timeout. A null input, as after close,
 * makes read fail at once and makes isDataAvailable wait out its timeout.
 */
package com.sylavex;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A link to the terminal (Bluetooth, USB or TCP): a byte stream each way once opened. The
 * subclasses open and close the link; reading and writing are the same for all of them.
 */
public abstract class PhysicalInterface {

	protected InputStream input = null;
	protected OutputStream output = null;

	/**
	 * Opens the link.
	 * @param name what to connect to, as given to NepLibrary.init
	 * @return greater than 0 when the link is up
	 */
	public abstract int open(String name);

	/**
	 * Closes the link; the interface can be opened again afterwards.
	 */
	public abstract void close();

	/**
	 * Drops the bytes waiting on the link, left from an earlier exchange.
	 */
	public void reset()
	{
		try {
			// Skips in a loop because skip may drop fewer bytes than asked and more may arrive in
			// the meantime; it stops once nothing is waiting.
			while ((input != null) && (input.available() > 0))
				input.skip(input.available());
		} catch (IOException e) {
			AppLogger.INSTANCE.warning("reset() " + e);
		}
	}

	/**
	 * @param timeout milliseconds to wait, 0 to only look
	 * @return true when at least one byte can be read
	 */
	public boolean isDataAvailable(int timeout)
	{
		long start = System.currentTimeMillis();
		try {
			// The do-while checks at least once, so a zero timeout still sees bytes that are
			// already waiting.
			do {
				if ((input != null) && (input.available() > 0))
					return true;
				if (timeout > 0)
					CodecUtil.sleep(1);
			} while (!CodecUtil.isTimedOut(start, timeout));
		} catch (IOException e) {
			AppLogger.INSTANCE.warning("isDataAvailable() " + e);
		}
		return false;
	}

	/**
	 * @return the number of bytes written / -1 on error
	 */
	public int write(byte[] data)
	{
		if (output == null)
			return -1;
		try {
			output.write(data);
			output.flush();
			return data.length;
		} catch (IOException e) {
			AppLogger.INSTANCE.severe("write() " + e);
			return -1;
		}
	}

	/**
	 * Reads exactly buffer.length bytes.
	 * @param timeout milliseconds allowed for the whole read
	 * @return true when all the bytes came in time
	 */
	public boolean read(byte[] buffer, int timeout)
	{
		int done = 0;
		// The timeout counts from here for the whole read, not from the last byte received.
		long start = System.currentTimeMillis();
		try {
			while (done < buffer.length) {
				// Reads only what available() reports, capped at what is still missing, so
				// input.read never blocks past the timeout; a null input returns false at once.
				if ((input != null) && (input.available() > 0))
					done += input.read(buffer, done, Math.min(input.available(), buffer.length - done));
				else if (input == null || CodecUtil.isTimedOut(start, timeout))
					return false;
				else
					CodecUtil.sleep(1);
			}
			return true;
		} catch (IOException e) {
			AppLogger.INSTANCE.severe("read() " + e);
			return false;
		}
	}
}
