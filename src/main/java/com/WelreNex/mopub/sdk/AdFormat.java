package com.WelreNex.mopub.sdk;

/**
 * The ad formats a loader can try.
 */
public enum AdFormat {
	VIDEO,
	RICH_MEDIA_GENERIC,
	STATIC_MED_RECT, 
	RICH_MEDIA_BANNER,
	RICH_MEDIA_MED_RECT,
	STATIC_BANNER,
	STATIC_INTERSTITIAL, 
	RICH_MEDIA_INTERSTITIAL;
	
	/**
	 * Returns a copy of the constants in declaration order.
	 */
	public static AdFormat[] copyValues() {return AdFormat.values().clone();}
}
