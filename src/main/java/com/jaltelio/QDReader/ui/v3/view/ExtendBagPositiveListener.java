/*
 * Positive-button handler of the extend-bag dialog: opens ExtendMonthBagActivity with the balance,
 * bag details, current selection and extra JSON from the panel and its activity, the same extras
 * the extend button in MonthBagClickListener sends.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.content.DialogInterface;
import android.content.Intent;

import com.jaltelio.QDReader.ui.v3.ExtendMonthBagActivity;

final class ExtendBagPositiveListener implements DialogInterface.OnClickListener {
    final ExtendBagDialogTask task;

    ExtendBagPositiveListener(ExtendBagDialogTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(ExtendBagDialogTask.getPanel(this.task).activity, ExtendMonthBagActivity.class);
        intent.putExtra("Balance", ExtendBagDialogTask.getPanel(this.task).activity.balance);
        // Bag count, available count and expiry are sent only once bag data is loaded; otherwise
        // the target receives none of these extras.
        if (ExtendBagDialogTask.getPanel(this.task).activity.userUnitBag != null) {
            intent.putExtra("CurrBagCnt", ExtendBagDialogTask.getPanel(this.task).activity.userUnitBag.currBagCnt);
            intent.putExtra("AvailableBag", ExtendBagDialogTask.getPanel(this.task).activity.userUnitBag.count);
            intent.putExtra("ExpiredTime", ExtendBagDialogTask.getPanel(this.task).activity.userUnitBag.expiredTime);
        }
        intent.putExtra("SelectedBag", ExtendBagDialogTask.getPanel(this.task).selectedCount);
        intent.putExtra("TotalRentPrice", ExtendBagDialogTask.getPanel(this.task).totalPrice);
        if (ExtendBagDialogTask.getPanel(this.task).activity.extraData != null) {
            intent.putExtra("ExtendMonthBagJson", ExtendBagDialogTask.getPanel(this.task).activity.extraData.toString());
        }
        // Request code 108 matches the extend button's, so the activity's result callback cannot
        // tell the two paths apart by code.
        ExtendBagDialogTask.getPanel(this.task).activity.startActivityForResult(intent, 108);
    }
}
