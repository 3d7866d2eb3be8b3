package com.WelreNex.webview;

import java.util.List;

/**
 * Gets the list box items once loaded, then a close notice.
 */
public interface ListBoxCallback {
	void onItemsLoaded(List<ListBoxItem> items, boolean multiple);
	void onClose();
}
