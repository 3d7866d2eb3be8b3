package com.WelreNex.webview;

import java.util.concurrent.Executor;

public class Debouncer
{
	final static LogTag logger = new LogTag();
	
	final Object lock = new Object();

    final Executor executor;
    final long delayMillis;
    final Mapper callback;
    boolean pending;
    private final BooleanProvider condition;
    
    public Debouncer(final Mapper onCall, final Executor sched, final long delayMillis)
    {
    	// The public constructor uses a condition that is always true.
    	this(onCall, sched, delayMillis, new AlwaysTrueProvider());
    }

    private Debouncer(final Mapper onCall, final Executor sched, final long delayMillis, final BooleanProvider condition)
    {
    	this.condition = condition;
        this.callback = onCall;
        this.executor = sched;
        this.delayMillis = delayMillis;
    }

    /**
     * While a dispatch is pending, further calls are dropped. The pending flag is cleared
     * elsewhere.
     */
    public final synchronized void execute() {
    	if (pending) {
        	return;
        }
		try {
			// the provider declares no checked exception; this keeps the handler below legal
			if (false) {
				throw (OrientationException) null;
			}
			synchronized (condition) {
				if((Boolean) condition.getValue()){
					pending = true;
					executor.execute(new DelayedDispatch(this));
				}
			}
		} catch (OrientationException e) {
			// An OrientationException is treated as impossible here and rethrown as an unchecked
			// exception.
			throw new RuntimeException("<Debouncer><2>, this shouldn't happen", e);
		}
    }
}
