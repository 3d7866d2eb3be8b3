package com.WelreNex.mopub.sdk;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.Executor;

/**
 * Builds a proxy of an interface whose calls run on the target through an executor; the calls
 * return at once, so only methods without a result are meant to go through it.
 */
final class ProxyBuilder implements InvocationHandler {
	private final Executor executor;
	private final Object target;
	private final Class type;

	ProxyBuilder(final Executor executor, final Object target, final Class type) {
		this.executor = executor;
		this.target = target;
		this.type = type;
	}

	final Object create() {
		// The proxy uses the interface's class loader and implements only that interface.
		return Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, this);
	}

	@Override
	public final Object invoke(final Object proxy, final Method method, final Object[] args) {
		// Object methods are answered here, not queued: equals and hashCode go by proxy identity,
		// and toString describes the target.
		if (method.getDeclaringClass() == Object.class) {
			if ("equals".equals(method.getName())) return Boolean.valueOf(proxy == args[0]);
			if ("hashCode".equals(method.getName())) return Integer.valueOf(System.identityHashCode(proxy));
			return type.getName() + " proxy of " + target;
		}
		executor.execute(new ProxyCallTask(target, method, args));
		// Every call returns null at once, so a method with a primitive result would throw
		// NullPointerException on unboxing.
		return null;
	}
}
