/*
 * Stateless static helpers for the links and the message code. Apart from the file helpers, which
 * need an Android context and return null or log on failure, they only convert between bytes and
 * text or measure time.
 */
package com.sylavex;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Small helpers of the library: waits and timeouts, the app-private files it keeps, and the
 * hexadecimal text used in tags.
 */
public final class CodecUtil {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	private CodecUtil() {
	}

	/**
	 * @param millis milliseconds to wait
	 * @return 0, or -1 when the thread was interrupted (the interrupt flag is set again)
	 */
	public static int sleep(int millis) {
		try {
			Thread.sleep(millis);
			return 0;
		} catch (InterruptedException e) {
			// Restoring the flag lets callers further up still see the interrupt after this method
			// has caught the exception.
			Thread.currentThread().interrupt();
			return -1;
		}
	}

	/**
	 * @param start time the wait started, as System.currentTimeMillis()
	 * @param timeout milliseconds allowed
	 * @return true once more than timeout milliseconds have passed since start
	 */
	public static boolean isTimedOut(long start, long timeout) {
		// The test is strictly greater: with timeout 0 it is false during the starting millisecond
		// and true after it.
		return System.currentTimeMillis() - start > timeout;
	}

	/**
	 * @return the text of an app-private file, or null when it cannot be read
	 */
	public static String readFile(Context context, String fileName) {
		if (context == null)
			return null;
		// Reads the whole file through a buffer and decodes it as UTF-8 to match writeFile; a
		// missing file is an IOException and gives null.
		try (FileInputStream in = context.openFileInput(fileName)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) != -1)
				out.write(buffer, 0, read);
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			AppLogger.INSTANCE.info("readFile() " + fileName + " " + e);
			return null;
		}
	}

	/**
	 * Replaces an app-private file with the text given.
	 */
	public static void writeFile(Context context, String fileName, String text) {
		if (context == null)
			return;
		// MODE_PRIVATE truncates the file, so the old text is replaced, not appended to; failures
		// are only logged.
		try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			AppLogger.INSTANCE.severe("writeFile() " + fileName + " " + e);
		}
	}

	/**
	 * @param hex hexadecimal text, two digits a byte
	 * @return the bytes; an odd or non-hexadecimal text throws IllegalArgumentException
	 */
	public static byte[] decodeHex(String hex) {
		if (hex.length() % 2 != 0)
			throw new IllegalArgumentException("odd hexadecimal length: " + hex.length());
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			// Character.digit accepts both cases: "0a1F" decodes to 0x0A, 0x1F.
			int high = Character.digit(hex.charAt(2 * i), 16);
			int low = Character.digit(hex.charAt(2 * i + 1), 16);
			if (high < 0 || low < 0)
				throw new IllegalArgumentException("not hexadecimal: " + hex);
			bytes[i] = (byte) ((high << 4) | low);
		}
		return bytes;
	}

	/**
	 * @return the bytes as upper-case hexadecimal text
	 */
	public static String toHex(byte[] bytes) {
		char[] text = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			// The shift sign-extends negative bytes, so the mask keeps only the high digit: (byte)
			// 0xF3 gives 'F' then '3'.
			text[2 * i] = HEX[(bytes[i] >> 4) & 0x0F];
			text[2 * i + 1] = HEX[bytes[i] & 0x0F];
		}
		return new String(text);
	}

	/**
	 * @return the bytes read as ISO-8859-1 text
	 */
	public static String toText(byte[] bytes) {
		// ISO-8859-1 maps every byte to one char, so the text has exactly as many chars as there
		// are bytes and no byte is lost.
		return new String(bytes, StandardCharsets.ISO_8859_1);
	}

	/**
	 * Decodes count bytes of hexadecimal text, from the character at hexOffset, into dest from
	 * destOffset.
	 *
	 * @return the number of bytes decoded: count, or 0 when the text is too short or not
	 *         hexadecimal there
	 */
	public static int hexToBytes(byte[] dest, int destOffset, String hex, int hexOffset, int count) {
		// The bounds are checked before anything is written, but a bad digit found partway returns
		// 0 after the bytes before it are already in dest.
		if (hex == null || hexOffset < 0 || hexOffset + 2 * count > hex.length() || destOffset + count > dest.length)
			return 0;
		for (int i = 0; i < count; i++) {
			int high = Character.digit(hex.charAt(hexOffset + 2 * i), 16);
			int low = Character.digit(hex.charAt(hexOffset + 2 * i + 1), 16);
			if (high < 0 || low < 0)
				return 0;
			dest[destOffset + i] = (byte) ((high << 4) | low);
		}
		return count;
	}

	/**
	 * @return the value (0 to 15) of a hexadecimal digit, -1 for another character
	 */
	public static int hexDigitValue(char c) {
		return Character.digit(c, 16);
	}

	/**
	 * @return the upper-case hexadecimal digit of a value from 0 to 15
	 */
	public static char hexDigit(int value) {
		// The mask wraps larger values: 16 gives '0' and 26 gives 'A'.
		return HEX[value & 0x0F];
	}

	/**
	 * @return the bytes as base64 text, on one line
	 */
	public static String toBase64(byte[] bytes) {
		return java.util.Base64.getEncoder().encodeToString(bytes);
	}
}
