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
	
	/**
	 * This builds the redeem request body. Event, reward and merchant IDs come from the reward,
	 * and the time is taken when this method runs.
	 */
	public String toJsonString() throws JSONException {
		JSONObject rewardRequestJson = new JSONObject();
		rewardRequestJson.put("APIKey", getApiKey());
		rewardRequestJson.put("DeviceID", getDeviceId());
		rewardRequestJson.put("UserID", getUserId());
		rewardRequestJson.put("EventSeqNo", _reward.getEventSeqNo());
		rewardRequestJson.put("EmailAddress", _email);
		rewardRequestJson.put("RewardID", _reward.getRewardID());
		rewardRequestJson.put("MerchantID", _reward.getMerchantID());

		Location loc = _reward.getLocation();
		if (loc != null) {
			rewardRequestJson.put("DeviceLatitude", loc.getLatitude());
			rewardRequestJson.put("DeviceLongitude", loc.getLongitude());
		} else {
			rewardRequestJson.put("DeviceLatitude", "");
			rewardRequestJson.put("DeviceLongitude", "");
		}

		// getNearestLocation() is dereferenced without a check, so the reward must hold a nearest
		// address. Only its feature name is sent as the location ID.
		String locId = _reward.getNearestLocation().getFeatureName();
		if (locId != null) {
			rewardRequestJson.put("LocationID", locId);
		} else {
			rewardRequestJson.put("LocationID", "");
		}

		rewardRequestJson.put("Time", DateUtils.getFormattedDateString(new Date()));
		return rewardRequestJson.toString();
	}
}
