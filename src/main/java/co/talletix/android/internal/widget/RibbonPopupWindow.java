package co.talletix.android.internal.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.talletix.android.internal.models.TalletixReward;
import co.talletix.android.sdk.TalletixOptions;
import co.talletix.android.sdk.R;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;

/**
 * Ribbon popup that rolls a reward logo and message in from one screen side and animates them out
 * before it really closes. The side comes from TalletixOptions and must be LEFT or RIGHT for show()
 * and dismiss() to do anything.
 */
public class RibbonPopupWindow extends PopupWindow {
	// Message position relative to the anchor top.
	private static final int RIBBON_MARGIN = 10;
	private TalletixReward _reward;
	private Activity _activity;
	private TalletixOptions _options;
	private View _popupView;

	/**
	 * Attached only to the logo's roll-out animation, so the window closes when the logo finishes
	 * leaving, whatever the ribbon's pop-out is still doing.
	 */
	Animation.AnimationListener outListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Calls the base dismiss directly because this class's dismiss() only starts the exit
			// animation; calling this.dismiss() here would restart it instead of closing the
			// window.
			RibbonPopupWindow.super.dismiss();

		}
	};

	/**
	 * Needs a non-null reward, activity and options; the other constructors leave these fields
	 * null, so show() and dismiss() must not be called on instances built with them.
	 */
	public RibbonPopupWindow(TalletixReward reward, Activity activity, TalletixOptions options, View.OnClickListener listener) {
		// Create popup window.
		super(activity);
		// Save local reference to activity.
		_activity = activity;
		// Save local reference to options.
		_options = options;
		// Save local reference to the reward.
		_reward = reward;
		// Obtain and save the view.
		_popupView = getRibbonView(activity, options, listener);
		// Set content view.
		setContentView(_popupView);
		// Set height and width.
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// An empty background drawable is set so that PopupWindow can handle touches outside the
		// window; without one, setOutsideTouchable has no visible effect.
		setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		// Enable outside touch.
		setBackgroundDrawable(new BitmapDrawable());
		// Add correct reward image.
		AQuery aq = new AQuery(_activity, _popupView);
		ImageOptions imgOptions = new ImageOptions();
		imgOptions.round = 500;
		imgOptions.fallback = R.drawable.test_reward_logo;
		imgOptions.preset = BitmapFactory.decodeResource(_activity.getResources(), R.drawable.test_reward_logo);
		// A bitmap already held by the reward is used directly with the same 500 rounding;
		// otherwise the image loads from the URL, showing the preset bitmap meanwhile and the
		// fallback if loading fails.
		if(_reward.isMerchantBitmapLoaded()){
			aq.id(R.id.popupRewardLogo).image(_reward.getRoundedMerchantBitmap(500));
		}else{
			aq.id(R.id.popupRewardLogo).image(_reward.getMerchantImageURL(), imgOptions);
		}
		
		

	}

	public RibbonPopupWindow (Context context){
		super(context);
	}

	public RibbonPopupWindow (Context context, AttributeSet attrs) { 
		super(context, attrs); 
	}

	public RibbonPopupWindow (Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	public void show(View anchor){
		// Get y position of anchor.
		int posY = anchor.getTop() + RIBBON_MARGIN;
		// Select views.
		ImageView rewardLogo = (ImageView) _popupView.findViewById(R.id.popupRewardLogo);
		RelativeLayout ribbon = (RelativeLayout) _popupView.findViewById(R.id.popupRibbon);
		// Load ribbon animation.
		Animation popIn = AnimationUtils.loadAnimation(_activity, R.anim.ribbon_pop_in);

		// Show the popup (over the anchor), animate in logo and ribbon.
		if(_options.getNotificationDirection() == TalletixOptions.NOTIFICATION_DIRECTION_LEFT){
			Animation rollInFromLeft = AnimationUtils.loadAnimation(_activity, R.anim.roll_in_from_left);
			// The popup is placed at the left edge, posY pixels below the window top, e.g. an
			// anchor top of 0 gives y = 10.
			showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, 0, posY);
			rewardLogo.startAnimation(rollInFromLeft);
			ribbon.startAnimation(popIn);
		}else if (_options.getNotificationDirection() == TalletixOptions.NOTIFICATION_DIRECTION_RIGHT){
			Animation rollInFromRight = AnimationUtils.loadAnimation(_activity, R.anim.roll_in_from_right);
			showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, 0, posY);
			rewardLogo.startAnimation(rollInFromRight);
			ribbon.startAnimation(popIn);
		}

	}
	/**
	 * The layout is chosen by direction: LEFT gives popup_left and every other value gives
	 * popup_right, so an unknown direction still inflates but is never shown.
	 */
	private View getRibbonView(Activity activity, TalletixOptions options, View.OnClickListener listener){
		// Get the layout inflater.
		LayoutInflater layoutInflater = 
				(LayoutInflater)activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RibbonView popupView = null;
		// Inflate the messageRibbon.
		if(options.getNotificationDirection() == TalletixOptions.NOTIFICATION_DIRECTION_LEFT){
			popupView = (RibbonView) layoutInflater.inflate(R.layout.popup_left, null);
		}else{
			popupView = (RibbonView) layoutInflater.inflate(R.layout.popup_right, null);
		}
		// Set new text for popup.
		TextView popupText = (TextView) popupView.findViewById(R.id.popupRewardMessage);
		// String.valueOf keeps a null message from throwing and yields the text "null" instead;
		// the result is "<message> <tap-to-redeem text>".
		String messageString = new StringBuilder(String.valueOf(options.getRewardMessageText())).append(" ").append(_activity.getString(R.string.ribbon_tap_to_redeem)).toString();
		popupText.setText(messageString);
		// Register popup listener
		popupView.setOnClickListener(listener);
		// Return popup.
		return popupView;
	}

	@Override
	public void dismiss() {
		// Get ribbon ui elements.
		ImageView rewardLogo = (ImageView) _popupView.findViewById(R.id.popupRewardLogo);
		RelativeLayout ribbon = (RelativeLayout) _popupView.findViewById(R.id.popupRibbon);

		Animation popOut = AnimationUtils.loadAnimation(_activity, R.anim.ribbon_pop_out);
		// Fill-after keeps the ribbon hidden at its end state until the logo's animation closes
		// the window.
		popOut.setFillAfter(true);

		if(_options.getNotificationDirection() == TalletixOptions.NOTIFICATION_DIRECTION_LEFT){
			Animation rollOutToLeft = AnimationUtils.loadAnimation(_activity, R.anim.roll_out_to_left);
			rollOutToLeft.setAnimationListener(outListener);
			rewardLogo.startAnimation(rollOutToLeft);
			ribbon.startAnimation(popOut);
		}else if(_options.getNotificationDirection() == TalletixOptions.NOTIFICATION_DIRECTION_RIGHT){
			Animation rollOutToRight = AnimationUtils.loadAnimation(_activity, R.anim.roll_out_to_right);
			rollOutToRight.setAnimationListener(outListener);
			rewardLogo.startAnimation(rollOutToRight);
			ribbon.startAnimation(popOut);
		}
	}
}
