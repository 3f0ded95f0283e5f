package com.jaltelio.QDReader.ui.v3;

final class FilterParams
{

    private FilterParams(AllFinishedFifterActivity allfinishedfifteractivity)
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

    public final String getKey()
    {
        return key;
    }

    public final void setKey(String s)
    {
        key = s;
    }

    public final void setStatus(int i)
    {
        status = i;
    }

    public final void setType(int i)
    {
        type = i;
    }

    final AllFinishedFifterActivity activity;
    private String key;
    private int status;
    private int type;
}
