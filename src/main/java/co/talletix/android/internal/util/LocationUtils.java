package co.talletix.android.internal.util;

import android.location.Location;

/**
 * internal class only, should not be included in public docs
 *
 */
public class LocationUtils {

    /**
     * Two minutes in milliseconds
     */
    private static final int TWO_MINUTES = 1000 * 60 * 2;

    /** Determines whether one Location reading is better than the current Location fix
     * @param location  The new Location that you want to evaluate
     * @param currentBestLocation  The current Location fix, to which you want to compare the new one
     */
    public static boolean isBetterLocation(Location location, Location currentBestLocation) {
        // Precondition: location must be non-null; only currentBestLocation may be null.
        boolean result = false;
        if (currentBestLocation == null) {
            // A new location is always better than no location
            result = true;
        } else {
            // Check whether the new location fix is newer or older
            long timeDelta = location.getTime() - currentBestLocation.getTime();
            // Times are in milliseconds, so a timeDelta of 150000 (2.5 minutes) counts as
            // significantly newer whatever its accuracy.
            boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
            boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
            boolean isNewer = timeDelta > 0;

            // If it's been more than two minutes since the current location, use the new location
            // because the user has likely moved
            if (isSignificantlyNewer) {
                result = true;
                // If the new location is more than two minutes older, it must be worse
            } else if (isSignificantlyOlder) {
                result = false;
            } else {
                // Check whether the new location fix is more or less accurate
                int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
                boolean isLessAccurate = accuracyDelta > 0;
                boolean isMoreAccurate = accuracyDelta < 0;
                boolean isSignificantlyLessAccurate = accuracyDelta > 200;

                // Check if the old and new location are from the same provider
                boolean isFromSameProvider = isSameProvider(location.getProvider(),
                        currentBestLocation.getProvider());

                // Order matters. Inside the two-minute window a more accurate fix always wins.
                // Otherwise a newer fix that is not less accurate wins. Failing both, a newer fix
                // wins only if it is at most 200 m worse and comes from the same provider. For
                // example, a newer fix that is 150 m worse from the same provider is accepted.
                result = isMoreAccurate ? true //Determine location quality using a combination of timeliness and accuracy
                        : isNewer && !isLessAccurate ? true
                        : isNewer && !isSignificantlyLessAccurate && isFromSameProvider;
            }
        }
        return result;
    }

    /** Checks whether two providers are the same
     * @param provider1
     * @param provider2
     */
    private static boolean isSameProvider(String provider1, String provider2) {
        // Two null providers count as the same.
        return provider1 == null ? provider2 == null : provider1.equals(provider2);
    }
}
