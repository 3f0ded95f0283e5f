/*
 * Supplies the rows of the feedback forum list from the JSON array held by the owning
 * FeedbackForumView, reading its posts, selectedIds, creatorName, activity and resources on every
 * call instead of keeping copies. The row count follows the array length, and getView inflates a
 * row layout once, stores its child views in a FeedbackForumViewHolder tag, and refills them for
 * each position. Posts whose creator name equals the view's creatorName are laid out on one side
 * with time and name; all other posts go on the opposite side with a fixed label plus post id and
 * the time.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.util.CookieUtil;
import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONException;
import org.json.JSONObject;

final class FeedbackForumAdapter extends BaseAdapter {
    /**
     * Owning view whose posts, selectedIds and creatorName are read live, so each call reflects
     * whatever the view currently holds.
     */
    final FeedbackForumView parent;

    private FeedbackForumAdapter(FeedbackForumView feedbackforum) {
        super();
        parent = feedbackforum;
    }

    /**
     * The byte argument is never read; it only gives classes in this package a way to reach the
     * private constructor.
     */
    FeedbackForumAdapter(FeedbackForumView feedbackforum, byte byte0) {
        this(feedbackforum);
    }

    /**
     * A null posts array counts as zero rows, so the list shows nothing until posts is set.
     */
    public int getCount() {
        if (parent.posts != null) {
            return parent.posts.length();
        } else {
            return 0;
        }
    }

    /**
     * Every position yields a null item and an id of 0, so rows are identified only by position.
     */
    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0L;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        JSONObject jsonobject = null;
        // An out-of-range index or a non-object element is caught and logged, leaving jsonobject
        // null so the holder is never touched and null is returned.
        try {
            jsonobject = parent.posts.getJSONObject(i);
        } catch(Exception exception) {
            exception.printStackTrace();
        }
        if (jsonobject != null) {
            FeedbackForumViewHolder feedbackforumviewholder;
            // A recycled row already carries its holder as tag, so findViewById runs once per
            // inflated row; because a recycled row keeps the previous post's styling, each branch
            // below must set every styled property again.
            if(view == null) {
                view = (LinearLayout)LayoutInflater.from(parent.activity).inflate(R.layout.feedback_forum_item, null);
                feedbackforumviewholder = new FeedbackForumViewHolder((byte)0);
                feedbackforumviewholder.bodyView = (TextView)view.findViewById(R.id.feedback_forum_body);
                feedbackforumviewholder.timeView = (TextView)view.findViewById(R.id.feedback_forum_time);
                feedbackforumviewholder.nicknameView = (TextView)view.findViewById(R.id.feedback_forum_nickname);
                feedbackforumviewholder.bodyBg = (RelativeLayout)view.findViewById(R.id.feedback_forum_body_bg);
                feedbackforumviewholder.leftView = view.findViewById(R.id.feedback_forum_body_left);
                feedbackforumviewholder.rightView = view.findViewById(R.id.feedback_forum_body_right);
                view.setTag(feedbackforumviewholder);
            } else {
                feedbackforumviewholder = (FeedbackForumViewHolder)view.getTag();
            }
            try {
                int j = jsonobject.getInt("id");
                String s = jsonobject.getString("content");
                s = FeedbackForumView.formatContent(s);
                // Ids in selectedIds show the whole text; other posts longer than 50 characters
                // keep the first 50 plus an ellipsis, so 120 characters of content display as 53.
                if (parent.selectedIds.contains(j)) {
                    feedbackforumviewholder.bodyView.setText(s);
                } else if (s.length() > 50) {
                    feedbackforumviewholder.bodyView.setText(s.substring(0, 50) + "...");
                } else {
                    feedbackforumviewholder.bodyView.setText(s);
                }
                String s1 = CookieUtil.formatTime(jsonobject.getLong("createtime"));
                String s2 = jsonobject.getString("creatorname");
                // Exact string match against parent.creatorName picks the own-post layout: left
                // spacer 0dp, right spacer 50dp, text left-aligned, time in the time line and the
                // name below it.
                if (s2 != null && parent.creatorName.equals(s2)) {
                    feedbackforumviewholder.timeView.setText(s1);
                    feedbackforumviewholder.timeView.setTextColor(parent.getResources().getColor(R.color.gray));
                    feedbackforumviewholder.nicknameView.setTextColor(parent.getResources().getColor(R.color.new_blue));
                    feedbackforumviewholder.nicknameView.setText(jsonobject.getString("creatorname"));
                    feedbackforumviewholder.bodyBg.setBackgroundResource(R.drawable.v3_showbook_forum_item_bg);
                    feedbackforumviewholder.leftView.getLayoutParams().width = parent.activity.dpToPx(0.0F);
                    feedbackforumviewholder.rightView.getLayoutParams().width = parent.activity.dpToPx(50F);
                    feedbackforumviewholder.bodyView.setGravity(Gravity.LEFT);
                } else {
                    // Other posts put a fixed label and the post id in the time line and the
                    // formatted time in the nickname line, swap the colours, and mirror the
                    // spacers (left 50dp, right 0dp) with right-aligned text.
                    feedbackforumviewholder.timeView.setText((new StringBuilder()).append("\u7BA1\u7406\u5458\uFF1A").append(jsonobject.getInt("id")).toString());
                    feedbackforumviewholder.timeView.setTextColor(parent.getResources().getColor(R.color.new_blue));
                    feedbackforumviewholder.nicknameView.setTextColor(parent.getResources().getColor(R.color.gray));
                    feedbackforumviewholder.nicknameView.setText(s1);
                    feedbackforumviewholder.bodyBg.setBackgroundResource(R.drawable.v3_showbook_forum_item_bg_right);
                    feedbackforumviewholder.leftView.getLayoutParams().width = parent.activity.dpToPx(50F);
                    feedbackforumviewholder.rightView.getLayoutParams().width = parent.activity.dpToPx(0.0F);
                    feedbackforumviewholder.bodyView.setGravity(Gravity.RIGHT);
                }
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
        }
        return jsonobject != null ? view : null;
    }
}
