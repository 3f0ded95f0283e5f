/*
 * Mutable holder for counts, times, expiry data and a bag id; hasUserUnit is its only logic.
 */
package com.jaltelio.QDReader.model;

public final class ReadStats {

	public int count;
    public int pages;
    public long startTime;
    public long lastTime;  
    public long duration; 
    public int flags;
    public long createTime;
    public int expiredCnt;
    public long expiredTime;
    public long lastUpdateTime;
    public int currBagCnt;
    public String bagId;

    public ReadStats() {
    }

    /**
     * True only when count is positive; zero or a negative count gives false.
     */
    public final boolean hasUserUnit() {
        return count > 0;
    }
}
