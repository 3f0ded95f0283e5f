/*
 * Applies four kinds of results to the comment detail screen on the thread that created the
 * handler: messages 0 and 1 append pages of replies, 2 reports a posted reply and 3 reports a
 * vote. Replies accumulate in detail.replyList, and each appended reply's PostId becomes
 * detail.timestamp, which CommentLoadRunnable passes to getReviewReplies. Whether a page held 30
 * entries decides the flag given to updateCommentList. A Result of -2 on a reply or vote goes to
 * detail.onNotLoggedIn.
 */
package com.jaltelio.QDReader.ui.v3;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jaltelio.QDReader.util.DialogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CommentHandler extends Handler
{
    CommentHandler(BookForumCommentDetail bookforumcommentdetail)
    {
        super();
        detail = bookforumcommentdetail;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // i is the loop index for case 0, declared ahead of the switch.
        int i = 0;
        switch(message.what)
        {
        case 0:
            try
            {
                JSONObject jsonobject = (JSONObject)message.obj;
                // The loading layout is hidden before the result is checked, so it disappears on
                // failure too.
                detail.loadingLayout.setVisibility(8);
                // New entries are appended, not swapped in; a null list means start afresh, which
                // case 2 relies on before reloading.
                if(detail.replyList == null)
                    detail.replyList = new JSONArray();
                // A null object or nonzero Result skips to the toast below; the break after the
                // loop is what keeps a successful load from showing it.
                if(jsonobject != null && jsonobject.getInt("Result") == 0)
                {
                    for(; i < jsonobject.getJSONArray("Data").length(); i++)
                    {
                        JSONObject item = jsonobject.getJSONArray("Data").getJSONObject(i);
                        // timestamp ends as the PostId of the last entry; an entry with no PostId
                        // makes optInt give 0.
                        detail.timestamp = item.optInt("PostId");
                        detail.replyList.put(item);
                    }
                    // a full page of 30 entries means more may follow
                    if(jsonobject.getJSONArray("Data").length() < 30)
                        detail.updateCommentList(false);
                    else
                        detail.updateCommentList(true);
                    break;
                }
                Toast.makeText(detail.self, "\u52A0\u8F7D\u5931\u8D25\uff0C\u8BF7\u68C0\u67E5\u7F51\u7EDC", 1).show();
            }
            catch(JSONException jsonexception)
            {
                jsonexception.printStackTrace();
            }
            break;

        case 1:
            // Case 1 reads detail.commentData instead of the message, resets the footer text and
            // scrolls to the last row before appending.
            detail.footerNameView.setText("\u70B9\u51FB\u52A0\u8F7D\u66F4\u591A");
            // With 5 rows in the adapter this selects row 4, placed flush with the top.
            detail.commentListView.setSelectionFromTop(detail.adapter.getCount() - 1, 0);
            if(detail.replyList == null)
                detail.replyList = new JSONArray();
            try
            {
                if(detail.commentData != null && detail.commentData.getInt("Result") == 0)
                {
                    JSONArray jsonarray = detail.commentData.getJSONArray("Data");
                    for(int j = 0; j < jsonarray.length(); j++)
                    {
                        JSONObject item = jsonarray.getJSONObject(j);
                        detail.timestamp = item.optInt("PostId");
                        // Entries whose PostId is missing or 0 are not added here, unlike case 0,
                        // though timestamp has already been overwritten with 0.
                        if(detail.timestamp != 0L)
                            detail.replyList.put(item);
                    }
                    if(detail.commentData.getJSONArray("Data").length() < 30)
                        detail.updateCommentList(false);
                    else
                        detail.updateCommentList(true);
                    break;
                }
                Toast.makeText(detail.self, "\u52A0\u8F7D\u5931\u8D25\uff0C\u8BF7\u68C0\u67E5\u7F51\u7EDC", 1).show();
            }
            catch(JSONException jsonexception)
            {
                jsonexception.printStackTrace();
            }
            break;

        case 2:
        {
            Object obj = message.obj;
            // The progress dialog is dismissed before parsing, whatever the outcome.
            if(detail.progressDialog != null && detail.progressDialog.isShowing())
                DialogUtil.dismissDialog(detail.progressDialog);
            try
            {
                // message.obj must be a JSONObject; a null or other type ends in the catch with no
                // toast.
                JSONObject result = (JSONObject)message.obj;
                if(result.getInt("Result") == 0)
                {
                    detail.toastHelper.showToast(detail.self, "\u56DE\u590D\u6210\u529F\uFF0C\u60A8\u7684\u56DE\u590D\u5C06\u5728\u7A0D\u540E\u663E\u793A", 0);
                    detail.loadingLayout.setVisibility(0);
                    // Success drops the local list and shows the loading layout so loadComments
                    // rebuilds the list from its first result.
                    detail.replyList = null;
                    detail.loadComments();
                    break;
                }
                if(result.getInt("Result") == -2)
                {
                    detail.onNotLoggedIn();
                    break;
                }
                // Any other code shows the server's own Message text.
                detail.toastHelper.showToast(detail.self, result.getString("Message"), 0);
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
            break;
        }

        case 3:
        {
            // the vote result arrives as "<result>_<voteType>"
            String parts[] = message.obj.toString().split("_");
            // Example: "0_1" gives result 0 and vote type 1, which takes the VoteAgainst path
            // below; parts[1] is read only on success.
            int result = Integer.parseInt(parts[0]);
            if(result == 0)
            {
                Toast.makeText(detail.self, "\u6295\u7968\u6210\u529F", 1).show();
                if(Integer.parseInt(parts[1]) == 0)
                {
                    try
                    {
                        // The count is raised locally on the first reply in the list rather than
                        // refetched; optInt treats a missing count as 0.
                        JSONObject first = detail.replyList.getJSONObject(0);
                        first.put("VoteYes", 1 + first.optInt("VoteYes"));
                        // isVote is set true only on this yes path; the against path leaves it as
                        // it was.
                        detail.commentJson.put("isVote", true);
                    }
                    catch(JSONException jsonexception)
                    {
                        jsonexception.printStackTrace();
                    }
                    detail.adapter.notifyDataSetChanged();
                    break;
                }
                try
                {
                    JSONObject first = detail.replyList.getJSONObject(0);
                    first.put("VoteAgainst", 1 + first.optInt("VoteAgainst"));
                }
                catch(JSONException jsonexception)
                {
                    jsonexception.printStackTrace();
                }
                detail.adapter.notifyDataSetChanged();
                break;
            }
            try
            {
                // Any failed vote clears isVote before login failure is told apart from other
                // errors.
                detail.commentJson.put("isVote", false);
            }
            catch(JSONException jsonexception)
            {
                jsonexception.printStackTrace();
            }
            if(result == -2)
            {
                detail.onNotLoggedIn();
                break;
            }
            Toast.makeText(detail.self, "\u6295\u7968\u5931\u8D25", 1).show();
            break;
        }

        default:
            break;
        }
    }

    final BookForumCommentDetail detail;
}
