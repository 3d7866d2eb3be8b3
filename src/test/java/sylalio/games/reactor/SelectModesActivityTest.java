package sylalio.games.reactor;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import sylalio.games.reactor.modes.GameOver;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher opens the mode chooser, which shows, checks and returns the modes. */
@RunWith(RobolectricTestRunner.class)
public class SelectModesActivityTest {
	/**
	 * Must stay sorted ascending, since locked() searches it with a binary search.
	 */
	private static final int[] LOCKED = {7, 9, 11, 12, 14, 15, 19};

	private static boolean locked(final int i) {
		return Arrays.binarySearch(LOCKED, i) >= 0;
	}

	private static SelectModesActivity open(final Intent intent) {
		return Robolectric.buildActivity(SelectModesActivity.class, intent).setup().get();
	}

	private static void click(final SelectModesActivity a, final int id) {
		a.findViewById(id).performClick();
	}

	@Test
	public void launcherShowsModesWithLockedOnesInParentheses() {
		final GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		final Intent intent = shadowOf(game).getNextStartedActivityForResult().intent;
		assertEquals(SelectModesActivity.class.getName(), intent.getComponent().getClassName());
		// The launcher asks for the chooser without pro; the default of true makes a missing extra
		// fail.
		assertFalse(intent.getBooleanExtra("pro", true));
		final ListView list = open(intent).getListView();
		// 31 modes; locked ones are named in parentheses and start unchecked, and all others start
		// checked.
		assertEquals(31, list.getAdapter().getCount());
		for (int i = 0; i < 31; i++) {
			final String name = (String) list.getAdapter().getItem(i);
			assertEquals("mode " + i, locked(i), name.startsWith("("));
			assertEquals("mode " + i, !locked(i), list.isItemChecked(i));
		}
	}

	@Test
	public void allNoneAndLockedTap() {
		final SelectModesActivity a = open(new Intent());
		final ListView list = a.getListView();
		click(a, R.id.button_none);
		assertEquals(0, list.getCheckedItemCount());
		// All checks every mode but the locked ones.
		click(a, R.id.button_all);
		for (int i = 0; i < 31; i++) {
			assertEquals(!locked(i), list.isItemChecked(i));
		}
		// performItemClick takes the position and then the id; tapping locked mode 14 leaves it
		// unchecked and opens the about screen with 14 as the game id.
		list.performItemClick(null, 14, 14);
		assertFalse(list.isItemChecked(14));
		final Intent about = shadowOf(a).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
		assertEquals(14L, about.getLongExtra("game", -1));
		// Tapping checked mode 3 unchecks it and opens nothing.
		list.performItemClick(null, 3, 3);
		assertFalse(list.isItemChecked(3));
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void proAndFacebookUnlock() {
		// The facebook unlock frees mode 19 alone: its name loses the parentheses and it starts
		// checked, while 7 stays locked. The pro extra checks all 31.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("pref_facebookmodeunlocked", true).commit();
		ListView list = open(new Intent()).getListView();
		assertEquals("T illusion", list.getAdapter().getItem(19));
		assertTrue(list.isItemChecked(19));
		assertFalse(list.isItemChecked(7));
		list = open(new Intent().putExtra("pro", true)).getListView();
		for (int i = 0; i < 31; i++) {
			assertTrue(list.isItemChecked(i));
		}
	}

	@Test
	public void quickStoresAndReturnsTheChoiceAndTheGameStarts() {
		final GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		final ShadowActivity.IntentForResult request = shadowOf(game).getNextStartedActivityForResult();
		final SelectModesActivity a = open(request.intent);
		click(a, R.id.button_none);
		a.getListView().setItemChecked(0, true);
		a.getListView().setItemChecked(3, true);
		// Quick both returns the choice and stores it.
		click(a, R.id.button_quick);
		assertTrue(a.isFinishing());
		final ShadowActivity result = shadowOf(a);
		assertEquals(Activity.RESULT_OK, result.getResultCode());
		for (int i = 0; i < 31; i++) {
			final boolean chosen = i == 0 || i == 3;
			// Each default is the opposite of the expected value, so a missing extra or key fails.
			assertEquals(chosen, result.getResultIntent().getBooleanExtra("Game" + i, !chosen));
			assertEquals(chosen, PreferenceManager.getDefaultSharedPreferences(a).getBoolean("Game" + i, !chosen));
		}
		// A chooser opened with no extras shows the stored choice.
		final ListView again = open(new Intent()).getListView();
		assertTrue(again.isItemChecked(3));
		assertFalse(again.isItemChecked(1));
		// Handing the result to the game sets its modes to 0 and 3 in that order and makes the
		// game over screen its mode.
		shadowOf(game).receiveResult(request.intent, Activity.RESULT_OK, result.getResultIntent());
		assertEquals(Arrays.asList(0, 3), game.modes);
		assertTrue(game.mode instanceof GameOver);
	}

	@Test
	public void leavingTheMenuShowsTheExitScreen() {
		final GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		final Intent chooser = shadowOf(game).getNextStartedActivityForResult().intent;
		// Leaving the chooser without a choice ends the game and opens the about screen as the
		// exit screen.
		shadowOf(game).receiveResult(chooser, Activity.RESULT_CANCELED, null);
		assertTrue(game.isFinishing());
		final Intent about = shadowOf(game).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
		assertTrue(about.getBooleanExtra("exit", false));
	}
}
