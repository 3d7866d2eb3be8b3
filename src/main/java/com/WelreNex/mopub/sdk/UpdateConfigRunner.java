/*
 * Queued job that fetches the postitial configuration from the service and copies it into the
 * shared AdConfig and ConfigSettings. fetchAndApply builds a ConfigRequest from appId, build
 * number, version name and client id, applies the response, and hands the enabled tags to the
 * callback. A ConfigFetchException is logged and the current values are kept, while a
 * ServiceDAOException becomes a JobRunningException. onResult passes a result on only when the run
 * did not fail, and otherwise retries.
 */
package com.WelreNex.mopub.sdk;

import java.util.HashSet;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.Executor;

public class UpdateConfigRunner extends QueuedJobRunner
{
	private final String appId;

	private final ServiceDAO client;

	private final Callback listener;

	private final ConfigSettings settings;

	private final AdConfig config;

	private static final Logger log = new Logger();

	public UpdateConfigRunner(final Executor executor, final Queue input, final String appId, final ServiceDAO client,
			final AdConfig config, final ConfigSettings settings, final Callback cb)
	{
		super(executor, input, 750);
		this.listener = cb;
		this.settings = settings;
		this.appId = appId;
		this.client = client;
		this.config = config;
	}

	@Override
	protected final void onStart()
	{
	}

	@Override
	protected final void fetchAndApply(final Object input) throws JobRunningException
	{
		log.d("<UpdateConfigRunner><1>, Updating configuration...");
		final BuildInfo info = new BuildInfo();
		final ConfigRequest body = new ConfigRequest(appId, info.getBuildNumber(), info.getVersionName(), settings.getClientId());
		try
		{
			final PostitialConfiguration config = client.getPostitialConfig(body);

			this.config.skippable = config.skippable;
			this.config.delay = config.delay;
			// maxRetries is treated as minutes, e.g. 3 gives 3 * 60 * 1000 = 180000 ms.
			this.config.retryIntervalMillis = config.maxRetries * 60 * 1000;

			// The copy into a HashSet drops duplicate tags; config.tags must not be null.
			final Set<String> enableAdTags = new HashSet<String>(config.tags);
			listener.call(enableAdTags);

			// The configured flag is set before the other settings, so if a later step throws, the
			// flag is already true and the remaining fields keep their old values.
			settings.setConfigured(true);
			settings.setAdUnitId(config.adUnitId);
			// numericCode must be a decimal int string; a null or non-numeric value throws
			// NumberFormatException, which is not caught here.
			settings.setNumericCode(Integer.parseInt(config.numericCode));
			settings.setSkippable(config.skippable);
			settings.setDelay(config.delay);
			settings.setMaxRetries(config.maxRetries);
			settings.setEnabled(config.enabled);
			settings.setLabel(config.label);
			settings.setTag(config.tag);
			settings.setCloseable(config.closeable);
		} catch (final ConfigFetchException e) {
			// The exception is not rethrown, so the job counts as successful and the stored values
			// stay in use.
			log.e("<UpdateConfigRunner><5>, Have a previously stored config in memory");
		} catch (final ServiceDAOException e) {
			log.e("<UpdateConfigRunner><2>, ServiceDAOException: " + e.getMessage());
			// Rethrowing marks the run as failed, which onResult and
			// ConfigUpdateOnlineJob.onFinish then check.
			throw new JobRunningException("<UpdateConfigRunner><3>, JobRunningException:");
		}
	}

	@Override
	protected void onFinish()
	{
	}

	@Override
	public final void onResult(final Object result)
	{
		// A result that is not an UpdateResult throws ClassCastException here, while null passes
		// the cast.
		final UpdateResult res = (UpdateResult) result;

		if (!hasFailed())
		{
			super.onResult(res);
		}
		else
		{
			super.retry();
		}
	}
}
