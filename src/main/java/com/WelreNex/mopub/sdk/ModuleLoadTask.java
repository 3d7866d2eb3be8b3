/*
 * Builds an ad module by reflection, passing the loader's context and a ModuleConfig, and stores
 * it in a ResultHolder. The holder is released in finally, so release runs after success, after
 * the three logged reflection exceptions, and when a runtime exception escapes, such as a
 * ClassCastException from the AdHost cast. On failure holder.value is not assigned by this task.
 */
package com.WelreNex.mopub.sdk;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

final class ModuleLoadTask implements Runnable
{
	private ResultHolder holder;
	private Constructor constructor;
	private ModuleConfig dependencies;
	private AdModuleLoader loader;
	private Session session;

	ModuleLoadTask(final AdModuleLoader admodule, final Session session, final Constructor ctor,
			final ModuleConfig dependency, final ResultHolder holder)
	{
		this.loader = admodule;
		this.session = session;
		this.constructor = ctor;
		this.dependencies = dependency;
		this.holder = holder;
	}

	@Override
	public final void run()
	{
		try
		{
			AdModuleLoader.log.d("loading module from classpath:" + session.getModuleClassName());
			// The constructor must take a context and a ModuleConfig in that order; an argument
			// mismatch throws IllegalArgumentException, which is not caught here, so only the
			// finally block runs.
			final AdHost module = (AdHost) (constructor.newInstance(loader.context, dependencies));
			holder.value = module;
		}
		catch (final InstantiationException e)
		{
			AdModuleLoader.log.d("<AdModuleLoader><1>, ERROR loading admodule:" + session.getModuleClassName());
		}
		catch (final IllegalAccessException e)
		{
			AdModuleLoader.log.d("<AdModuleLoader><2>, ERROR loading admodule:" + session.getModuleClassName());
		}
		catch (final InvocationTargetException e)
		{
			AdModuleLoader.log.d("<AdModuleLoader><3>, ERROR loading admodule:" + session.getModuleClassName());
		}
		finally
		{
			holder.release();
		}
	}
}
