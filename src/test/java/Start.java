import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Launcher, not a test: starts an activity as the launcher does (GameActivity unless -Dstart.activity
 * names another, with -Dstart.extras=key=value,key=int:7,key=long:7,key=bool:true), follows the
 * activities that it starts, saves the last screen to target/start.png and prints the texts that the
 * screen (and a popup window that shows) holds; -Dstart.wait=ms lets background work finish first.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void launch() throws Exception {
		String name = System.getProperty("start.activity", "");
		// A value starting with "$" counts as unset, the same as an empty one.
		if (name.isEmpty() || name.startsWith("$")) {
			name = "sylalio.games.reactor.GameActivity";
		}
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		String extras = System.getProperty("start.extras", "");
		if (!extras.isEmpty() && !extras.startsWith("$")) {
			// Pairs split at commas and each at its first '=', so a value may hold '=' but no ','.
			// A pair without '=' makes indexOf return -1 and substring throw.
			for (String pair : extras.split(",")) {
				String key = pair.substring(0, pair.indexOf('='));
				String value = pair.substring(pair.indexOf('=') + 1);
				// The prefix sets the extra's type: "level=int:7" puts the int 7, which
				// getIntExtra can read. Any other value goes in as a String.
				if (value.startsWith("int:")) {
					intent.putExtra(key, Integer.parseInt(value.substring(4)));
				} else if (value.startsWith("long:")) {
					intent.putExtra(key, Long.parseLong(value.substring(5)));
				} else if (value.startsWith("bool:")) {
					intent.putExtra(key, Boolean.parseBoolean(value.substring(5)));
				} else {
					intent.putExtra(key, value);
				}
			}
		}
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
		// setup() takes the activity through create, start and resume, as a launch does.
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
		Activity activity = controller.get();
		// Runs the tasks posted during start-up before the screen is read.
		shadowOf(Looper.getMainLooper()).idle();
		// -Dstart.wait=ms keeps the main looper running that long, for work that ends off it (network).
		for (long end = System.currentTimeMillis() + Long.getLong("start.wait", 0); System.currentTimeMillis() < end; Thread.sleep(50)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		// -Dstart.leave=ms leaves the app as the home key does, then lets that much time pass.
		if (Long.getLong("start.leave", 0) > 0) {
			// Pause, then stop: the order the platform uses when the app goes to the background.
			controller.pause().stop();
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Long.getLong("start.leave", 0)));
		}
		Intent next;
		// Follows only explicit intents. An empty queue or an intent with no component ends the
		// loop, and each new activity's own starts are read next.
		while ((next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() != null) {
			System.out.println("started " + next.getComponent().getClassName());
			@SuppressWarnings("unchecked")
			Class<? extends Activity> nextCls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			activity = Robolectric.buildActivity(nextCls, next).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
		}
		View root = activity.getWindow().getDecorView();
		// The decor view is measured and laid out by hand at 480x800, the size of the bitmap it
		// draws into.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
		if (popup != null && popup.isShowing()) {
			View top = popup.getContentView().getRootView();
			WindowManager.LayoutParams at = (WindowManager.LayoutParams) top.getLayoutParams();
			Rect frame = new Rect();
			// The popup's window lies outside the decor view. Its frame is placed from its gravity
			// and offsets within the same 480x800 screen, then drawn over the bitmap.
			Gravity.apply(at.gravity, top.getWidth(), top.getHeight(), new Rect(0, 0, 480, 800), at.x, at.y, frame);
			Canvas canvas = new Canvas(bitmap);
			canvas.translate(frame.left, frame.top);
			top.draw(canvas);
		}
		// The target directory must already exist. FileOutputStream does not create it.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen " + activity.getClass().getName() + " saved to target/start.png");
		printTexts(root);
		if (popup != null && popup.isShowing()) {
			System.out.println("popup:");
			printTexts(popup.getContentView());
		}
	}

	private static void printTexts(View view) {
		// Skips hidden views and empty texts, and recurses through every child of a group.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println("text: " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
