package co.talletix.android.internal.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * internal class only, should not be included in public docs
 *
 */
public class DateUtils {

    /** The server's date format, always in UTC. */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    public static String getFormattedDateString(Date date) {
        return getFormat().format(date);
    }

    /**
     * Returns null when the string is not in the server's format.
     */
    public static Date parseDate(String dateString) {
        try {
            return getFormat().parse(dateString);
        } catch (ParseException e) {
            return null;
        }
    }

    private static SimpleDateFormat getFormat() {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
