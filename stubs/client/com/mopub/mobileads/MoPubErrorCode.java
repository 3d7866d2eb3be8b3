package com.mopub.mobileads;

/**
 * Stand-in for the ad service SDK (see README, Stand-ins): why an ad did not load.
 */
public enum MoPubErrorCode {
	MISSING_AD_UNIT_ID
}
