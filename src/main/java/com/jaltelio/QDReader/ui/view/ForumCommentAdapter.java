/*
 * Binds the panel's comments JSON array to list rows and routes each row's taps. getView reads row
 * i straight from forumPanel.comments, recycles views through ForumCommentViewHolder, and tags
 * each clickable child with that row's JSONObject. onClick reads the object back from the tag,
 * then either starts the publish or detail activity or calls the panel's vote.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.ui.v3.BookForumCommentDetail;
import com.jaltelio.QDReader.ui.v3.BookForumCommentPublish;
import com.jaltelio.QDReader.util.CookieUtil;
import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONObject;

final class ForumCommentAdapter extends BaseAdapter implements View.OnClickListener
{
	private ForumCommentAdapter(BookForumView ctx)
	{
		forumPanel = ctx;
	}

	/**
	 * The byte argument is ignored. The constructor only delegates to the private one.
	 */
	ForumCommentAdapter(BookForumView ctx, byte b)
	{
		this(ctx);
	}

	/**
	 * The count follows the panel's current comments array and is 0 while that array is null, so
	 * replacing the array changes the row count.
	 */
	public final int getCount()
    {
        int i;
        if (forumPanel.comments != null)
            i = forumPanel.comments.length();
        else
            i = 0;
        return i;
    }

    /**
     * Rows carry their data in view tags, so these two methods return fixed values and callers
     * cannot use them to find a comment.
     */
    public final Object getItem(int i)
    {
        return null;
    }

    public final long getItemId(int i)
    {
        return 0L;
    }

    /**
     * Text longer than 50 characters is cut to its first 50 with "..." appended. A 60-character
     * body becomes 53 characters, while a 50-character one is returned unchanged.
     */
    private static String truncateText(String s)
    {
        if (s.length() > 50)
            s = (new StringBuilder()).append(s.substring(0, 50)).append("...").toString();
        return s;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        JSONObject jsonobject = null;
        try
        {
            // A read failure is only printed. The row then returns null in place of a view.
            if (forumPanel.comments != null)
                jsonobject = forumPanel.comments.getJSONObject(i);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        if (jsonobject == null)
        {
            view = null;
        } else
        {
            ForumCommentViewHolder inverthelper;
            // A fresh row inflates the layout and stores every child lookup in a holder tag. A
            // recycled row reuses that holder instead of calling findViewById again.
            if (view == null)
            {
                view = forumPanel.inflater.inflate(R.layout.showbook_forum_item, null);
                inverthelper = new ForumCommentViewHolder((byte)0);
                inverthelper.bodyView = (TextView)view.findViewById(R.id.showbook_forum_body);
                inverthelper.subjectView = (TextView)view.findViewById(R.id.showbook_forum_subject);
                inverthelper.timeView = (TextView)view.findViewById(R.id.showbook_forum_time);
                inverthelper.userNameView = (TextView)view.findViewById(R.id.showbook_forum_nickname);
                inverthelper.commentButton = (Button)view.findViewById(R.id.showbook_forum_comment);
                inverthelper.upButton = (Button)view.findViewById(R.id.showbook_forum_up);
                inverthelper.downButton = (Button)view.findViewById(R.id.showbook_forum_down);
                inverthelper.fromView = (TextView)view.findViewById(R.id.showbook_forum_from);
                inverthelper.itemLayout = (LinearLayout)view.findViewById(R.id.showbook_forum_item);
                inverthelper.userIconView = (ImageView)view.findViewById(R.id.showbook_user_icon);
                view.setTag(inverthelper);
            } else
            {
                inverthelper = (ForumCommentViewHolder)view.getTag();
            }
            // Listeners and tags are set on every bind, not only on inflate, because a recycled
            // view still points at the comment it showed before.
            inverthelper.upButton.setOnClickListener(this);
            inverthelper.downButton.setOnClickListener(this);
            inverthelper.commentButton.setOnClickListener(this);
            inverthelper.itemLayout.setOnClickListener(this);
            inverthelper.upButton.setTag(jsonobject);
            inverthelper.downButton.setTag(jsonobject);
            inverthelper.commentButton.setTag(jsonobject);
            inverthelper.itemLayout.setTag(jsonobject);
            // Every field is filled inside one try block. If one key is missing or malformed, the
            // setters after it are skipped and those views keep whatever they showed last.
            try
            {
                int j = jsonobject.getInt("Id");
                // The colour is changed only when the "Color" key exists: an empty value gives
                // #666666. When the key is absent, the text colour is not touched.
                if (jsonobject.has("Color"))
                {
                    String s = jsonobject.optString("Color");
                    if (s != null && !"".equals(s))
                        inverthelper.bodyView.setTextColor(Color.parseColor(s));
                    else
                        inverthelper.bodyView.setTextColor(Color.parseColor("#666666"));
                }
                // Comments whose Id is in votedIds show their full body and subject. All others
                // are cut by truncateText to 50 characters plus "...".
                if (forumPanel.votedIds.contains(j))
                {
                    inverthelper.bodyView.setText(BookForumView.formatBody(forumPanel, jsonobject.getString("Body")));
                    inverthelper.subjectView.setText(jsonobject.getString("Subject"));
                } else
                {
                    String s1 = ForumCommentAdapter.truncateText(jsonobject.getString("Body"));
                    inverthelper.bodyView.setText(BookForumView.formatBody(forumPanel, s1));
                    s1 = ForumCommentAdapter.truncateText(jsonobject.getString("Subject"));
                    inverthelper.subjectView.setText(s1);
                }
                String usericonstr;
                // The avatar is fetched by URL through the panel's image loader unless the panel's
                // noImage flag is set, in which case the app icon is shown.
                if (!forumPanel.noImage && (usericonstr = jsonobject.optString("UserHeadIcon")) != null)
                    BookForumView.getImageLoader(forumPanel).loadImage(usericonstr, inverthelper.userIconView);
                else
                    inverthelper.userIconView.setImageResource(R.drawable.icon);
                inverthelper.userNameView.setText((new StringBuilder(String.valueOf(jsonobject.getString("UserName")))).append(":").toString());
                inverthelper.timeView.setText(CookieUtil.formatTime(jsonobject.getLong("PostDate")));
                int commentCount = jsonobject.getInt("PostCount");
                // The comment button is made VISIBLE (0) on each bind and labelled with the reply
                // count from PostCount.
                inverthelper.commentButton.setVisibility(0);
                inverthelper.commentButton.setText((new StringBuilder()).append(commentCount).toString());
                inverthelper.upButton.setText((new StringBuilder()).append(jsonobject.getInt("VoteYes")).toString());
                inverthelper.downButton.setText((new StringBuilder()).append(jsonobject.getInt("VoteAgainst")).toString());
                inverthelper.fromView.setText((new StringBuilder()).append("\u6765\u81EA").append(jsonobject.getString("From")).toString());
                
            }
            catch (Exception exception1)
            {
                exception1.printStackTrace();
            }
        }
        return view;
    }

    public final void onClick(View v)
    {
        // The tag is the row's JSONObject set in getView, so every clicked view must have been
        // bound there first.
        JSONObject jsonobject = (JSONObject)v.getTag();
        switch (v.getId())
        {
        case R.id.showbook_forum_comment:
        {		     	
            Intent intent = new Intent(forumPanel.baseActivity, BookForumCommentPublish.class);
            // optInt falls back to 0 when "Id" is missing, so the publish screen may receive a
            // review id of 0.
            intent.putExtra("ReviewId", jsonobject.optInt("Id"));
            intent.putExtra("NickName", jsonobject.optString("UserName"));
            forumPanel.baseActivity.startActivity(intent);
            break;
        }
        case R.id.showbook_forum_item:     	
        {
        	Intent intent = new Intent(forumPanel.baseActivity, BookForumCommentDetail.class);
        	// The detail screen gets the whole comment serialized as a string along with the
        	// panel's book id, and must parse it back itself.
        	intent.putExtra("comment", jsonobject.toString());
            intent.putExtra("QDBookId", forumPanel.bookId);
            forumPanel.baseActivity.startActivity(intent);
        	break;
        }    
        case R.id.showbook_forum_up:
            // Up votes pass 0 and down votes pass 1 to the panel's vote, together with the row's
            // JSON and the book id.
            forumPanel.vote(jsonobject, 0, forumPanel.bookId);
            break;

        case R.id.showbook_forum_down:
            forumPanel.vote(jsonobject, 1, forumPanel.bookId);
            break;
        }
    }

    final BookForumView forumPanel;
}
