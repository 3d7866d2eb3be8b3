package com.WelreNex.mopub.sdk;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

/**
 * Thread and task lookups for the ad activities.
 */
public final class ReflectionUtil {

	/**
	 * Outcome of a lookup; found is true when a task of the app still shows the class.
	 */
	public static final class Lookup {
		public final boolean found;

		Lookup(final boolean found) {
			this.found = found;
		}
	}

	public static boolean isMainThread() {
		// True only on the main thread; a thread without a Looper gets null here, so false.
		return Looper.myLooper() == Looper.getMainLooper();
	}

	/**
	 * Looks for a task of the app whose top or base activity has the given class name.
	 */
	public static Lookup lookup(final String className, final Context context) {
		final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// With no ActivityManager the lookup reports not found.
		if (am != null) {
			for (final ActivityManager.AppTask task : am.getAppTasks()) {
				final ComponentName top = task.getTaskInfo().topActivity;
				final ComponentName base = task.getTaskInfo().baseActivity;
				// Only this app's tasks are listed, and the name must match in full, package
				// included.
				if ((top != null && className.equals(top.getClassName())) || (base != null && className.equals(base.getClassName())))
					return new Lookup(true);
			}
		}
		return new Lookup(false);
	}
}
