package com.jaltelio.QDReader.Game;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class LoginRunnable {

    public FrameLayout frameLayout;

    public String text;

    public TextView textView;

    public Button button;

    public ProgressBar progressBar;
}
