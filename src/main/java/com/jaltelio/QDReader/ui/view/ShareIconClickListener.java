/*
 * Toggles the Sina share option on a RecommendTicketView, using the drawable id stored as the Sina
 * view's tag as its state. A logged-out user only sees a toast. In the dark state, the icon is
 * activated when a Sina token is stored, and SSO login starts otherwise. In the bright state, tag
 * and background return to dark and the Sina selection is cleared.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;
import android.widget.Toast;

import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader_C1000616.R;

final class ShareIconClickListener implements View.OnClickListener {
	final RecommendTicketView owner;

	ShareIconClickListener(RecommendTicketView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		if (!BaseActivity.isLoggedIn()) {
			Toast.makeText(owner.activity2, "你尚未登录星河账户", 3000).show();
			return;
		}
		
		// Null unless fileInfo exists with a positive bookId. In that case the token is looked up
		// by that id.
		String sinaId = (owner.loginManager.fileInfo != null && owner.loginManager.fileInfo.bookId > 0 ? 
				owner.activity2.getDataStore().getUserTokens(owner.loginManager.fileInfo.bookId).sinaToken : null);
		// The tag must hold an Integer; a tag matching neither drawable leaves this click without
		// effect.
		if (((Integer) RecommendTicketView.getSinaText(owner).getTag()) == R.drawable.sina_small_icon_dark) {
			if (sinaId == null || "".equals(sinaId)) {
				owner.initWeiboSso();
			} else {
				owner.activateSinaIcon();
			}

		} else if ((Integer) RecommendTicketView.getSinaText(owner).getTag() == R.drawable.sina_small_icon_bright) {
			// Tag and background are changed together so the stored state keeps matching the icon
			// shown.
			RecommendTicketView.getSinaText(owner).setTag(R.drawable.sina_small_icon_dark);
			RecommendTicketView.getSinaText(owner).setBackgroundResource(R.drawable.sina_small_icon_dark);
			RecommendTicketView.clearSinaSelected(owner);

		}

	}

}
