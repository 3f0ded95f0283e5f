/*
 * Feeds UserActivity's user list. Each row shows an entry of activity.users by its hash and is
 * laid out by whether its bookId equals the application's current QD user id and by editMode.
 * Views are recycled through a ViewHolder stored as the view's tag.
 */
package com.jaltelio.QDReader.ui.v3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.jaltelio.QDReader.model.DownloadFileInfo;
import com.jaltelio.QDReader_C1000616.R;

public final class UserAdapter extends BaseAdapter {
  final UserActivity activity;

  /**
   * Static accessor that DeleteClickListener and ToggleClickListener use to reach the activity.
   */
  static UserActivity getActivity(UserAdapter adapter)
  {
    return adapter.activity;
  }

  public UserAdapter(UserActivity userActivity)
  {
    this.activity = userActivity;
  }

  @Override
  public final int getCount()
  {
    return this.activity.users.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return null;
  }

  @Override
  public final long getItemId(int position)
  {
    return 0L;
  }

  @Override
  public final View getView(int position, View view, ViewGroup parent)
  {
    Object holder;
    if (view == null)
    {
      holder = new ViewHolder(activity);
      view = LayoutInflater.from(this.activity).inflate(R.layout.user_item, null);
      ((ViewHolder)holder).deleteButton = ((Button)view.findViewById(R.id.user_delete));
      ((ViewHolder)holder).goText = ((TextView)view.findViewById(R.id.user_go));
      ((ViewHolder)holder).nameText = ((TextView)view.findViewById(R.id.user_name));
      view.setTag(holder);
    }
    else
    {
      // A recycled view already carries the holder set in the inflate branch.
      holder = (ViewHolder)view.getTag();
    }
    DownloadFileInfo info = (DownloadFileInfo)this.activity.users.get(position);
    ((ViewHolder)holder).nameText.setText(info.hash);
    // The current user's row shows an empty go text and opaque black (0xFF000000), with no delete
    // button even in edit mode; other rows use gray and show either the delete button or the
    // switch hint.
    if (this.activity.application.getQdUserId() == info.bookId)
    {
      ((ViewHolder)holder).goText.setVisibility(0);
      ((ViewHolder)holder).deleteButton.setVisibility(8);
      ((ViewHolder)holder).goText.setText("");
      ((ViewHolder)holder).nameText.setTextColor(-16777216);
    }
    else if (this.activity.editMode)
    {
      ((ViewHolder)holder).goText.setVisibility(8);
      ((ViewHolder)holder).deleteButton.setVisibility(0);
      ((ViewHolder)holder).nameText.setTextColor(-6710887);
    }
    else
    {
      ((ViewHolder)holder).goText.setVisibility(0);
      ((ViewHolder)holder).deleteButton.setVisibility(8);
      ((ViewHolder)holder).goText.setText("[点击切换]");
      ((ViewHolder)holder).nameText.setTextColor(-6710887);
    }
    ((ViewHolder)holder).deleteButton.setOnClickListener(new DeleteClickListener(this, info));
    // Listeners are replaced on every bind, so a recycled view never keeps the previous entry's
    // handlers.
    view.setOnClickListener(new ToggleClickListener(this, info));
    return view;
  }
}
