package co.talletix.android.internal.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * internal class only, should not be included in public docs
 *
 */
public class ImageHelper {

    /**
     * A downloaded bitmap with what the metrics need to know about its download.
     */
    public static class BitmapOperationResult {
        private final Bitmap _bitmap;
        private final int _statusCode;
        private final int _downloadSize;
        private final long _downloadTime;
        private final String _originalUrl;

        BitmapOperationResult(Bitmap bitmap, int statusCode, int downloadSize,
                long downloadTime, String originalUrl) {
            _bitmap = bitmap;
            _statusCode = statusCode;
            _downloadSize = downloadSize;
            _downloadTime = downloadTime;
            _originalUrl = originalUrl;
        }

        public Bitmap getBitmap() {
            return _bitmap;
        }

        public int getStatusCode() {
            return _statusCode;
        }

        public int getDownloadSize() {
            return _downloadSize;
        }

        public long getDownloadTime() {
            return _downloadTime;
        }

        /** The very string that was asked for, so callers may compare it by reference. */
        public String getOriginalUrl() {
            return _originalUrl;
        }
    }

    /**
     * Downloads and decodes an image; throws when it can't be had or isn't an image.
     */
    public static BitmapOperationResult getBitmapFromUrl(String url) throws IOException {
        long start = System.currentTimeMillis();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            byte[] data = bytes.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap == null) {
                throw new IOException("Not an image: " + url);
            }
            return new BitmapOperationResult(bitmap, conn.getResponseCode(), data.length,
                    System.currentTimeMillis() - start, url);
        } finally {
            conn.disconnect();
        }
    }

    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }
}
