package com.jaltelio.QDReader.Game.model;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class GameViewHolder {

    public FrameLayout progressLayout;

    public String source;

    public TextView percentText;

    public Button button;

    public ProgressBar progressBar;
}
