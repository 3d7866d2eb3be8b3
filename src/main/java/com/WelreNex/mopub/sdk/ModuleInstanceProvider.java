/*
 * Creates a module session through the loader's sessionFactory for the descriptor's session. Each
 * provide call runs create again, and any DisplayException from create reaches the caller.
 */
package com.WelreNex.mopub.sdk;

final class ModuleInstanceProvider extends BaseProvider
{
	private ModuleDescriptor descriptor;

	ModuleInstanceProvider(final ModuleDescriptor descriptor)
	{
		super();
		this.descriptor = descriptor;
	}

	@Override
	public final Object provide() throws DisplayException
	{
		return this.descriptor.loader.sessionFactory.create(this.descriptor.session);
	}
}
