/*
 * Records what the user did in the main overlay as boolean flags plus a time-open value, for
 * reporting as JSON or through a Parcel. Drop-out, no-interaction and close start true. Each
 * interaction setter clears _userInteractionNone even when it is passed false, so that flag means
 * that no interaction setter was called, not that every interaction flag is false.
 * setOverlaySuccess clears drop-out whatever its argument. Parcel reads and writes use one fixed
 * order of ten values.
 */
package co.talletix.android.internal.model.metrics;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class MainOverlayMetricsGroup extends MetricsGroup {
    boolean _emailPreFilled = false;
    boolean _userInteractionMap = false;
    boolean _userInteractionEmailField = false;
    boolean _userInteractionGiftContacts = false;
    boolean _mOverlayDropOut = true;
    boolean _userInteractionNone = true;
    boolean _mOverlaySuccess = false;
    boolean _userInteractionGiftReward = false;
    /**
     * Starts true, so the close flag is reported as set unless setUserInteractionClose(false)
     * runs.
     */
    boolean _userInteractionCloseOverlay = true;
    double _mOverlayTimeOpen = 0;

    public MainOverlayMetricsGroup() {}

    public MainOverlayMetricsGroup(Parcel in) {
        _emailPreFilled = in.readInt() == 1;
        _userInteractionMap = in.readInt() == 1;
        _userInteractionEmailField = in.readInt() == 1;
        _userInteractionGiftContacts = in.readInt() == 1;
        _mOverlayDropOut = in.readInt() == 1;
        _userInteractionNone = in.readInt() == 1;
        _mOverlaySuccess = in.readInt() == 1;
        _userInteractionGiftReward = in.readInt() == 1;
        _userInteractionCloseOverlay = in.readInt() == 1;
        _mOverlayTimeOpen = in.readDouble();
    }

    /**
     * Prefill is not an interaction, so the no-interaction flag is left unchanged.
     */
    public void setEmailPrefilled(boolean emailWasPrefilled) {
        _emailPreFilled = emailWasPrefilled;
    }

    /**
     * For example, setUserInteractionMap(false) still sets User_Interaction_None to false.
     */
    public void setUserInteractionMap(boolean userInteractedWithMap) {
        _userInteractionMap = userInteractedWithMap;
        _userInteractionNone = false;
    }

    public void setUserInteractionEmailField(boolean userInteractedWithEmailField) {
        _userInteractionEmailField = userInteractedWithEmailField;
        _userInteractionNone = false;
    }

    public void setUserInteractionContacts(boolean contactsWereDisplayed) {
        _userInteractionGiftContacts = contactsWereDisplayed;
        _userInteractionNone = false;
    }

    /**
     * A later setOverlaySuccess call resets this to false, so the order of calls decides the final
     * value.
     */
    public void setOverlayDropOut(boolean userDidDropOut) {
        _mOverlayDropOut = userDidDropOut;
    }

    /**
     * Passing false still clears drop-out.
     */
    public void setOverlaySuccess(boolean overlaySuccessShown) {
        _mOverlaySuccess = overlaySuccessShown;
        _mOverlayDropOut = false;
    }

    public void setUserInteractionGiftReward(boolean userDidGiftReward) {
        _userInteractionGiftReward = userDidGiftReward;
        _userInteractionNone = false;
    }

    public void setUserInteractionClose(boolean userDidClose) {
        _userInteractionCloseOverlay = userDidClose;
        _userInteractionNone = false;
    }

    /**
     * Stored exactly as the caller passes it; no unit conversion happens here.
     */
    public void setTimeOpen(double timeOpen) {
        _mOverlayTimeOpen = timeOpen;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in the Parcel constructor.
        dest.writeInt(_emailPreFilled ? 1 : 0);
        dest.writeInt(_userInteractionMap ? 1 : 0);
        dest.writeInt(_userInteractionEmailField ? 1 : 0);
        dest.writeInt(_userInteractionGiftContacts ? 1 : 0);
        dest.writeInt(_mOverlayDropOut ? 1 : 0);
        dest.writeInt(_userInteractionNone ? 1 : 0);
        dest.writeInt(_mOverlaySuccess ? 1 : 0);
        dest.writeInt(_userInteractionGiftReward ? 1 : 0);
        dest.writeInt(_userInteractionCloseOverlay ? 1 : 0);
        dest.writeDouble(_mOverlayTimeOpen);
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject mainOvMetricsJson = new JSONObject();
        mainOvMetricsJson.putOpt("Email_PreFilled", _emailPreFilled);
        mainOvMetricsJson.putOpt("User_Interaction_Map", _userInteractionMap);
        mainOvMetricsJson.putOpt("User_Interaction_Email_Field", _userInteractionEmailField);
        mainOvMetricsJson.putOpt("User_Interaction_Gift_Contacts", _userInteractionGiftContacts);
        mainOvMetricsJson.putOpt("MOverlay_Drop_Out", _mOverlayDropOut);
        mainOvMetricsJson.putOpt("User_Interaction_None", _userInteractionNone);
        // This key carries the success boolean, not a time.
        mainOvMetricsJson.putOpt("MOverlay_Time_Success", _mOverlaySuccess);
        mainOvMetricsJson.putOpt("User_Interaction_Gift_Reward", _userInteractionGiftReward);
        mainOvMetricsJson.putOpt("User_Interaction_Close_Overlay", _userInteractionCloseOverlay);
        mainOvMetricsJson.putOpt("MOverlay_Time_Open", _mOverlayTimeOpen);
        return mainOvMetricsJson;
    }

    public static final Parcelable.Creator<MainOverlayMetricsGroup> CREATOR = new Parcelable.Creator<MainOverlayMetricsGroup>() {
        @Override
        public MainOverlayMetricsGroup[] newArray(int size) {
            return new MainOverlayMetricsGroup[size];
        }

        @Override
        public MainOverlayMetricsGroup createFromParcel(Parcel source) {
            return new MainOverlayMetricsGroup(source);
        }
    };
}
