package com.WelreNex.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.WelreNex.postitial.Postitial;

/**
 * The ad library's example: a host activity that reports its life cycle to the library, so that
 * leaving it shows the postitial ad when one is ready; its button holds ads back for a minute.
 */
public class ExampleActivity extends Activity implements View.OnClickListener {

	private Postitial postitial;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A null result means the library did not start. Every later call checks for it.
		postitial = Postitial.initialize(this);
		final LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		final TextView text = new TextView(this);
		text.setText(postitial != null ? "Leave this app to see a postitial ad." : "The ad library could not start.");
		layout.addView(text);
		final Button button = new Button(this);
		button.setText("No ads for a minute");
		button.setOnClickListener(this);
		layout.addView(button);
		setContentView(layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (postitial != null) postitial.onResumed(this);
	}

	@Override
	protected void onPause() {
		// The library hears the pause before the activity's own onPause runs.
		if (postitial != null) postitial.onPaused(this);
		super.onPause();
	}

	@Override
	public void onClick(final View v) {
		// 60000 ms is the minute the button's label promises.
		if (postitial != null) postitial.disableFor(60000);
	}
}
