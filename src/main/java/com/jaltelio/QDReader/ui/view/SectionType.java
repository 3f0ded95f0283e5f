/*
 * Tag contract giving a row's kind: 1 for items, 2 for headers.
 */
package com.jaltelio.QDReader.ui.view;

public abstract interface SectionType
{
  public abstract int getType();
}
