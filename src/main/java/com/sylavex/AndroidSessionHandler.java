package com.sylavex;

import android.content.Context;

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
}
