/*
 * Lets the player choose which game modes are enabled from a multiple-choice list. Modes that
 * GameActivity marks as pro-only are shown in parentheses and kept unchecked unless the "pro"
 * extra is true. Check states start from the "Game<i>" preferences, which default to checked. The
 * quick button writes the states back to those preferences and into the result intent before
 * finishing. Picking a locked mode opens AboutActivity with that mode's id.
 */
package sylalio.games.reactor;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.pocketchange.android.PocketChange;

public class SelectModesActivity extends ListActivity {
	private boolean pro = false;

	@Override
	public void onStart() {

		boolean pocketchange = PreferenceManager.getDefaultSharedPreferences(
				this).getBoolean("pref_usepocketchange", false);

		if (pocketchange) {
			PocketChange.initialize(this,
					"YOUR_POCKETCHANGE_APP_ID", false);
		}

		super.onStart();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = getIntent().getExtras();
		if (b != null) {
			Tools.log("Is pro? : " + b.getBoolean("pro"));
		}
		// Missing extras mean not pro, and the null test comes first so getBoolean is never called
		// on null.
		pro = b != null && b.getBoolean("pro");
		setContentView(R.layout.start_menu_layout);
		Button backButton = (Button) findViewById(R.id.button_quick);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				Intent data = new Intent();
				data.putExtra("Return1", "Val1");
				data.putExtra("Return2", "val1");

				setResult(RESULT_OK, data);

				ListView list = getListView();
				// SparseBooleanArray.get returns false for positions with no entry, so unchecked
				// and never-touched items both store false.
				SparseBooleanArray checked = list.getCheckedItemPositions();

				SharedPreferences pref = PreferenceManager
						.getDefaultSharedPreferences(SelectModesActivity.this);
				SharedPreferences.Editor e = pref.edit();

				// The fixed 31 must match the length of R.array.game_names, or the loops here and
				// in GameActivity go out of range.
				for (int i = 0; i < 31; i++) {
					Tools.log(i + "> " + (checked.get(i) ? "checked": "not checked"));
					e.putBoolean("Game" + i, checked.get(i));
					data.putExtra("Game" + i, checked.get(i));
				}
				// commit writes synchronously, so the preferences are saved before the activity
				// finishes.
				e.commit();
				finish();
			}
		});

		Button allButton = (Button) findViewById(R.id.button_all);
		allButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				final boolean facebookModeUnlocked = PreferenceManager.getDefaultSharedPreferences(
						SelectModesActivity.this).getBoolean("pref_facebookmodeunlocked", false);
				for (int i = 0; i < 31; i++) {
					// Each item is checked and then unchecked again if it is locked, so locked
					// modes stay off.
					getListView().setItemChecked(i, true);
					if (!pro && GameActivity.isGameProOnly(i, facebookModeUnlocked)) getListView()
							.setItemChecked(i, false);
				}
			}
		});

		Button noneButton = (Button) findViewById(R.id.button_none);
		noneButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				for (int i = 0; i < 31; i++) {
					getListView().setItemChecked(i, false);
				}
			}
		});

		String[] gamenames = getResources().getStringArray(R.array.game_names);
		if (!pro) {
			final boolean facebookModeUnlocked = PreferenceManager.getDefaultSharedPreferences(this)
					.getBoolean("pref_facebookmodeunlocked", false);
			for (int i = 0; i < 31; i++) {
				if (GameActivity.isGameProOnly(i, facebookModeUnlocked)) {
					gamenames[i] = "(" + gamenames[i] + ")";
				}
			}
		}

		setListAdapter(new ArrayAdapter<String>(this,
				R.layout.list_multiplechoice, gamenames));
		ListView list = getListView();
		list.setItemsCanFocus(false);
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		final SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(this);
		final boolean facebookModeUnlocked = pref.getBoolean("pref_facebookmodeunlocked", false);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// In multiple-choice mode the list has already toggled the item when this runs. For an
			// ArrayAdapter the id equals the position, and it is sent as a long, which
			// AboutActivity reads with getLong.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// If not pro: deselect and launch about activity
				if (!pro && GameActivity.isGameProOnly((int) id, facebookModeUnlocked)) {
					((ListView) parent).setItemChecked((int) id, false);
					Tools.log("pro item clicked!");
					startActivity(new Intent(SelectModesActivity.this,
							AboutActivity.class).putExtra("game", id));
				}
			}
		});

		for (int i = 0; i < 31; i++) {
			// Saved states default to true, so on a first run every unlocked mode starts checked.
			// Locked modes are then cleared through getListView, which returns this same list.
			list.setItemChecked(i, pref.getBoolean("Game" + i, true));
			if (!pro && GameActivity.isGameProOnly(i, facebookModeUnlocked)) getListView().setItemChecked(i, false);
		}

	}
}
