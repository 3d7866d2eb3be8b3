package com.WelreNex.mopub.sdk;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.List;

/**
 * Starts each request: once reset() has posted its id, a fresh container is made and the formats
 * of the module settings are tried in order for the slot string.
 */
public abstract class BaseAdLoader extends AbstractAdLoader {

	private final LoaderProvider resolver;
	private int lockedOrientation = -1;

	public BaseAdLoader(final Context context, final LoaderProvider registryProvider, final LoaderProvider resolver,
			final LoaderProvider sessionProvider) {
		super(context, sessionProvider, registryProvider);
		this.resolver = resolver;
	}

	@Override
	public final void onAdReady(final int id) {
		// Without settings the request is dropped and nothing is loaded.
		final ModuleSettings settings;
		try {
			settings = (ModuleSettings) resolver.get();
		} catch (final DisplayException e) {
			logger.d("no settings for request " + id);
			return;
		}
		// The container is made outside the lock. It is stored only if this id is still the
		// current request, so an answer to an older request is ignored.
		final ViewGroup container = new RelativeLayout(context);
		synchronized (this.state) {
			if (id != this.state.getRequestId()) return;
			this.state.setContainer(container);
		}
		final List<AdFormat> adTypes = resolveAdTypes(settings.getFormatIds());
		// A null ad unit id goes on as an empty slot string.
		loadNextAd(settings.getAdUnitId() == null ? "" : settings.getAdUnitId(), adTypes, container, id);
	}

	/**
	 * A format id is its place in AdFormat; other ids give null.
	 */
	@Override
	protected final AdFormat getAdType(final int id) {
		// With n formats, ids 0 to n-1 pick a format; -1 or n give null.
		final AdFormat[] formats = AdFormat.copyValues();
		return id >= 0 && id < formats.length ? formats[id] : null;
	}

	public void setLockedOrientation(final int lockedOrientation) {
		this.lockedOrientation = lockedOrientation;
	}
}
