/*
 * Click handler for the whole user center screen. It compares the clicked view's id against known
 * ids in one else-if chain, so each click runs at most one action and unknown ids do nothing. Most
 * branches start an activity from the owner's activity or call a method on the owner or its
 * tabHost. Several branches also report the click through trackCmfu with the application's
 * trackingId. Some branches change owner state first: selectedIndex before opening a log,
 * pageIndex before switching tabs, and the visibility of the ticket section.
 */
package com.jaltelio.QDReader.ui.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.jaltelio.QDReader.sign.CalendarActivity;
import com.jaltelio.QDReader.ui.BuyBagActivity;
import com.jaltelio.QDReader.ui.ChargeMainActivity;
import com.jaltelio.QDReader.ui.ExtendBagActivity;
import com.jaltelio.QDReader.ui.GroupActivity.UserCenterActivity;
import com.jaltelio.QDReader.ui.widget.CustomActiveCodeMgrDialog;
import com.jaltelio.QDReader_C1000616.R;

final class UserCenterClickListener implements View.OnClickListener
{
	UserCenterClickListener(UserCenterView owner)
	{
		this.owner = owner;
	}

	final UserCenterView owner;

	static UserCenterView getOwner(UserCenterClickListener listener)
	{
		return listener.owner;
	}
	
	@Override
	public final void onClick(View v)
	{
		if (v.getId() == R.id.bookstore_usercenter_charge)
		{
			Intent intent = new Intent(owner.activity, ChargeMainActivity.class);
			// The Source extra labels this launch as coming from UserCenter.
			intent.putExtra("Source", "UserCenter");
			owner.activity.startActivity(intent);
		} else if (v.getId() == R.id.bookstore_usercenter_img
				|| v.getId() == R.id.usercenter_img_layout)
		{
			// The avatar image and its surrounding layout both open the same edit options.
			UserCenterView.showEditOptions(owner);
		} else if (v.getId() == R.id.bookstore_usercenter_logout)
		{
			// The logout button only calls checkLogin on the activity.
			owner.activity.checkLogin();
		} else if (v.getId() == R.id.upgrade)
		{
			owner.showTopPopup();
			owner.activity.trackCmfu("GetUserCenter", "upgrade", "", "", "", owner.activity.application.trackingId);
		} else if (v.getId() == R.id.bookstore_usercenter_chargelog)
		{
			// selectedIndex is set before the log opens: 0 for the charge log here, 1 for the
			// consumption log below.
			owner.selectedIndex = 0;
			owner.openChargeLog();
			owner.activity.trackCmfu("GetUserCenter", "", "", "",
					"GetChargeList",
					owner.activity.application.trackingId);
		} else if (v.getId() == R.id.bookstore_usercenter_history)
		{
			owner.selectedIndex = 1;
			owner.openConsumeLog();
			owner.activity.trackCmfu("GetUserCenter", "", "", "", "GetConsumeLog", owner.activity.application.trackingId);
		} else if (v.getId() == R.id.bookstore_usercenter_myticket_layout
				|| v.getId() == R.id.bookstore_usercenter_myticket)
		{
			// GONE becomes VISIBLE with an up arrow; any other state, including INVISIBLE, becomes
			// GONE with a down arrow.
			if (owner.myticketLayout.getVisibility() == View.GONE)
			{
				owner.myticketLayout.setVisibility(View.VISIBLE);
				owner.myTicketArrow.setBackgroundDrawable(owner.activity
						.getResources().getDrawable(
								R.drawable.v3_book_review_up_arrow));
			} else
			{
				owner.myticketLayout.setVisibility(View.GONE);
				owner.myTicketArrow
						.setBackgroundDrawable(owner.activity
								.getResources()
								.getDrawable(
										R.drawable.v3_book_review_down_arrow));
			}
		} else if (v.getId() == R.id.read_card_layout)
		{
			// Builds a one-row table around a new EditText for the card's redemption code.
			TableLayout table = new TableLayout(owner.getContext());
			table.setStretchAllColumns(true);
			// setPadding takes raw pixels, so this spacing does not scale with screen density.
			table.setPadding(10, 0, 10, 0);

			TableRow row = new TableRow(owner.getContext());
			row.setGravity(Gravity.CENTER_HORIZONTAL);

			// The new EditText is handed to the owner with setInputField and read back with
			// getInputField before it is added to the row.
			UserCenterView.setInputField(
					owner,
					new EditText(owner.getContext()));
			UserCenterView.getInputField(owner).setHint("输入点卡的兑换码编号");
			row.addView(UserCenterView.getInputField(owner));

			table.addView(row,
					new TableLayout.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));

			AlertDialog.Builder dialog = new AlertDialog.Builder(
                    owner.getContext());
			dialog.setTitle("点卡兑换码编号");
			dialog.setView(table);
			// Both button listeners are built from this listener. With setCancelable(false), the
			// back key and outside taps do not close the dialog, so it closes only through a
			// button.
			dialog.setPositiveButton("确定", new DialogConfirmListener(this));
			dialog.setNegativeButton("取消", new DialogCancelListener(this));
			dialog.setCancelable(false);
			dialog.show();

		} else if (v.getId() == R.id.bookstore_usercenter_upgrade)
		{
			// Opens the same popup as the upgrade id above, but is tracked as upgrade1 instead of
			// upgrade.
			owner.showTopPopup();
			owner.activity.trackCmfu("GetUserCenter", "upgrade1", "", "", "", owner.activity.application.trackingId);
		} else if (v.getId() == R.id.bookstore_gexingtuijian)
		{
			// The owner's pageIndex is updated first and then passed to switchTab: 0 for this
			// button, 1 for the read history button.
			owner.pageIndex = 0;
			UserCenterView.switchTab(owner, owner.pageIndex);
		} else if (v.getId() == R.id.usercenter_read_history)
		{
			owner.pageIndex = 1;
			UserCenterView.switchTab(owner,owner.pageIndex);
		} else if(v.getId() == R.id.buy_bag_btn) {
            Button buyBtn = (Button)v;
            // When not logged in, the login check runs instead of either bag activity.
            if(!UserCenterActivity.isLoggedIn()) {
                owner.activity.checkLogin();
            } else if(buyBtn.getText().equals("购买月租包")){//buy
                Intent buyIntent = new Intent(owner.activity, BuyBagActivity.class);
                owner.activity.startActivity(buyIntent);
            } else if(buyBtn.getText().equals("扩容月租包")){//extend
                Intent extIntent = new Intent(owner.activity, ExtendBagActivity.class);
                owner.activity.startActivity(extIntent);
            }
        } else if(v.getId() == R.id.bookstore_usercenter_sign_layout) {
            // Before hasSignedIn is set on the owner, the tap reloads user info; after that, it
            // opens the calendar. The tap is tracked in both cases.
            if(!owner.hasSignedIn){
                UserCenterView.loadUserInfo(owner);
            } else {
                Intent signIntent = new Intent(owner.activity, CalendarActivity.class);
                owner.activity.startActivity(signIntent);
            }
            owner.activity.trackCmfu("GetUserCenter","","","sign","",owner.activity.application.trackingId);
        }
		 else if (v.getId() == com.jaltelio.QDReader_C1000616.R.id.btnRecommend) {
			owner.tabHost.emptyHook();
		} else if (v.getId() == com.jaltelio.QDReader_C1000616.R.id.usercenter_setting_btn) {
			owner.tabHost.openMoreActivity();
		} else if (v.getId() == com.jaltelio.QDReader_C1000616.R.id.bookstore_usercenter_activecode) {
			Intent intent = new Intent(owner.activity, CustomActiveCodeMgrDialog.class);
			// DIALOG_STATUS 1 is passed to the activation code screen, which decides what it
			// means.
			intent.putExtra("DIALOG_STATUS", 1);
			owner.activity.startActivity(intent);
		}
	}
}
