package com.WelreNex.mopub.sdk;

/**
 * A player control's icon: a plain placeholder whose colour and word tell the button's state.
 */
final class PlayerIcon {
	private final int color;
	private final String word;

	PlayerIcon(final int color, final String word) {
		this.color = color;
		this.word = word;
	}

	/**
	 * Each call makes a new LabelIcon, so two buttons never share one drawable.
	 */
	final Object load() throws DisplayException {
		return new LabelIcon(color, word);
	}
}
