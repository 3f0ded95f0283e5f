/*
 * Listener for tab movement: onTabScrolled gets a scroll offset and onTabSelected the selected
 * index.
 */
package com.jaltelio.QDReader.ui.view;

public abstract interface TabChangeListener
{
  public abstract void onTabScrolled(int paramInt);

  public abstract void onTabSelected(int paramInt);
}
