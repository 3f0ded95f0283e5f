package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;

final class SearchDependentClickListener
  implements View.OnClickListener
{
  final SearchDependentView owner;

  SearchDependentClickListener(SearchDependentView paramSearchDependentView)
  {
    this.owner = paramSearchDependentView;
  }

  public final void onClick(View paramView)
  {
    if ((paramView != null) && (paramView.getTag() != null))
    {
      String str = paramView.getTag().toString();
      this.owner.activity.keywordEdit.setText(str);
      this.owner.activity.performSearch();
    }
  }
}
