/*
 * Receives calls from page JavaScript in the reader's WebView, handing scroll offsets to the
 * owning activity to save progress or add a bookmark, and showing given HTML in a dialog unless
 * the activity is finishing.
 */
package com.jaltelio.QDReader.ui;

import android.app.AlertDialog;
import android.webkit.JavascriptInterface;

import com.jaltelio.QDReader.webview.JsBridge;

class ChmJsPlugin extends JsBridge
{

	final HtmlReadActivity activity;
	
    ChmJsPlugin(HtmlReadActivity htmlreadactivity)
    {
            super();
            activity = htmlreadactivity;
    }

    @JavascriptInterface
    public void SavePosition(int posx,int posy)
    {
                activity.saveReadingPosition(posx,posy);
    }

    @JavascriptInterface
    public void AddBookMark(int posx,int posy)
    {
    		// Only the vertical offset is passed on; posx is not used.
    		activity.addBookmark(posy);
    }

    @JavascriptInterface
    public void showHTML(String html)
    {
        if(!activity.isFinishing())
        {
                new AlertDialog.Builder(activity).setTitle("HTML").setMessage(html).setPositiveButton(android.R.string.ok, null).setCancelable(false).create().show();
        }
    }

    
}
