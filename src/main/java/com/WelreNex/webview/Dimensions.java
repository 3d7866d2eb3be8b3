package com.WelreNex.webview;

/**
 * Width and height pair; the caller decides which axis is which.
 */
public final class Dimensions {
    final int x, y;

    Dimensions(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
