package com.WelreNex.mopub.sdk;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Turns a Serializable object into bytes and back with Java object serialization.
 */
public class BaseSerializer {

	public final byte[] toBytes(final Object value) throws IOException {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(value);
		// Closing flushes the object stream; reading the bytes before this could miss buffered
		// data.
		out.close();
		return bytes.toByteArray();
	}

	public final Object fromBytes(final byte[] data) throws IOException {
		try {
			// This reads one object, which the caller casts.
			return new ObjectInputStream(new ByteArrayInputStream(data)).readObject();
		} catch (final ClassNotFoundException e) {
			// A missing class becomes an IOException, so callers handle just one exception type.
			throw new IOException("<BaseSerializer><1>, " + e.getMessage());
		}
	}
}
