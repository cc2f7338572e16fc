/*
 * Answers the card library's questions about this device from PrefsStore and Build. It supplies
 * the stored login values and a terminal id that is generated once and reused as the serial
 * number. It also holds an abort flag that one thread sets and another polls.
 */
package com.sylavex;

import android.content.Context;
import android.os.Build;

import java.util.Locale;
import java.util.UUID;

/**
 * ConfigProvider of an Android device: the stored login is read from the library's preferences.
 */
public final class AndroidSessionHandler implements ConfigProvider {

	private final Context context;

	public AndroidSessionHandler(Context context) {
		this.context = context;
	}

	@Override
	public String getStoredUsername() {
		return PrefsStore.getPreference(context, "userName", null);
	}

	@Override
	public String getStoredMerchantId() {
		return PrefsStore.getPreference(context, "merchantID", null);
	}

	/**
	 * Volatile so that a setAborted call from one thread is seen by the thread polling
	 * isCancelled.
	 */
	private volatile boolean aborted;

	/**
	 * Made once, at the first call, and kept in the library's preferences.
	 */
	@Override
	public synchronized String getTerminalId() {
		// The method is synchronized so that two first calls cannot each generate and store a
		// different id.
		String terminalId = PrefsStore.getPreference(context, "terminalId", null);
		// An empty stored id counts as missing and is replaced.
		if (terminalId == null || terminalId.isEmpty()) {
			// The UUID's 32 hex digits lose their dashes, the first 16 are kept, and they are
			// upper-cased with Locale.ROOT.
			terminalId = UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase(Locale.ROOT);
			PrefsStore.putPreference(context, "terminalId", terminalId);
		}
		return terminalId;
	}

	@Override
	public String getTerminalModel() {
		return Build.MODEL;
	}

	@Override
	public String getTerminalSerialNumber() {
		return getTerminalId();
	}

	@Override
	public String getDeviceSerialNumber() {
		return Build.SERIAL == null ? "" : Build.SERIAL;
	}

	/**
	 * No TVR bit makes the authorisation mandatory by itself on a device without a card reader.
	 */
	@Override
	public byte[] getTerminalTvr() {
		return new byte[5];
	}

	@Override
	public String getParameter(String name, String defaultValue) {
		return PrefsStore.getPreference(context, name, defaultValue);
	}

	@Override
	public void setAborted(boolean aborted) {
		this.aborted = aborted;
	}

	@Override
	public boolean isCancelled() {
		return aborted;
	}
}
