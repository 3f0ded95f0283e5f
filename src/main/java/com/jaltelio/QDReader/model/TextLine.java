/*
 * Text with a line count: the one-argument constructor sets lineCount to 2, and the two-argument
 * one leaves it at 1.
 */
package com.jaltelio.QDReader.model;

public final class TextLine {
    
    public String content;
    public int lineCount = 1;
    
    public TextLine(String s) {
        content = s;
        lineCount = 2;
    }
    
    public TextLine(String s, byte byte0) {
        content = s;
    }
    
    /**
     * Produces, for example, "lineCount:2,content:abc".
     */
    @Override
    public final String toString() {
        return (new StringBuilder()).append("lineCount:")
        .append(lineCount)
        .append(",")
        .append("content:")
        .append(content)
        .toString();
    }
}
