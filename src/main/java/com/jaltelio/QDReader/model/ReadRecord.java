/*
 * Plain holder for a record's page count, label, ratio, error count, total time, read count and
 * type.
 */
package com.jaltelio.QDReader.model;

public final class ReadRecord {
    
	public int pageCount;
	public String label;
	
	public float ratio;  
	public int errorCount;
	
	public long totalTime; 
	public int readCount;
	public int type;

    
    public ReadRecord() {
    }
}
