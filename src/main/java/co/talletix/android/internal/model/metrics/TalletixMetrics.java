/*
 * Holds one session's metrics as a process-wide shared instance and bundles its groups into one
 * JSON string or Parcel. getSessionMetrics creates or returns that instance; the private
 * constructor builds only the initialization group, startGenericMetrics builds the generic group,
 * and the overlay and completion groups are attached through setters. toJsonString always writes
 * the Generic and Initialization entries and adds the others only when set. The submitted flag is
 * static, so it is shared by every instance until a new session resets it.
 */
package co.talletix.android.internal.model.metrics;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import co.talletix.android.internal.models.TalletixReward;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class TalletixMetrics implements Parcelable {
    private static TalletixMetrics _sessionMetrics;
    /**
     * Shared by all instances; set by markSubmitted and reset only by the private constructor.
     */
    private static boolean _submitted = false;

    private InitializationMetricsGroup _initializationMetrics;
    private NotificationOverlayMetricsGroup _notificationOverlayMetrics;
    private MainOverlayMetricsGroup _mainOverlayMetrics;
    private GenericMetricsGroup _genericMetrics;
    private ProcessCompleteMetricsGroup _processCompleteMetrics;
    private Context _context;

    /**
     * With newSession false after submission, this throws. With newSession true, it always builds
     * a fresh instance, which resets the submitted flag. Otherwise it returns the existing
     * instance, creating one on first use.
     */
    public static TalletixMetrics getSessionMetrics(Context context, boolean newSession) {
        if (!newSession && _submitted == true) {
            throw new IllegalStateException("Metrics have already been submitted. Try getting a new session with newSession = true");
        }
        if (_sessionMetrics == null || newSession) {
            _sessionMetrics = new TalletixMetrics(context);
        }
        return _sessionMetrics;
    }

    public static TalletixMetrics getSessionMetrics(Context context) {
        return getSessionMetrics(context, false);
    }

    private TalletixMetrics(Context context) {
        // Resetting the static flag here is what allows the fresh session to be used after an
        // earlier one was submitted.
        _submitted = false;
        _context = context;
        this._initializationMetrics = new InitializationMetricsGroup();
    }

    /**
     * Reads the groups in the order writeToParcel wrote them, each with its own class loader; the
     * context is not restored.
     */
    public TalletixMetrics(Parcel in) {
        _genericMetrics = in.readParcelable(GenericMetricsGroup.class.getClassLoader());
        _initializationMetrics = in.readParcelable(InitializationMetricsGroup.class.getClassLoader());
        _notificationOverlayMetrics = in.readParcelable(NotificationOverlayMetricsGroup.class.getClassLoader());
        _mainOverlayMetrics = in.readParcelable(MainOverlayMetricsGroup.class.getClassLoader());
        _processCompleteMetrics = in.readParcelable(ProcessCompleteMetricsGroup.class.getClassLoader());
    }

    /**
     * Must run before finishGenericMetrics and toJsonString, which use the generic group.
     */
    public void startGenericMetrics() {
        this._genericMetrics = new GenericMetricsGroup(_context);
    }

    public void finishGenericMetrics(TalletixReward reward, String error) {
        _genericMetrics.finish(reward, error);
    }

    public void finishInitializationMetrics(int statusCode) {
        _initializationMetrics.finish(statusCode);
    }

    public void notificationWillDisplay(int statusCode) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable writes a null marker for a group that was never set, so it is read back
        // as null.
        dest.writeParcelable(_genericMetrics, 0);
        dest.writeParcelable(_initializationMetrics, 0);
        dest.writeParcelable(_notificationOverlayMetrics, 0);
        dest.writeParcelable(_mainOverlayMetrics, 0);
        dest.writeParcelable(_processCompleteMetrics, 0);
    }

    public String toJsonString() throws JSONException {
        JSONObject metricsJson = new JSONObject();
        metricsJson.put("Generic", _genericMetrics.toJson());
        metricsJson.put("Initialization",_initializationMetrics.toJson());
        if (_notificationOverlayMetrics != null) {
            metricsJson.putOpt("Notification_Overlay", _notificationOverlayMetrics.toJson());
        }
        if (_mainOverlayMetrics != null) {
            metricsJson.putOpt("Main_Overlay", _mainOverlayMetrics.toJson());
        }
        if (_processCompleteMetrics != null) {
            metricsJson.putOpt("Talletix_Process_Complete", _processCompleteMetrics.toJson());
        }
        return metricsJson.toString();
    }

    /**
     * The flag is static, so this marks every holder of the shared instance as submitted.
     */
    public void markSubmitted() {
        _submitted = true;
    }

    public boolean isSubmitted() {
        return _submitted;
    }

    public void setNotificationMetricsGroup (NotificationOverlayMetricsGroup nMetricsGroup) {
        this._notificationOverlayMetrics = nMetricsGroup;
    }

    public void setMainOverlayMetricsGroup (MainOverlayMetricsGroup mMetricsGroup) {
        this._mainOverlayMetrics = mMetricsGroup;
    }

    public void setProcessCompleteMetrics (ProcessCompleteMetricsGroup processCompleteMetricsGroup) {
        this._processCompleteMetrics = processCompleteMetricsGroup;
    }

    /**
     * Only HTTP 200 counts as a download; any other code, including 304 or other 2xx codes, marks
     * an image failure.
     */
    public void reportImage(int code, int dlsize, String connType, long time) {
        if (code == HttpURLConnection.HTTP_OK)
            _initializationMetrics.imageDownload(dlsize, connType, time);
        else
            _initializationMetrics.imageFailed();
    }

    public static final Parcelable.Creator<TalletixMetrics> CREATOR = new Parcelable.Creator<TalletixMetrics>() {
        @Override
        public TalletixMetrics[] newArray(int size) {
            return new TalletixMetrics[size];
        }

        @Override
        public TalletixMetrics createFromParcel(Parcel source) {
            return new TalletixMetrics(source);
        }
    };
}
