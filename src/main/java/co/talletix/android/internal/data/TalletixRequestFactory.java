package co.talletix.android.internal.data;

import co.talletix.android.internal.model.metrics.TalletixMetrics;
import co.talletix.android.internal.models.TalletixRedeemRequestParams;
import co.talletix.android.internal.models.TalletixRewardRequestParams;

import org.json.JSONException;

/**
 * internal class only, should not be included in public docs
 *
 * Builds the requests of the SDK from the JSON that their params and metrics write.
 */
public class TalletixRequestFactory {

	public static final int REQUEST_TYPE_REWARD = 0;
	public static final int REQUEST_TYPE_REDEEM = 10;
	/** Connection errors of this type are not reported to the user. */
	public static final int REQUEST_TYPE_METRICS = 20;

	/** Bundle key of the TalletixReward that a finished reward request hands on. */
	public static final String EXTRA_REWARD = "co.talletix.android.sdk.extra.reward";
	/** Bundle key of the TalletixRewardResult that a finished redeem request hands on. */
	public static final String EXTRA_RESULT = "co.talletix.android.sdk.extra.result";

	public static Request getRewardRequest(TalletixRewardRequestParams params) {
		String body;
		try {
			body = params.toJsonString();
		} catch (JSONException e) {
			body = null;
		}
		return new Request(REQUEST_TYPE_REWARD, "reward", body, params.getLocation());
	}

	public static Request getRedeemRequest(TalletixRedeemRequestParams params) {
		String body;
		try {
			body = params.toJsonString();
		} catch (JSONException e) {
			body = null;
		}
		return new Request(REQUEST_TYPE_REDEEM, "redeem", body, null);
	}

	public static Request getMetricsRequest(TalletixMetrics metrics) {
		String body;
		try {
			body = metrics.toJsonString();
		} catch (JSONException e) {
			body = null;
		}
		return new Request(REQUEST_TYPE_METRICS, "metrics", body, null);
	}
}
