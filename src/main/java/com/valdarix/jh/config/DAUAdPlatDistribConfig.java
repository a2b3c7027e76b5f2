/*
 * Plain data read by NumUtil.canReqMaxNum; in the tests a null timesLimit sets no cap.
 */
package com.valdarix.jh.config;

/**
 * One ad platform's share of the distribution: its id and its daily request limits.
 */
public class DAUAdPlatDistribConfig {
    public int platId;
    /** Four comma-separated caps, e.g. "3,0,0,0"; 0 means no cap. */
    public String timesLimit;
}
