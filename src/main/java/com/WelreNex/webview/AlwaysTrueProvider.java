package com.WelreNex.webview;

/**
 * Supplies a boolean that is always true, returned boxed as Object.
 */
final class AlwaysTrueProvider implements BooleanProvider {
    @Override
    public final Object getValue() {
        return true;
    }
}
