package com.jaltelio.QDReader.util;

public final class BuyedChapter {

    public final Object first;
    public final Object second;

    public BuyedChapter(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

}
