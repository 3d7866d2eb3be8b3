package com.WelreNex.webview;

import android.widget.CompoundButton;

/**
 * Updates the checked set by position, then tells the listener; the listener must be set or this
 * throws.
 */
final class ItemCheckedListener implements CompoundButton.OnCheckedChangeListener {
	private int position;
	private ListBoxAdapter adapter;
	
	ItemCheckedListener(ListBoxAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton check, boolean checked) {
		if (checked) {
			adapter.checkedIds.add(position);
		} else {
			adapter.checkedIds.remove(position);
		}
		
		adapter.listener.apply(position);
	}
}
