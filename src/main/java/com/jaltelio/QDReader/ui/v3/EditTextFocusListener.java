/*
 * On every focus change of a category-name EditText, writes its trimmed text into the GroupEntity
 * held in the view's tag and saves that group. It then records the view on the manager and sets
 * the manager's dirty flag to the new focus state.
 */
package com.jaltelio.QDReader.ui.v3;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltelio.QDReader.model.GroupEntity;

final class EditTextFocusListener
  implements View.OnFocusChangeListener
{
  final BookShelfCategoryAdapter host;

  EditTextFocusListener(BookShelfCategoryAdapter host)
  {
    this.host = host;
  }

  public final void onFocusChange(View view, boolean hasFocus)
  {
    GroupEntity group = (GroupEntity)view.getTag();
    group.name = ((EditText)view).getText().toString().trim();
    BookShelfManager.saveCategory(BookShelfCategoryAdapter.getManager(this.host), group);
    BookShelfManager.setCategoryNameView(BookShelfCategoryAdapter.getManager(this.host), (TextView)view);
    BookShelfManager.setDirty(BookShelfCategoryAdapter.getManager(this.host), hasFocus);
  }
}
