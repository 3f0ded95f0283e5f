package com.jaltelio.QDReader.webview;

public class JsBridge {
	public JsBridge() {
	}
}
