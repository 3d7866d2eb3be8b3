package sylalio.games.reactor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The about/upgrade screen opens at the demo of a mode and tells its touch bands apart. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	private static AboutActivity open(final Intent intent) {
		return Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
	}

	/** Touches the demo at x and y, as if the last taken touch were more than 500 ms ago. */
	private static void touch(final AboutActivity a, final float x, final int y) {
		// A touch within 500 ms of the last one taken is ignored, so each touch is made to look
		// 500 ms older.
		a.movingStuff.touchButtonDelay -= 500;
		a.movingStuff.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	/** A y in the band whose top is at top. */
	private static int band(final AboutActivity a, final int top) {
		// Half the gap plus 5 pixels puts y inside the band, not on its edge.
		return top + a.movingStuff.buttonGapY / 2 + 5;
	}

	@Test
	public void opensAtTheDemoOfTheChosenMode() {
		// The "game" extra picks the opening scene: 7 opens scene 1, 14 opens scene 0 and 3 opens
		// scene 7.
		assertEquals(1, open(new Intent().putExtra("game", 7L)).movingStuff.scene);
		assertEquals(0, open(new Intent().putExtra("game", 14L)).movingStuff.scene);
		final DemoView demo = open(new Intent().putExtra("game", 3L)).movingStuff;
		assertEquals(7, demo.scene);
		assertTrue(demo.buttonPosSet);
		// Scene 7 places all three bands, top to bottom, within the view.
		assertTrue(demo.b1 && demo.b2 && demo.b3);
		assertTrue(demo.b1y < demo.b2y && demo.b2y < demo.b3y && demo.b3y < demo.getHeight());
		assertFalse(demo.exitScreen);
	}

	@Test
	public void bandsMarketSkipSceneAndIgnoredQuickTouch() {
		final AboutActivity a = open(new Intent());
		touch(a, 10, band(a, a.movingStuff.b1y));
		assertEquals("market://details?id=sylalio.games.reactor4", shadowOf(a).getNextStartedActivity().getDataString());
		// Without the delay adjustment this touch comes too soon after the last one and starts
		// nothing.
		a.movingStuff.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, band(a, a.movingStuff.b1y), 0));
		assertNull(shadowOf(a).getNextStartedActivity());
		touch(a, 10, band(a, a.movingStuff.b2y));
		assertNull(shadowOf(a).getNextStartedActivity());
		final int scene = a.movingStuff.scene;
		// A touch outside the bands moves to the next scene, wrapping after scene 7.
		touch(a, 10, 10);
		assertEquals((scene + 1) % 8, a.movingStuff.scene);
		// With no payment preference set, the upgrade band shows no dialog and does not finish.
		touch(a, 10, band(a, a.movingStuff.b3y));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(a.isFinishing());
	}

	@Test
	public void upgradeDialogOffersThePaymentsThatAreSet() {
		// The checkout preference shows the positive button; the paypal preference shows the
		// neutral one.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("pref_buydev_checkout", true).commit();
		AboutActivity a = open(new Intent());
		touch(a, 10, band(a, a.movingStuff.b3y));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.upgrade), shadowOf(d).getTitle());
		assertEquals(View.VISIBLE, d.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
		assertEquals(View.GONE, d.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://www.androidlicenser.com/store_fronts/15/buy/google",
				shadowOf(a).getNextStartedActivity().getDataString());
		PreferenceManager.getDefaultSharedPreferences(a).edit().putBoolean("pref_buydev_checkout", false)
				.putBoolean("pref_buydev_paypal", true).commit();
		// The activity is opened again so the dialog reflects the changed preferences.
		a = open(new Intent());
		touch(a, 10, band(a, a.movingStuff.b3y));
		d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(View.GONE, d.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
		assertEquals(View.VISIBLE, d.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
	}

	@Test
	public void exitScreenLeavesByItsBandAndBack() {
		AboutActivity a = open(new Intent().putExtra("exit", true));
		assertTrue(a.movingStuff.exitScreen);
		// On the exit screen, the right end of the third band finishes the activity.
		touch(a, a.movingStuff.getWidth() - 5, band(a, a.movingStuff.b3y));
		assertTrue(a.isFinishing());
		a = open(new Intent().putExtra("exit", true));
		// Back is consumed and finishes the exit screen.
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(a.isFinishing());
	}
}
