package com.WelreNex.mopub.sdk;

import android.graphics.drawable.GradientDrawable;

/**
 * A player control's icon: a plain placeholder, one solid circle whose colour tells the state.
 */
final class PlayerIcon {
	private final int color;

	PlayerIcon(final int color) {
		this.color = color;
	}

	final Object load() throws DisplayException {
		final GradientDrawable icon = new GradientDrawable();
		icon.setShape(GradientDrawable.OVAL);
		icon.setColor(color);
		icon.setSize(48, 48);
		return icon;
	}
}
