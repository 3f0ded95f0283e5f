/*
 * Plain holder for elapsed, done and total counts, a time window, a remaining amount and a price.
 */
package com.jaltelio.QDReader.model;

public final class ProgressStats {
	public long elapsed;
    public int done;
    public int total;
    public int startTime; 
    public int endTime;

    public long remaining;
    public int price;
    
}
