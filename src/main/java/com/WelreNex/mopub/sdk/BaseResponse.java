package com.WelreNex.mopub.sdk;

/**
 * What each answer of the library's server carries: the event it answers, its numeric code and its
 * sub id.
 */
public abstract class BaseResponse {
	public final String eventName;
	public final String numericCode;
	public final String eventSubId;

	/**
	 * The fields are final, so a response can't change after it is made.
	 */
	public BaseResponse(final String eventName, final String numericCode, final String eventSubId) {
		this.eventName = eventName;
		this.numericCode = numericCode;
		this.eventSubId = eventSubId;
	}
}
