/*
 * ThreadFactory that gives each new thread a readable name made from a fixed prefix and a counter.
 */
package com.valdarix.common;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names each thread it makes after the prefix and a running number.
 */
public class DBTThreadFactory implements ThreadFactory {

	private final String prefix;
	/**
	 * Starts at 1, and getAndIncrement is atomic, so threads created at the same moment still get
	 * distinct names: prefix "dbt" gives "dbt-1", then "dbt-2".
	 */
	private final AtomicInteger number = new AtomicInteger(1);

	public DBTThreadFactory(String prefix) {
		this.prefix = prefix;
	}

	@Override
	public Thread newThread(Runnable r) {
		return new Thread(r, prefix + "-" + number.getAndIncrement());
	}
}
