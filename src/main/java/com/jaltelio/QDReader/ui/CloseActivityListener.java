/*
 * Click handler that ends SortManagerActivity by calling finish on it; it does not touch any
 * category data itself.
 */
package com.jaltelio.QDReader.ui;

import android.view.View;

final class CloseActivityListener implements View.OnClickListener
{
  final SortManagerActivity activity;

  CloseActivityListener(SortManagerActivity paramSortManagerActivity)
  {
    this.activity = paramSortManagerActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.finish();
  }
}
