package com.WelreNex.webview;

/**
 * Touch and transparency modes for the overlay window.
 **/
public enum TouchMode {
    TOUCHABLE_NOT_TRANSPARENT,

    TOUCHABLE_NOT_TRANSPARENT_BEHIND,

    /**
     * Neither touchable nor opaque.
     */
    NOT_TOUCHABLE_CLEAR,
}
