/*
 * Callback with a confirm path and a cancel path; BaseActivityHandler calls onConfirm after a
 * bookshelf add succeeds.
 */
package com.jaltelio.QDReader.ui;

public abstract interface ConfirmActionListener
{
  public abstract void onCancel();

  public abstract void onConfirm();
}
