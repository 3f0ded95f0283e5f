/*
 * Callback contract through which views read book data as a JSONObject and report an item action
 * with its string and integer arguments.
 */
package com.jaltelio.QDReader.ui.view;

import org.json.JSONObject;

public abstract interface ItemDataSource
{
  public abstract JSONObject getBookData();

  public abstract void onItemAction(String paramString1, int paramInt1, String paramString2, int paramInt2, int paramInt3, int paramInt4, String paramString3, int paramInt5, int paramInt6);
}
