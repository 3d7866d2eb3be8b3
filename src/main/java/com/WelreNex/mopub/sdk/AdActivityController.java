/*
 * Builds the full-screen overlay that presents an ad and wires up the parts that drive it. The
 * constructor creates one ad view, finds its close button and content layout, and asks the
 * subclass for an AdRenderer through createAdService. It then joins these in an
 * AdSurfaceController, which backs both the ad overlay and the PlaybackControl. A second view
 * fills a separate portrait overlay, and orientation and portrait locking are always applied to
 * both overlays together. Display factories and controllers come from the subclass's factory
 * methods at the end of the constructor and are handed out through the AdHost getters.
 */
package com.WelreNex.mopub.sdk;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.WelreNex.webview.OverlayController;
import com.WelreNex.webview.SafeExecutorService;
import com.WelreNex.webview.SafeHandler;
import com.WelreNex.webview.TouchMode;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class AdActivityController implements AdHost {

	private static final Logger logger = new Logger();

	private final Callback hideCallback;
	private final Callback showCallback;

	final OverlayController adOverlay;
	OverlayController portraitOverlay;
	final PlaybackControl adController;
	
	private final SessionCallback adLauncher;

	/**
	 * Tasks given to this executor end up on one background thread.
	 */
	final Executor executor = new SerialExecutorFactory(new SafeExecutorService(Executors.newSingleThreadExecutor()));

	/**
	 * Filled once at the end of the constructor; the getters return these sets themselves, not
	 * copies.
	 */
	private final Set displayFactories = new OrderedSet();
	private final Set displayControllers = new OrderedSet();

	public AdActivityController(final Context context, final ModuleConfig config) {
		// Both callbacks and the surface, playback and launcher objects post through this one
		// handler.
		final Handler uiHandler = new SafeHandler();
		this.hideCallback = new HideCallback(this, uiHandler);
		this.showCallback = new AdShowCallback(this, uiHandler);

		final View view = new AdViewFactory(context).createView();

		final ImageButton ib = (ImageButton) view.findViewById(ViewIds.closeButton);
		final LinearLayout content = (LinearLayout) view.findViewById(ViewIds.content);
		
		// The hide, show and close callbacks are passed in that order.
		final AdRenderer service = this.createAdService(context, uiHandler, 
				config.getRegistryProvider(), 
				new ResolverFactory(this, 
						config), 
						this.hideCallback, 
						this.showCallback, 
						new CloseCallbackImpl(this), 
						config.getSessionProvider());

		final AdSurfaceController asc = new AdSurfaceController(this, service, context, 
				ib, uiHandler);
		
		// The portrait overlay gets a view of its own, not the ad view, and is placed at (0,0)
		// filling the window.
		this.portraitOverlay = new OverlayController(context,
				new AdViewFactory(context).createView(), TouchMode.TOUCHABLE_NOT_TRANSPARENT_BEHIND, true);
		this.portraitOverlay.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		this.portraitOverlay.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		this.portraitOverlay.setX(0);
		this.portraitOverlay.setY(0);
		
		// Built before the playback control, which takes this overlay as an argument.
		this.adOverlay = new AdOverlayDisplay(this, context, view, TouchMode.TOUCHABLE_NOT_TRANSPARENT, 
				asc, uiHandler, content);

		ib.setOnClickListener(new ButtonClickListener(this));
		
		this.adController = new PlaybackControlImpl(uiHandler, asc, 
				this.adOverlay, content, config.getControlSettings(), config.getControlOptions());

		content.setOnKeyListener(new LayoutKeyListener(this));

		this.adOverlay.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		this.adOverlay.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		this.adOverlay.setX(0);
		this.adOverlay.setY(0);

		this.adLauncher = new AdLauncherImpl(context, this.adController, uiHandler, config.getLauncherSettings());

		// These abstract methods, like createAdService above, run from the superclass constructor
		// before any subclass field initializers, so subclass fields are still unset inside them.
		this.displayFactories.addAll(this.createDisplayFactories());
		this.displayControllers.addAll(this.createDisplayControllers());
	}

	protected abstract AdRenderer createAdService(final Context context, final Handler handler, 
			LoaderProvider registryProvider,
			ResolverProvider resolverProvider, Callback hideCallback, 
			Callback showCallback, Callback closeCallback, LoaderProvider sessionProvider);

	public abstract Set createDisplayControllers();

	public abstract Set createDisplayFactories();

	@Override
	public PlaybackControl getAdController() {
		return this.adController;
	}

	@Override
	public SessionCallback getAdLauncher() {
		return this.adLauncher;
	}

	public OverlayController getAdOverlay() {
		return this.adOverlay;
	}

	@Override
	public Set getControllers() {
		return this.displayControllers;
	}
	
	@Override
	public Set getDisplayFactory() {
		return this.displayFactories;
	}

	public Callback getHideCallback() {
		return this.hideCallback;
	}

	public boolean isBackOverriden() {
		return false;
	}
	
	/**
	 * The lock goes to both overlays so they stay in step.
	 */
	public void lockPortrait(boolean locked) {
		this.adOverlay.setPortraitLocked(locked);
		this.portraitOverlay.setPortraitLocked(locked);
	}

	@Override
	public void setOrientation(int orientation) {
		this.adOverlay.setOrientation(orientation);
		this.portraitOverlay.setOrientation(orientation);
	}

}
