/*
 * Handles the shake search result on the handler's thread, and only for messages with what set to
 * 1 while the activity is not finishing. It dismisses the progress dialog and resets
 * shakeResultArray. It then checks the activity's shakeResultJson: null shows a toast, Result -1
 * shows the failed view, and Result 0 copies every Data item into the array and saves it as a
 * shake record. After a full pass it restarts the match sound and shows the result list.
 */
package com.jaltelio.QDReader.ui.v3;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

final class ShakeHandler extends Handler {
    final ShakeActivity activity;

    ShakeHandler(ShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // When the activity is finishing, nothing is done, not even dismissing the dialog.
                if (!activity.isFinishing()) {
                    if (activity.searchProgressDialog != null) {
                        activity.searchProgressDialog.dismiss();
                    }

                    // The array is reset on every call, so results from an earlier shake never mix
                    // in, and it stays empty when loading fails.
                    activity.shakeResultArray = new JSONArray();
                    // The JSON comes from the activity field, not from the message, so
                    // shakeResultJson must be set before message 1 is sent.
                    if (activity.shakeResultJson == null) {
                        Toast.makeText(activity, "加载失败，请检查网络", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // A Result other than -1 or 0 ends here with only the dialog dismissed and
                    // nothing else shown.
                    if (activity.shakeResultJson.optInt("Result") == -1) {
                        this.activity.showLoadFailed();
                        return;
                    }

                    if (activity.shakeResultJson.optInt("Result") == 0) {
                        try {
                            // Each item is added to the array before its id is checked. A bad id
                            // therefore leaves that item in the array, but it is not saved.
                            for (int i = 0; i < activity.shakeResultJson.optJSONArray("Data").length(); i++) {
                                JSONObject item = activity.shakeResultJson.optJSONArray("Data").optJSONObject(i);
                                activity.shakeResultArray.put(item);
                                long bookId = item.optLong("BookId");
                                String bookName = item.optString("BookName");
                                String authorName = item.optString("AuthorName");
                                String categoryName = item.optString("CategoryName");
                                String recommendReason = item.optString("RecommendReason");
                                String bookStatus = item.optString("BookStatus");
                                // Every record is stamped with the time it is saved, so items from
                                // one reply get nearly equal times.
                                long currentTime = System.currentTimeMillis();
                                // An entry without a valid book id ends handling without playing the sound
                                if (bookId <= 0L) {
                                    return;
                                }

                                // Each text field is saved as an empty string rather than null.
                                if (bookName == null) {
                                    bookName = "";
                                }

                                if (authorName == null) {
                                    authorName = "";
                                }

                                if (categoryName == null) {
                                    categoryName = "";
                                }

                                if (recommendReason == null) {
                                    recommendReason = "";
                                }

                                if (bookStatus == null) {
                                    bookStatus = "";
                                }

                                activity.getDataStore().saveShakeRecord(bookId, bookName, authorName, categoryName, recommendReason, bookStatus, currentTime);
                            }

                            // The player is stopped and prepared again before start so the sound
                            // plays again from the beginning. The result list is shown only when a
                            // player exists.
                            if (ShakeActivity.getMatchSoundPlayer(activity) != null) {
                                ShakeActivity.getMatchSoundPlayer(activity).stop();
                                ShakeActivity.getMatchSoundPlayer(activity).prepare();
                                ShakeActivity.getMatchSoundPlayer(activity).start();
                                activity.showResultList();
                            }
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        return;
                    }
                }
            default:
        }
    }
}
