package co.talletix.android.internal.data;

import android.location.Location;

/**
 * internal class only, should not be included in public docs
 *
 * One post to the rewards server: its type, the server path, the JSON body and, for a reward
 * request, the location that the reward is computed for. A null body means that the JSON could not
 * be built, which is reported as a data error.
 */
public class Request {

	private final int _requestType;
	private final String _path;
	private final String _body;
	private final Location _location;

	Request(int requestType, String path, String body, Location location) {
		_requestType = requestType;
		_path = path;
		_body = body;
		_location = location;
	}

	public int getRequestType() {
		return _requestType;
	}

	String getPath() {
		return _path;
	}

	String getBody() {
		return _body;
	}

	Location getLocation() {
		return _location;
	}
}
