/*
 * Renders the manager's category list. Each row shows either a read-only name, or an editable name
 * with a delete button, depending on the manager's edit mode. Rows are recycled through a view
 * holder stored as the view tag. Each row's entity is attached as a tag to its edit field and its
 * button, so the focus and click listeners can find which category they act on.
 */
package com.jaltelio.QDReader.ui.v3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltelio.QDReader.model.GroupEntity;
import com.jaltelio.QDReader_C1000616.R;

final class BookShelfCategoryAdapter extends BaseAdapter
{
  final BookShelfManager manager;

  BookShelfCategoryAdapter(BookShelfManager paramBookShelfManager)
  {
    this.manager = paramBookShelfManager;
  }

  static BookShelfManager getManager(BookShelfCategoryAdapter paramBookShelfCategoryAdapter)
  {
    return paramBookShelfCategoryAdapter.manager;
  }

  private GroupEntity getItemAt(int paramInt)
  {
    return (GroupEntity)this.manager.categories.get(paramInt);
  }

  public final int getCount()
  {
    return this.manager.categories.size();
  }

  public final Object getItem(int paramInt)
  {
    return getItemAt(paramInt);
  }

  /**
   * Every row reports id 0, so rows cannot be told apart by id; positions index the manager's
   * categories list directly.
   */
  public final long getItemId(int paramInt)
  {
    return 0L;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    BookShelfViewHolder localBookShelfViewHolder;
    View localView;
    // A fresh row is inflated, and its three child views are cached in the holder, only when no
    // recycled view is offered; otherwise the holder cached on the recycled view is reused.
    if (paramView == null)
    {
      localBookShelfViewHolder = new BookShelfViewHolder(this.manager);
      localView = BookShelfManager.getInflater(this.manager).inflate(R.layout.bookshelf_manager_item, null);
      localBookShelfViewHolder.hintView = ((TextView)localView.findViewById(R.id.shelf_category_name));
      localBookShelfViewHolder.inputField = ((EditText)localView.findViewById(R.id.shelf_category_name_edit));
      localBookShelfViewHolder.actionButton = ((Button)localView.findViewById(R.id.shelf_category_delete));
      localView.setTag(localBookShelfViewHolder);
    }
    else
    {
      localView = paramView;
      localBookShelfViewHolder = (BookShelfViewHolder)localView.getTag();
    }
    // Visibility is set on every bind, not only at inflation, because a recycled row may have been
    // built while the other mode was active (GONE is 8, VISIBLE is 0).
    if (BookShelfManager.isEditMode(this.manager))
    {
      localBookShelfViewHolder.hintView.setVisibility(8);
      localBookShelfViewHolder.inputField.setVisibility(0);
      localBookShelfViewHolder.actionButton.setVisibility(0);
    }
    else
    {
      localBookShelfViewHolder.hintView.setVisibility(0);
      localBookShelfViewHolder.inputField.setVisibility(8);
      localBookShelfViewHolder.actionButton.setVisibility(8);
    }
    GroupEntity localGroupEntity = getItemAt(paramInt);
    localBookShelfViewHolder.hintView.setText(localGroupEntity.name);
    localBookShelfViewHolder.inputField.setText(localGroupEntity.name);
    // Tags and listeners are reassigned on each bind, since a recycled row may still carry the
    // previous position's entity.
    localBookShelfViewHolder.inputField.setTag(localGroupEntity);
    localBookShelfViewHolder.inputField.setOnFocusChangeListener(new EditTextFocusListener(this));
    localBookShelfViewHolder.actionButton.setTag(localGroupEntity);
    localBookShelfViewHolder.actionButton.setOnClickListener(new ModelTagClickListener(this));
    return localView;
  }
}
