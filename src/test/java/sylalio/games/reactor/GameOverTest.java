package sylalio.games.reactor;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import sylalio.games.reactor.modes.GameOver;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game over screen shows the result of the game, and the post-game screen leads on. */
@RunWith(RobolectricTestRunner.class)
public class GameOverTest {

	/** Starts the launcher and returns it with the chosen modes, the game at its end. */
	static GameActivity playedGame() {
		final GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		final Intent chooser = shadowOf(game).getNextStartedActivity();
		// Answering the chooser with only mode 0 chosen starts play; the tests below then find the
		// game over screen as the game's mode.
		shadowOf(game).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("Game0", true));
		return game;
	}

	/**
	 * The content view; its first child is the game's own view, which the tests touch and watch
	 * for redraws.
	 */
	static View view(final GameActivity game) {
		return game.getWindow().getDecorView().findViewById(android.R.id.content);
	}

	/**
	 * Sets the player count and copies the scores over the first entries of game.scores, leaving
	 * the rest as they were; more scores than game.scores holds throws. The cast fails unless the
	 * game over screen is the current mode.
	 */
	private static GameOver draw(final GameActivity game, final int players, final int... scores) {
		game.players = players;
		System.arraycopy(scores, 0, game.scores, 0, scores.length);
		final View root = view(game);
		// A fixed 480 by 800 layout gives the draw a size whatever the test device's screen is.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		root.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
		return (GameOver) game.mode;
	}

	/**
	 * Any shade with neither red nor blue passes, whatever its green and alpha.
	 */
	private static boolean green(final int color) {
		return Color.red(color) == 0 && Color.blue(color) == 0;
	}

	@Test
	public void twoPlayersWinnerPulsesAndDraw() throws InterruptedException {
		final GameActivity game = playedGame();
		final GameOver mode = draw(game, 2, 3, 1);
		// With 3 against 1, player 1's shout is the lower text and comes from the victory lines,
		// player 2's is the upper text from the loss lines, and the loser is drawn darkish.
		assertEquals("Player 1 wins!", mode.middleTextString);
		assertTrue(Arrays.asList(mode.res.getStringArray(R.array.shout_victory)).contains(mode.currentTaskLower));
		assertTrue(Arrays.asList(mode.res.getStringArray(R.array.shout_loss)).contains(mode.currentTaskUpper));
		assertEquals(mode.darkish, mode.p2c);
		final int before = mode.p1c;
		assertTrue(green(before));
		// the pulse follows the clock; at its turning points two draws can share a shade
		for (int i = 0; i < 5 && mode.p1c == before; i++) {
			Thread.sleep(20);
			draw(game, 2, 3, 1);
		}
		// After up to five 20 ms waits the shade must have changed and still be green.
		assertTrue(green(mode.p1c));
		assertNotEquals(before, mode.p1c);
		// the game over screen's timer has it drawn again
		final View v = ((ViewGroup) view(game)).getChildAt(0);
		// Clearing first makes the check see only an invalidation from the 120 ms of main-looper
		// time that follow.
		shadowOf(v).clearWasInvalidated();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(120));
		assertTrue(shadowOf(v).wasInvalidated());

		// 2 against 2 is a draw: both players get the plain game over text and both stay green.
		game.newGame();
		final GameOver draw = draw(game, 2, 2, 2);
		assertEquals("Draw!", draw.middleTextString);
		assertEquals("Game over", draw.currentTaskUpper);
		assertEquals("Game over", draw.currentTaskLower);
		assertTrue(green(draw.p1c) && green(draw.p2c));
	}

	@Test
	public void threeAndFourPlayers() {
		final GameActivity game = playedGame();
		// With three players the winner, player 3, gets the upper text; with four players, player
		// 4 gets the lower.
		GameOver mode = draw(game, 3, 1, 0, 4);
		assertEquals("Player 3 wins!", mode.middleTextString);
		assertTrue(Arrays.asList(mode.res.getStringArray(R.array.shout_victory)).contains(mode.currentTaskUpper));
		game.newGame();
		mode = draw(game, 4, 1, 0, 0, 5);
		assertEquals("Player 4 wins!", mode.middleTextString);
		assertTrue(Arrays.asList(mode.res.getStringArray(R.array.shout_victory)).contains(mode.currentTaskLower));
		game.newGame();
		// A tie for the top score is a draw even when another player has less.
		mode = draw(game, 3, 2, 0, 2);
		assertEquals("Draw!", mode.middleTextString);
	}

	@Test
	public void singlePlayerFinalScore() {
		final GameActivity game = playedGame();
		// These values and the quick game flag fix the expected 4900; a single player's final
		// score comes from them, not from scores[0], which is 0 here.
		game.reactionTimes.addAll(Arrays.asList(1000, 1400));
		game.mistakes = 2;
		game.correctMissed = 1;
		game.quickgame = true;
		final GameOver mode = draw(game, 1, 0);
		assertEquals("Final score: 4900", mode.middleTextString);
		assertEquals("Touch to continue", mode.currentTaskLower);
		assertTrue(mode.gameOverCanSubmitScores);
	}

	@Test
	public void touchOpensThePostGameScreenWhoseButtonsLeadOn() {
		final GameActivity game = playedGame();
		final GameOver first = draw(game, 2, 1, 0);
		// Menu leads to the mode chooser, Again starts anew without opening anything, and Support
		// leads to the about screen.
		final String[] targets = {SelectModesActivity.class.getName(), null, AboutActivity.class.getName()};
		final int[] buttons = {R.id.ButtonMenu, R.id.ButtonAgain, R.id.ButtonSupport};
		// Each pass touches the game over screen anew, so whatever each button leaves behind must
		// again open the post-game screen on a touch.
		for (int i = 0; i < 3; i++) {
			final View v = ((ViewGroup) view(game)).getChildAt(0);
			v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 700, 0));
			// another player's touch before the post-game screen answers opens no second one
			v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
			final Intent again = shadowOf(game).getNextStartedActivity();
			assertEquals(AgainActivity.class.getName(), again.getComponent().getClassName());
			// Two touches, one post-game screen.
			assertNull(shadowOf(game).getNextStartedActivity());
			final AgainActivity a = Robolectric.buildActivity(AgainActivity.class, again).setup().get();
			a.findViewById(buttons[i]).performClick();
			assertTrue(a.isFinishing());
			// The post-game screen's result is handed to the game by hand.
			shadowOf(game).receiveResult(again, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
			final Intent next = shadowOf(game).getNextStartedActivity();
			assertEquals(targets[i], next == null ? null : next.getComponent().getClassName());
		}
		// After the passes, the first game over screen is gone and player 1's score of 1 is back
		// to 0.
		assertNotSame(first, game.mode);
		assertEquals(0, game.scores[0]);
	}

	@Test
	public void turningThePhoneKeepsTheGameOverScreen() {
		final ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		final GameActivity game = controller.get();
		shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("Game0", true));
		final GameOver mode = draw(game, 2, 3, 1);
		final String[] texts = {mode.middleTextString, mode.currentTaskUpper, mode.currentTaskLower};
		final Configuration land = new Configuration(game.getResources().getConfiguration());
		land.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(land);
		// The same activity and the same mode after the turn, with unchanged texts, show that the
		// game over screen was kept rather than rebuilt.
		assertSame(game, controller.get());
		assertSame(mode, draw(game, 2, 3, 1));
		assertEquals(Arrays.asList(texts),
				Arrays.asList(mode.middleTextString, mode.currentTaskUpper, mode.currentTaskLower));
		((ViewGroup) view(game)).getChildAt(0).dispatchTouchEvent(
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 700, 0));
		// A touch after the turn still opens the post-game screen.
		assertEquals(AgainActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}
}
