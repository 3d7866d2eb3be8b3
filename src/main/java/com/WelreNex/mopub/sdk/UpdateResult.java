package com.WelreNex.mopub.sdk;

import java.io.Serializable;

/**
 * Empty marker object for the configuration update queue.
 */
public final class UpdateResult implements Serializable
{
	private static final long serialVersionUID = 4759403049936792257L;
}
