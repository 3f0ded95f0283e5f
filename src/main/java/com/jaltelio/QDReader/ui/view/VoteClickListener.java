/*
 * One click handler shared by the vote panel's controls, dispatching on the clicked view's id. It
 * opens help pages, submits through the owner's data source, reveals the message editor with
 * preset text, or selects one of three options. Selecting an option sets the owner's pageIndex,
 * swaps the coin images so only the chosen one shows as selected, and disables the chosen layout
 * while enabling the other two, so a selected option cannot be clicked again. The pageIndex set
 * here is what a later submit passes on.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jaltelio.QDReader_C1000616.R;

final class VoteClickListener implements View.OnClickListener
{
	final RewardTicketView owner;
	private final InputMethodManager inputManager;

	VoteClickListener(RewardTicketView paramView, InputMethodManager paramInputMethodManager)
	{
		this.owner = paramView;
		this.inputManager = paramInputMethodManager;
	}

	@Override
	public final void onClick(View view)
	{
		if (view.getId() == R.id.about_yp)
			this.owner.activity.openBrowser("http://www.books.example/help/vipshenqin.aspx#月票");
		else if (view.getId() == R.id.ds_submit_btn)
		{
			// With no data source the submit click does nothing.
			if (this.owner.dataSource == null)
				return;
			// user types 0 and 3 are shown the help page
			if (owner.userType == 0 || owner.userType == 3) {
				this.owner.activity.openBrowser("http://3g.if.books.example/Ploy/20140104/MonthVoteHelp.html");
			} else if(owner.mode == 1) {
				this.owner.dataSource.onItemAction("yp", this.owner.pageIndex, this.owner.editText.getText().toString(), 0, 0, 0, "", RewardTicketView.getSinaBound(this.owner), RewardTicketView.getQqBound(this.owner));
			} else if(owner.mode == 0) {
				this.owner.dataSource.onItemAction("fhp", this.owner.pageIndex, this.owner.editText.getText().toString(), 0, 0, 0, "", RewardTicketView.getSinaBound(this.owner), RewardTicketView.getQqBound(this.owner));
			}
		}else if (view.getId() == R.id.yp_edit){
			// Visibility 0 shows the editor and 8 hides the link; focus is taken before
			// showSoftInput so the keyboard attaches to the edit text.
			this.owner.editText.setVisibility(0);
			this.owner.editText.setText("这本书写的太好了,犒劳一下希望后续更精彩!");
			this.owner.editLink.setVisibility(8);
			this.owner.editText.requestFocus();
			this.inputManager.showSoftInput(this.owner.editText, 2);
		}else if (view.getId() == R.id.ds_layout1)
		{
			// Option one maps to 1 and option two to 2, while option three takes ticketAvailable,
			// so it depends on the owner's current count.
			this.owner.pageIndex = 1;
			this.owner.firstImage.setImageResource(R.drawable.qd_coin_selecte);
			this.owner.secondImage.setImageResource(R.drawable.qd_coin_normal);
			this.owner.thirdImage.setImageResource(R.drawable.qd_coin_normal);
			this.owner.option1Layout.setEnabled(false);
			this.owner.option2Layout.setEnabled(true);
			this.owner.option3Layout.setEnabled(true);
		}else if (view.getId() == R.id.ds_layout2)
		{
			this.owner.pageIndex = 2;
			this.owner.firstImage.setImageResource(R.drawable.qd_coin_normal);
			this.owner.secondImage.setImageResource(R.drawable.qd_coin_selecte);
			this.owner.thirdImage.setImageResource(R.drawable.qd_coin_normal);
			this.owner.option1Layout.setEnabled(true);
			this.owner.option2Layout.setEnabled(false);
			this.owner.option3Layout.setEnabled(true);
		}else if (view.getId() == R.id.ds_layout3)
		{
			this.owner.pageIndex = this.owner.ticketAvailable;
			this.owner.firstImage.setImageResource(R.drawable.qd_coin_normal);
			this.owner.secondImage.setImageResource(R.drawable.qd_coin_normal);
			this.owner.thirdImage.setImageResource(R.drawable.qd_coin_selecte);
			this.owner.option1Layout.setEnabled(true);
			this.owner.option2Layout.setEnabled(true);
			this.owner.option3Layout.setEnabled(false);
		}
	}
}
