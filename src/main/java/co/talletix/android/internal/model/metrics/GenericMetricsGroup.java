/*
 * Collects device, app and session facts for one metrics session and reports them as JSON or
 * writes them to a Parcel. The Context constructor gathers the OS release, app version name, open
 * time, model, connected network types, the API key string resource and the Secure ANDROID_ID.
 * finish later fills in the elapsed time, the error text and the event sequence number. The Parcel
 * constructor and writeToParcel must handle the same fields in the same order, so a new field has
 * to be added to both. startTime lives only in memory and is not part of the Parcel.
 */
package co.talletix.android.internal.model.metrics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;

import co.talletix.android.internal.models.TalletixReward;
import co.talletix.android.sdk.R;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class GenericMetricsGroup extends MetricsGroup {
    ArrayList<String> _typesOfConnections;
    String _userId = "";  // Placeholder; sent as blank.
    String _osVersion;
    String _deviceId;
    String _processError;
    String _eventSeqNo;
    String _phoneModel;
    String _apiKey;
    String _sdkVersion;
    String _timeOpened;
    String _deviceOs;
    String _appVersion;
    /**
     * Milliseconds from construction to finish, kept as a double; it stays 0 until finish runs.
     */
    double _timeInProcess;

    /**
     * Set once by the Context constructor; finish subtracts it from the current time.
     */
    private Date startTime;
    private Context _context;

    public GenericMetricsGroup(Context context) {
        _context = context;
        _osVersion = Build.VERSION.RELEASE;
        _deviceOs = "Android";
        PackageInfo pInfo;
        try {
            // Flag 0 asks for no extra package details because only versionName is read; if the
            // package cannot be found, the shared UNKNOWN text is used instead.
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            _appVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            _appVersion = MetricsGroup.UNKNOWN_STRING;
        }
        startTime = new Date();
        // Date.toString gives a readable text in the device's default time zone, not epoch
        // milliseconds.
        _timeOpened = startTime.toString();
        _sdkVersion = "1.1.2";
        _phoneModel = Build.MODEL;
        // getConnectionTypes reads _context, so _context has to be assigned before this call.
        _typesOfConnections = getConnectionTypes();
        _apiKey = context.getString(R.string.talletix_api_key);
        // Reads ANDROID_ID through the stored context's content resolver.
        _deviceId = Settings.Secure.getString(_context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public GenericMetricsGroup(Parcel in) {
        // Must mirror the writeArray call in writeToParcel; each element comes back as an Object
        // and is cast back to String.
        Object[] connections = in.readArray(String.class.getClassLoader());
        _typesOfConnections = new ArrayList<String>();
        for (Object s : connections) {
            _typesOfConnections.add((String) s);
        }
        _userId = in.readString();
        _osVersion = in.readString();
        _deviceId = in.readString();
        _processError = in.readString();
        _eventSeqNo = in.readString();
        _phoneModel = in.readString();
        _apiKey = in.readString();
        _sdkVersion = in.readString();
        _timeOpened = in.readString();
        _deviceOs = in.readString();
        _appVersion = in.readString();
        _timeInProcess = in.readDouble();
    }

    /**
     * Adds "WIFI", then "MOBILE", for each of those networks that is connected, and returns an
     * empty list when ACCESS_NETWORK_STATE is not granted. Any exception, such as a
     * NullPointerException when getNetworkInfo returns null for a missing radio, ends the check
     * but keeps what was already added. For example, if Wi-Fi is connected and the mobile lookup
     * throws, the result is ["WIFI"].
     */
    private ArrayList<String> getConnectionTypes() {

        ArrayList<String> types = new ArrayList<String>();

        try {
            final String perm = "android.permission.ACCESS_NETWORK_STATE";
            // Outside an IPC call this checks the app's own grant.
            final int res = _context.checkCallingOrSelfPermission(perm);

            if (res == PackageManager.PERMISSION_GRANTED) {
                ConnectivityManager connMgr = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                if (wifi.isConnected()) {
                    types.add("WIFI");
                }

                NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                if (mobile.isConnected()) {
                    types.add("MOBILE");
                }
            }
        } catch (Exception e) {
            // Ignored; report whatever was collected
        }

        return types;
    }

    /**
     * Elapsed time is the difference of the two epoch values in ms, e.g. start 1000 and now 3500
     * give 2500.0. A null reward records "0" as the sequence number. The error is stored as given
     * and may be null.
     */
    public void finish(TalletixReward reward, String error) {
        Date currentTime = new Date();
        _timeInProcess = currentTime.getTime() - startTime.getTime();
        _processError = error;
        if (reward != null)
        {
            _eventSeqNo = reward.getEventSeqNo();
        }
        else
        {
            _eventSeqNo = "0";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire format read back by the Parcel constructor.
        dest.writeArray(_typesOfConnections.toArray());
        dest.writeString(_userId);
        dest.writeString(_osVersion);
        dest.writeString(_deviceId);
        dest.writeString(_processError);
        dest.writeString(_eventSeqNo);
        dest.writeString(_phoneModel);
        dest.writeString(_apiKey);
        dest.writeString(_sdkVersion);
        dest.writeString(_timeOpened);
        dest.writeString(_deviceOs);
        dest.writeString(_appVersion);
        dest.writeDouble(_timeInProcess);
    }

    public static final Parcelable.Creator<GenericMetricsGroup> CREATOR = new Parcelable.Creator<GenericMetricsGroup>() {
        @Override
        public GenericMetricsGroup createFromParcel(Parcel source) {
            return new GenericMetricsGroup(source);
        }

        @Override
        public GenericMetricsGroup[] newArray(int size) {
            return new GenericMetricsGroup[size];
        }
    };

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject genMetricsJson = new JSONObject();
        // putOpt skips null values, so a null error or a sequence number not yet set by finish
        // leaves that key out of the JSON.
        genMetricsJson.putOpt("Types_Of_Connections", _typesOfConnections);
        genMetricsJson.putOpt("UserID", _userId);
        genMetricsJson.putOpt("OS_Version", _osVersion);
        genMetricsJson.putOpt("DeviceID", _deviceId);
        genMetricsJson.putOpt("Process_Error", _processError);
        genMetricsJson.putOpt("EventSeqNo", _eventSeqNo);
        genMetricsJson.putOpt("Phone_Model", _phoneModel);
        genMetricsJson.putOpt("APIKey", _apiKey);
        genMetricsJson.putOpt("SDK_Version", _sdkVersion);
        genMetricsJson.putOpt("Time_Opened", _timeOpened);
        genMetricsJson.putOpt("Device_OS", _deviceOs);
        genMetricsJson.putOpt("App_Version", _appVersion);
        genMetricsJson.putOpt("Time_In_Process", _timeInProcess);
        return genMetricsJson;
    }
}
