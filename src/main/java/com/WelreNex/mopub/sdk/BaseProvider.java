package com.WelreNex.mopub.sdk;

/**
 * Base of the providers that the library builds.
 */
public abstract class BaseProvider implements Provider {
}
