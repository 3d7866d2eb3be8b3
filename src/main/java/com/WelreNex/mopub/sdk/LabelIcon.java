package com.WelreNex.mopub.sdk;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Placeholder icon of the library's image buttons: one solid rounded shape with the button's word
 * on it in white.
 */
final class LabelIcon extends Drawable {
	private final Paint shape = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final String word;

	LabelIcon(final int color, final String word) {
		this.word = word;
		shape.setColor(color);
		text.setColor(0xFFFFFFFF);
		text.setTextAlign(Paint.Align.CENTER);
		// Sizes here are raw pixels and are not scaled for screen density.
		text.setTextSize(22);
	}

	@Override
	public final void draw(final Canvas canvas) {
		final Rect b = getBounds();
		// A corner radius of half the height gives round ends, a pill shape.
		canvas.drawRoundRect(b.left, b.top, b.right, b.bottom, b.height() / 2f, b.height() / 2f, shape);
		// The ascent is negative, so with an ascent of -20 and a descent of 6 the baseline moves 7
		// px below the centre, which centres the text.
		canvas.drawText(word, b.exactCenterX(), b.exactCenterY() - (text.ascent() + text.descent()) / 2, text);
	}

	@Override
	public final int getIntrinsicWidth() {
		// This leaves 12 px of padding on each side of the measured word.
		return (int) text.measureText(word) + 24;
	}

	@Override
	public final int getIntrinsicHeight() {
		return 44;
	}

	@Override
	public final void setAlpha(final int alpha) {
		shape.setAlpha(alpha);
		text.setAlpha(alpha);
	}

	@Override
	public final void setColorFilter(final ColorFilter filter) {
		// The filter tints only the shape; the text stays white.
		shape.setColorFilter(filter);
	}

	@Override
	public final int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
