package co.talletix.android;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Parcel;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.talletix.android.example.TalletixExampleActivity;
import co.talletix.android.internal.data.RequestManager;
import co.talletix.android.internal.models.TalletixRewardRequestParams;
import co.talletix.android.internal.widget.TalletixRewardDialog;
import co.talletix.android.sdk.R;
import co.talletix.android.sdk.Talletix;
import co.talletix.server.RewardsServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rewards library run from its example activity against the rewards stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TalletixTest {

	private RewardsServer server;
	private TalletixExampleActivity activity;

	@Before
	public void setUp() throws Exception {
		// The URL below takes the server's port from getPort, so it matches whatever port the
		// server took.
		server = RewardsServer.start(0, new File("stubs/server/co/talletix/server/rewards.txt"));
		// The SDK reads its server address from these preferences, so every request goes to the
		// local server.
		setServerUrl("http://127.0.0.1:" + server.getPort() + "/");
		reset();
	}

	/** The SDK's singleton and active flag are statics, which outlive a test. */
	private static void reset() throws Exception {
		// instance goes back to null and _rewardIsActive to false, so each test begins as a fresh
		// process would.
		for (String name : new String[] { "instance", "_rewardIsActive" }) {
			Field field = Talletix.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, name.equals("instance") ? null : false);
		}
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void automaticModeShowsTheRibbonOnTheChosenSide() throws Exception {
		// Both sides run in one test, so reset() clears the singleton the first pass left. "auto"
		// sets no extra and gives the default left side.
		for (boolean right : new boolean[] { false, true }) {
			reset();
			PopupWindow ribbon = showRibbon(right ? "right" : "auto");
			TextView message = (TextView) ribbon.getContentView().findViewById(R.id.popupRewardMessage);
			assertEquals("Nice - High Score! Tap to redeem your reward", message.getText().toString());
			View logo = ribbon.getContentView().findViewById(R.id.popupRewardLogo);
			// getRule returns 0 for an unset rule. On the left, the ribbon sits right of the logo;
			// on the right, the logo sits right of the ribbon.
			assertEquals(right ? 0 : R.id.popupRewardLogo, ((RelativeLayout.LayoutParams) ribbon.getContentView()
					.findViewById(R.id.popupRibbon).getLayoutParams()).getRule(RelativeLayout.RIGHT_OF));
			assertEquals(right ? R.id.popupRibbon : 0, ((RelativeLayout.LayoutParams) logo.getLayoutParams()).getRule(RelativeLayout.RIGHT_OF));
			// Only the horizontal gravity bits are compared.
			assertEquals(right ? Gravity.RIGHT : Gravity.LEFT, ((WindowManager.LayoutParams) ribbon.getContentView().getRootView()
					.getLayoutParams()).gravity & Gravity.HORIZONTAL_GRAVITY_MASK);
		}
	}

	@Test
	public void staticRibbonClosesByItself() throws Exception {
		final PopupWindow ribbon = showRibbon("static");
		// The SDK's timer closes it after 8 seconds.
		waitFor(12000, new Callable<Boolean>() {
			public Boolean call() {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				return !ribbon.isShowing() && status().contains("Reward complete");
			}
		});
	}

	@Test
	public void noRewardAtTheLocationEndsTheOperationAndPostsMetrics() throws Exception {
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		// Only the time is set, so the location keeps its default 0,0 coordinates, where the
		// server data has no reward.
		Location sea = new Location(LocationManager.NETWORK_PROVIDER);
		sea.setTime(System.currentTimeMillis());
		shadowOf(locations).simulateLocation(sea);
		// a normal permission of the manifest, which a device grants
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
		start("manual");
		waitForStatus("No reward available\nReward complete");
		// The second run uses automatic mode, which never reaches onRewardFetched. The check on
		// "fetched" below relies on this.
		reset();
		start("auto");
		waitForStatus("Reward complete");
		assertFalse(status().contains("fetched"));
		// Only the first metrics post is read. It belongs to the manual run.
		JSONObject metrics = firstMetricsPost();
		assertTrue(metrics.has("Generic") && metrics.has("Initialization"));
		assertEquals("No Rewards Available", metrics.getJSONObject("Generic").getString("Process_Error"));
		assertEquals(Build.VERSION.RELEASE, metrics.getJSONObject("Generic").getString("OS_Version"));
		assertEquals("[MOBILE]", metrics.getJSONObject("Generic").getString("Types_Of_Connections"));
	}

	@Test
	public void requestParamsParcelAsTheyAreRead() {
		final Location here = new Location("test");
		here.setLatitude(51.5);
		final Parcel parcel = Parcel.obtain();
		// The string written after the parcelable checks that reading consumes exactly what
		// writing wrote. Any mismatch would shift "next".
		parcel.writeParcelable(new TalletixRewardRequestParams(RuntimeEnvironment.getApplication(), here), 0);
		parcel.writeString("next");
		parcel.setDataPosition(0);
		final TalletixRewardRequestParams read = parcel.readParcelable(TalletixRewardRequestParams.class.getClassLoader());
		assertEquals(51.5, read.getLocation().getLatitude(), 0);
		assertEquals("next", parcel.readString());
	}

	@Test
	public void manualModeShowsTheFetchedReward() throws Exception {
		showRibbon("manual");
		assertTrue(status().contains("Reward fetched"));
	}

	@Test
	public void ribbonShowsWhenTheImagesCannotBeDownloaded() throws Exception {
		server.stop();
		File data = File.createTempFile("rewards", ".txt");
		data.deleteOnExit();
		Files.write(data.toPath(), ("reward|301|4|Bean Bar|Free coffee|One free coffee.|nocolour|nocolour\n"
				+ "store|L301|1 Quay Street|Manchester|M3 3HN|GB|0161 496 0301|53.4790|-2.2450\n").getBytes(StandardCharsets.UTF_8));
		// The field now holds the new server, so tearDown stops this one.
		server = RewardsServer.start(0, data);
		setServerUrl("http://127.0.0.1:" + server.getPort() + "/");
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location quay = new Location(LocationManager.NETWORK_PROVIDER);
		// These coordinates match the store line of the file above.
		quay.setLatitude(53.4790);
		quay.setLongitude(-2.2450);
		quay.setTime(System.currentTimeMillis());
		shadowOf(locations).simulateLocation(quay);
		// the ribbon shows (a tap on it opens the dialog) with the fallback logo
		assertEquals("Free coffee", text(openDialog(), R.id.dialogDescription2));
	}

	@Test
	public void stoppedServerEndsTheOperation() throws Exception {
		server.stop();
		start("auto");
		waitForStatus("Reward complete");
		// It is not asked again and again: the instance and showReward each fetched once.
		for (long end = System.currentTimeMillis() + 500; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		// split drops the trailing empty part, so a status that ends with the text twice gives 2
		// parts. The bound fails from the fourth completion.
		assertTrue(status().split("Reward complete").length <= 3);
	}

	@Test
	public void redeemChecksTheAddressThenShowsTheResult() throws Exception {
		View dialog = openDialog();
		assertEquals("Free slice of pizza", text(dialog, R.id.dialogDescription2));
		assertNotNull(((ImageView) dialog.findViewById(R.id.dialogRewardImage)).getDrawable());
		assertNotNull(((ImageView) dialog.findViewById(R.id.dialogRewardLogo)).getDrawable());
		EditText email = (EditText) dialog.findViewById(R.id.dialogEmailEditText);
		dialog.findViewById(R.id.dialogRedeemButton).performClick();
		// Both address errors appear before any request goes out, which the hidden spinner shows.
		assertEquals(activity.getString(R.string.error_email_required), email.getError().toString());
		email.setText("not-an-address");
		dialog.findViewById(R.id.dialogRedeemButton).performClick();
		assertEquals(activity.getString(R.string.error_invalid_email), email.getError().toString());
		assertEquals(View.GONE, dialog.findViewById(R.id.dialogRedeemSpinner).getVisibility());
		email.setText("ann@example.com");
		dialog.findViewById(R.id.dialogRedeemButton).performClick();
		waitForVisible(dialog, R.id.dialogCongratsSection);
		dialog.findViewById(R.id.dialogCloseButton).performClick();
		waitForStatus("Reward complete");
		JSONObject metrics = firstMetricsPost();
		assertTrue(metrics.getJSONObject("Main_Overlay").getBoolean("MOverlay_Time_Success"));
		assertEquals(200, metrics.getJSONObject("Talletix_Process_Complete").getInt("RRed_HTTP_Status_Code"));

		// The same address again: prefilled for this user, and refused.
		reset();
		dialog = openDialog();
		assertEquals("ann@example.com", text(dialog, R.id.dialogEmailEditText));
		dialog.findViewById(R.id.dialogRedeemButton).performClick();
		waitForVisible(dialog, R.id.dialogOopsSection);
		assertTrue(text(dialog, R.id.dialogOopsSection).contains("already sent"));
	}

	@Test
	public void giftPicksAContactsAddress() throws Exception {
		// Registers the provider below under the contacts authority, so the dialog's query reaches
		// it.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		View dialog = openDialog();
		dialog.findViewById(R.id.dialogGiftButton).performClick();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialogContactsView).getVisibility());
		final ListView list = (ListView) dialog.findViewById(R.id.contactListView);
		waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 2;
			}
		});
		// Position 1 is Bob, the cursor's second row.
		list.performItemClick(null, 1, 0);
		assertEquals("bob@example.com", text(dialog, R.id.dialogEmailEditText));
		assertEquals(View.GONE, dialog.findViewById(R.id.dialogContactsView).getVisibility());
	}

	@Test
	public void mapAndTermsSlidersOpenAndClose() throws Exception {
		View dialog = openDialog();
		dialog.findViewById(R.id.dialogMapButton).performClick();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialogMapContainer).getVisibility());
		assertEquals("2 mins", text(dialog, R.id.mapSliderWalkingTime));
		assertEquals("12 Cheapside, London", text(dialog, R.id.mapBubbleMerchantAddress));
		dialog.findViewById(R.id.dialogMapCloseButton).performClick();
		assertEquals(View.GONE, dialog.findViewById(R.id.dialogMapContainer).getVisibility());
		dialog.findViewById(R.id.dialogPrivacyAndTerms).performClick();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialogTermsView).getVisibility());
		// The terms page loads from the configured server URL followed by privacy.html.
		assertEquals(RequestManager.getServerUrl(activity) + "privacy.html",
				shadowOf((WebView) dialog.findViewById(R.id.dialogTermsWebView)).getLastLoadedUrl());
		dialog.findViewById(R.id.dialogTermsCloseButton).performClick();
		assertEquals(View.GONE, dialog.findViewById(R.id.dialogTermsView).getVisibility());
	}

	/** The device's contacts with an e-mail address. */
	public static class Contacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// The columns come from the caller's projection, which must hold at least two names.
			// The name goes into the second column, and _id and data1 are kept only if the
			// projection names them.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.newRow().add("_id", 1).add(projection[1], "Ann").add("data1", "ann@example.com");
			cursor.newRow().add("_id", 2).add(projection[1], "Bob").add("data1", "bob@example.com");
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private void setServerUrl(final String url) {
		// commit() writes synchronously, so the address is stored before any activity starts.
		RuntimeEnvironment.getApplication().getSharedPreferences(RequestManager.PREFERENCES, Context.MODE_PRIVATE)
				.edit().putString(RequestManager.PREF_SERVER_URL, url).commit();
	}

	private void start(final String mode) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TalletixExampleActivity.class)
				.putExtra(mode, true);
		activity = Robolectric.buildActivity(TalletixExampleActivity.class, intent).setup().get();
	}

	private PopupWindow showRibbon(final String mode) throws Exception {
		// Remembers the popup from before, so a ribbon left over from an earlier run does not end
		// the wait.
		final PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		start(mode);
		waitFor(10000, new Callable<Boolean>() {
			public Boolean call() {
				PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
				return popup != null && popup != before && popup.isShowing();
			}
		});
		return shadowOf(activity.getApplication()).getLatestPopupWindow();
	}

	private View openDialog() throws Exception {
		// The tap opens the dialog fragment, and idling runs its transaction before the fragment
		// is looked up by tag.
		showRibbon("auto").getContentView().performClick();
		shadowOf(Looper.getMainLooper()).idle();
		TalletixRewardDialog dialog = (TalletixRewardDialog) activity.getSupportFragmentManager()
				.findFragmentByTag("fragment_reward_dialog");
		return dialog.getView();
	}

	private JSONObject firstMetricsPost() throws Exception {
		waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return server.getMetricsPosts().size() > 0;
			}
		});
		return new JSONObject(server.getMetricsPosts().get(0));
	}

	private String status() {
		// The status view is the only child of the content frame.
		return ((TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
	}

	private static String text(final View root, final int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private void waitForStatus(final String text) throws Exception {
		waitFor(10000, new Callable<Boolean>() {
			public Boolean call() {
				return status().contains(text);
			}
		});
	}

	private void waitForVisible(final View root, final int id) throws Exception {
		waitFor(10000, new Callable<Boolean>() {
			public Boolean call() {
				return root.findViewById(id).getVisibility() == View.VISIBLE;
			}
		});
	}

	/** Runs the main looper until the condition holds, failing after the given milliseconds. */
	private static void waitFor(final long millis, final Callable<Boolean> condition) throws Exception {
		// The condition is checked at least once, even with a limit of 0 ms.
		long end = System.currentTimeMillis() + millis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
}
