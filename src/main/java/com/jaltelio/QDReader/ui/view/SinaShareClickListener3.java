/*
 * Toggles the sina share option, using sinaButton's Integer tag, a drawable id, as its state. From
 * the dark icon, a stored sinaToken for shareHelper.fileInfo's book leads to setSinaLoggedIn;
 * without one, initSinaShare is started instead. From the bright icon, the button goes back to
 * dark and the flag is cleared. A user who is not logged in only gets a fixed toast.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;
import android.widget.Toast;

import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader_C1000616.R;

final class SinaShareClickListener3 implements View.OnClickListener{
	
	final BookForumView host;

	SinaShareClickListener3(BookForumView host){
		this.host = host;
	}

	@Override
	public void onClick(View v){
		if(BaseActivity.isLoggedIn()){
			String token = null;
			// A null fileInfo or a bookId of 0 or less leaves the token null.
			if(host.shareHelper.fileInfo!=null&&host.shareHelper.fileInfo.bookId>0){
				token = host.activity.getDataStore().getUserTokens(host.shareHelper.fileInfo.bookId).sinaToken;
			}
			if((Integer)host.sinaButton.getTag()==R.drawable.sina_small_icon_dark){
				
				// Both a null and an empty token lead to initSinaShare.
				if(token==null||token.length()<=0){
					host.initSinaShare();
					return;
				}
				host.setSinaLoggedIn();
				
			}else if((Integer)host.sinaButton.getTag()==R.drawable.sina_small_icon_bright){
				host.sinaButton.setTag(R.drawable.sina_small_icon_dark);
				host.sinaButton.setBackgroundResource(R.drawable.sina_small_icon_dark);
				BookForumView.clearSinaLoggedIn(host);
			}
		}else{
			Toast.makeText(host.activity, "\u4f60\u5c1a\u672a\u767b\u5f55\u8d77\u70b9\u8d26\u6237", 3000).show();
		}
	}
}
