package com.jaltelio.QDReader.ui.GroupActivity;

interface LoadCallback
{

    public abstract void onFinished();
}
