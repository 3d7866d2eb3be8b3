/*
 * Adapts one AdModuleLoader and one Session to the ModuleConfig interface. Most getters forward to
 * the loader's fields: getControlSettings and getLauncherSettings both return getConfig,
 * getControlOptions returns getListener, and getProvider and getRegistryProvider return the same
 * loader.provider. newProvider and getSessionProvider build a new ModuleInstanceProvider on each
 * call, bound to this descriptor's session.
 */
package com.WelreNex.mopub.sdk;

final class ModuleDescriptor implements ModuleConfig
{
	final AdModuleLoader loader;
	final Session session;

	ModuleDescriptor(final AdModuleLoader loader, final Session session)
	{
		super();
		this.loader = loader;
		this.session = session;
	}

	@Override
	public final Provider newProvider()
	{
		return new ModuleInstanceProvider(this);
	}

	@Override
	public final Class getModuleClass()
	{
		return loader.moduleClass;
	}

	@Override
	public final ModuleSettings getConfig()
	{
		return loader.settingsSource.get();
	}

	@Override
	public final Provider getProvider()
	{
		return loader.provider;
	}

	@Override
	public final Callback getListener()
	{
		return loader.listener;
	}

	@Override
	public final LoaderProvider getRegistryProvider()
	{
		return loader.provider;
	}

	@Override
	public final LoaderProvider getSessionProvider()
	{
		// The cast needs the new ModuleInstanceProvider to also be a LoaderProvider; if it is not,
		// a ClassCastException is thrown here.
		return (LoaderProvider) newProvider();
	}

	@Override
	public final ModuleSettings getControlSettings()
	{
		return getConfig();
	}

	@Override
	public final Callback getControlOptions()
	{
		return getListener();
	}

	@Override
	public final ModuleSettings getLauncherSettings()
	{
		return getConfig();
	}
}
