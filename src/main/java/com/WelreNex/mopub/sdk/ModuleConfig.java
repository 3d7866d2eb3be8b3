package com.WelreNex.mopub.sdk;

/**
 * What an ad module is built with: its class, its settings and the providers of its sessions, as
 * the module loader gives them.
 */
public interface ModuleConfig {
	Provider newProvider();

	Class getModuleClass();

	ModuleSettings getConfig();

	Provider getProvider();

	Callback getListener();

	LoaderProvider getRegistryProvider();

	LoaderProvider getSessionProvider();

	ModuleSettings getControlSettings();

	Callback getControlOptions();

	ModuleSettings getLauncherSettings();
}
