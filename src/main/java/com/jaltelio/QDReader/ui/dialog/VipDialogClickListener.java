package com.jaltelio.QDReader.ui.dialog;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.ui.ChargeMainActivity;
import com.jaltelio.QDReader_C1000616.R;

final class VipDialogClickListener implements View.OnClickListener
{
	final VipDialog vipDialog;

	VipDialogClickListener(VipDialog vipdialog)	{
		vipDialog = vipdialog;
	}

	@Override
	public final void onClick(View view) {
		if(view.getId() == R.id.charge_layout)
		{
			Intent intent = new Intent(vipDialog.activity, ChargeMainActivity.class);
			intent.putExtra("Source", "VipDialog");
			vipDialog.activity.startActivity(intent);
			vipDialog.dialog.dismiss();
		}
		if(view.getId() == R.id.update_layout)
		{
			try {
				if(vipDialog.data != null&&vipDialog.data.has("UserType"))
					if(vipDialog.data.getInt("UserType") != 1)
						VipDialog.startUpgrade(vipDialog);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(view.getId() == R.id.cancel_img)
		{
			vipDialog.dialog.dismiss();
		}
	}
}
