package com.WelreNex.webview;

import android.view.View;
import android.widget.AdapterView;

import java.util.Set;

/**
 * Single-select sends the id and closes the popup, while multi-select toggles the position.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {

	private ConfirmListPanel host;
	private MessageSender listener;

	ItemClickListener(final ConfirmListPanel host, final MessageSender listener) {

		this.host = host;
		this.listener = listener;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

		final Set<Integer> selected = host.adapter.getCheckedIds();

		if (!host.adapter.isMultiple()) {

			listener.sendMessageWithIndex((int) id);
			host.popup.close();
		}
		else if (!selected.contains(position)) {

			host.adapter.checkItem(position);
		}
		else {

			host.adapter.uncheckItem(position);
		}
	}
}
