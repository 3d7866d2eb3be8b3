/*
 * Reports a fixed build number and version name; loading the class constructs one Logger, and
 * logHardlink logs ReflectedAdModule's class name under the Postitial tag.
 */
package com.WelreNex.mopub.sdk;

import android.util.Log;

import com.WelreNex.postitial.configuration.module.ReflectedAdModule;

public class BuildInfo {

	static {
		new Logger();
	}
	
	public static void logHardlink() {
		 Log.i("Postitial", "hardlink:" + ReflectedAdModule.class.toString());
	}

	public static int getBuildNumber() {
		 return 177;
	}

	public static String getVersionName() {
		 return "363";
	}
}
