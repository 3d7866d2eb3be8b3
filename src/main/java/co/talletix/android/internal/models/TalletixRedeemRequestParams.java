/*
 * Builds the JSON body of a redeem request from the inherited credentials, one TalletixReward and
 * an email address. toJsonString reads the reward's ids, sequence number, location and nearest
 * address afresh on each call.
 */
package co.talletix.android.internal.models;

import android.content.Context;
import android.location.Location;

import co.talletix.android.internal.util.DateUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class TalletixRedeemRequestParams extends TalletixAuthenticatedRequest {

	private TalletixReward _reward;
	private String _email;
	
	public TalletixRedeemRequestParams(Context context,
			TalletixReward reward, String email) {
		super(context);	
		this._reward = reward;
		this._email = email;
	}
	
	public String toJsonString() throws JSONException {
		JSONObject redeemRequestJson = new JSONObject();
		redeemRequestJson.put("APIKey", getApiKey());
		redeemRequestJson.put("DeviceID", getDeviceId());
		redeemRequestJson.put("UserID", getUserId());
		redeemRequestJson.put("EventSeqNo", _reward.getEventSeqNo());
		// org.json's put removes the key when the value is null, so a null email leaves
		// EmailAddress out of the body.
		redeemRequestJson.put("EmailAddress", _email);
		redeemRequestJson.put("RewardID", _reward.getRewardID());
		redeemRequestJson.put("MerchantID", _reward.getMerchantID());

		Location loc = _reward.getLocation();
		if (loc != null) {
			redeemRequestJson.put("DeviceLatitude", loc.getLatitude());
			redeemRequestJson.put("DeviceLongitude", loc.getLongitude());
		} else {
			// With no location, both coordinates are sent as empty strings instead of being left
			// out.
			redeemRequestJson.put("DeviceLatitude", "");
			redeemRequestJson.put("DeviceLongitude", "");
		}

		// The location id is the feature name of the reward's nearest address, or an empty string
		// when that name is null.
		String locId = _reward.getNearestLocation().getFeatureName();
		if (locId != null) {
			redeemRequestJson.put("LocationID", locId);
		} else {
			redeemRequestJson.put("LocationID", "");
		}

		// Time is the moment of serialization, not the reward's own parsed time.
		redeemRequestJson.put("Time", DateUtils.getFormattedDateString(new Date()));
		return redeemRequestJson.toString();
	}
}
