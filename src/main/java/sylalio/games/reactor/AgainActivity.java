/*
 * Shows a menu with three buttons. Each one ends the activity with RESULT_OK and an "ACTION" extra
 * of MENU, AGAIN or BUY for the caller to act on. onStart initializes PocketChange and launches
 * any pending notification intent, but only when the PocketChange preference is on and the
 * interstitial-shown flag is off.
 */
package sylalio.games.reactor;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import com.pocketchange.android.PocketChange;

public class AgainActivity extends Activity
{
	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.again_layout);
		Button backButton = (Button) findViewById(R.id.ButtonMenu);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v)
			{
				// A fresh Intent carries the result, and setResult must come before finish so the
				// caller receives it.
				Intent data = new Intent();
				data.putExtra("ACTION", "MENU");
				setResult(RESULT_OK, data);
				finish();
			}
		});

		Button againButton = (Button) findViewById(R.id.ButtonAgain);
		againButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v)
			{
				Intent data = new Intent();
				data.putExtra("ACTION", "AGAIN");
				setResult(RESULT_OK, data);
				finish();
			}
		});
		
		Button supportButton = (Button) findViewById(R.id.ButtonSupport);
		supportButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v)
			{
				Intent data = new Intent();
				data.putExtra("ACTION", "BUY");
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	@Override
	public void onStart() {
		
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		boolean pocketchange = sp.getBoolean("pref_usepocketchange", false);
		boolean interstitialwasjustshownonPCX = sp.getBoolean("pref_interstitialshown", false);

		if (pocketchange && !interstitialwasjustshownonPCX) {
			PocketChange.initialize(this,
					"YOUR_POCKETCHANGE_APP_ID", false);

			Intent notifications = PocketChange.getPendingNotificationIntent();
			Tools.log("Activating Pocket change (Again Activity). Notifications: "
							+ (notifications != null));
			// A null intent means there is nothing to launch, so only a non-null one is started.
			if (notifications != null) {
		        startActivity(notifications);
			}
		}
				
		super.onStart();
	}

}
