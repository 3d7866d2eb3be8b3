package com.WelreNex.mopub.sdk;

import java.util.Queue;
import java.util.concurrent.Executor;

/**
 * Queue runner that posts each queued LogEventRequest to the library's server, with the release
 * package and the client id; a batch that the server does not take stays queued.
 */
public class LogTimeoutRunner extends QueuedJobRunner {

	private static final Logger log = new Logger();

	private final String releasePackage;
	private final ServiceDAO client;
	private final ConfigSettings settings;

	public LogTimeoutRunner(final Executor executor, final Queue queue, final String releasePackage, final ServiceDAO client,
			final ConfigSettings settings) {
		super(executor, queue, 500);
		this.releasePackage = releasePackage;
		this.client = client;
		this.settings = settings;
	}

	@Override
	protected final void onStart() {
	}

	@Override
	protected final void fetchAndApply(final Object input) throws JobRunningException {
		try {
			// The client id is read on every send; the first read makes and stores it.
			final ParseResult result = client.sendLogEvents(releasePackage, settings.getClientId(), (LogEventRequest) input);
			log.d("<LogTimeoutRunner><1>, Log sent, s: " + result.status + " i: " + result.info);
		} catch (final ServiceDAOException e) {
			log.e("<LogTimeoutRunner><2>, ServiceDAOException: " + e.getMessage());
			// Throwing keeps the event queued for another try, and a normal return counts it as
			// sent.
			throw new JobRunningException("<LogTimeoutRunner><3>, JobRunningException:");
		}
	}

	@Override
	protected void onFinish() {
	}
}
