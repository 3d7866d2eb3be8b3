package com.WelreNex.mopub.sdk;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writes a value into a store file as its length and the bytes that its serializer gives, and
 * reads it back.
 */
public final class ValueSerializer {

	private final BaseSerializer serializer;

	public ValueSerializer(final BaseSerializer serializer) {
		this.serializer = serializer;
	}

	/**
	 * The record is a 4-byte big-endian length followed by that many bytes. read must mirror this
	 * layout exactly.
	 */
	final void write(final DataOutputStream out, final Object value) throws IOException {
		final byte[] data = serializer.toBytes(value);
		out.writeInt(data.length);
		out.write(data);
	}

	final Object read(final DataInputStream in) throws IOException {
		// A negative length throws NegativeArraySizeException. A file shorter than the length
		// makes readFully throw EOFException.
		final byte[] data = new byte[in.readInt()];
		in.readFully(data);
		return serializer.fromBytes(data);
	}
}
