package com.WelreNex.mopub.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * The library's stored settings, in its shared preferences: the client id of this install and
 * the last configuration from the server. The server's address is the host manifest's meta-data
 * SERVER_URL_KEY.
 */
public final class ConfigSettings {

	public static final String SERVER_URL_KEY = "com.WelreNex.postitial.SERVER_URL";

	private final Context context;
	private final SharedPreferences prefs;

	public ConfigSettings(final Context context) {
		this.context = context;
		// MODE_PRIVATE keeps the preferences file readable by this app only.
		this.prefs = context.getSharedPreferences("postitial-settings", Context.MODE_PRIVATE);
	}

	public final String getServerUrl() {
		try {
			final Bundle meta = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			// The result is null when the manifest has no meta-data or no such key.
			return meta == null ? null : meta.getString(SERVER_URL_KEY);
		} catch (final PackageManager.NameNotFoundException e) {
			// A lookup failure gives null, just like a missing key.
			return null;
		}
	}

	/**
	 * Made once per install, then kept.
	 */
	public final synchronized String getClientId() {
		// The method is synchronized so two first calls can't each make and store a different id.
		String id = prefs.getString("clientId", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			// commit() writes synchronously, so the id is on disk before it is returned.
			prefs.edit().putString("clientId", id).commit();
		}
		return id;
	}

	public final void setConfigured(final boolean configured) {
		prefs.edit().putBoolean("configured", configured).commit();
	}

	public final String getAdUnitId() {
		return prefs.getString("adUnitId", null);
	}

	public final void setAdUnitId(final String adUnitId) {
		prefs.edit().putString("adUnitId", adUnitId).commit();
	}

	public final void setNumericCode(final int code) {
		prefs.edit().putInt("numericCode", code).commit();
	}

	public final boolean isSkippable() {
		return prefs.getBoolean("skippable", false);
	}

	public final void setSkippable(final boolean skippable) {
		prefs.edit().putBoolean("skippable", skippable).commit();
	}

	public final int getDelay() {
		// A delay that was never set reads as 0, and getMaxRetries gives 0 the same way.
		return prefs.getInt("delay", 0);
	}

	public final void setDelay(final int delay) {
		prefs.edit().putInt("delay", delay).commit();
	}

	public final int getMaxRetries() {
		return prefs.getInt("maxRetries", 0);
	}

	public final void setMaxRetries(final int maxRetries) {
		prefs.edit().putInt("maxRetries", maxRetries).commit();
	}

	public final boolean isEnabled() {
		return prefs.getBoolean("enabled", false);
	}

	public final void setEnabled(final boolean enabled) {
		prefs.edit().putBoolean("enabled", enabled).commit();
	}

	public final void setLabel(final String label) {
		prefs.edit().putString("label", label).commit();
	}

	public final String getTag() {
		return prefs.getString("tag", null);
	}

	public final void setTag(final String tag) {
		prefs.edit().putString("tag", tag).commit();
	}

	public final void setCloseable(final boolean closeable) {
		prefs.edit().putBoolean("closeable", closeable).commit();
	}

	/**
	 * The ad tags that the last configuration enabled, stored by the tag callback.
	 */
	public final Set getEnabledTags() {
		// A copy is returned because the set from getStringSet must not be changed; callers may
		// change this one freely.
		return new HashSet(prefs.getStringSet("enabledTags", new HashSet()));
	}

	public final void setEnabledTags(final Set tags) {
		prefs.edit().putStringSet("enabledTags", tags).commit();
	}
}
