package com.WelreNex.webview;

/**
 * One list box entry; the enabled value is accepted but not kept.
 */
public final class ListBoxItem {
	String text;
	int id;
	
	public ListBoxItem(String text, int enabled, int id) {
		this.text = text;
		this.id = id;
	}
}
