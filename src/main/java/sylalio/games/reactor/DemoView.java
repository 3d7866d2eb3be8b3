package sylalio.games.reactor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The demo on the about/upgrade screen: a moving scene for each pro-only mode and, below it, the
 * button bands (market, "or", upgrade, and exit on the exit screen) whose tops AboutActivity
 * reads to tell the touches apart.
 */
public class DemoView extends View {
	/**
	 * SCENES and COLORS must have the same length, because scene indexes both.
	 */
	private static final int[] SCENES = {R.string.menu_proonly1, R.string.menu_proonly2,
			R.string.menu_proonly3, R.string.menu_proonly4, R.string.menu_proonly5, R.string.menu_proonly6,
			R.string.menu_proonly7, R.string.menu_proonly8};
	private static final int[] COLORS = {0xffc03030, 0xff30a030, 0xff3050c0, 0xffc0a020, 0xffa030c0,
			0xff20a0a0, 0xffc06020, 0xff808080};
	/** Which button bands are shown. */
	boolean b1 = true, b2 = true, b3 = true;
	/** Top of each band, counted from the middle of the gap above it. */
	int b1y, b2y, b3y;
	int buttonGapY;
	boolean buttonPosSet;
	boolean exitScreen;
	/** Time of the last touch that AboutActivity took. */
	long touchButtonDelay;
	/**
	 * The default 7 is the last scene. setSpecialEntry must get 0–7, or onDraw indexes past the
	 * arrays.
	 */
	int scene = 7;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public DemoView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/** Opens the demo at the scene of a pro-only mode. */
	public void setSpecialEntry(final int entry) {
		scene = entry;
		invalidate();
	}

	/** Shows the exit button in the upgrade band. */
	public void setExit() {
		exitScreen = true;
		invalidate();
	}

	public void switchScene() {
		scene = (scene + 1) % SCENES.length;
		invalidate();
	}

	@Override
	protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
		// Each band is h/8 tall and separated by one gap. For h=800 the gap is 20 and the step
		// 120, giving b3y 680, b2y 560 and b1y 440.
		buttonGapY = h / 40;
		final int step = h / 8 + buttonGapY;
		b3y = h - step;
		b2y = b3y - step;
		b1y = b2y - step;
		buttonPosSet = true;
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		final int w = getWidth();
		canvas.drawColor(Color.BLACK);
		paint.setTextSize(w / 16f);
		paint.setColor(Color.WHITE);
		// Title, scene name and box sit at b1y/6, b1y/3 and b1y/2, all above the first band.
		canvas.drawText(getResources().getString(R.string.menu_proonly), w / 2, b1y / 6, paint);
		canvas.drawText(getResources().getString(SCENES[scene]), w / 2, b1y / 3, paint);
		// the scene's box moves across the screen and back
		final int side = w / 5;
		// Moves 250 px per second and bounces. With w=500 and side=100 the cycle is 0–799 px, and
		// 500 maps back to 300.
		int x = (int) (System.currentTimeMillis() / 4 % (2 * (w - side)));
		if (x > w - side) {
			x = 2 * (w - side) - x;
		}
		paint.setColor(COLORS[scene]);
		canvas.drawRect(x, b1y / 2, x + side, b1y / 2 + side, paint);
		paint.setTextSize(w / 22f);
		band(canvas, b1, b1y, 0, w, 0xff2060a0, R.string.demo_get_market);
		band(canvas, b2, b2y, 0, w, 0xff303030, R.string.demo_or);
		// On the exit screen, the upgrade band takes the left three quarters of its row and exit
		// takes the right quarter.
		band(canvas, b3, b3y, 0, exitScreen ? 3 * w / 4 : w, 0xff20a040, R.string.demo_get_dev);
		band(canvas, exitScreen, b3y, 3 * w / 4, w, 0xffa02020, R.string.demo_exit);
		// Redraws every 40 ms, 25 frames a second, for as long as the view is drawn.
		postInvalidateDelayed(40);
	}

	private void band(final Canvas canvas, final boolean shown, final int y, final int left, final int right,
			final int color, final int text) {
		if (shown) {
			// With h=800, band 3 runs from 690 to 790, half a gap below b3y.
			final int top = y + buttonGapY / 2;
			final int bottom = top + getHeight() / 8;
			paint.setColor(color);
			canvas.drawRect(left + 4, top, right - 4, bottom, paint);
			paint.setColor(Color.WHITE);
			// Shifting by -(ascent+descent)/2 centres the text vertically in the band.
			canvas.drawText(getResources().getString(text), (left + right) / 2,
					(top + bottom) / 2 - (paint.ascent() + paint.descent()) / 2, paint);
		}
	}
}
