package sylalio.games.reactor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.pocketchange.android.PocketChange;

import sylalio.games.reactor.modes.GameOver;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The launcher: opens the mode chooser, runs the game in its view and, after the game over screen,
 * lets the post-game screen choose what comes next. It keeps the game that the modes fill.
 */
public class GameActivity extends Activity {
	private static final int SELECT_MODES = 1;
	private static final int AGAIN = 2;
	/** No licence check in this project sets it, so the pro-only modes stay locked. */
	private boolean pro = false;
	/** The chosen modes. */
	final ArrayList<Integer> modes = new ArrayList<Integer>();
	/** The game that the modes fill: players, scores, and the single player's times and faults. */
	int players = 2;
	final int[] scores = new int[4];
	final ArrayList<Integer> reactionTimes = new ArrayList<Integer>();
	int mistakes;
	int correctMissed;
	boolean quickgame;
	GameMode mode;
	private boolean stateChanged;
	private GameView view;
	private boolean redrawAfterTimer;
	/** Set while the post-game screen that a touch opened has not answered, so it opens once. */
	private boolean againOpen;
	private final Runnable timerTask = new Runnable() {
		public void run() {
			// Read before timerFinished, which may start a new timer and change the flag.
			final boolean redraw = redrawAfterTimer;
			mode.timerFinished();
			if (redraw) {
				view.invalidate();
			}
		}
	};

	/**
	 * Games 7, 9, 11, 12, 14, 15 and 19 need pro. The Facebook unlock frees one mode: 19, which
	 * AboutActivity opens at its default entry (7) as if no mode were named.
	 */
	public static boolean isGameProOnly(final int game, final boolean facebookModeUnlocked) {
		// 19 is checked first so the unlock alone decides it.
		if (game == 19) {
			return !facebookModeUnlocked;
		}
		return game == 7 || game == 9 || game == 11 || game == 12 || game == 14 || game == 15;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = new GameView(this);
		setContentView(view);
		// The chooser opens only on a fresh start, not when recreated from saved state.
		if (savedInstanceState == null) {
			selectModes();
		}
	}

	@Override
	public void onStart() {
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_usepocketchange", false)) {
			PocketChange.initialize(this, "YOUR_POCKETCHANGE_APP_ID", false);
		}
		super.onStart();
	}

	private void selectModes() {
		startActivityForResult(new Intent(this, SelectModesActivity.class).putExtra("pro", pro), SELECT_MODES);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Any result ends the wait, so the next touch on the game over screen can open the
		// post-game screen again.
		againOpen = false;
		if (requestCode == SELECT_MODES) {
			// Backing out of the chooser ends the app; without pro, the exit screen of the upgrade
			// offer opens first.
			if (resultCode != RESULT_OK) {
				// Leaving from the menu shows the exit screen of the upgrade offer.
				if (!pro) {
					startActivity(new Intent(this, AboutActivity.class).putExtra("exit", true));
				}
				finish();
				return;
			}
			modes.clear();
			// The extras are read as Game0 to Game30, so modes stays in ascending order.
			for (int i = 0; i < 31; i++) {
				if (data.getBooleanExtra("Game" + i, false)) {
					modes.add(i);
				}
			}
			newGame();
		} else if (requestCode == AGAIN && resultCode == RESULT_OK) {
			final String action = data.getStringExtra("ACTION");
			if ("MENU".equals(action)) {
				selectModes();
			} else if ("AGAIN".equals(action)) {
				newGame();
			} else if ("BUY".equals(action)) {
				startActivity(new Intent(this, AboutActivity.class));
			}
		}
	}

	/** Starts a game with the chosen modes; GameOver is the only mode this project holds. */
	void newGame() {
		Tools.log("New game, modes: " + modes);
		// Counters are reset before setMode, so the new mode starts from zero in init.
		Arrays.fill(scores, 0);
		reactionTimes.clear();
		mistakes = correctMissed = 0;
		setMode(new GameOver());
	}

	void setMode(final GameMode next) {
		// Cancels the old mode's timer, so its timerFinished never reaches the new mode.
		view.removeCallbacks(timerTask);
		mode = next;
		mode.game = this;
		mode.init(new ArrayList<String>());
		stateChanged = true;
		view.invalidate();
	}

	/** Backs GameMode.timer: one timer runs at a time. */
	void timer(final int millis, final boolean redraw) {
		view.removeCallbacks(timerTask);
		redrawAfterTimer = redraw;
		view.postDelayed(timerTask, millis);
	}

	/** Draws the current mode and hands it the players' touches. */
	private final class GameView extends View {
		GameView(final Context context) {
			super(context);
		}

		@Override
		protected void onDraw(final Canvas canvas) {
			if (mode != null) {
				// Cleared before drawing, so only the first draw after setMode gets true.
				final boolean changed = stateChanged;
				stateChanged = false;
				mode.draw(canvas, getWidth(), getHeight(), changed);
			}
		}

		@Override
		public boolean onTouchEvent(final MotionEvent event) {
			final int action = event.getActionMasked();
			// Only fingers going down count; moves and lifts are ignored.
			if (mode != null && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN)) {
				// Index 0 is unused, so touched[p] matches the player number.
				final boolean[] touched = new boolean[5];
				final int i = event.getActionIndex();
				for (int p = 1; p <= 4; p++) {
					final Rect r = mode.box(p);
					// box is null for players beyond the count, and those count as not touched.
					touched[p] = r != null && r.contains((int) event.getX(i), (int) event.getY(i));
				}
				mode.touched(touched[1], touched[2], touched[3], touched[4]);
				if (mode instanceof GameOver && !againOpen) {
					againOpen = true;
					GameActivity.this.startActivityForResult(new Intent(GameActivity.this, AgainActivity.class),
							AGAIN);
				}
			}
			// Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
			// coming.
			return true;
		}
	}
}
