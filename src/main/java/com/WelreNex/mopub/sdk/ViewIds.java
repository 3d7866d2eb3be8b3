package com.WelreNex.mopub.sdk;

/**
 * Ids of the views that the library builds in code and looks up again.
 */
public final class ViewIds {
	/**
	 * Fixed ids for views built in code. Each must stay distinct, since a lookup returns the first
	 * view with a matching id.
	 */
	public static final int closeButton = 0x5e010001;
	public static final int content = 0x5e010002;
	public static final int videoView = 0x5e010003;
	public static final int loading = 0x5e010004;
}
