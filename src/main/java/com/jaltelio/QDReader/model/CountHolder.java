/*
 * Mutable holder for a single int count, which starts at zero.
 */
package com.jaltelio.QDReader.model;

public final class CountHolder {
    public int count;
        
    public CountHolder() {
    }
}
