/*
 * Holds one row's cells, indexed by column, with null for columns past the last book.
 */
package com.jaltelio.QDReader.ui.view;

final class BookRowHolder {
  public BookThumbItemView[] items;
}
