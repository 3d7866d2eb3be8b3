package com.WelreNex.mopub.sdk;

import java.io.Serializable;

/**
 * A module session: the module class to load and how long a loaded ad of it stays fresh.
 */
public final class Session implements Serializable {
	/**
	 * A fixed id lets sessions stored earlier still be read after compatible changes to this
	 * class.
	 */
	private static final long serialVersionUID = 3318273312620955911L;

	private final String moduleClassName;
	/**
	 * How long a loaded ad of this module stays fresh, in seconds.
	 */
	private final int expirySeconds;

	public Session(final String moduleClassName, final int expirySeconds) {
		this.moduleClassName = moduleClassName;
		this.expirySeconds = expirySeconds;
	}

	/**
	 * The class name of the module, as it is loaded from the class path.
	 */
	public final String getModuleClassName() {
		return moduleClassName;
	}

	public final int getExpirySeconds() {
		return expirySeconds;
	}
}
