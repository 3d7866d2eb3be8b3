package com.WelreNex.webview;

// signals a failure of the orientation provider
public final class OrientationException extends Exception {
    /**
     * Fixed serial id so serialized instances stay compatible when the class changes.
     */
    private static final long serialVersionUID = -9007563624704352499L;
}
