/*
 * Parses one reward offer from a JSON string, keeps it parcelable, and downloads its merchant and
 * reward images before a dialog shows them. preloadDialogImages stores the activity and the
 * callback, then starts one LoadImageTask per image URL. Each task fetches its image on a
 * background thread and passes the result to onImageLoaded, or calls onImageError if anything
 * throws. Loaded images are reported to the session metrics and stored in the matching bitmap
 * field. The callback is posted to the UI thread when both bitmaps are set, or on the first error.
 * Both tasks share the bitmaps, activity, callback and error flag.
 */
package co.talletix.android.internal.models;

import android.app.Activity;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;

import co.talletix.android.internal.model.metrics.TalletixMetrics;
import co.talletix.android.internal.util.ConnectionUtils;
import co.talletix.android.internal.util.DateUtils;
import co.talletix.android.internal.util.ImageHelper;
import co.talletix.android.internal.util.JsonUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class TalletixReward implements Parcelable {
	
	public interface OnRewardImagesPreloaded {
		public void onImagesPreloaded();
	}
	
	private boolean _rewardAvailable;
	private int _rewardID;
	private int _merchantID;
	private String _rewardTitle;
	private String _rewardDescription;
	private String _merchantImageURL;
	private String _rewardImageURL;
	private Address _nearestLocation;
	private String _eventSeqNo;
	private Date _time;
	private String _userEmail;
	private String _merchantName;

	/**
	 * These stay null until a download succeeds; isMerchantBitmapLoaded, isRewardBitmapLoaded and
	 * isReady judge readiness by null-ness alone.
	 */
	private Bitmap _merchantBitmap = null;
	private Bitmap _rewardBitmap = null;
	
	private OnRewardImagesPreloaded _callback;
	/**
	 * Set by the first failed download so that later failures do not post the callback again.
	 */
	private boolean _imageErrorReported;

	private Location _location;
	private Activity _activity;
	
	public boolean isRewardAvailable() {
		return _rewardAvailable;
	}

	public int getRewardID() {
		return _rewardID;
	}

	public int getMerchantID() {
		return _merchantID;
	}
	
	public String getTitle() {
		return _rewardTitle;
	}
	
	public String getDescription() {
		return _rewardDescription;
	}
	
	public String getMerchantImageURL() {
		return _merchantImageURL;
	}
	
	public String getImageURL() {
		return _rewardImageURL;
	}
	
	public Address getNearestLocation() {
		return _nearestLocation;
	}
	
	public String getEventSeqNo() {
		return _eventSeqNo;
	}
	
	public Date getTime() {
		return _time;
	}
	
	public Location getLocation() {
		return _location;
	}
	
	public String getUserEmail() {
		return _userEmail;
	}
	
	
	/**
	 * A radius of 0 returns the stored bitmap itself; any other radius goes through
	 * ImageHelper.getRoundedCornerBitmap.
	 */
	public Bitmap getRoundedMerchantBitmap(int radius) {
		return (radius == 0) ? _merchantBitmap : ImageHelper.getRoundedCornerBitmap(_merchantBitmap, radius); 
	}
	
	public Bitmap getRoundedRewardBitmap(int radius) {
		return (radius == 0) ? _rewardBitmap : ImageHelper.getRoundedCornerBitmap(_rewardBitmap, radius); 
	}
	
	/**
	 * Missing keys fall back to org.json's defaults: false for the flag, 0 for ids and an empty
	 * string for text. The location is kept exactly as passed in.
	 */
	public TalletixReward(String jsonString, Location location) throws JSONException {
		this._location = location;
		JSONObject rewardJson = new JSONObject(jsonString);
		_rewardAvailable = rewardJson.optBoolean("RewardAvailable");
		_rewardID = rewardJson.optInt("RewardID");
		_merchantID = rewardJson.optInt("MerchantID");
		_merchantName = rewardJson.optString("MerchantName");
		_rewardTitle = rewardJson.optString("RewardTitle");
		_rewardDescription = rewardJson.optString("RewardDescription");
		_merchantImageURL = rewardJson.optString("MerchantImageURL");
		_rewardImageURL = rewardJson.optString("RewardImageURL");

		// optJSONObject yields null when NearestLocation is absent or is not an object, and that
		// null goes to JsonUtil.parseAddress as is.
		JSONObject locJson = rewardJson.optJSONObject("NearestLocation");
        _nearestLocation = JsonUtil.parseAddress(locJson);

        _eventSeqNo = rewardJson.optString("EventSeqNo");
		_time = DateUtils.parseDate(rewardJson.optString("Time"));
		_userEmail = rewardJson.optString("UserEmail");
	}
		
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The Parcel constructor reads these in this exact order. The address is written as a
		// nested Parcelable and the time as epoch milliseconds.
		dest.writeString(_rewardTitle);
		dest.writeInt(_rewardAvailable ? 1 : 0);
		dest.writeInt(_rewardID);
		dest.writeInt(_merchantID);
		dest.writeString(_rewardDescription);
		dest.writeString(_merchantImageURL);
		dest.writeString(_rewardImageURL);
		dest.writeParcelable(_nearestLocation, 0);
		dest.writeString(_eventSeqNo);
		dest.writeLong(_time.getTime());
		dest.writeString(_userEmail);
	}

	public static final Parcelable.Creator<TalletixReward> CREATOR
			= new Parcelable.Creator<TalletixReward>() {
		public TalletixReward createFromParcel(Parcel in) {
			return new TalletixReward(in);
		}

		public TalletixReward[] newArray(int size) {
			return new TalletixReward[size];
		}
	};

	public TalletixReward(Parcel in) {
		_rewardTitle = in.readString();
		_rewardAvailable = in.readInt() == 1;
		_rewardID = in.readInt();
		_merchantID = in.readInt();
		_rewardDescription = in.readString();
		_merchantImageURL = in.readString();
		_rewardImageURL = in.readString();
		_nearestLocation = in.readParcelable(Address.class.getClassLoader());
		_eventSeqNo = in.readString();
		_time = new Date(in.readLong());
		_userEmail = in.readString();
	}

	public double getDistanceInMinutes() {
		return this._nearestLocation.getExtras().getDouble(JsonUtil.EXTRA_ADDRESS_DISTANCE_IN_MINUTES);
	}

	public String getWalkingDistance() {
		double dim = this._nearestLocation.getExtras().getDouble(JsonUtil.EXTRA_ADDRESS_DISTANCE_IN_MINUTES);

		// A value of exactly 1 gives "1 min". Any other value is cut to an int, so 2.7 gives "2
		// mins".
		return (dim == 1) ? "1 min" : (int)dim + " mins";
	}

	public String getMerchantName() {
		return _merchantName;
	}

	/**
	 * The callback must be non-null. When the reward is unavailable, it runs at once on the
	 * calling thread with no download.
	 */
	public void preloadDialogImages(Activity activity, OnRewardImagesPreloaded callback) {
		_activity = activity;
		_callback = callback;
		if (_rewardAvailable) {
			//Merchant icon

			new LoadImageTask().execute(_merchantImageURL);

			//Deal image

			new LoadImageTask().execute(_rewardImageURL);
		} else {
			_callback.onImagesPreloaded();
		}
	}

	public class LoadImageTask extends AsyncTask<String, Void, ImageHelper.BitmapOperationResult> {
		@Override
		protected ImageHelper.BitmapOperationResult doInBackground(String... params) {
			ImageHelper.BitmapOperationResult result = null;
			try {
				result = ImageHelper.getBitmapFromUrl(params[0]);
				onImageLoaded(result);
			}
			catch(Exception e) {
				onImageError();
				result = null;
			}

			return result;
		}
	}
	
	private void onImageLoaded(ImageHelper.BitmapOperationResult result) {
		TalletixMetrics metrics = TalletixMetrics.getSessionMetrics(_activity);
		// Each download is reported with its status code, size, current connection name and
		// download time.
		metrics.reportImage(result.getStatusCode(), result.getDownloadSize(),
				ConnectionUtils.getConnectionName(_activity), result.getDownloadTime());
		// The slot is chosen by comparing the result's original URL to the merchant URL with ==.
		// Every other result fills the reward slot.
		if (result.getOriginalUrl() == _merchantImageURL) {
			_merchantBitmap = result.getBitmap();
		}
		else {
			_rewardBitmap = result.getBitmap();
		}

		// Both tasks reach this check, and whichever one finds both bitmaps set posts the callback
		// to the UI thread.
		if (isMerchantBitmapLoaded() && isRewardBitmapLoaded()) {
			_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					_callback.onImagesPreloaded();
				}
			});
		}
	}
	
	/**
	 * Synchronized so that the flag check and the flag set happen together when both tasks fail.
	 */
	private synchronized void onImageError() {
		if (_imageErrorReported) {
			return;
		}
		_imageErrorReported = true;
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_callback.onImagesPreloaded();	
			}
		});

	}
	
	public boolean isMerchantBitmapLoaded() {
		return _merchantBitmap != null;
	}

	public boolean isRewardBitmapLoaded() {
		return _rewardBitmap != null;
	}
	
	/**
	 * Combines both loaded checks; it is true only after both downloads have succeeded.
	 */
	public boolean isReady() {
		return isRewardBitmapLoaded() && isMerchantBitmapLoaded();
	}

}
