package com.jaltelio.QDReader.ui.woa;

import android.text.TextUtils;
import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;

final class PhoneNumberKeyListener
  implements View.OnKeyListener
{
  private final EditText inputField;
  private final TableLayout inputTable;
  
  public final boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent)
  {
    if (paramInt == 66)
    {
      if (!TextUtils.isEmpty(this.inputField.getText().toString().trim()))
      {
        this.inputField.setText("");
        this.inputTable.findViewById(101).requestFocus();
      }
      return true;
    }
    return false;
  }
  
  PhoneNumberKeyListener(Activity paramLoginPopupwindowActivity, EditText paramEditText, TableLayout paramTableLayout)
  {
    this.activity = paramLoginPopupwindowActivity;
    this.inputField = paramEditText;
    this.inputTable = paramTableLayout;
  }
  
  final Activity activity;
}
