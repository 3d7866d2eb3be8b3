package com.WelreNex.mopub.sdk;

/**
 * Gives the module settings that a request resolves its slot string and format ids from.
 */
public interface ResolverProvider extends LoaderProvider {
}
