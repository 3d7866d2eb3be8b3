package sylalio.games.reactor;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Random;

/**
 * Base of the game modes. GameActivity hands a mode the game it runs in, draws it in the game view
 * (one box per player: players 1 and 4 play from the lower half, 2 and 3 from the upper half, with
 * the middle strip between them) and passes it the players' touches and its timer.
 */
public abstract class GameMode {
	/** The game this mode runs in; GameActivity sets it before init. */
	GameActivity game;
	public Resources res;
	public int p1c, p2c, p3c, p4c;
	public int darkish = 0xff404040;
	public int darkdarkish = 0xff202020;
	public int centerColor;
	public String middleTextString = "";
	public int middleTextColor = Color.WHITE;
	public int middleTextSize = 20;
	public String currentTaskUpper = "";
	public String currentTaskLower = "";
	public int currentTaskTextSize = 20;
	public boolean gameOverCanSubmitScores;
	protected int width;
	protected int height;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Random random = new Random();

	/** Starts the mode; introStrings are the texts the mode is introduced with. */
	public void init(final ArrayList<String> introStrings) {
		// game must be set first. res serves every text draw and shout.
		res = game.getResources();
		p1c = p2c = p3c = p4c = centerColor = darkish;
	}

	/** Called when the mode's timer has run out. */
	public abstract void timerFinished();

	public abstract void touched(boolean p1touched, boolean p2touched, boolean p3touched, boolean p4touched);

	/** Clears the screen; the modes draw on top. stateChanged is set on the first draw of a mode. */
	public void draw(final Canvas canvas, final int width, final int height, final boolean stateChanged) {
		// width and height are 0 until the first draw, so box() before it gives empty rects.
		this.width = width;
		this.height = height;
		canvas.drawColor(Color.BLACK);
	}

	/** Sets the mode's timer: timerFinished() is called after millis; a new timer replaces it. */
	public void timer(final int millis) {
		timer(millis, false);
	}

	/** As timer(int); with redraw, the mode is drawn again when the timer has run out. */
	public void timer(final int millis, final boolean redraw) {
		game.timer(millis, redraw);
	}

	public int getScore(final int player) {
		// player runs 1–4 and maps to scores[player-1].
		return game.scores[player - 1];
	}

	public int getPlayerCount() {
		return game.players;
	}

	/** The single player's reaction times in milliseconds. */
	public ArrayList<Integer> getReactionTime() {
		return game.reactionTimes;
	}

	public int getMistakes() {
		return game.mistakes;
	}

	/** Correct items that the single player let pass. */
	public int getCorrectMissed() {
		return game.correctMissed;
	}

	public boolean isQuickgame() {
		return game.quickgame;
	}

	public void allowHighScore() {
		gameOverCanSubmitScores = true;
	}

	/** A shout for the winner. */
	public String getVictory() {
		return shout(R.array.shout_victory);
	}

	/** A shout for the losers. */
	public String getLost() {
		return shout(R.array.shout_loss);
	}

	private String shout(final int array) {
		final String[] shouts = res.getStringArray(array);
		// An empty array throws IllegalArgumentException from nextInt(0).
		return shouts[random.nextInt(shouts.length)];
	}

	public boolean getPocketChangeActive() {
		return getPrefs().getBoolean("pref_usepocketchange", false);
	}

	public SharedPreferences getPrefs() {
		return PreferenceManager.getDefaultSharedPreferences(game);
	}

	/** The screen area of a player's box, or null for a player not in the game. */
	public Rect box(final int player) {
		final int count = getPlayerCount();
		// renderBoxes and renderScore loop only up to the count, so they never get null here.
		if (player > count) {
			return null;
		}
		final boolean lower = player == 1 || player == 4;
		// For 1080×1920 with 4 players: player 1 is (0,960,540,1920), 4 lower right, 3 upper left,
		// 2 upper right. With 3 players, player 1 takes the whole lower half; with 1, the whole
		// screen.
		final Rect r = new Rect(0, lower && count > 1 ? height / 2 : 0, width, lower ? height : height / 2);
		if (lower ? count == 4 : count >= 3) {
			if (player == 1 || player == 3) {
				r.right = width / 2;
			} else {
				r.left = width / 2;
			}
		}
		return r;
	}

	/** Fills each player's box with its colour and the middle strip with center. */
	public void renderBoxes(final int c1, final int c2, final int c3, final int c4, final int center,
			final Canvas canvas) {
		final int[] colors = {c1, c2, c3, c4};
		for (int p = 1; p <= getPlayerCount(); p++) {
			final Rect r = box(p);
			// Each box is a new Rect, so the inset does not change later box() results.
			r.inset(4, 4);
			paint.setColor(colors[p - 1]);
			canvas.drawRect(r, paint);
		}
		paint.setColor(center);
		// The strip is height/8 tall and drawn over the boxes' inner edges; for 1920 it spans 840
		// to 1080.
		canvas.drawRect(0, height / 2 - height / 16, width, height / 2 + height / 16, paint);
	}

	/** Draws the score of the given player, or of every player with -1, at the edge of the box. */
	public void renderScore(final int player, final Canvas canvas) {
		for (int p = 1; p <= getPlayerCount(); p++) {
			if (player == -1 || player == p) {
				final Rect r = box(p);
				final boolean upper = p == 2 || p == 3;
				// The score sits a sixth of the box in from its outer edge. Upper boxes get it
				// upside down so the players facing them can read it.
				text(canvas, "" + getScore(p), r.centerX(), upper ? r.top + r.height() / 6 : r.bottom - r.height() / 6,
						currentTaskTextSize, Color.WHITE, upper);
			}
		}
	}

	/** Draws middleTextString in the middle strip. */
	public void renderMiddleText(final Canvas canvas) {
		text(canvas, middleTextString, width / 2, height / 2, middleTextSize, middleTextColor, false);
	}

	/** Draws the task texts: currentTaskUpper upside down for the upper half, currentTaskLower below. */
	public void renderPlayerText(final Canvas canvas) {
		if (getPlayerCount() > 1) {
			text(canvas, currentTaskUpper, width / 2, height / 4, currentTaskTextSize, Color.WHITE, true);
		}
		text(canvas, currentTaskLower, width / 2, 3 * height / 4, currentTaskTextSize, Color.WHITE, false);
	}

	private void text(final Canvas canvas, final String s, final int x, final int y, final int size,
			final int color, final boolean upsideDown) {
		paint.setColor(color);
		// size is in dp and scaled by the screen density.
		paint.setTextSize(size * res.getDisplayMetrics().density);
		paint.setTextAlign(Paint.Align.CENTER);
		// save and restore confine the rotation to this text.
		canvas.save();
		if (upsideDown) {
			canvas.rotate(180, x, y);
		}
		// Shifting the baseline by -(ascent+descent)/2 centres the text on y.
		canvas.drawText(s, x, y - (paint.ascent() + paint.descent()) / 2, paint);
		canvas.restore();
	}
}
