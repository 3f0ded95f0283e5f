/*
 * Handles taps inside the VIP upgrade view. Charge opens the charge screen tagged with source
 * "VipDialog" and closes the popup. Update starts an upgrade only when the user JSON has a
 * UserType other than 1. Cancel closes the popup.
 */
package com.jaltelio.QDReader.ui.dialog;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.ui.ChargeMainActivity;
import com.jaltelio.QDReader_C1000616.R;

final class VipDialogClickListener implements View.OnClickListener
{
	final VipUpgradeView vipDialog;

	VipDialogClickListener(VipUpgradeView vipdialog)	{
		vipDialog = vipdialog;
	}

	@Override
	public final void onClick(View view) {
		if(view.getId() == R.id.charge_layout)
		{
			Intent intent = new Intent(vipDialog.activity, ChargeMainActivity.class);
			intent.putExtra("Source", "VipDialog");
			vipDialog.activity.startActivity(intent);
			vipDialog.userCenterView.dismissPopup();
		}
		if(view.getId() == R.id.update_layout)
		{
			// getInt throws if UserType is not an integer; the exception is printed and the tap is
			// ignored.
			try {
				if(vipDialog.userJson != null&&vipDialog.userJson.has("UserType"))
					if(vipDialog.userJson.getInt("UserType") != 1)
						VipUpgradeView.startUpgrade(vipDialog);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(view.getId() == R.id.cancel_img)
		{
			vipDialog.userCenterView.dismissPopup();
		}
	}
}
