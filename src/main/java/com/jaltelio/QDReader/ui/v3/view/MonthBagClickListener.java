/*
 * Handles clicks on three rental panel buttons, picked by view id. Renting and adding a month
 * package both need a non-empty selection; they either open RentMonthActivity with the selection
 * details or submit the rental directly. The extend button opens ExtendMonthBagActivity whatever
 * is selected.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jaltelio.QDReader.ui.v3.ExtendMonthBagActivity;
import com.jaltelio.QDReader.ui.v3.RentMonthActivity;
import com.jaltelio.QDReader_C1000616.R;

final class MonthBagClickListener implements View.OnClickListener {
    MonthBagClickListener(RentUnitView panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        // Rent button: with nothing selected it only shows a toast; otherwise it opens
        // RentMonthActivity for the checked units.
        if (view.getId() == R.id.rent_btn) {
            if (this.panel.selectedCount == 0) {
                Toast.makeText(this.panel.activity, "请选择分册", Toast.LENGTH_SHORT).show();
            } else {
                intent = new Intent(this.panel.activity, RentMonthActivity.class);
                intent.putExtra("Balance", this.panel.activity.balance);
                intent.putExtra("QDBookId", this.panel.activity.bookId);
                intent.putExtra("ChapterId", this.panel.activity.chapterId);
                intent.putExtra("SelectedBag", this.panel.selectedCount);
                intent.putExtra("TotalRentPrice", this.panel.totalPrice);
                // SelectedUnits carries the string form of what getCheckedUnitIds returns.
                intent.putExtra("SelectedUnits", RentUnitView.getCheckedUnitIds(this.panel).toString());
                if (this.panel.activity.extraData != null) {
                    intent.putExtra("Json", this.panel.activity.extraData.toString());
                }

                // The request code goes both into an extra and into startActivityForResult, so the
                // opened activity can read it as well.
                intent.putExtra("RequestCodeByRentMonthBag", 107);
                this.panel.activity.startActivityForResult(intent, 107);
            }
        } else if (view.getId() == R.id.btnAddMonthPackage) {
            if (this.panel.selectedCount == 0) {
                Toast.makeText(this.panel.activity, "请选择分册", Toast.LENGTH_SHORT).show();
            } else if (this.panel.activity.bagEmpty) {
                intent = new Intent(this.panel.activity, RentMonthActivity.class);
                intent.putExtra("Balance", this.panel.activity.balance);
                intent.putExtra("QDBookId", this.panel.activity.bookId);
                intent.putExtra("ChapterId", this.panel.activity.chapterId);
                intent.putExtra("SelectedBag", this.panel.selectedCount);
                intent.putExtra("TotalRentPrice", this.panel.totalPrice);
                intent.putExtra("SelectedUnits", RentUnitView.getCheckedUnitIds(this.panel).toString());
                if (this.panel.activity.extraData != null) {
                    intent.putExtra("Json", this.panel.activity.extraData.toString());
                }

                intent.putExtra("RequestCodeByRentMonthBag", 107);
                this.panel.activity.startActivityForResult(intent, 107);
            } else {
                // The direct submit uses getBuyableUnitIds rather than the checked ids sent to
                // RentMonthActivity.
                RentUnitView.submitRent(this.panel, RentUnitView.getBuyableUnitIds(this.panel).toString());
            }
        } else if (view.getId() == R.id.rent_month_extend_bag_btn) {
            // Unlike the other buttons, extending needs no selection; a count of zero is passed
            // through as is.
            intent = new Intent(this.panel.activity, ExtendMonthBagActivity.class);
            intent.putExtra("Balance", this.panel.activity.balance);
            if (this.panel.activity.userUnitBag != null) {
                intent.putExtra("CurrBagCnt", this.panel.activity.userUnitBag.currBagCnt);
                intent.putExtra("AvailableBag", this.panel.activity.userUnitBag.count);
                intent.putExtra("ExpiredTime", this.panel.activity.userUnitBag.expiredTime);
            }

            intent.putExtra("SelectedBag", this.panel.selectedCount);
            intent.putExtra("TotalRentPrice", this.panel.totalPrice);
            if (this.panel.activity.extraData != null) {
                intent.putExtra("ExtendMonthBagJson", this.panel.activity.extraData.toString());
            }

            // Results return under request code 108, apart from the 107 used for renting.
            this.panel.activity.startActivityForResult(intent, 108);
        }

    }

    final RentUnitView panel;
}
