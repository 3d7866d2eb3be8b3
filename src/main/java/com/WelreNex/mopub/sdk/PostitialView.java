/*
 * Event interface for postitial screens: initLayout prepares the screen, and showAd shows an ad
 * and then calls back.
 */
package com.WelreNex.mopub.sdk;

public interface PostitialView extends Event {
	void initLayout();
	void showAd(ContextFixWebView preview, Callback onCompleteAction);
}
