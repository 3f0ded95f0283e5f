/*
 * Holds a button, a text input and a hint view for the BookShelfManager given at construction; the
 * view fields start null.
 */
package com.jaltelio.QDReader.ui.v3;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

final class BookShelfViewHolder
{
  Button actionButton;
  EditText inputField;
  TextView hintView;
  final BookShelfManager manager;

  BookShelfViewHolder(BookShelfManager paramBookShelfManager)
  {
    this.manager = paramBookShelfManager;
  }
}
