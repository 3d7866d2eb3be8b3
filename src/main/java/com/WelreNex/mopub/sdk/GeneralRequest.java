/*
 * Holds the fixed fields of a request; only the ad unit id is required.
 */
package com.WelreNex.mopub.sdk;

public abstract class GeneralRequest {
	public final String label;
	public final String name;
	public final int priority;
	public final int type;

	public GeneralRequest(String adUnitId, int adUnitNumber, String controllingDisplayName, int priority) {
		if (adUnitId == null)
			throw new NullPointerException("<GeneralRequest><1>, S cannot be null");

		// Field names differ from the parameters: name holds the ad unit id, type the unit number
		// and label the controlling display name.
		this.name = adUnitId;
		this.type = adUnitNumber;
		this.label = controllingDisplayName;
		this.priority = priority;
	}
}
