/*
 * Builds account suggestions for the adapter's activity by joining the typed text with entries of
 * owner.accounts. performFiltering builds the list on Filter's worker thread, and publishResults
 * then sizes the nicknameEdit drop-down and calls notifyDataSetChanged.
 */
package com.jaltelio.QDReader.ui.woa;

import android.widget.Filter;

import java.util.ArrayList;

final class EmailSuggestFilter extends Filter
{
  final LoginAccountAdapter owner;

  private EmailSuggestFilter(LoginAccountAdapter paramLoginAccountAdapter)
  {
    this.owner = paramLoginAccountAdapter;
  }

  /**
   * The byte argument is ignored; this constructor only delegates to the private one.
   */
  EmailSuggestFilter(LoginAccountAdapter paramLoginAccountAdapter, byte paramByte)
  {
    this(paramLoginAccountAdapter);
  }

  @Override
  protected final Filter.FilterResults performFiltering(CharSequence paramCharSequence)
  {
    Filter.FilterResults localFilterResults = new Filter.FilterResults();
    localFilterResults.count = this.owner.accounts.length;
    ArrayList localArrayList = new ArrayList();
    // The constraint must be non-null, since toString is called on it.
    String str1 = paramCharSequence.toString();
    String str3;
    if (str1.indexOf("@") >= 0)
    {
      String str2 = str1.substring(str1.indexOf("@"));
      str3 = str1.substring(0, str1.indexOf("@"));
      for (int i = 0; i < this.owner.accounts.length; i++)
        if (this.owner.accounts[i].contains(str2))
          localArrayList.add(str3 + this.owner.accounts[i]);
    }
    else
    {
      for (int i = 0; i < this.owner.accounts.length; i++)
        localArrayList.add(str1 + this.owner.accounts[i]);
    }
    localFilterResults.values = localArrayList;
    return localFilterResults;
  }

  @Override
  protected final void publishResults(CharSequence paramCharSequence, Filter.FilterResults paramFilterResults)
  {
    if (paramCharSequence.toString().indexOf("@") >= 0)
    {
      LoginAccountAdapter.getActivity(this.owner).nicknameEdit.setDropDownHeight(200);
      this.owner.notifyDataSetChanged();
    }
    else
    {
      // A height of 0 keeps the list hidden until "@" is typed.
      LoginAccountAdapter.getActivity(this.owner).nicknameEdit.setDropDownHeight(0);
      this.owner.notifyDataSetChanged();
    }
  }
}
