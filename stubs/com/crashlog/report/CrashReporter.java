package com.crashlog.report;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the crash reporting service's client, which can't be had here: start installs an
 * uncaught-exception handler that writes the report (key, thread, stack trace) to the Android log
 * and then hands the exception on to the handler that was there before.
 */
public final class CrashReporter implements Thread.UncaughtExceptionHandler {

	private final String key;
	private final Thread.UncaughtExceptionHandler previous;

	private CrashReporter(String key, Thread.UncaughtExceptionHandler previous) {
		this.key = key;
		this.previous = previous;
	}

	/** Registers the reporter once; later calls keep the handler already installed. */
	public static void start(Context context, String key) {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		if (!(current instanceof CrashReporter))
			Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(key, current));
	}

	@Override
	public void uncaughtException(Thread thread, Throwable error) {
		Log.e("CrashReporter", "key " + key + ", thread " + thread.getName() + "\n"
				+ Log.getStackTraceString(error));
		if (previous != null)
			previous.uncaughtException(thread, error);
	}
}
