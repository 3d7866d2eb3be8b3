/*
 * Carries the API key, device id and user id that each request body is built with, and lets them
 * pass through a Parcel. The Context constructor reads them from the app's resources and the
 * system settings. Subclasses read them through the protected getters when they build their
 * request JSON.
 */
package co.talletix.android.internal.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;

import co.talletix.android.sdk.R;

public class TalletixAuthenticatedRequest implements Parcelable {
	
	private String _apiKey;
    private String _deviceId;
    private String _userId;
	
	public TalletixAuthenticatedRequest(Context context) {
        // The key comes from the talletix_api_key string resource, and the device id is the
        // ANDROID_ID secure setting. The user id starts equal to the device id until setUserId
        // replaces it.
        _apiKey = context.getString(R.string.talletix_api_key);
        _deviceId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID); 
        _userId = _deviceId;
	}
	
	protected String getApiKey() {
		return _apiKey;
	}
	
	protected String getDeviceId() {
		return _deviceId;
	}
	
	protected String getUserId() {
		return _userId;
	}
	
	public void setApiKey(String apiKey) {
		this._apiKey = apiKey;
	}
	
	public void setDeviceId(String deviceId) {
		this._deviceId = deviceId;
	}

	public void setUserId(String userId) {
		this._userId = userId;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written in the order key, device id, user id. Both the Parcel constructor and subclasses
		// that append their own fields after super.writeToParcel depend on this order.
		dest.writeString(_apiKey);
        dest.writeString(_deviceId);
        dest.writeString(_userId);
	}

	public static final Parcelable.Creator<TalletixAuthenticatedRequest> CREATOR
			= new Parcelable.Creator<TalletixAuthenticatedRequest>() {
		public TalletixAuthenticatedRequest createFromParcel(Parcel in) {
			return new TalletixAuthenticatedRequest(in);
		}

		public TalletixAuthenticatedRequest[] newArray(int size) {
			return new TalletixAuthenticatedRequest[size];
		}
	};

	public TalletixAuthenticatedRequest(Parcel in) {
		_apiKey = in.readString();
        _deviceId = in.readString();
		_userId = in.readString();
	}
}
