package co.talletix.android.sdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import co.talletix.android.internal.data.TalletixRequestFactory;
import co.talletix.android.internal.data.Request;
import co.talletix.android.internal.data.RequestManager;
import co.talletix.android.internal.model.metrics.TalletixMetrics;
import co.talletix.android.internal.model.metrics.NotificationOverlayMetricsGroup;
import co.talletix.android.internal.models.TalletixReward;
import co.talletix.android.internal.models.TalletixRewardRequestParams;
import co.talletix.android.internal.util.LocationUtils;
import co.talletix.android.internal.widget.TalletixRewardDialog;
import co.talletix.android.internal.widget.RibbonPopupWindow;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Single SDK instance that fetches a reward, preloads its images, then either shows a ribbon popup
 * (automatic mode) or notifies a RewardListener (manual mode). Only one reward can be active at a
 * time.
 */
public class Talletix implements RequestManager.RequestListener, View.OnClickListener, TalletixRewardDialog.RewardDialogListener, PopupWindow.OnDismissListener, TalletixReward.OnRewardImagesPreloaded{
	public interface RewardListener{
		/**
		 * Fires in manual mode when the server reports that no reward is available.
		 */
		public void rewardNotAvailable();
		/**
		 * Fires in manual mode when the reward has been successfully pre-loaded.
		 */
		public void onRewardFetched();
		/**
		 *  Fires when the reward operation finishes.
		 */
		public void onRewardComplete();
	}

	private static final String TAG = "TalletixSDK::Talletix";

	/** How many miliseconds the popup should be displayed. */
	private static final int POPUP_DEFAULT_TIME = 8000;

	/** Reference to the SDK instance. */
	private static Talletix instance;

	/** The listener for all Talletix events. */
	private RewardListener _listener;
	private boolean _manualMode = false;

	/** Reference to the parent Activity. */
	private FragmentActivity _activity;

	/** The pop up timer. */
	private Timer _popupTimer;

	/** Request manager. */
	private RequestManager mRequestManager;

	/** Queue of requests. */
	private ArrayList<Request> mRequestList;

	/** Current location. */
	private Location mCurrentLocation;
	private LocationManager _locationManager;
	private boolean _rewardsAreAvailable = true;

	/** Location listener **/
	LocationListener locationListener = new LocationListener() {
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {}
		@Override
		public void onProviderEnabled(String provider) {}
		@Override
		public void onProviderDisabled(String provider) {}
		@Override
		public void onLocationChanged(Location location) {
			if(LocationUtils.isBetterLocation(location, mCurrentLocation)){
				mCurrentLocation = location;
			}
		}
	};

	/**
	 * TalletixOptions for this instance. Initialized to default in case the developer doesn't provide one in
	 * the calls to showReward()
	 */
	private TalletixOptions _options = new TalletixOptions();
	
	/**
	 * Whether the reward should be shown (or reported to the listener) as soon as it is ready.
	 */
	private boolean _waitingForReward;

	/** The reward we will display. */
	private TalletixReward _reward;

	/**
	 * Static, so the flag is shared across all holders of the singleton and blocks a second
	 * showReward or fetchReward until rewardOperationComplete resets it.
	 */
	private static boolean _rewardIsActive = false;

	/** The popup window. */
	private RibbonPopupWindow popupWindow;

	/** Tracking **/
	private TalletixMetrics _metrics;

	private TalletixRewardDialog _rewardDialog;
	// Metrics handler
	NotificationOverlayMetricsGroup _ribbonMetrics;

	/**
	 * Singleton method that returns the active instance of the SDK.
	 * @param activity The reference to the current Activity.
	 * @return The Talletix SDK instance.
	 */
	public static Talletix getInstance(FragmentActivity activity){
		// On later calls only the activity is replaced; location manager, listener and options
		// stay from the first activity.
		if (instance == null){
			instance = new Talletix(activity);
		}else{
			instance._activity = activity;
		}
		// Runs on every call, so getting the instance also starts a fetch whenever no available
		// reward is held.
		instance.preloadRewardIfNeeded();
		return instance;
	}

	private Talletix(FragmentActivity activity){
		_activity = activity;
		mRequestList = new ArrayList<Request>();

		// Get the location from the last best location.
		_locationManager = (LocationManager)_activity.getSystemService(Context.LOCATION_SERVICE);
		Location latestLocation;
		if (_locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			latestLocation = _locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		} else {
			// When the network provider is off, a fixed coordinate is used so a request still has
			// a location to send.
			latestLocation = new Location("TEST PROVIDER");
			latestLocation.setLatitude(51.5123909);
			latestLocation.setLongitude(-0.0933306);
		}
		if(LocationUtils.isBetterLocation(latestLocation, mCurrentLocation)){
			mCurrentLocation = latestLocation;
		}

	}

	private void preloadRewardIfNeeded() {
		if (mRequestManager == null){
			mRequestManager = RequestManager.from(_activity);
		}
		if (_metrics == null || _metrics.isSubmitted()){
			_metrics = TalletixMetrics.getSessionMetrics(_activity, true);
			_metrics.startGenericMetrics();
		}
		if(_reward == null || !_reward.isRewardAvailable()){ // if the reward isn't currently available; try to get one.
			fetchReward();
		}	
	}

	/**
	 * Fetches a reward from Talletix's servers, pre-loads all the images and runs 
	 * an animation to show the reward to the user and register the response.
	 */
	public void showReward(){
		showReward(null, null);
	}

	/**
	 * Fetches a reward from Talletix's servers, pre-loads all the images and runs 
	 * an animation to show the reward to the user and register the response.
	 * @param options the options to customize the reward window.
	 */
	public void showReward(TalletixOptions options, RewardListener listener){

		// Automatic reward display.
		_manualMode = false;

		// Reset availability
		_rewardsAreAvailable = true;

		// The network provider is preferred; GPS is used only when it is enabled and fine location
		// permission has been granted.
		if (_locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			_locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
		} else if (gpsPermissionGranted() && _locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			_locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
		}

		// Ignore the call while a reward is already active.
		if(_rewardIsActive){
			Log.e(TAG,"Show reward called while reward was being displayed");
		}else{
			// Set reward is active
			_rewardIsActive = true;
			_listener = listener;
			// Save options if provided.
			if(options != null) {
				_options = options;
			}
			if (_metrics == null || _metrics.isSubmitted()){
				_metrics = TalletixMetrics.getSessionMetrics(_activity, true);
			}
			_metrics.startGenericMetrics();
			// Create metrics group for ribbon analytics
			_ribbonMetrics = new NotificationOverlayMetricsGroup();
			// Instantiate RequestManager.
			if (mRequestManager == null){
				mRequestManager = RequestManager.from(_activity);
			}
			// A null reward starts a fetch and shows on arrival; a reward still preloading only
			// marks that it should be shown when ready.
			if(_reward == null){ 
				// if the reward isn't currently available; try to get one. show reward 
				_waitingForReward = true;
				fetchReward();
			}else if (_reward.isReady()){
				showPopup(POPUP_DEFAULT_TIME);
			}else{
				_waitingForReward = true;
			}
		}
	}	
	
	private boolean gpsPermissionGranted(){
		 
	    PackageManager pm = _activity.getPackageManager();
	    int status = pm.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, _activity.getPackageName());
	    if (status == PackageManager.PERMISSION_GRANTED) {
	        return true;
	    }
	 
	    return false;
	}
	
	/**
	 * Manual reward fetching.
	 */
	public void fetchReward(RewardListener rewardListener){

		// Manual reward fetching.
		_manualMode = true;

		// Reset availability
		_rewardsAreAvailable = true;
		
		// Set the listener.
		if (rewardListener == null){
			// A listener is required in manual mode because results are reported only through it.
			throw new IllegalArgumentException("");
		}else{
			_listener = rewardListener;
		}

		// Ignore the call while a reward is already active.
		if(_rewardIsActive){
			Log.e(TAG,"Show reward called while reward was being displayed");
		}else{
			_rewardIsActive = true;
			// if the reward isn't currently available; try to get one. show reward 
			if(_reward == null || !_reward.isReady()){
				_waitingForReward = true;
				fetchReward();
			}else{
				_listener.onRewardFetched();
			}
			if (_metrics == null || _metrics.isSubmitted()){
				_metrics = TalletixMetrics.getSessionMetrics(_activity, true);
			}
			_metrics.startGenericMetrics();
			// Create metrics group for ribbon analytics
			_ribbonMetrics = new NotificationOverlayMetricsGroup();
			// Instantiate RequestManager.
			if (mRequestManager == null){
				mRequestManager = RequestManager.from(_activity);
			}
		}

	}

	/**
	 * To be used in manual mode after showing an indicator to the user that we have a reward waiting for them.
	 */
	public void displayFetchedReward(TalletixOptions options){
		// Only valid after fetchReward(listener); it shows the held reward even if its images are
		// not yet preloaded.
		if(!_manualMode){
			Log.e(TAG,"This method can only be called on manual mode when a reward has been fetched");
		}else{
			if(options != null) {
				_options = options;
			}
			if(_reward != null){
				showPopup(POPUP_DEFAULT_TIME);
			}else{
				Log.e(TAG,"The reward hasn't been fetched yet.");
			}

		}
	}

	/**
	 * 
	 * @return true if an instance of Talletix is currently displaying a reward, false if it isn't.
	 */
	public boolean rewardIsActive(){
		return _rewardIsActive;
	}

	/*
	 * (non-Javadoc)
	 * @see co.talletix.android.internal.data.RequestManager.RequestListener#onRequestFinished(co.talletix.android.internal.data.Request, android.os.Bundle)
	 */
	@Override
	public void onRequestFinished(Request request, Bundle resultData) {
		switch (request.getRequestType()){
		case TalletixRequestFactory.REQUEST_TYPE_REWARD:
			_reward = (TalletixReward) resultData.getParcelable(TalletixRequestFactory.EXTRA_REWARD);
			// Let the listener know if there's no reward available and stop
			if(!_reward.isRewardAvailable() && _manualMode){
				if(_listener != null){
					_listener.rewardNotAvailable();
				}
			}

			_reward.preloadDialogImages(_activity,this);
			break;
		default:
			break;
		}
		// Every finished request is removed from the list, whatever its type.
		mRequestList.remove(request);
	}

	private void rewardIsReady(){
		if(_reward.isRewardAvailable()){
			_metrics.finishInitializationMetrics(HttpURLConnection.HTTP_OK);
			// If we're waiting for a reward, display it when it becomes available.
			if(_waitingForReward){	
				_waitingForReward = false;
				if(!_manualMode){
					showPopup(POPUP_DEFAULT_TIME);
				}else{
					if(_listener != null){
						_listener.onRewardFetched();
					}else{
						Log.e(TAG,"Launch mode is manual but listener is null");
					}
				}
			}else{
				Log.i(TAG,"Reward preloaded and waiting");
			}
		}else{
			// Clearing this flag stops rewardOperationComplete from immediately fetching again
			// after a "no rewards" answer.
			_rewardsAreAvailable = false;
			_metrics.finishInitializationMetrics(HttpURLConnection.HTTP_OK);
			reportError("No Rewards Available");
		}
	}

	@Override
	public void onImagesPreloaded() {
		rewardIsReady();
	}

	@Override
	public void onRequestConnectionError(Request request, int statusCode) {
		// Failures of request type 20 are ignored, so they neither end the operation nor call
		// onRewardComplete.
		if(request.getRequestType() != TalletixRequestFactory.REQUEST_TYPE_METRICS){ // Connection errors of metrics requests are not reported.
			reportError("Connection Error: " + statusCode, "Connection error");
		}
		
	}

	@Override
	public void onRequestDataError(Request request) {
		if(request.getRequestType() != TalletixRequestFactory.REQUEST_TYPE_METRICS){ // As with connection errors, a metrics failure ends no operation.
			reportError("Data Error","Data Error");
		}

	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.popupView){
			// Register click in metrics
			_ribbonMetrics.notificationTouched();
			// The timer is cancelled before dismissing so that the expiry metric is not also
			// recorded after the touch.
			if(_popupTimer != null){
				_popupTimer.cancel();
			}
			showRewardDialog();
			// The dialog is created before the popup is dismissed, so onDismiss sees a non-null
			// _rewardDialog and does not end the operation early.
			popupWindow.dismiss();
		}
	}

	private Runnable dismissByTimer = new Runnable(){

		@Override
		public void run() {
			// Register expiracy
			_ribbonMetrics.notificationExpired();
			// Dismiss ribbon.
			popupWindow.dismiss();
		}
	};


	private void fetchReward(){
		TalletixRewardRequestParams rewardRequestParams = new TalletixRewardRequestParams(_activity, mCurrentLocation);
		Request fetchRequest = TalletixRequestFactory.getRewardRequest(rewardRequestParams);
		mRequestManager.execute(fetchRequest, this);
		mRequestList.add(fetchRequest);
	}

	/**
	 * A static ribbon closes itself after the given time through the UI thread; a dynamic one
	 * stays until touched or dismissed by an outside touch.
	 */
	private void showPopup(final int miliseconds) {
		_metrics.setNotificationMetricsGroup(_ribbonMetrics);
		_ribbonMetrics.notificationWillDisplay();
		popupWindow = new RibbonPopupWindow(_reward, _activity, _options, this);
		if (_options.getRibbonPersistence() == TalletixOptions.RIBBON_PERSISTENCE_STATIC){
			// Create timer for popup.
			_popupTimer = new Timer();
			TimerTask dismissPopupTask = new TimerTask(){

				@Override
				public void run() {
					// Stop timer and dismiss.
					_popupTimer.cancel();
					_activity.runOnUiThread(dismissByTimer);
				}};
				// Schedule the popup timer.
				_popupTimer.schedule(dismissPopupTask, miliseconds);
		}else{
			popupWindow.setOutsideTouchable(true);
		}
		
		popupWindow.setOnDismissListener(this);		
		// Get anchor for popup window.
		View anchor = _activity.getWindow().getDecorView().findViewById(android.R.id.content);
		// Show the popup window
		popupWindow.show(anchor);
	}

	private void showRewardDialog() {
		FragmentManager fm = _activity.getSupportFragmentManager();
		_rewardDialog = new TalletixRewardDialog();
		_rewardDialog.setListener(this);
		_rewardDialog.setReward(_reward);
		_rewardDialog.setLayout(_options.getDesignThemeResourceId());
		_rewardDialog.show(fm, "fragment_reward_dialog");
	}

	@Override
	public void onRewardDialogComplete() {
		if(_listener != null){
			_listener.onRewardComplete();
		}
		// Completion is left to this callback when the reward dialog was opened.
		rewardOperationComplete(null);
	}

	/**
	 * Clears the active reward and, unless the server said none are available, starts preloading
	 * the next one.
	 */
	private void rewardOperationComplete(String error){
		// Remove location updates.
		_locationManager.removeUpdates(locationListener);
		if(!_metrics.isSubmitted()){
			completeMetrics(error);
		}

		_rewardIsActive = false;
		_reward = null;
		_rewardDialog = null;
		if(_rewardsAreAvailable){
			preloadRewardIfNeeded();
		}
	}

	/**
	 * Metrics are marked as submitted before they are sent, so a second completion in the same
	 * session does not send them twice.
	 */
	private void completeMetrics(String error){
		_metrics.markSubmitted();
		if (error != null){
			_metrics.finishGenericMetrics(_reward, error);
		}else{
			_metrics.finishGenericMetrics(_reward, "");
		}
		Request metricsRequest = TalletixRequestFactory.getMetricsRequest(_metrics);
		mRequestManager.execute(metricsRequest, this);
		mRequestList.add(metricsRequest);
	}

	private void reportError (String errorDescription, String developerMessage){
		// A failed operation doesn't fetch again at once, or an unreachable server would be asked
		// again and again.
		_rewardsAreAvailable = false;
		if(_listener != null){
			_listener.onRewardComplete();
		}
		rewardOperationComplete(errorDescription);
	}
	
	private void reportError (String errorDescription){
		reportError(errorDescription, errorDescription);
	}

	@Override
	public void onDismiss() {
		// A null dialog means the ribbon closed without a touch, so this is the end of the
		// operation.
		if(_rewardDialog == null){
			if(_listener != null){
				_listener.onRewardComplete();
			}
			rewardOperationComplete(null);
		}
	}

}
