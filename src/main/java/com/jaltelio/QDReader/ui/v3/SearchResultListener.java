/*
 * A callback that takes one string result, such as a chosen keyword.
 */
package com.jaltelio.QDReader.ui.v3;

public interface SearchResultListener {

    public void onResult(String result);

}
