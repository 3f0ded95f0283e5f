package com.jaltelio.QDReader.net;

public interface NetCallback {
}
