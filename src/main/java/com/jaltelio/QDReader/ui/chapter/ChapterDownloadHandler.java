/*
 * Turns result messages from book opening, chapter downloading, chapter deletion and purchase
 * checks into UI steps on the bookshelf adapter's activity. These steps dismiss the shared
 * progress dialog, show toasts or confirm dialogs, start the reader or purchase screen, or forward
 * a number to the adapter's callback. Each message's what picks the step. Within most steps arg1
 * carries a status code, arg2 a book id or a value passed on, and obj a payload. Price checks and
 * successful deletions or purchases feed back into the adapter through BuyConfirmListener and
 * downloadChapters.
 */
package com.jaltelio.QDReader.ui.chapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.jaltelio.QDReader.util.BuyedChapter;
import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.ui.BuyActivity;
import com.jaltelio.QDReader.ui.v3.TextReadActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Built with the no-argument Handler constructor, so messages run on the Looper of the thread that
 * creates it. All UI calls below rely on that being the main thread.
 */
final class ChapterDownloadHandler extends Handler {
    /**
     * Shared with every step; its fields (progressDialog, activity, callback, rechargeRequired)
     * are read and written directly from here.
     */
    final BookShelfAdapter adapter;

    ChapterDownloadHandler(BookShelfAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Filled only by the price-check step; declared outside the switch so every case shares
        // one scope.
        int price;
        int balance;
        int mobileCharge;
        switch (msg.what) {
            // Dismisses the dialog, runs the login check and clears the adapter's paused flag.
            case -1000002:
                adapter.dismissDialog(adapter.progressDialog);
                adapter.activity.checkLogin();
                adapter.paused = false;
                break;
            // Dismisses the dialog and reports that the download cannot update because the users
            // differ.
            case -1000001:// 下载当前用户和下载状态中的用户不匹配
                adapter.dismissDialog(adapter.progressDialog);
                adapter.cacheHandler.show(adapter.activity, "下载用户和当前用户不匹配，无法更新", 1);
                break;
            // Shows obj's text as a short message when a payload is present.
            case 1:
                if (msg != null && msg.obj != null) {
                    adapter.cacheHandler.show(adapter.activity, msg.obj.toString(), 0);
                }
                break;
            // Status 0 forwards arg2 to onPageChanged. Any other status only shows a
            // network-failure toast.
            case 1000005:
                adapter.dismissDialog(adapter.progressDialog);
                if (msg.arg1 == 0) {
                    if (adapter.callback != null) {
                        adapter.callback.onPageChanged(msg.arg2);
                    }
                } else {
                    adapter.activity.toastHelper.show(adapter.activity, "下载章节失败，请检查网络", 0);
                }
                break;
            // 下载返回
            case 1000008:
                // For status 0, obj holds a chapter index. Null becomes 0, and -100 and -101 are
                // sentinels that open the purchase screen instead of the reader.
                if (msg.arg1 == 0) {
                    adapter.dismissDialog(adapter.progressDialog);
                    int chapterIndex;
                    if (msg.obj != null) {
                        chapterIndex = ((Integer) msg.obj).intValue();
                    } else {
                        chapterIndex = 0;
                    }
                    BookRecord record = adapter.activity.getDataStore().getBookByBookIdAndUser(msg.arg2, adapter.application.getQdUserId());
                    // The inner break leaves the whole switch, so nothing after this branch runs.
                    // With -100 the purchase screen opens on tab 0, and with -101 on tab 1, both
                    // using request code 1111.
                    if (chapterIndex == -100) {
                        Intent intent1 = new Intent();
                        intent1.setClass(adapter.activity, BuyActivity.class);
                        intent1.putExtra("QDBookId", msg.arg2);
                        intent1.putExtra("Source", "ShowBook");
                        intent1.putExtra("DefaultScreenIndex", 0);
                        adapter.activity.startActivityForResult(intent1, 1111);
                        break;
                    } else if (chapterIndex == -101) {
                        Intent intent1 = new Intent();
                        intent1.setClass(adapter.activity, BuyActivity.class);
                        intent1.putExtra("QDBookId", msg.arg2);
                        intent1.putExtra("Source", "ShowBook");
                        intent1.putExtra("DefaultScreenIndex", 1);
                        adapter.activity.startActivityForResult(intent1, 1111);
                        break;
                    } else {
                        // 打开阅读页
                        Intent intent1 = new Intent();
                        intent1.putExtra("BookId", record.bookId);
                        // An index of 0 (including a null obj) adds no ChapterIndex extra, leaving
                        // the reader to choose the starting chapter. For example, 5 adds
                        // ChapterIndex=5.
                        if (chapterIndex > 0) {
                            intent1.putExtra("ChapterIndex", chapterIndex);
                        }
                        intent1.setClass(adapter.activity, TextReadActivity.class);
                        adapter.activity.startActivity(intent1);
                    }
                } else if (msg.arg1 == -1) {
                    adapter.dismissDialog(adapter.progressDialog);
                    adapter.activity.checkLogin();
                } else if (msg.arg1 == -2) {
                    adapter.dismissDialog(adapter.progressDialog);
                    adapter.cacheHandler.show(adapter.activity, "打开失败,请检查网络", 1);
                } else if (msg.arg1 == -3) {
                    adapter.dismissDialog(adapter.progressDialog);
                    adapter.cacheHandler.show(adapter.activity, "本书正在下载中", 1);
                }
                break;
            // 章节下载返回
            case 1000009:
                adapter.dismissDialog(adapter.progressDialog);
                // -1 means a network failure and -2 a login problem. Any other status counts as
                // success, passes arg2 to onPageSelected and shows a success toast.
                if (msg.arg1 == -1) {
                    adapter.activity.toastHelper.show(adapter.activity, "下载章节失败，请检查网络", 0);
                } else if (msg.arg1 == -2) {
                    adapter.activity.checkLogin();
                } else {
                    if (adapter.callback != null) {
                        adapter.callback.onPageSelected(msg.arg2);
                    }
                    adapter.activity.toastHelper.show(adapter.activity, "下载章节成功", 0);
                }
                break;
            // 删除章节返回
            case 1000010:
                adapter.dismissDialog(adapter.progressDialog);
                // Success with a chapter list in obj restarts the download for book arg2 with that
                // list. A null obj does nothing.
                if (msg.arg1 == 0) {
                    if (msg.obj != null) {
                        adapter.downloadChapters(msg.arg2, (ArrayList) msg.obj);
                    }
                } else {
                    adapter.activity.toastHelper.show(adapter.activity, "删除章节失败，请重试", 0);
                }
                break;
            // 进度框改变
            case 1000014:
                // Updates the dialog only while it is visible. For example, arg1=3 and arg2=10
                // give "(3/10)" plus a random quote on a new line.
                if (adapter.progressDialog != null && adapter.progressDialog.isShowing()) {
                    adapter.progressDialog.setMessage("正在下载章节,请稍候..." + "(" + msg.arg1
                            + "/" + msg.arg2 + ")\n" + adapter.activity.getRandomMingju());
                }
                break;
            // 先检查下载章节价格
            case 1000011:
                // Skips all work if the activity is closing, so no dialog is shown on a finishing
                // activity.
                if (adapter.activity.isFinishing()) {
                    break;
                }
                adapter.dismissDialog(adapter.progressDialog);
                if (msg.obj != null) {
                    BuyedChapter result = (BuyedChapter) msg.obj;
                    JSONObject buyResult = (JSONObject) result.first;
                    ArrayList clst = (ArrayList) result.second;
                    JSONArray chapterIds = null;
                    price = 0;
                    balance = 0;
                    mobileCharge = 0;
                    // The getters run in order, and one missing key aborts the rest. If Chapter is
                    // missing, chapterIds stays null and no dialog appears. If only a later key is
                    // missing, the values not yet read stay 0.
                    try {
                        chapterIds = buyResult
                                .getJSONArray("Chapter");
                        price = buyResult.getInt("Price");
                        balance = buyResult.getInt("Balance");
                        mobileCharge = buyResult.getInt("MobileCharge");
                        buyResult.getInt("ReadingNote");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (chapterIds != null) {
                        // arg1 and the chapter list from result.second go to the listener, which
                        // handles the confirm button.
                        BuyConfirmListener confirmAction = new BuyConfirmListener(adapter, chapterIds, msg.arg1, clst);
                        // The isMmMarket branch compares price against mobileCharge instead of
                        // balance.
                        if (adapter.application.isMmMarket()) {
                            // Any non-positive mobileCharge demands a recharge even when the price
                            // is 0. For example, mobileCharge=50 and price=80 ask for a recharge,
                            // while 100 and 80 show the subscribe confirmation.
                            if (mobileCharge <= 0 || mobileCharge < price) {
                                adapter.rechargeRequired = true;
                                adapter.showConfirmDialog("订阅提示", "余额不足，请充值！", confirmAction);
                            } else {
                                adapter.rechargeRequired = false;
                                adapter.showConfirmDialog("订阅提示", "当前操作需要订阅" + chapterIds.length()
                                        + "个章节，共消耗" + price + "起点币,您当前拥有" + mobileCharge + "移动币", confirmAction);
                            }
                        } else if (balance < price) {
                            adapter.rechargeRequired = true;
                            adapter.showConfirmDialog("订阅提示", "余额不足，请充值！", confirmAction);
                        } else {
                            adapter.rechargeRequired = false;
                            adapter.showConfirmDialog("订阅提示", "当前操作需要订阅" + chapterIds.length()
                                    + "个章节，共消耗" + price + "起点币,您当前拥有" + balance + "起点币", confirmAction);
                        }
                    }
                }
                break;
            // Closes the dialog and forwards arg1, not arg2, to onPageScrolled.
            case 1000012:
                adapter.dismissDialog(adapter.progressDialog);
                if (adapter.callback != null) {
                    adapter.callback.onPageScrolled(msg.arg1);
                }
                break;
            // arg1 is a purchase status. Negative codes show obj's text in a dialog with no button
            // action, and 0 to 2 restart the download of the chapter list for arg2.
            case 1000013:
                adapter.dismissDialog(adapter.progressDialog);
                switch (msg.arg1) {
                    case -5:
                        if (msg.obj != null) {
                            adapter.showConfirmDialog("提示", msg.obj.toString(), null);
                        }
                        break;
                    // Only this code sets rechargeRequired, and it does so even when obj is null.
                    case -4: // 余额不足
                        adapter.rechargeRequired = true;
                        if (msg.obj != null) {
                            adapter.showConfirmDialog("提示", msg.obj.toString(), null);
                        }
                        break;
                    case -3:
                        if (msg.obj != null) {
                            adapter.showConfirmDialog("提示", msg.obj.toString(), null);
                        }
                        break;
                    case -2:
                        if (msg.obj != null) {
                            adapter.showConfirmDialog("提示", msg.obj.toString(), null);
                        }
                        break;
                    case -1:
                        if (msg.obj != null) {
                            adapter.showConfirmDialog("提示", msg.obj.toString(), null);
                        }
                        break;
                    // Codes 0, 1 and 2 behave the same; any other code falls to an empty default
                    // after the dialog is closed.
                    case 0:
                        if (msg.obj != null) {
                            adapter.downloadChapters(msg.arg2, (ArrayList) msg.obj);
                        }
                        break;
                    case 1:
                        if (msg.obj != null) {
                            adapter.downloadChapters(msg.arg2, (ArrayList) msg.obj);

                        }
                        break;
                    case 2:
                        if (msg.obj != null) {
                            adapter.downloadChapters(msg.arg2, (ArrayList) msg.obj);
                        }
                        break;
                    default:
                }
                break;
            default:
                break;
        }
    }
}
