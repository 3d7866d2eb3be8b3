/*
 * Tracks the notification overlay: whether it was shown, whether the user touched it, and how long
 * it stayed open. notificationWillDisplay must run before notificationTouched or
 * notificationExpired, because both measure time from the start date it sets. Drop-out starts
 * true, touching clears it and expiry sets it again. Only the four reported values are parceled,
 * not the start date.
 */
package co.talletix.android.internal.model.metrics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationOverlayMetricsGroup extends MetricsGroup {
    boolean _nOverlayShown = false;
    boolean _userInteractionOverlay = false;
    boolean _nOverlayDropout = true;
    double _nOverlayTimeOpen = 0;

    /**
     * Set by notificationWillDisplay; not parceled, so a group rebuilt from a Parcel has it null.
     */
    Date _startTime;

    public NotificationOverlayMetricsGroup() {}

    public NotificationOverlayMetricsGroup(Parcel in) {
        _nOverlayShown = in.readInt() == 1;
        _userInteractionOverlay = in.readInt() == 1;
        _nOverlayDropout = in.readInt() == 1;
        _nOverlayTimeOpen = in.readDouble();
    }


    public void notificationWillDisplay() {
        this._nOverlayShown = true;
        this._startTime = new Date();
    }

    public void notificationTouched() {
        this._userInteractionOverlay = true;
        this._nOverlayTimeOpen = getOverlayTimeOpen();
        this._nOverlayDropout = false;
    }

    /**
     * Milliseconds since display, e.g. shown at 10000 and touched at 12500 give 2500.0.
     */
    private double getOverlayTimeOpen() {
        Date currentTime = new Date();
        return currentTime.getTime() - _startTime.getTime();
    }

    /**
     * If this runs after notificationTouched, it overwrites that outcome: interaction becomes
     * false, drop-out becomes true, and the time open is measured again up to the moment of
     * expiry.
     */
    public void notificationExpired() {
        this._userInteractionOverlay = false;
        this._nOverlayDropout = true;
        this._nOverlayTimeOpen = getOverlayTimeOpen();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(_nOverlayShown ? 1 : 0);
        dest.writeInt(_userInteractionOverlay ? 1 : 0);
        dest.writeInt(_nOverlayDropout ? 1 : 0);
        dest.writeDouble(_nOverlayTimeOpen);
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject notifOvMetricsJson = new JSONObject();
        notifOvMetricsJson.putOpt("NOverlay_Shown", _nOverlayShown);
        notifOvMetricsJson.putOpt("User_Interaction_Overlay", _userInteractionOverlay);
        notifOvMetricsJson.putOpt("NOverlay_Drop_Out", _nOverlayDropout);
        notifOvMetricsJson.putOpt("NOverlay_Time_Open", _nOverlayTimeOpen);
        return notifOvMetricsJson;
    }

    public static final Parcelable.Creator<NotificationOverlayMetricsGroup> CREATOR = new Parcelable.Creator<NotificationOverlayMetricsGroup>() {
        @Override
        public NotificationOverlayMetricsGroup createFromParcel(Parcel source) {
            return new NotificationOverlayMetricsGroup(source);
        }

        @Override
        public NotificationOverlayMetricsGroup[] newArray(int size) {
            return new NotificationOverlayMetricsGroup[size];
        }
    };
}
