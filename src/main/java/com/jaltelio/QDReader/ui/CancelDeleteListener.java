/*
 * Dialog click handler with an empty body; it deletes nothing and leaves the category list and
 * selectedIndex as they are.
 */
package com.jaltelio.QDReader.ui;

import android.content.DialogInterface;

final class CancelDeleteListener
  implements DialogInterface.OnClickListener
{
  final SortManagerActivity activity;

  CancelDeleteListener(SortManagerActivity paramSortManagerActivity)
  {
    this.activity = paramSortManagerActivity;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
