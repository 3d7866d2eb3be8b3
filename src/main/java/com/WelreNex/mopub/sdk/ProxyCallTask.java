package com.WelreNex.mopub.sdk;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * One proxied call, run on the proxy's executor.
 */
final class ProxyCallTask implements Runnable {
	private static final Logger logger = new Logger();
	private final Object target;
	private final Method method;
	private final Object[] args;

	ProxyCallTask(final Object target, final Method method, final Object[] args) {
		this.target = target;
		this.method = method;
		this.args = args;
	}

	@Override
	public final void run() {
		try {
			// Runs on the executor's thread, and a failure is only logged, so the caller never
			// hears of it.
			method.invoke(target, args);
		} catch (final IllegalAccessException e) {
			logger.e("<ProxyBuilder>, " + method.getName() + ": " + e);
		} catch (final InvocationTargetException e) {
			// Logs the target's own exception, not the reflection wrapper.
			logger.e("<ProxyBuilder>, " + method.getName() + ": " + e.getCause());
		}
	}
}
