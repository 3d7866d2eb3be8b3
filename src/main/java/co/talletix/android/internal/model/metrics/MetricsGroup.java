/*
 * Base type for every metrics group: each subclass supplies toJson and its own Parcelable methods
 * and CREATOR.
 */
package co.talletix.android.internal.model.metrics;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MetricsGroup implements Parcelable {
    /**
     * Fallback text for values that cannot be read, such as the app version in
     * GenericMetricsGroup.
     */
    protected static final String UNKNOWN_STRING = "UNKNOWN";

    public MetricsGroup () {}

    public MetricsGroup (Parcel in) {}

    public abstract JSONObject toJson() throws JSONException;

    /**
     * Both methods throw, so a parcel can only be read through a concrete subclass's CREATOR.
     */
    public static final Parcelable.Creator<MetricsGroup> CREATOR = new Parcelable.Creator<MetricsGroup>() {
        public MetricsGroup[] newArray(int size) {
            throw new UnsupportedOperationException("Metrics Group must be subclassed");
        }

        public MetricsGroup createFromParcel(Parcel in) {
            throw new UnsupportedOperationException("Metrics Group must be subclassed");
        }
    };
}
