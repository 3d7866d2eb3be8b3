package com.WelreNex.mopub.sdk;

/**
 * Applies one load result to the loader's state on the result handler's thread.
 */
final class LoadResultTask implements Runnable {
	
	private LoadCallback outer;
	private AdLoadResult result;
	
	LoadResultTask(LoadCallback outer, AdLoadResult result) {
		this.outer = outer;
		this.result = result;
	}

	@Override
	public final void run() {
		// Stays true only when the result belongs to the current, unfinished request and nothing
		// loaded.
		boolean failed = true;

		synchronized (this.outer.loader.state) {
			// A stale id or an already finished request ends here with no retry, so late results
			// from old attempts cannot change state.
			if (this.outer.requestId != this.outer.loader.state.getRequestId() || this.outer.loader.state.isFinished())
				failed = false;
			else if (result.loaded) {
				Integer adTypeId = this.outer.loader.adTypeIds
						.get(this.outer.adType);
				// A format with no recorded id is reported as -1.
				if (adTypeId == null) adTypeId = -1;

				this.outer.loader.state.setLoaded(true);
				this.outer.loader.state.setFinished(true);
				this.outer.loader.state.setAdTypeId(adTypeId);
				this.outer.loader.state.setCallback(result.callback);
				if (result.updateLoadTime) this.outer.loader.state
						.setLoadTime(System.currentTimeMillis());
				failed = false;
			}
		}

		// try the next ad type when this one did not load
		if (failed) {
			// The failed attempt's views are removed before the next format is tried; this runs
			// outside the lock.
			this.outer.container.removeAllViews();
			this.outer.loader.loadNextAd(this.outer.adUnitId, 
					this.outer.remainingAds, this.outer.container, 
					this.outer.requestId);
		}
	}

}
