package sylalio.games.reactor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.pocketchange.android.PocketChange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Games played with PocketChange turned on earn the daily rewards, told of after the game. */
@RunWith(RobolectricTestRunner.class)
public class PocketChangeRewardsTest {
	/**
	 * 86,400,000 ms; one day back puts the last game over on an earlier day.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Touches the game over screen and starts the post-game screen it opens. */
	private static AgainActivity again(final GameActivity game) {
		((ViewGroup) GameOverTest.view(game)).getChildAt(0)
				.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		final Intent intent = shadowOf(game).getNextStartedActivity();
		return Robolectric.buildActivity(AgainActivity.class, intent).setup().get();
	}

	private static String[] pending() {
		// The stub hands out the queued rewards once and then empties the queue, so each call sees
		// only rewards granted since the last call.
		final Intent notification = PocketChange.getPendingNotificationIntent();
		return notification == null ? null : notification.getStringArrayExtra("rewards");
	}

	@Test
	public void firstGameOfTheDayIsRewardedAndToldOfAfterIt() {
		prefs().edit().putBoolean("pref_usepocketchange", true).commit();
		// The first game over counts as game 1 of the day and earns play_1_game, which the
		// post-game screen opens as a notification.
		final AgainActivity again = again(GameOverTest.playedGame());
		final Intent notification = shadowOf(again).getNextStartedActivity();
		assertEquals(PocketChange.ACTION_NOTIFICATION, notification.getAction());
		assertArrayEquals(new String[] {"play_1_game"}, notification.getStringArrayExtra("rewards"));
	}

	@Test
	public void countsGamesOfTheDay() {
		prefs().edit().putBoolean("pref_usepocketchange", true).commit();
		final GameActivity game = GameOverTest.playedGame();
		// Takes play_1_game off the queue so the later checks see only new rewards.
		pending();
		// a second game over within six seconds is not counted
		game.newGame();
		assertEquals(1, prefs().getInt("wins_today", 0));
		assertNull(pending());
		final int[] counts = {3, 4, 5, 8, 12, 15, 16};
		final String[] rewards = {"play_3_games", null, "play_5_games", "play_8_games", "play_12_games",
				"play_15_games", null};
		for (int i = 0; i < counts.length; i++) {
			// The count is set one short of each target and the last game over seven seconds back,
			// past the six-second gap, so the next game over counts as that target. Games 4 and 16
			// earn nothing.
			prefs().edit().putInt("wins_today", counts[i] - 1)
					.putLong("last_gameover_time", System.currentTimeMillis() - 7000).commit();
			game.newGame();
			assertArrayEquals(rewards[i] == null ? null : new String[] {rewards[i]}, pending());
		}
		// the first game over on a new day resets the count and earns nothing
		prefs().edit().putLong("last_gameover_time", System.currentTimeMillis() - DAY).commit();
		game.newGame();
		assertEquals(0, prefs().getInt("wins_today", -1));
		assertNull(pending());
	}

	@Test
	public void noNotificationRightAfterAnInterstitial() {
		prefs().edit().putBoolean("pref_usepocketchange", true).putBoolean("pref_interstitialshown", true).commit();
		final AgainActivity again = again(GameOverTest.playedGame());
		// Right after an interstitial the post-game screen opens no notification, and the reward
		// stays queued for later.
		assertNull(shadowOf(again).getNextStartedActivity());
		assertArrayEquals(new String[] {"play_1_game"}, pending());
	}

	@Test
	public void nothingIsCountedWithPocketChangeOff() {
		final AgainActivity again = again(GameOverTest.playedGame());
		// With the preference unset, no count is stored at all.
		assertFalse(prefs().contains("wins_today"));
		assertNull(shadowOf(again).getNextStartedActivity());
	}
}
