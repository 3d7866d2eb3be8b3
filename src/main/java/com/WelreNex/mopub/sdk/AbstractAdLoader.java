/*
 * Loads an ad for one request by trying ad formats one at a time, in list order, until one loads.
 * resolveAdTypes turns numeric type ids into formats through the subclass's getAdType and records
 * each id, so a loaded format can later be reported by its id. loadNextAd gives the first
 * remaining format to the subclass's loadAd along with a LoadCallback. When that attempt fails,
 * the result path calls loadNextAd again with the shorter list. An empty list marks the request
 * finished and not loaded.
 */
package com.WelreNex.mopub.sdk;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.WelreNex.webview.SafeHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractAdLoader extends AbstractHoldingRefreshable {
	
	static final Logger logger = new Logger();
	
	final Map<AdFormat, Integer> adTypeIds = new HashMap<AdFormat, Integer>();
	final Handler resultHandler;
	
	public AbstractAdLoader(final Context context, final LoaderProvider configProvider, final LoaderProvider registryProvider) {
		super(context, configProvider, registryProvider);
		this.resultHandler = new SafeHandler();
	}

	protected final List<AdFormat> resolveAdTypes(final List<Integer> typeIds) {
		final List<AdFormat> adTypes = new ArrayList<AdFormat>();

		for (final int adTypeId : typeIds) {
			final AdFormat adType = this.getAdType(adTypeId);
			// The id is stored before the null check, so a null format also gets an entry here.
			this.adTypeIds.put(adType, adTypeId);
			if (adType != null) 
				adTypes.add(adType);
		}

		// Video is dropped after mapping, so its id stays in adTypeIds even though the format is
		// never tried.
		if (AdLoadTask.isVideoDisabled())
			adTypes.remove(AdFormat.VIDEO);

		return adTypes;
	}
	
	protected abstract void loadAd(final AdFormat id, final String adUnitId, final ViewGroup container, final Callback callback);

	protected final void loadNextAd(final String adUnitId, final List<AdFormat> adTypes, final ViewGroup container, final int id) {
		if (!this.state.isLoaderRunning()) this.executor.execute(this.loader);

		if (adTypes.size() == 0) {
			synchronized (this.state) {
				// Only the current request may be marked finished; an empty list from an older
				// request changes nothing.
				if (id != this.state.getRequestId()) return;
				this.state.setLoaded(false);
				this.state.setFinished(true);
				this.state.setAdTypeId(-1);
			}
		} else {
			final AdFormat adType = adTypes.remove(0);
			final Callback callback = new LoadCallback(this, id, adType, container, 
					adUnitId, adTypes);
			this.loadAd(adType, adUnitId, container, callback);
		}
	}

	protected abstract AdFormat getAdType(final int id);
}
