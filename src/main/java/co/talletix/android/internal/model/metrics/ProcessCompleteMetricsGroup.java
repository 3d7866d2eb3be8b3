/*
 * Holds the connection type, response time and HTTP status code of a finished request, plus a
 * still-in-app flag, and moves them through a Parcel or into a JSON object. Setters fill the three
 * request fields after construction, while the Context constructor sets only the flag.
 * writeToParcel and the Parcel constructor use the same field order, and toJson gives the keys the
 * group is sent under.
 */
package co.talletix.android.internal.model.metrics;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data model for the metrics in the "Process Complete" group.
 */
public class ProcessCompleteMetricsGroup extends MetricsGroup {
    String _rredConnectionType;
    double _rredResponseTime;
    int _rredHttpStatusCode;
    boolean _userInteractionStillInApp;

    public void setConnectionType(String connType) {
        this._rredConnectionType = connType;
    }
    public void setResponseTime(double responseTime) {
        this._rredResponseTime = responseTime;
    }
    public void setHttpStatusCode(int statusCode) {
        this._rredHttpStatusCode = statusCode;
    }

    /**
     * Only the in-app flag is set here; the three request fields keep null, 0.0 and 0 until their
     * setters run.
     */
    public ProcessCompleteMetricsGroup(Context context) {

        _userInteractionStillInApp = true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in exactly this order: string, double, int, then the flag
        // as an int.
        dest.writeString(_rredConnectionType);
        dest.writeDouble(_rredResponseTime);
        dest.writeInt(_rredHttpStatusCode);
        // The flag is stored as 1 or 0, and the Parcel constructor reads it back as true only for
        // 1.
        dest.writeInt(_userInteractionStillInApp ? 1 : 0);
    }

    public static final Parcelable.Creator<ProcessCompleteMetricsGroup> CREATOR
            = new Parcelable.Creator<ProcessCompleteMetricsGroup>() {
        public ProcessCompleteMetricsGroup createFromParcel(Parcel in) {
            return new ProcessCompleteMetricsGroup(in);
        }

        public ProcessCompleteMetricsGroup[] newArray(int size) {
            return new ProcessCompleteMetricsGroup[size];
        }
    };

    public ProcessCompleteMetricsGroup(Parcel in) {

        _rredConnectionType = in.readString();
        _rredResponseTime = in.readDouble();
        _rredHttpStatusCode = in.readInt();
        _userInteractionStillInApp = in.readInt() == 1;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject procCompleteMetricsJson = new JSONObject();
        // putOpt leaves a null connection type out of the object instead of storing it. The
        // numeric and boolean fields are always written, and a NaN or infinite response time makes
        // this throw JSONException.
        procCompleteMetricsJson.putOpt("RRed_Connection_Type", _rredConnectionType);
        procCompleteMetricsJson.putOpt("RRed_Response_Time", _rredResponseTime);
        procCompleteMetricsJson.putOpt("RRed_HTTP_Status_Code", _rredHttpStatusCode);
        procCompleteMetricsJson.putOpt("User_Interaction_Still_in_App", _userInteractionStillInApp);
        return procCompleteMetricsJson;
    }

}
