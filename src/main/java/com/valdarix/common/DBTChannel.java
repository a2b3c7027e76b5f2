/*
 * Channel values compared with the stored or manifest channel; the tests count google as foreign.
 */
package com.valdarix.common;

/**
 * Channel names as DBT_CHANNEL gives them.
 */
public class DBTChannel {
	public static final String GOOGLE = "google";
	public static final String SAMSUNG = "samsung";
	public static final String AMAZON = "amazon";
	public static final String OPPO = "oppo";
}
