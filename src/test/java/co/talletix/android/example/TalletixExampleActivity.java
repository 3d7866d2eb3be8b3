package co.talletix.android.example;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import co.talletix.android.sdk.Talletix;
import co.talletix.android.sdk.TalletixOptions;

/**
 * The rewards library's example, doing what a host app does: on start it asks Talletix for a
 * reward, in automatic mode (showReward) or, with the extra manual=bool:true, in manual mode
 * (fetchReward, then displayFetchedReward once fetched). The extras right=bool:true and
 * static=bool:true pick the ribbon's side and persistence. It shows what its listener hears.
 */
public class TalletixExampleActivity extends FragmentActivity implements Talletix.RewardListener {

	private TextView _status;
	/**
	 * One options object serves both showReward and the later displayFetchedReward, so side and
	 * persistence apply in both modes.
	 */
	private final TalletixOptions _options = new TalletixOptions();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_status = new TextView(this);
		_status.setText("Asking for a reward");
		setContentView(_status);
		if (getIntent().getBooleanExtra("right", false)) {
			_options.setNotificationDirection(TalletixOptions.NOTIFICATION_DIRECTION_RIGHT);
		}
		if (getIntent().getBooleanExtra("static", false)) {
			_options.setRibbonPersistence(TalletixOptions.RIBBON_PERSISTENCE_STATIC);
		}
		_options.setRewardMessage(TalletixOptions.Messages.MESSAGE_NICE_HIGH_SCORE);
		// In manual mode the options reach the SDK only in onRewardFetched.
		if (getIntent().getBooleanExtra("manual", false)) {
			Talletix.getInstance(this).fetchReward(this);
		} else {
			Talletix.getInstance(this).showReward(_options, this);
		}
	}

	@Override
	public void rewardNotAvailable() {
		// Each listener call appends a line, so the status keeps the whole sequence.
		_status.append("\nNo reward available");
	}

	@Override
	public void onRewardFetched() {
		_status.append("\nReward fetched");
		Talletix.getInstance(this).displayFetchedReward(_options);
	}

	@Override
	public void onRewardComplete() {
		_status.append("\nReward complete");
	}
}
