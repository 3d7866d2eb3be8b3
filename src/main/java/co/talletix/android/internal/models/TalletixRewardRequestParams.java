/*
 * Builds the JSON body of a reward lookup from the inherited credentials and the device's current
 * location, and carries both through a Parcel. writeToParcel and the Parcel constructor each
 * handle the parent's part first and then the location, which keeps parent and child fields in one
 * order.
 */
package co.talletix.android.internal.models;

import android.content.Context;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TalletixRewardRequestParams extends TalletixAuthenticatedRequest implements Parcelable  {

	private Location _currentLocation;
	
	public TalletixRewardRequestParams(Context context, Location currentLocation) {
		super(context);	
		this._currentLocation = currentLocation;
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's three strings must come first, because the Parcel constructor calls
        // super(in) before it reads the location.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(_currentLocation, 0);
    }

    public static final Parcelable.Creator<TalletixRewardRequestParams> CREATOR
            = new Parcelable.Creator<TalletixRewardRequestParams>() {
        public TalletixRewardRequestParams createFromParcel(Parcel in) {
            return new TalletixRewardRequestParams(in);
        }

        public TalletixRewardRequestParams[] newArray(int size) {
            return new TalletixRewardRequestParams[size];
        }
    };

    public TalletixRewardRequestParams(Parcel in) {
		super(in);
        // The Location class loader lets readParcelable rebuild the location written above. A
        // location written as null reads back as null.
        _currentLocation = in.readParcelable(Location.class.getClassLoader());
    }

	public String toJsonString() throws JSONException {
		JSONObject rewardRequestJson = new JSONObject();
		rewardRequestJson.put("APIKey", getApiKey());
		rewardRequestJson.put("DeviceID", getDeviceId());
		rewardRequestJson.put("UserID", getUserId());
		if (_currentLocation != null) {
			rewardRequestJson.put("DeviceLatitude", _currentLocation.getLatitude());
			rewardRequestJson.put("DeviceLongitude", _currentLocation.getLongitude());
		} else {
			// Without a location, the coordinates are sent as empty strings rather than left out.
			rewardRequestJson.put("DeviceLatitude", "");
			rewardRequestJson.put("DeviceLongitude", "");
		}
		// StageIdentifiers is always a one-element array holding 0.
		JSONArray stageIds = new JSONArray();
		stageIds.put(0);
		rewardRequestJson.put("StageIdentifiers", stageIds);
		return rewardRequestJson.toString();
	}
	
	
	public Location getLocation() {
		return _currentLocation;
	}
}
