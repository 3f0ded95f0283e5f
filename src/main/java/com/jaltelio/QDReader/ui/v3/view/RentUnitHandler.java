/*
 * Turns the results that background work posts as messages into updates on a RentUnitView and its
 * BuyActivity. A message with what 1 carries the unit list, what 2 carries the data for one unit,
 * and what 3 carries the outcome of a rent submission. Every branch first closes the view's
 * progress dialog. A successful unit-list or unit-data reply is stored on the activity and then
 * redrawn through updateList.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import org.json.JSONObject;

final class RentUnitHandler extends Handler
{
	final RentUnitView rentView;

	RentUnitHandler(RentUnitView paramRentUnitView)
	{
		this.rentView = paramRentUnitView;
	}

	@Override
	public final void handleMessage(Message paramMessage)
	{
		// Case 3 has no body, so only a message with what 3 gets past the switch to the code below
		// it; the default case and the other cases return.
		switch (paramMessage.what)
		{
		default:
			return;
		case 1:
			if ((this.rentView.progressDialog != null) && (this.rentView.progressDialog.isShowing()))
				this.rentView.progressDialog.dismiss();
			if ((paramMessage == null) || (paramMessage.obj == null))
			{
				this.rentView.activity.showMessage("网络连接失败,请检查网络", false);
				return;
			}
			JSONObject localJSONObject2 = (JSONObject)paramMessage.obj;
			// optInt with a default of -1 means a missing "Result" field counts as a failure; only
			// 0 counts as success.
			if ((localJSONObject2 != null) && (localJSONObject2.optInt("Result", -1) == 0))
			{
				this.rentView.activity.chapterIdArray = localJSONObject2.optJSONArray("Data");
				Object localObject = "RentUnitView   ctx.jsonUnitList==" + this.rentView.activity.chapterIdArray;
				this.rentView.updateList();
			}
			else
			{
				this.rentView.activity.showMessage("获取分册列表失败,请稍后重试", false);
			}
			return;
		case 2:
			if ((this.rentView.progressDialog != null) && (this.rentView.progressDialog.isShowing()))
				this.rentView.progressDialog.dismiss();
			if ((paramMessage == null) || (paramMessage.obj == null))
			{
				this.rentView.activity.showMessage("网络连接失败,请检查网络", false);
				return;
			}
			JSONObject localJSONObject1 = (JSONObject)paramMessage.obj;
			if ((localJSONObject1 != null) && (localJSONObject1.optInt("Result", -1) == 0))
			{
				// The reply's "Data" array is stored under its "UnitId", or under 0 if that field
				// is missing; no message is shown when Result is not 0.
				this.rentView.activity.tabStates.put(localJSONObject1.optLong("UnitId", 0L), localJSONObject1.optJSONArray("Data"));
				this.rentView.updateList();
			}
			return;
		case 3:
		}
		if ((this.rentView.progressDialog != null) && (this.rentView.progressDialog.isShowing()))
			this.rentView.progressDialog.dismiss();
		// A non-negative arg1 marks success, and obj then holds the list handed to the download
		// service; otherwise obj, if present, is shown as text.
		if (paramMessage.arg1 >= 0)
		{
			ArrayList localArrayList = (ArrayList)paramMessage.obj;
			this.rentView.activity.startDownloadService(localArrayList);
			// unpurchasedCount is set by buildBuyableUnitIds. With 5 units selected and 3 in the
			// bag it is 2, which gives the partial-success message; 0 or less gives the
			// full-success message.
			if (this.rentView.unpurchasedCount <= 0)
				this.rentView.showToast("分册租赁成功,请在有效期内阅读", this.rentView.unpurchasedCount);
			else
				this.rentView.showToast("成功租赁" + this.rentView.purchasedCount + "册,另有" + this.rentView.unpurchasedCount + "册因没有足够的月租包未租赁成功,请先购买月租包", this.rentView.unpurchasedCount);
			this.rentView.activity.openReader();
			return;
		}
		if (paramMessage.obj != null)
			this.rentView.activity.showMessage(paramMessage.obj.toString(), false);
	}
}
