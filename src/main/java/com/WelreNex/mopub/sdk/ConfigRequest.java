package com.WelreNex.mopub.sdk;

/**
 * What the library tells its server when it asks for its configuration.
 */
public final class ConfigRequest {
	public final String appId;
	public final int buildNumber;
	public final String versionName;
	public final String clientId;

	/**
	 * The fields are final, so a request can't change after it is made.
	 */
	public ConfigRequest(final String appId, final int buildNumber, final String versionName, final String clientId) {
		this.appId = appId;
		this.buildNumber = buildNumber;
		this.versionName = versionName;
		this.clientId = clientId;
	}
}
