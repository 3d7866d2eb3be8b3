package com.WelreNex.webview;

import android.widget.CompoundButton;

/**
 * Like ItemCheckedListener, but also invalidates the adapter so every row is rebuilt.
 */
final class ItemCheckedRebuildListener implements CompoundButton.OnCheckedChangeListener {
	private int position;
	private ListBoxAdapter adapter;
	
	/**
	 * position is fixed when the listener is made, so a row shown at another position needs a new
	 * listener.
	 */
	ItemCheckedRebuildListener(ListBoxAdapter adapter, int position) {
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
		
		// The listener is told before the rows are rebuilt.
		adapter.listener.apply(position);
		
		// Rebuilding recreates each box from checkedIds, so the listener sees the state as
		// updated.
		adapter.notifyDataSetInvalidated();
	}
}
