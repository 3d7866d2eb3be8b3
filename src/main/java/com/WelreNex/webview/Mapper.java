package com.WelreNex.webview;

/**
 * A single-argument function from X to Y.
 */
public interface Mapper<X, Y> {
	Y apply(X arg);
}
