/*
 * Handles, on the handler's thread, the outcome of InteractionView's background work, with every
 * branch reading the shared owner.actionJson. Message 1 either builds and refreshes the tabs, asks
 * for login, or shows a load-failure toast. Message 2 reports a submission: login, the server's
 * message, or a success toast followed by a reload. A Result of -1 parks a retry callback on the
 * activity before calling checkLogin, so login can restart loading afterwards. Message 3 closes
 * the activity, but only for book ids above 50000000.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

final class InteractionHandler extends Handler {
	final InteractionView owner;

	static InteractionView getOwner(InteractionHandler handler) {
		return handler.owner;
	}

	@Override
	public final void handleMessage(Message message) {
		// Messages can still arrive after the activity has started finishing, so its views are
		// left alone then.
		if (owner.activity.isFinishing()) {
			return;
		}
		if (message.what == 1) {
			owner.loadingLayout.setVisibility(View.GONE);
			try {
				// Result -1 is treated as needing login, and the callback is stored before
				// checkLogin so it is already there when login completes.
				if (owner.actionJson != null && owner.actionJson.getInt("Result") == -1) {
					owner.activity.pendingLoginAction = new ReloadCallback(this);
					owner.activity.checkLogin();
				} else 
					if (owner.actionJson != null && owner.actionJson.getInt("Result") == 0) {
    					owner.tabCenter.setVisibility(View.VISIBLE);
    					// Tabs are built only on the first successful load; later successes just
    					// refresh the panels that already exist.
    					if (owner.tabCenter.isEmpty()) {
    						owner.loadActions();
    					}
    					InteractionView.refreshPanels(owner);
    				} else {
    					owner.loadingLayout.setVisibility(View.VISIBLE);
    					Toast.makeText(owner.activity, "加载失败，请检查网络", Toast.LENGTH_LONG).show();
    				}
			} catch (Exception e) {
				e.printStackTrace();
				owner.loadingLayout.setVisibility(View.VISIBLE);
			}
		} else if (message.what == 2) {
			owner.loadingLayout.setVisibility(View.GONE);
			try {
				// A null actionJson here means no response was parsed, so the failure toast is
				// shown and the loading layout stays up.
				if (owner.actionJson == null) {
					Toast.makeText(owner.activity, "加载失败，请检查网络", Toast.LENGTH_LONG).show();
					owner.loadingLayout.setVisibility(View.VISIBLE);
				} else {
					if (owner.actionJson.getInt("Result") == -1) {
						owner.activity.pendingLoginAction = new SubmitCallback(this);
						owner.activity.checkLogin();
					} else if (owner.actionJson.getInt("Result") < 0) {
						Toast.makeText(owner.activity, owner.actionJson.getString("Message"), Toast.LENGTH_LONG).show();
						owner.tabCenter.setVisibility(View.VISIBLE);
					} else {
						Toast.makeText(owner.activity, "提交成功", Toast.LENGTH_LONG).show();
						owner.startLoading();
						InteractionView.notifyCurrentPage(owner);
						// A positive GiveMonthTicket leads to showPurchaseDialog, which either
						// submits the tickets automatically or asks the user.
						if (owner.actionJson.optInt("GiveMonthTicket", 0) > 0) {
							owner.showPurchaseDialog(owner.actionJson.optInt("GiveMonthTicket", 0), owner.actionJson.optString("MonthTicketMessage"), owner.actionJson.optString("MonthTicketMessage2"));
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				owner.loadingLayout.setVisibility(View.VISIBLE);
			}
		} else if (message.what == 3 && owner.bookId > 50000000) {
			Toast.makeText(owner.activity, "该书暂不支持互动", Toast.LENGTH_LONG).show();
			owner.activity.finish();
		}
	}

	InteractionHandler(InteractionView view) {
		owner = view;
	}
}
