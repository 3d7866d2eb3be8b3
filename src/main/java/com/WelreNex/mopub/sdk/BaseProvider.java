package com.WelreNex.mopub.sdk;

/**
 * Base of the providers that the library builds; each can also be read as a LoaderProvider.
 */
public abstract class BaseProvider implements Provider, LoaderProvider {

	@Override
	public Object get() throws DisplayException {
		// This only forwards to provide(), so both give the same value.
		return provide();
	}
}
