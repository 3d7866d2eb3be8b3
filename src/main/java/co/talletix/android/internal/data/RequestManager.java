package co.talletix.android.internal.data;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import co.talletix.android.internal.models.TalletixReward;
import co.talletix.android.internal.models.TalletixRewardResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;

/**
 * internal class only, should not be included in public docs
 *
 * Posts requests to the rewards server in the background and reports each result to its listener
 * on the UI thread. The server's address is the "server_url" setting in the SDK's preferences.
 */
public class RequestManager {

	public interface RequestListener {
		public void onRequestFinished(Request request, Bundle resultData);
		public void onRequestConnectionError(Request request, int statusCode);
		public void onRequestDataError(Request request);
	}

	public static final String PREFERENCES = "co.talletix.android.sdk";
	public static final String PREF_SERVER_URL = "server_url";
	private static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8181/";

	private final Context _context;

	private RequestManager(Context context) {
		_context = context.getApplicationContext();
	}

	public static RequestManager from(FragmentActivity activity) {
		return new RequestManager(activity);
	}

	/** The server address setting, ending in a slash. */
	public static String getServerUrl(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
				.getString(PREF_SERVER_URL, DEFAULT_SERVER_URL);
	}

	public void execute(Request request, RequestListener listener) {
		new RequestTask(request, listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private class RequestTask extends AsyncTask<Void, Void, Bundle> {
		private final Request _request;
		private final RequestListener _listener;
		/** 0 while no answer came; the HTTP status once one did. */
		private int _statusCode;
		private boolean _dataError;

		RequestTask(Request request, RequestListener listener) {
			_request = request;
			_listener = listener;
		}

		@Override
		protected Bundle doInBackground(Void... params) {
			try {
				if (_request.getBody() == null) {
					throw new JSONException("No request body");
				}
				String answer = post(getServerUrl(_context) + _request.getPath(), _request.getBody());
				if (_statusCode != HttpURLConnection.HTTP_OK) {
					return null;
				}
				Bundle result = new Bundle();
				if (_request.getRequestType() == TalletixRequestFactory.REQUEST_TYPE_REWARD) {
					result.putParcelable(TalletixRequestFactory.EXTRA_REWARD, new TalletixReward(answer, _request.getLocation()));
				} else if (_request.getRequestType() == TalletixRequestFactory.REQUEST_TYPE_REDEEM) {
					result.putParcelable(TalletixRequestFactory.EXTRA_RESULT, new TalletixRewardResult(answer));
				}
				return result;
			} catch (IOException e) {
				return null;
			} catch (JSONException e) {
				_dataError = true;
				return null;
			}
		}

		private String post(String url, String body) throws IOException {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
				_statusCode = conn.getResponseCode();
				InputStream in = (_statusCode < 400) ? conn.getInputStream() : conn.getErrorStream();
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; in != null && (n = in.read(buffer)) != -1; ) {
					bytes.write(buffer, 0, n);
				}
				return bytes.toString("UTF-8");
			} finally {
				conn.disconnect();
			}
		}

		@Override
		protected void onPostExecute(Bundle result) {
			if (result != null) {
				_listener.onRequestFinished(_request, result);
			} else if (_dataError) {
				_listener.onRequestDataError(_request);
			} else {
				_listener.onRequestConnectionError(_request, _statusCode);
			}
		}
	}
}
