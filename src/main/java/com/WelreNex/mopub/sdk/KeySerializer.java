package com.WelreNex.mopub.sdk;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writes the Long keys of a map store into its file and reads them back.
 */
public final class KeySerializer {

	final void write(final DataOutputStream out, final Object key) throws IOException {
		// Each key takes eight bytes. A key that isn't a Long throws ClassCastException, and a
		// null one throws NullPointerException.
		out.writeLong(((Long) key).longValue());
	}

	final Object read(final DataInputStream in) throws IOException {
		return Long.valueOf(in.readLong());
	}
}
