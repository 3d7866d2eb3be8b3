package com.WelreNex.webview;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * ConfirmListPanel and the OverlayController under it: the list box overlay in both select modes,
 * and the overlay's size for the orientation it asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmListPanelTest {

	/** Stands for the web view core: records what its private sendMessage methods get. */
	static final class Core {
		final List<String> sent = new ArrayList<String>();

		private void sendMessage(final int what, final int arg1, final int arg2) {
			// arg2 is not recorded, so the expected strings are "what:arg1" or "what:arg1:obj".
			sent.add(what + ":" + arg1);
		}

		private void sendMessage(final int what, final int arg1, final int arg2, final Object obj) {
			sent.add(what + ":" + arg1 + ":" + obj);
		}
	}

	private Context context;
	private Core core;
	private ConfirmListPanel panel;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		core = new Core();
		panel = new ConfirmListPanel(context, new MessageSender(core));
	}

	private List<View> windows() {
		final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
	}

	private void load(final boolean multiple) {
		// The three items carry the ids 10, 20 and 30.
		panel.onItemsLoaded(Arrays.asList(new ListBoxItem("a", 1, 10), new ListBoxItem("b", 1, 20), new ListBoxItem("c", 1, 30)), multiple);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ViewGroup root() {
		return (ViewGroup) panel.popup.overlayView;
	}

	private void tapRow(final int position) {
		// The overlay's second child is the list; the first is the button row.
		final ListView list = (ListView) root().getChildAt(1);
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void tapButton(final int index) {
		((Button) ((LinearLayout) root().getChildAt(0)).getChildAt(index)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void singleSelectShowsItemsFullScreenAndSendsTappedId() {
		load(false);
		// The overlay is the only window added.
		assertEquals(Arrays.asList((View) root()), windows());
		assertEquals(context.getResources().getDisplayMetrics().widthPixels, root().getWidth());
		assertEquals(context.getResources().getDisplayMetrics().heightPixels, root().getHeight());
		assertEquals(3, ((ListView) root().getChildAt(1)).getChildCount());

		tapRow(1);
		// Tapping row 1 sends 124 with its id 20 and closes the overlay at once.
		assertEquals(Arrays.asList("124:20"), core.sent);
		assertTrue(windows().isEmpty());
	}

	@Test
	public void multiSelectTogglesAndOkSendsCheckedStates() {
		load(true);
		tapRow(0);
		tapRow(1);
		tapRow(2);
		tapRow(1);
		// In multi-select, taps only toggle; nothing is sent until OK.
		assertTrue(core.sent.isEmpty());
		tapButton(0);
		// Row 1 was tapped twice and is unchecked again; OK sends 123 with the item count and the
		// checked positions.
		assertEquals(Arrays.asList("123:3:{0=true, 2=true}"), core.sent);
		assertTrue(windows().isEmpty());
	}

	@Test
	public void cancelSendsDefault() {
		load(true);
		tapButton(1);
		// Cancel sends 124 with -2 instead of an item id.
		assertEquals(Arrays.asList("124:-2"), core.sent);
		assertTrue(windows().isEmpty());
	}

	@Test
	public void overlayTakesTheSizeOfItsOrientationAndPortraitLock() {
		final int w = context.getResources().getDisplayMetrics().widthPixels;
		final int h = context.getResources().getDisplayMetrics().heightPixels;
		final OverlayController overlay = panel.popup;
		overlay.setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		load(false);
		WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root().getLayoutParams();
		// In landscape the width and height are swapped: the width is the display height.
		assertEquals(Arrays.asList(h, w, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE), Arrays.asList(lp.width, lp.height, lp.screenOrientation));

		// The portrait lock overrides the landscape request; the idle lets the relayout run.
		overlay.setPortraitLocked(true);
		shadowOf(Looper.getMainLooper()).idle();
		lp = (WindowManager.LayoutParams) root().getLayoutParams();
		assertEquals(Arrays.asList(w, h, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT), Arrays.asList(lp.width, lp.height, lp.screenOrientation));
	}
}
