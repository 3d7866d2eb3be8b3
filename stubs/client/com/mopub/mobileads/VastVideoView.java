package com.mopub.mobileads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad service SDK's VAST video view (see README, Stand-ins): its video URL is the one
 * it is given, and each tracker is that URL with the VAST event as query ("?event=midpoint").
 */
public class VastVideoView extends View {
	private final String videoUrl;

	public VastVideoView(final Context context, final String videoUrl) {
		super(context);
		this.videoUrl = videoUrl;
	}

	private List<String> tracker(final String event) {
		final List<String> list = new ArrayList<String>();
		list.add(videoUrl + "?event=" + event);
		return list;
	}

	public String getVideoURL() {
		return videoUrl;
	}

	public List<String> getmFirstQuarterTrackers() {
		return tracker("firstQuartile");
	}

	public List<String> getmMidPointTrackers() {
		return tracker("midpoint");
	}

	public List<String> getmThirdQuarterTrackers() {
		return tracker("thirdQuartile");
	}

	public List<String> getmCompletionTrackers() {
		return tracker("complete");
	}

	public List<String> getmClickThroughTrackers() {
		return tracker("click");
	}

	public String getmClickThroughUrl() {
		return videoUrl + "?event=clickthrough";
	}
}
