package com.pocketchange.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Stand-in for the PocketChange rewards client, which no registry serves; it has only the calls
 * that the game makes. It keeps each reward granted in the app's preferences and, while rewards
 * are waiting to be told of, hands out one notification intent that names them.
 */
public final class PocketChange {
	/** Action of the notification intent. */
	public static final String ACTION_NOTIFICATION = "com.pocketchange.android.NOTIFICATION";
	private static SharedPreferences store;

	private PocketChange() {
	}

	/** Opens the store of the given app id; testMode is kept as the real client takes it. */
	public static void initialize(final Activity activity, final String appId, final boolean testMode) {
		store = activity.getApplicationContext().getSharedPreferences("pocketchange_" + appId,
				Context.MODE_PRIVATE);
		store.edit().putBoolean("testMode", testMode).commit();
	}

	public static boolean isInitialized() {
		return store != null;
	}

	/** Adds amount to the reward's total and queues it for the next notification. */
	public static void grantReward(final String rewardId, final int amount) {
		final String pending = store.getString("pending", "");
		store.edit().putInt(rewardId, store.getInt(rewardId, 0) + amount)
				.putString("pending", pending.length() == 0 ? rewardId : pending + "," + rewardId).commit();
	}

	/** The notification for the rewards granted since the last one, or null when none wait. */
	public static Intent getPendingNotificationIntent() {
		final String pending = store == null ? "" : store.getString("pending", "");
		if (pending.length() == 0) {
			return null;
		}
		store.edit().remove("pending").commit();
		return new Intent(ACTION_NOTIFICATION).putExtra("rewards", pending.split(","));
	}
}
