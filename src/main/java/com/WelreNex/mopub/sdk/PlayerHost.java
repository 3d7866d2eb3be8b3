package com.WelreNex.mopub.sdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.WelreNex.webview.SafeExecutorService;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Plays a cached video full size in a container, with controls: play/pause, seek 5 s ahead, replay,
 * mute/unmute with a volume bar, a progress bar and the time; touching the video shows the controls,
 * which the progress task hides again after 3 s. With a click-through callback a "Learn more" button
 * calls it.
 */
final class PlayerHost implements MediaPlayer.OnErrorListener {
	static final Logger helper = new Logger();

	final AdVideoView videoView;
	/**
	 * Progress updates get their own single thread, apart from the worker pool used for icons.
	 */
	final Executor controlsExecutor = new SafeExecutorService(Executors.newSingleThreadExecutor());
	final Executor iconExecutor;
	final PlayerIcons icons = new PlayerIcons();
	final Runnable progressTask;
	volatile boolean soundOn;
	/**
	 * The music stream volume as read when playback started.
	 */
	volatile int savedVolume;

	private final Context context;
	private final Uri source;
	private final Callback dismissCallback;
	private final AudioManager audioManager;
	private final ImageButton playButton;
	private final ImageButton muteButton;
	private final Handler handler;

	/**
	 * Builds the whole view tree and adds it to the container; playback waits for start().
	 * topMarginDp moves the player down by that many dp.
	 */
	PlayerHost(final Context context, final Uri source, final Callback dismissCallback, final ViewGroup container,
			final Handler handler, final ExecutorService workerPool, final Callback clickThrough, final int topMarginDp) {
		this.context = context;
		this.source = source;
		this.dismissCallback = dismissCallback;
		this.handler = handler;
		this.iconExecutor = workerPool;
		this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

		final RelativeLayout root = new RelativeLayout(context);
		root.setBackgroundColor(Color.BLACK);
		videoView = new AdVideoView(context);
		final RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		videoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		root.addView(videoView, videoParams);

		// the controls: the progress bar and time above a row of buttons
		final LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		// Alpha 160 of 255 leaves the video visible behind the controls.
		panel.setBackgroundColor(Color.argb(160, 0, 0, 0));
		final LinearLayout progressRow = new LinearLayout(context);
		final SeekBar progressBar = new SeekBar(context);
		final TextView timeText = new TextView(context);
		timeText.setTextColor(Color.WHITE);
		timeText.setText("0:00");
		// Width 0 with weight 1 gives the progress bar all the row's width that the time text
		// leaves.
		progressRow.addView(progressBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		progressRow.addView(timeText);
		final LinearLayout buttons = new LinearLayout(context);
		playButton = new ImageButton(context);
		final Button seekButton = new Button(context);
		seekButton.setText("+5s");
		final ImageButton replayButton = new ImageButton(context);
		replayButton.setImageDrawable(new LabelIcon(Color.DKGRAY, "Replay"));
		muteButton = new ImageButton(context);
		buttons.addView(playButton);
		buttons.addView(seekButton);
		buttons.addView(replayButton);
		buttons.addView(muteButton);
		if (clickThrough != null) {
			final Button learnMore = new Button(context);
			learnMore.setText("Learn more");
			// Present only when a click-through callback was given.
			learnMore.setOnClickListener(new ClickThroughListener(clickThrough, context));
			buttons.addView(learnMore);
		}
		// The image buttons show only their icon, with no background of their own.
		for (final ImageButton button : new ImageButton[] { playButton, replayButton, muteButton })
			button.setBackgroundColor(Color.TRANSPARENT);
		panel.addView(progressRow);
		panel.addView(buttons);
		final RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		panelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The panel needs an id so the volume bar can be placed above it.
		panel.setId(View.generateViewId());
		root.addView(panel, panelParams);

		final SeekBar volumeBar = new SeekBar(context);
		final RelativeLayout.LayoutParams volumeParams = new RelativeLayout.LayoutParams(
				AdSetRegistry.dipToPx(context.getResources(), 160), RelativeLayout.LayoutParams.WRAP_CONTENT);
		volumeParams.addRule(RelativeLayout.ABOVE, panel.getId());
		volumeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		root.addView(volumeBar, volumeParams);

		progressTask = new ProgressUpdater(this, audioManager, volumeBar, handler, progressBar, timeText, panel);
		playButton.setOnClickListener(new PlayPauseClickListener(this, handler, playButton));
		seekButton.setOnClickListener(new SeekForwardClickListener(this));
		// replaying shows the playing icon on the play button
		replayButton.setOnClickListener(new ReplayClickListener(this, handler, playButton));
		muteButton.setOnClickListener(new MuteClickListener(this, handler, muteButton, audioManager, panel, volumeBar));
		videoView.setOnTouchListener(new ShowControlsTouchListener(this, panel, volumeBar));
		videoView.setOnCompletionListener(new PlaybackCompletionListener(this, progressBar, timeText, panel, volumeBar,
				handler, playButton, source));
		videoView.setOnErrorListener(this);

		final RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The top margin is converted from dp to pixels for this screen.
		rootParams.setMargins(0, AdSetRegistry.dipToPx(context.getResources(), topMarginDp), 0, 0);
		container.addView(root, rootParams);
	}

	/**
	 * Starts playing and shows the controls; sound is on when the music stream is not silent.
	 */
	final void start() {
		// Sound counts as on only when the music stream volume is above 0.
		savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		soundOn = savedVolume > 0;
		// Without icons the buttons stay blank, but playback still starts.
		try {
			playButton.setImageDrawable((Drawable) icons.playingIcon.load());
			muteButton.setImageDrawable((Drawable) (soundOn ? icons.soundOnIcon : icons.mutedIcon).load());
		} catch (final DisplayException e) {
			helper.d("no player icons");
		}
		videoView.setVideoURI(source);
		videoView.requestFocus();
		videoView.start();
		// The progress task starts together with the video, on the controls thread.
		controlsExecutor.execute(progressTask);
	}

	/**
	 * A video that can't be played is dismissed.
	 */
	@Override
	public final boolean onError(final MediaPlayer mp, final int what, final int extra) {
		helper.d("video error " + what + " for " + source);
		// With no dismiss callback the error is only logged.
		if (dismissCallback != null) dismissCallback.call(context);
		// Returning true marks the error handled, so VideoView shows no error dialog and no
		// completion callback follows.
		return true;
	}
}
