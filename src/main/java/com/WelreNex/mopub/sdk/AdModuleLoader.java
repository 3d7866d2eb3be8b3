package com.WelreNex.mopub.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;

/**
 * Loads an ad module class by reflection with a (Context, ModuleConfig) constructor, on the main
 * thread (a caller on another thread waits for it), and hands it a ModuleDescriptor.
 */
public final class AdModuleLoader {
	static final Logger log = new Logger();
	private static final long TIMEOUT_MILLIS = 10000L;

	final Context context;
	final Class moduleClass;
	final ModuleSettings provider;
	final ModuleSettings sessionFactory;
	final ModuleSettings settingsSource;
	final Callback listener;

	/**
	 * The settings are the module's settings provider, its session factory and what its descriptor
	 * reads; the listener hears the module's ad events ("ad shown", "ad closed").
	 */
	public AdModuleLoader(final Context context, final Class moduleClass, final ModuleSettings settings, final Callback listener) {
		this.context = context;
		this.moduleClass = moduleClass;
		this.provider = settings;
		this.sessionFactory = settings;
		this.settingsSource = settings;
		this.listener = listener;
	}

	public final AdHost load(final Session session) throws DisplayException {
		final Constructor ctor;
		try {
			ctor = moduleClass.getConstructor(Context.class, ModuleConfig.class);
		} catch (final NoSuchMethodException e) {
			throw new DisplayException("<AdModuleLoader>, no module constructor in " + session.getModuleClassName(), e);
		}
		final ResultHolder holder = new ResultHolder();
		final ModuleLoadTask task = new ModuleLoadTask(this, session, ctor, new ModuleDescriptor(this, session), holder);
		if (ReflectionUtil.isMainThread()) {
			task.run();
		} else {
			new Handler(Looper.getMainLooper()).post(task);
			try {
				holder.await(TIMEOUT_MILLIS);
			} catch (final InterruptedException e) {
				throw new DisplayException("<AdModuleLoader>, interrupted loading " + session.getModuleClassName(), e);
			}
		}
		if (holder.value == null)
			throw new DisplayException("<AdModuleLoader>, could not load " + session.getModuleClassName());
		return (AdHost) holder.value;
	}
}
