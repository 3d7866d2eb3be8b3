package com.WelreNex.webview;

import android.view.View;

/**
 * Cancelling sends the default reply, then closes the popup.
 */
final class CancelClickListener implements View.OnClickListener {

	private ConfirmListPanel host;
	private MessageSender listener;

	CancelClickListener(final ConfirmListPanel host, final MessageSender listener) {

		this.host = host;
		this.listener = listener;
	}

	@Override
	public final void onClick(final View v) {

		listener.sendMessageDefault();
		host.popup.close();
	}
}
