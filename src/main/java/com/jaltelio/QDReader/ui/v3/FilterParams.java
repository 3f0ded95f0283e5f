/*
 * Holds the filter choices for AllFinishedFifterActivity: an order key starting at "2", plus
 * status and type starting at 0. setFilterMode writes status and setSortMode writes type. The byte
 * constructor only delegates and ignores its argument.
 */
package com.jaltelio.QDReader.ui.v3;

final class FilterParams
{

    FilterParams(AllFinishedFifterActivity allfinishedfifteractivity)
    {
        activity = allfinishedfifteractivity;
        type = 0;
        status = 0;
        key = "2";
    }

    FilterParams(AllFinishedFifterActivity allfinishedfifteractivity, byte byte0)
    {
        this(allfinishedfifteractivity);
    }

    public final String getSelectedOrder()
    {
        return key;
    }

    public final void setSelectedOrder(String s)
    {
        key = s;
    }

    public final void setFilterMode(int i)
    {
        status = i;
    }

    public final void setSortMode(int i)
    {
        type = i;
    }

    final AllFinishedFifterActivity activity;
    private String key;
    private int status;
    private int type;
}
