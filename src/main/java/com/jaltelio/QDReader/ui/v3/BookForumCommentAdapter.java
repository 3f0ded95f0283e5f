/*
 * Binds a JSON array of forum replies held by a BookForumCommentDetail into list rows, and routes
 * taps on those rows back to that detail screen. getCount and getView read detail.replyList by
 * position. Each clickable view in a row carries that row's JSONObject as its tag, so onClick can
 * recover the reply. Row 0 gets a bar with vote, reply and "more" buttons; the other rows get a
 * single reply link. Voting and the bar's reply button act on detail.commentJson, not on the
 * tapped row.
 */
package com.jaltelio.QDReader.ui.v3;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONObject;

final class BookForumCommentAdapter extends BaseAdapter
  implements View.OnClickListener
{
  /**
   * The owning screen supplies the reply list, the inflater, the image loader, the no-image flag
   * and the actions fired from onClick.
   */
  final BookForumCommentDetail detail;

  BookForumCommentAdapter(BookForumCommentDetail detail)
  {
    this.detail = detail;
  }

  public final int getCount()
  {
    // A null list gives zero rows, so the list stays empty until replies are set.
    return this.detail.replyList != null ? this.detail.replyList.length() : 0;
  }

  public final Object getItem(int position)
  {
    return null;
  }

  public final long getItemId(int position)
  {
    return 0L;
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
    JSONObject item;
    try
    {
      // A missing index or a non-object element throws JSONException, which is caught below, so
      // the row is treated as absent.
      if (this.detail.replyList != null)
        item = this.detail.replyList.getJSONObject(position);
      else
        item = null;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      item = null;
    }
    if (item == null)
    {
      convertView = null;
    }
    else
    {
      CommentViewHolder holder;
      // Child views are looked up only on a fresh inflation; a recycled view reuses the holder
      // stored in its tag.
      if (convertView == null)
      {
        convertView = this.detail.layoutInflater.inflate(R.layout.bookstore_comment_item, null);
        holder = new CommentViewHolder();
        holder.bodyView = ((TextView)convertView.findViewById(R.id.showbook_forum_body));
        holder.timeView = ((TextView)convertView.findViewById(R.id.showbook_forum_time));
        holder.nickNameView = ((TextView)convertView.findViewById(R.id.showbook_forum_nickname));
        holder.commentView = ((TextView)convertView.findViewById(R.id.showbook_forum_comment));
        holder.fromView = ((TextView)convertView.findViewById(R.id.showbook_forum_from));
        holder.commentLayout = ((LinearLayout)convertView.findViewById(R.id.commentLayout));
        holder.upButton = ((Button)convertView.findViewById(R.id.comment_head_up));
        holder.downButton = ((Button)convertView.findViewById(R.id.comment_head_down));
        holder.commentButton = ((Button)convertView.findViewById(R.id.comment_head_comment));
        holder.moreButton = ((Button)convertView.findViewById(R.id.comment_head_more));
        holder.upLayout = ((LinearLayout)convertView.findViewById(R.id.comment_head_up_layout));
        holder.downLayout = ((LinearLayout)convertView.findViewById(R.id.comment_head_down_layout));
        holder.commentButtonLayout = ((LinearLayout)convertView.findViewById(R.id.comment_head_comment_layout));
        holder.moreLayout = ((LinearLayout)convertView.findViewById(R.id.comment_head_more_layout));
        holder.iconView = ((ImageView)convertView.findViewById(R.id.showbook_user_icon));
        convertView.setTag(holder);
      }
      else
      {
        holder = (CommentViewHolder)convertView.getTag();
      }
      // Listeners and tags are reset on every bind because a recycled view still carries the
      // JSONObject of the row it showed before, and onClick reads that tag.
      holder.upButton.setOnClickListener(this);
      holder.downButton.setOnClickListener(this);
      holder.commentButton.setOnClickListener(this);
      holder.moreButton.setOnClickListener(this);
      holder.commentView.setOnClickListener(this);
      holder.upLayout.setOnClickListener(this);
      holder.downLayout.setOnClickListener(this);
      holder.commentButtonLayout.setOnClickListener(this);
      holder.moreLayout.setOnClickListener(this);
      holder.upButton.setTag(item);
      holder.downButton.setTag(item);
      holder.commentButton.setTag(item);
      holder.moreButton.setTag(item);
      holder.commentView.setTag(item);
      holder.upLayout.setTag(item);
      holder.downLayout.setTag(item);
      holder.commentButtonLayout.setTag(item);
      holder.moreLayout.setTag(item);
      try
      {
        // This throws if ReviewId is missing or not numeric, which jumps to the catch and leaves
        // the row's text and icon unbound.
        item.getInt("ReviewId");
        // The first row is the main comment and shows the vote/reply bar.
        if (position == 0)
        {
          // 0 is View.VISIBLE and 8 is View.GONE. For example, VoteYes 12 labels the up button
          // "支持12".
          holder.commentLayout.setVisibility(0);
          holder.commentView.setVisibility(8);
          holder.upButton.setText("支持" + item.optInt("VoteYes"));
          holder.downButton.setText("反对" + item.optInt("VoteAgainst"));
          holder.commentButton.setText("回复" + item.optInt("PostCount"));
          holder.fromView.setVisibility(0);
          holder.fromView.setText("" + item.optString("From"));
        }
        else
        {
          holder.commentLayout.setVisibility(8);
          holder.commentView.setVisibility(0);
          holder.fromView.setVisibility(8);
        }
        // An empty Color value falls back to #666666. A string Color.parseColor cannot read throws
        // IllegalArgumentException, which is caught below, and the later fields stay unbound.
        if (item.has("Color"))
        {
          String color = item.optString("Color");
          if ((color != null) && (!"".equals(color)))
            holder.bodyView.setTextColor(Color.parseColor(color));
          else
            holder.bodyView.setTextColor(Color.parseColor("#666666"));
        }
        String iconUrl;
        // In no-image mode, or when the URL is null, the built-in icon is shown. getString throws
        // if UserHeadIcon is absent, which ends the bind early.
        if ((!this.detail.noImageMode) && ((iconUrl = item.getString("UserHeadIcon")) != null))
          this.detail.imageLoader.loadImage(iconUrl, holder.iconView);
        else
          holder.iconView.setImageResource(R.drawable.icon);
        String content = item.getString("PostContent");
        holder.bodyView.setText(BookForumCommentDetail.parseCommentHtml(this.detail, content));
        holder.nickNameView.setText(item.getString("NickName") + ":");
        holder.timeView.setText(com.jaltelio.QDReader.util.CookieUtil.formatTime(item.getLong("CreateTime")));
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return convertView;
  }

  public final void onClick(View view)
  {
    // Every view registered in getView has its row's JSONObject as its tag.
    JSONObject item = (JSONObject)view.getTag();
    switch (view.getId())
    {
    // The reply link on rows after 0 opens the publish screen for that row's ReviewId and
    // NickName, without waiting for a result.
    case R.id.showbook_forum_comment:
    {
      Intent intent = new Intent(this.detail.self, BookForumCommentPublish.class);
      intent.putExtra("ReviewId", item.optInt("ReviewId"));
      intent.putExtra("NickName", item.optString("NickName"));
      this.detail.startActivity(intent);
      break;
    }
    case R.id.comment_head_up_layout:
    case R.id.comment_head_up:
      // Votes always target the main comment's Id from commentJson. Up sends 0 and down sends 1,
      // along with the book id from the detail screen.
      this.detail.voteComment(this.detail.commentJson.optInt("Id"), 0, BookForumCommentDetail.getBookId(this.detail));
      break;
    case R.id.comment_head_down_layout:
    case R.id.comment_head_down:
      this.detail.voteComment(this.detail.commentJson.optInt("Id"), 1, BookForumCommentDetail.getBookId(this.detail));
      break;
    case R.id.comment_head_comment_layout:
    case R.id.comment_head_comment:
    {
      // Replies to the main comment using commentJson's Id and UserName. Request code 100 tags the
      // result that comes back.
      Intent intent = new Intent(this.detail.self, BookForumCommentPublish.class);
      intent.putExtra("ReviewId", this.detail.commentJson.optInt("Id"));
      intent.putExtra("NickName", this.detail.commentJson.optString("UserName"));
      this.detail.startActivityForResult(intent, 100);
      break;
    }
    case R.id.comment_head_more_layout:
    case R.id.comment_head_more:
      this.detail.showReplyMenu(view);
      break;
    default:
      break;
    }
  }
}
