/*
 * Holds the server's answer to a reward request: a message for the user and flags for success,
 * email sent and returning user. It is built from the response JSON, can be changed through
 * setters, and travels through a Parcel.
 */
package co.talletix.android.internal.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class TalletixRewardResult implements Parcelable {
	private String _userMessage;
	private boolean _emailSent;
	private boolean _requestSuccessful;
	private boolean _returnUser;

	/**
	 * Absent keys give false for each flag and an empty string for the message, through org.json's
	 * opt methods. Malformed JSON makes the JSONObject constructor throw JSONException.
	 */
	public TalletixRewardResult(String jsonDataString) throws JSONException {
		JSONObject resultJson = new JSONObject(jsonDataString);
		_emailSent = resultJson.optBoolean("EmailSent");
		_returnUser = resultJson.optBoolean("ReturnUser");
		_requestSuccessful = resultJson.optBoolean("SuccessfulRequest");
		_userMessage = resultJson.optString("UserMessage");
	}

	public boolean isEmailSent() {
		return _emailSent;
	}

	public void setEmailSent(boolean emailSent) {
		this._emailSent = emailSent;
	}

	public boolean isReturnUser() {
		return _returnUser;
	}

	public void setReturnUser(boolean returnUser) {
		this._returnUser = returnUser;
	}

	public boolean isRequestSuccessful() {
		return _requestSuccessful;
	}

	public void setRequestSuccessful(boolean successfulRequest) {
		this._requestSuccessful = successfulRequest;
	}

	public String getUserMessage() {
		return _userMessage;
	}

	public void setUserMessage(String userMessage) {
		this._userMessage = userMessage;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written as message, success, email sent, then return user, with each flag as 1 or 0. The
		// Parcel constructor reads them in the same order and treats only 1 as true.
		dest.writeString(getUserMessage());
		dest.writeInt(isRequestSuccessful() ? 1 : 0);
		dest.writeInt(isEmailSent() ? 1 : 0);
		dest.writeInt(isReturnUser() ? 1 : 0);
	}

	public static final Parcelable.Creator<TalletixRewardResult> CREATOR
			= new Parcelable.Creator<TalletixRewardResult>() {
		public TalletixRewardResult createFromParcel(Parcel in) {
			return new TalletixRewardResult(in);
		}

		public TalletixRewardResult[] newArray(int size) {
			return new TalletixRewardResult[size];
		}
	};

	public TalletixRewardResult(Parcel in) {
		_userMessage = in.readString();
		_requestSuccessful = in.readInt() == 1;
		_emailSent = in.readInt() == 1;
		_returnUser = in.readInt() == 1;
	}
}
