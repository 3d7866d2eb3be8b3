/*
 * Tracks one initialization run: elapsed time from construction to finish, the HTTP status passed
 * to finish, and totals for image downloads. _initDropOut is set to true when the object is
 * created and cleared only by finish, so a group reported before finish shows as a drop-out. The
 * Parcel constructor and writeToParcel share one field order. The start time is not parceled.
 */
package co.talletix.android.internal.model.metrics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class InitializationMetricsGroup extends MetricsGroup {
    double _timeToInitialise = 0;
    double _imagesDlTime = 0;
    double _rreqResponseTime = 0;
    boolean _imageFail = false;
    boolean _initDropOut = false;
    int _rreqHttpStatusCode;
    int _sizeOfDataDl = 0;
    String _connectionImageDL = "";

    /**
     * Set only by the no-argument constructor; a group rebuilt from a Parcel leaves it null.
     */
    Date _processStarted;

    public InitializationMetricsGroup() {
        _processStarted = new Date();
        _initDropOut = true;
    }

    public InitializationMetricsGroup(Parcel in) {
        _timeToInitialise = in.readDouble();
        _imagesDlTime = in.readDouble();
        _rreqResponseTime = in.readDouble();
        // Booleans travel as ints, 1 for true and 0 for false, matching writeToParcel.
        _imageFail = in.readInt() == 1;
        _initDropOut = in.readInt() == 1;
        _rreqHttpStatusCode = in.readInt();
        _sizeOfDataDl = in.readInt();
        _connectionImageDL = in.readString();
    }

    public void imageFailed() {
        this._imageFail = true;
    }

    /**
     * Size and time add up across calls, while the connection type keeps only the latest value.
     * For example, downloads of 300 and 200 bytes taking 40 and 60 ms give 500 bytes and 100 ms.
     */
    public void imageDownload(int size, String connType, long time) {
        this._connectionImageDL = connType;
        this._sizeOfDataDl += size;
        this._imagesDlTime += time;
    }

    /**
     * Response time and time to initialise both receive the same elapsed milliseconds since
     * construction.
     */
    public void finish(int statusCode) {
        Date currentTime = new Date();
        _rreqResponseTime = currentTime.getTime() - _processStarted.getTime();
        _rreqHttpStatusCode = statusCode;
        _timeToInitialise = currentTime.getTime() - _processStarted.getTime();
        _initDropOut = false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(_timeToInitialise);
        dest.writeDouble(_imagesDlTime);
        dest.writeDouble(_rreqResponseTime);
        dest.writeInt(_imageFail ? 1 : 0);
        dest.writeInt(_initDropOut ? 1 : 0);
        dest.writeInt(_rreqHttpStatusCode);
        dest.writeInt(_sizeOfDataDl);
        dest.writeString(_connectionImageDL);
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject initMetrics = new JSONObject();
        // Every value here is a primitive or a non-null default, so plain put is used.
        initMetrics.put("Time_To_Initialize", _timeToInitialise);
        initMetrics.put("Images_DL_Time", _imagesDlTime);
        initMetrics.put("RReq_Response_Time", _rreqResponseTime);
        initMetrics.put("Image_Fail", _imageFail);
        initMetrics.put("Init_Drop_Out", _initDropOut);
        initMetrics.put("RReq_HTTP_Status_Code", _rreqHttpStatusCode);
        initMetrics.put("Size_Of_Data_DL", _sizeOfDataDl);
        initMetrics.put("Connection_Image_DL", _connectionImageDL);

        return initMetrics;
    }

    public static final Parcelable.Creator<InitializationMetricsGroup> CREATOR = new Parcelable.Creator<InitializationMetricsGroup>() {
        public InitializationMetricsGroup[] newArray(int size) {
            return new InitializationMetricsGroup[size];
        }

        public InitializationMetricsGroup createFromParcel(Parcel in) {
            return new InitializationMetricsGroup(in);
        }
    };
}
