package com.jaltelio.QDReader.model;

public final class ReadStats {

	public int count;
    public int pages;
    public long startTime;
    public long lastTime;  
    public long duration; 
    public int flags;

    public ReadStats() {
    }
}
