package com.WelreNex.mopub.sdk;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Entries kept in one file: read on first use, and the whole file written again on each change
 * (into a temporary file that then replaces it). A store made without a key serializer holds one
 * value, under the null key.
 */
public final class FileStore {

	private static final Logger log = new Logger();

	private final File file;
	private final ValueSerializer values;
	private final KeySerializer keys;
	private final StoreOptions options;
	/**
	 * The map stays null until the first get, put or remove reads the file.
	 */
	private Map entries;

	FileStore(final File file, final ValueSerializer values, final KeySerializer keys, final StoreOptions options) {
		this.file = file;
		this.values = values;
		this.keys = keys;
		this.options = options;
	}

	public final synchronized Object get(final Object key) {
		return load().get(key);
	}

	public final synchronized void put(final Object key, final Object value) {
		load().put(key, value);
		save();
	}

	public final synchronized void remove(final Object key) {
		load().remove(key);
		save();
	}

	private Map load() {
		if (entries != null) {
			return entries;
		}
		entries = new HashMap();
		if (file.exists()) {
			try {
				final DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
				try {
					// The file starts with the entry count, and a count of 0 or less gives an
					// empty map.
					for (int count = in.readInt(); count > 0; count--) {
						// Without a key serializer no key bytes are written and every entry reads
						// under null, so the store holds at most one value.
						final Object key = keys == null ? null : keys.read(in);
						entries.put(key, values.read(in));
					}
				} finally {
					in.close();
				}
			} catch (final IOException e) {
				log.e("<FileStore><1>, Unreadable store " + file + ": " + e.getMessage());
				// An unreadable or cut-short file leaves an empty map rather than a partial one;
				// the next change writes over the file.
				entries.clear();
			}
		}
		return entries;
	}

	private void save() {
		// The data goes to a temporary file that is then renamed, so a failed write leaves the old
		// file as it was.
		final File temp = new File(file.getPath() + ".tmp");
		try {
			file.getParentFile().mkdirs();
			final FileOutputStream stream = new FileOutputStream(temp);
			final DataOutputStream out = new DataOutputStream(new BufferedOutputStream(stream));
			try {
				out.writeInt(entries.size());
				for (final Iterator it = entries.entrySet().iterator(); it.hasNext();) {
					final Map.Entry entry = (Map.Entry) it.next();
					if (keys != null) {
						keys.write(out, entry.getKey());
					}
					values.write(out, entry.getValue());
				}
				out.flush();
				if (options.syncWrites) {
					// The sync puts the bytes on disk before the rename, at the cost of a slower
					// write.
					stream.getFD().sync();
				}
			} finally {
				out.close();
			}
			if (!temp.renameTo(file)) {
				throw new IOException("cannot replace the file");
			}
		} catch (final IOException e) {
			// A failed write is only logged; the map in memory keeps the change.
			log.e("<FileStore><2>, Cannot write store " + file + ": " + e.getMessage());
		}
	}
}
