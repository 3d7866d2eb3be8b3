/*
 * Runs an about and upgrade screen in which a DemoView draws the scenes and buttons, and this
 * activity turns touches on that view into actions. onCreate reads the optional "game" and "exit"
 * extras to set the view's starting state. onTouch debounces touches and maps the y position onto
 * the view's button bands; a hit opens an upgrade dialog, opens a store page, finishes, or
 * switches scene. Back finishes only on the exit screen. onStart initializes PocketChange when its
 * preference is on.
 */
package sylalio.games.reactor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.pocketchange.android.PocketChange;

public class AboutActivity extends Activity implements View.OnTouchListener
{
	DemoView	movingStuff;
	int			count	= 7;

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Tools.log("Started About Activity!");
		setContentView(R.layout.about_layout);
		movingStuff = ((DemoView) findViewById(R.id.demoview));
		movingStuff.setOnTouchListener(this);
		Bundle e = getIntent().getExtras();
		if (e != null)
		{
			if (e.containsKey("game"))
			{
				// The extra is read as a long because SelectModesActivity puts the list item's
				// long id. An id not matched below keeps the starting 7, and that value is still
				// passed to setSpecialEntry.
				int game = (int) e.getLong("game");
				if (game == 7) count = 1;
				if (game == 9) count = 4;
				if (game == 11) count = 2;
				if (game == 12) count = 5;
				if (game == 14) count = 0;
				if (game == 15) count = 3;
				if (game == 19) count = 7;
				
				movingStuff.setSpecialEntry(count);
			}
			if (e.containsKey("exit"))
			{
				movingStuff.setExit();
			}
		}
		count++;
	}

	@Override
	public boolean onKeyDown(final int keyInt, final KeyEvent event)
	{
		// Back only closes here on the exit screen and otherwise falls through to the default
		// handling.
		if (keyInt == KeyEvent.KEYCODE_BACK)
		{
			if (movingStuff.exitScreen)
			{
				Tools.log("Finishing!");
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyInt, event);

	}
	
	@Override
	public void onStart() {
		
		boolean pocketchange = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_usepocketchange", false);

		if (pocketchange) {
			PocketChange.initialize(this,
					"YOUR_POCKETCHANGE_APP_ID", false);
		}
		
		
		super.onStart();
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event)
	{
		// A touch within 500 ms of the last accepted one is consumed without any action.
		if (Math.abs(movingStuff.touchButtonDelay - System.currentTimeMillis()) >= 500)
		{
			movingStuff.touchButtonDelay = System.currentTimeMillis();
			// The y is moved up by half the button gap before it is compared with the band tops;
			// for example, y 700 with a gap of 40 gives 680.
			int touch = (int) event.getY() - movingStuff.buttonGapY / 2;

			Tools.log("Touched! b3y: " + movingStuff.b3y + " touch: " + touch);
			if (movingStuff.buttonPosSet)
			{
				// Bands are tried in the order b3, b2, b1, and the first whose top the touch
				// reaches wins. The b3 branch always returns true, even when neither purchase
				// preference is set and no dialog appears.
				if (movingStuff.b3 && touch >= movingStuff.b3y)
				{
					// On the exit screen the rightmost quarter finishes the activity. With a width
					// of 800, 3*800/4 is 600, so x of 600 or more finishes and a smaller x opens
					// the dialog.
					if (movingStuff.exitScreen && !(event.getX() < (3 * movingStuff.getWidth()) / 4))
					{
						finish();
						return true;
					}
					AlertDialog.Builder b = new AlertDialog.Builder(this);
					b.setTitle(R.string.upgrade).setMessage(R.string.direct_upgrade_text);
					SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
					if (sp.getBoolean("pref_buydev_checkout", false))
					{
						b.setPositiveButton(R.string.google_checkout, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog, final int which) {
								Intent intent = new Intent(Intent.ACTION_VIEW);
								Uri data = Uri.parse("http://www.androidlicenser.com/store_fronts/15/buy/google");
								intent.setData(data);
								startActivity(intent);
							}
						});
					}
					if (sp.getBoolean("pref_buydev_paypal", false))
					{
						b.setNeutralButton(R.string.paypal, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog, final int which) {
								Intent intent = new Intent(Intent.ACTION_VIEW);
								Uri data = Uri.parse("http://www.androidlicenser.com/store_fronts/15/buy/paypal");
								intent.setData(data);
								startActivity(intent);
							}
						});
					}

					if (sp.getBoolean("pref_buydev_checkout", false) || sp.getBoolean("pref_buydev_paypal", false))
					{
						b.show();
					}
					return true;
				}
				else if (touch >= movingStuff.b3y && movingStuff.exitScreen)
				{
					finish();
					return true;
				}
				else if (movingStuff.b2 && touch >= movingStuff.b2y)
				{
					// skip
				}
				else if (movingStuff.b1 && touch >= movingStuff.b1y)
				{
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse("market://details?id=sylalio.games.reactor4"));
					startActivity(i);
					return true;
				}
			}
			// Reached after a hit on the b2 band, when no band is hit, or before the button
			// positions are set. A shifted y under 320 switches the scene and is consumed;
			// otherwise the method returns false.
			if (touch < 320) movingStuff.switchScene();
			else return false;
		}
		return true;
	}
}
