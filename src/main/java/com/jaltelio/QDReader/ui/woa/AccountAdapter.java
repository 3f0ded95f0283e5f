/*
 * Adapter for the login name dropdown. Each suggestion row comes from getItem, which rebuilds the
 * typed nickname with one of the account suffixes given at construction. A lazily created
 * AccountSuggestFilter drives the suggestions.
 */
package com.jaltelio.QDReader.ui.woa;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.jaltelio.QDReader_C1000616.R;

public final class AccountAdapter extends ArrayAdapter
{

  public final Object getItem(int paramInt)
  {
    String str1 = this.activity.nicknameInput.getText().toString();
    if (str1.indexOf("@") >= 0)
    {
      String str2 = str1.substring(0, str1.indexOf("@"));
      str1 = str2 + this.accounts[paramInt];
    }
    return str1;
  }
  
  static LoginActivity getActivity(AccountAdapter adapter)
  {
    return adapter.activity;
  }
  
  public AccountAdapter(LoginActivity paramLoginActivity, Context paramContext, String[] paramArrayOfString)
  {
    super(paramContext, R.layout.login_dropdown, paramArrayOfString);
    this.activity = paramLoginActivity;
    this.accounts = paramArrayOfString;
  }
  
  public final Filter getFilter()
  {
    // The filter is built on the first request and reused afterward.
    if (this.filter == null) {
      this.filter = new AccountSuggestFilter(this, (byte)0);
    }
    return this.filter;
  }
  
  AccountSuggestFilter filter;
  final LoginActivity activity;
  String[] accounts;
}
