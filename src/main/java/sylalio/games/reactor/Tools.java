package sylalio.games.reactor;

import android.util.Log;

/**
 * Helpers shared by the screens of the game.
 */
public final class Tools {
	/**
	 * Holds only static helpers, so the private constructor blocks instances.
	 */
	private Tools() {
	}

	/** Writes a debug line to the log under the game's tag. */
	public static void log(final String message) {
		Log.d("Reactor", message);
	}
}
