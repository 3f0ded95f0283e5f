/*
 * Holds one ranking entry's count, type and name, and is tied to the ranking activity.
 */
package com.jaltelio.QDReader.ui;

/**
 * Data class representing a ranking item.
 */
final class PaiHangItem {
    public int rankCount;
    public int rankType;
    public String rankName;

    final BookStore_PaiHang_Activity activity;

    private PaiHangItem(BookStore_PaiHang_Activity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is never read. This constructor only forwards to the private one.
     */
    PaiHangItem(BookStore_PaiHang_Activity activity, byte b) {
        this(activity);
    }
}
