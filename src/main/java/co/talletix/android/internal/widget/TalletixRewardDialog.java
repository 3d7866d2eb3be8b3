package co.talletix.android.internal.widget;

import android.content.DialogInterface;
import android.location.Address;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import co.talletix.android.internal.data.Request;
import co.talletix.android.internal.data.RequestManager;
import co.talletix.android.internal.data.TalletixRequestFactory;
import co.talletix.android.internal.model.metrics.MainOverlayMetricsGroup;
import co.talletix.android.internal.model.metrics.ProcessCompleteMetricsGroup;
import co.talletix.android.internal.model.metrics.TalletixMetrics;
import co.talletix.android.internal.models.TalletixRedeemRequestParams;
import co.talletix.android.internal.models.TalletixReward;
import co.talletix.android.internal.models.TalletixRewardResult;
import co.talletix.android.internal.util.ConnectionUtils;
import co.talletix.android.sdk.R;

import com.androidquery.AQuery;

import java.net.HttpURLConnection;

/**
 * internal class only, should not be included in public docs
 *
 * The reward dialog: shows the reward, redeems it by e-mail (or gifts it to a contact), shows the
 * nearest store and the privacy and terms page, then the result. Its overlay and redeem metrics go
 * into the session metrics, and its listener hears when it closes.
 */
public class TalletixRewardDialog extends DialogFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, RequestManager.RequestListener {

	public interface RewardDialogListener {
		public void onRewardDialogComplete();
	}

	/** Corner radius of the reward images. */
	private static final int IMAGE_RADIUS = 12;

	private RewardDialogListener _listener;
	private TalletixReward _reward;
	private int _layout = R.layout.dialog;
	private MainOverlayMetricsGroup _overlayMetrics;
	private long _openTime;
	private long _redeemTime;
	private AQuery _aq;
	private ContactPicker _contactPicker;

	public void setListener(RewardDialogListener listener) {
		_listener = listener;
	}

	public void setReward(TalletixReward reward) {
		_reward = reward;
	}

	/** The layout of the dialog: the options' design theme. */
	public void setLayout(int layout) {
		_layout = layout;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, R.style.Theme_Dialog_Translucent);
		_openTime = System.currentTimeMillis();
		_overlayMetrics = new MainOverlayMetricsGroup();
		TalletixMetrics.getSessionMetrics(getActivity()).setMainOverlayMetricsGroup(_overlayMetrics);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(_layout, container, false);
		_aq = new AQuery(getActivity(), view);
		// Bitmaps that were preloaded are used; others load from their URL.
		if (_reward.isRewardBitmapLoaded()) {
			_aq.id(R.id.dialogRewardImage).image(_reward.getRoundedRewardBitmap(IMAGE_RADIUS));
		} else {
			_aq.id(R.id.dialogRewardImage).image(_reward.getImageURL());
		}
		if (_reward.isMerchantBitmapLoaded()) {
			_aq.id(R.id.dialogRewardLogo).image(_reward.getRoundedMerchantBitmap(IMAGE_RADIUS));
		} else {
			_aq.id(R.id.dialogRewardLogo).image(_reward.getMerchantImageURL());
		}
		_aq.id(R.id.dialogDescription2).text(_reward.getTitle());
		_aq.id(R.id.dialogDescription3).text(_reward.getDescription());
		if (_reward.getUserEmail().length() > 0) {
			_aq.id(R.id.dialogEmailEditText).text(_reward.getUserEmail());
			_overlayMetrics.setEmailPrefilled(true);
		}
		Address store = _reward.getNearestLocation();
		_aq.id(R.id.mapBubbleMerchantName).text(_reward.getMerchantName());
		_aq.id(R.id.mapBubbleMerchantAddress).text(store.getAddressLine(0) + ", " + store.getLocality());
		_aq.id(R.id.mapSliderWalkingTime).text(_reward.getWalkingDistance());
		int[] buttons = { R.id.dialogCloseButton, R.id.dialogRedeemButton, R.id.dialogGiftButton, R.id.dialogMapButton,
				R.id.dialogPrivacyAndTerms, R.id.dialogMapCloseButton, R.id.dialogTermsCloseButton, R.id.dialogContactsCloseButton };
		for (int id : buttons) {
			_aq.id(id).clicked(this);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.dialogCloseButton) {
			_overlayMetrics.setUserInteractionClose(true);
			dismiss();
		} else if (id == R.id.dialogRedeemButton) {
			redeem(_aq.id(R.id.dialogEmailEditText).getText().toString().trim());
		} else if (id == R.id.dialogGiftButton) {
			_overlayMetrics.setUserInteractionContacts(true);
			if (_contactPicker == null) {
				_contactPicker = new ContactPicker(getActivity(), (ListView) _aq.id(R.id.contactListView).getView());
				_contactPicker.setListener(this);
			}
			_aq.id(R.id.dialogContactsView).visible();
		} else if (id == R.id.dialogMapButton) {
			_overlayMetrics.setUserInteractionMap(true);
			_aq.id(R.id.dialogMapContainer).visible();
		} else if (id == R.id.dialogPrivacyAndTerms) {
			((WebView) _aq.id(R.id.dialogTermsWebView).getView()).loadUrl(
					RequestManager.getServerUrl(getActivity()) + getString(R.string.dialog_privacy_url));
			_aq.id(R.id.dialogTermsView).visible();
		} else if (id == R.id.dialogMapCloseButton) {
			_aq.id(R.id.dialogMapContainer).gone();
		} else if (id == R.id.dialogTermsCloseButton) {
			_aq.id(R.id.dialogTermsView).gone();
		} else if (id == R.id.dialogContactsCloseButton) {
			_aq.id(R.id.dialogContactsView).gone();
		}
	}

	/** A picked contact's address fills the e-mail field, to gift the reward. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		_aq.id(R.id.dialogEmailEditText).text(_contactPicker.getContactEmail(position));
		_overlayMetrics.setUserInteractionGiftReward(true);
		_aq.id(R.id.dialogContactsView).gone();
	}

	private void redeem(String email) {
		_overlayMetrics.setUserInteractionEmailField(true);
		EditText emailField = _aq.id(R.id.dialogEmailEditText).getEditText();
		if (email.length() == 0) {
			emailField.setError(getString(R.string.error_email_required));
		} else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			emailField.setError(getString(R.string.error_invalid_email));
		} else {
			_aq.id(R.id.dialogRedeemSection).gone();
			_aq.id(R.id.dialogRedeemSpinner).visible();
			_redeemTime = System.currentTimeMillis();
			Request request = TalletixRequestFactory.getRedeemRequest(new TalletixRedeemRequestParams(getActivity(), _reward, email));
			RequestManager.from(getActivity()).execute(request, this);
		}
	}

	@Override
	public void onRequestFinished(Request request, Bundle resultData) {
		TalletixRewardResult result = resultData.getParcelable(TalletixRequestFactory.EXTRA_RESULT);
		showResult(HttpURLConnection.HTTP_OK, result.isRequestSuccessful(), result.getUserMessage());
	}

	@Override
	public void onRequestConnectionError(Request request, int statusCode) {
		showResult(statusCode, false, "");
	}

	@Override
	public void onRequestDataError(Request request) {
		showResult(HttpURLConnection.HTTP_OK, false, "");
	}

	/** Shows the congrats or oops section and records the redeem in the session metrics. */
	private void showResult(int statusCode, boolean success, String userMessage) {
		// The dialog may have been closed while the request ran.
		if (getActivity() == null) {
			return;
		}
		ProcessCompleteMetricsGroup processMetrics = new ProcessCompleteMetricsGroup(getActivity());
		processMetrics.setHttpStatusCode(statusCode);
		processMetrics.setResponseTime(System.currentTimeMillis() - _redeemTime);
		processMetrics.setConnectionType(ConnectionUtils.getConnectionName(getActivity()));
		TalletixMetrics.getSessionMetrics(getActivity()).setProcessCompleteMetrics(processMetrics);
		_overlayMetrics.setOverlaySuccess(success);
		_aq.id(R.id.dialogRedeemSpinner).gone();
		int section = success ? R.id.dialogCongratsSection : R.id.dialogOopsSection;
		String title = getString(success ? R.string.dialog_congrats_string : R.string.dialog_oops_string);
		_aq.id(section).text((title + "\n" + userMessage).trim()).visible();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		_overlayMetrics.setTimeOpen(System.currentTimeMillis() - _openTime);
		if (_listener != null) {
			_listener.onRewardDialogComplete();
		}
	}
}
