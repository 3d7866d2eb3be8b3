package com.WelreNex.webview;

/**
 * For a single-select list, reports the chosen item's id and closes the popup. In multi-select it
 * does nothing.
 */
final class ItemActionHandler implements Mapper<Integer, Void> {

	private ConfirmListPanel host;
	private MessageSender listener;

	ItemActionHandler(final ConfirmListPanel host, final MessageSender listener) {

		this.host = host;
		this.listener = listener;
	}

	@Override
	public final Void apply(final Integer arg) {

		if (!host.adapter.isMultiple()) {

			// The item id is narrowed from long to int for the message.
			listener.sendMessageWithIndex(((int)host.adapter.getItemId(arg)));
			host.popup.close();
		}

		return null;
	}
}
