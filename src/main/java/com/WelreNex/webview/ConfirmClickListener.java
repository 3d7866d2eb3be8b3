package com.WelreNex.webview;

import android.util.SparseBooleanArray;
import android.view.View;

import java.util.Set;

/**
 * Sends the checked item ids and the item count back to the web view core, then closes the popup.
 */
final class ConfirmClickListener implements View.OnClickListener {

	private ConfirmListPanel host;
	private MessageSender listener;

	ConfirmClickListener(final ConfirmListPanel host, final MessageSender listener) {

		this.host = host;
		this.listener = listener;
	}

	@Override
	public final void onClick(final View v) {

		final SparseBooleanArray checkedArray = new SparseBooleanArray();

		for (final Integer checked : (Set<Integer>) host.adapter.getCheckedIds()) {

			// Checked ids are appended as true entries, and unchecked positions are left absent.
			checkedArray.append(checked, true);
		}

		listener.sendCheckedStates(host.adapter.getCount(), checkedArray);
		host.popup.close();
	}
}
