package com.WelreNex.webview;

/**
 * Supplies a value on demand; callers cast the result to the type they expect.
 */
public interface ValueProvider {
    Object getValue();
}
