package co.talletix.android.internal.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * internal class only, should not be included in public docs
 *
 */
public class ConnectionUtils {

    /**
     * The type name of the active network (e.g. "WIFI" or "MOBILE"), or "NONE" when there is none.
     */
    public static String getConnectionName(Activity activity) {
        ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        return (info == null) ? "NONE" : info.getTypeName();
    }
}
