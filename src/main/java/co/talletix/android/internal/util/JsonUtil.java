/*
 * Builds an android Address from a JSON object with short keys, copying three address lines, city,
 * postal code, country code, phone and an id into the feature name. A distance-in-minutes number
 * goes into the extras Bundle, and latitude and longitude are set only when they parse.
 */
package co.talletix.android.internal.util;

import android.location.Address;
import android.os.Bundle;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * internal class only, should not be included in public docs
 *
 */
public class JsonUtil {

    /**
     * Bundle key under which the distance-in-minutes value is stored in the Address extras.
     */
    public static final String EXTRA_ADDRESS_DISTANCE_IN_MINUTES = "co.talletix.android.sdk.extras.DistanceInMinutes";

    public static Address parseAddress(JSONObject jsonAddress) throws JSONException{
        Address address  = new Address(Locale.UK);
        // A null input yields an empty UK-locale Address instead of throwing.
        if (jsonAddress != null){
            // optString returns an empty string for absent keys, so missing fields become ""
            // rather than null.
            address.setAddressLine(0,jsonAddress.optString("A1"));
            address.setAddressLine(1,jsonAddress.optString("A2"));
            address.setAddressLine(2,jsonAddress.optString("A3"));
            address.setLocality(jsonAddress.optString("city"));
            address.setPostalCode(jsonAddress.optString("PC"));
            address.setCountryCode(jsonAddress.optString("CCd"));
            address.setPhone(jsonAddress.optString("PN"));
            address.setFeatureName(jsonAddress.optString("lId"));
            Bundle b = new Bundle();
            // optDouble gives NaN when "dim" is missing or not numeric, so the key is always
            // present.
            b.putDouble(EXTRA_ADDRESS_DISTANCE_IN_MINUTES, jsonAddress.optDouble("dim"));
            address.setExtras(b);
            try {

                //set latitude and longitude
                address.setLatitude(Double.parseDouble(jsonAddress.optString("lat")));
                // If "lat" parses but "lng" does not, only the latitude ends up set.
                address.setLongitude(Double.parseDouble(jsonAddress.optString("lng")));
            }//coordinates that are missing or malformed are left unset
            catch (NumberFormatException ignored){}
        }
        return address;
    }
}
