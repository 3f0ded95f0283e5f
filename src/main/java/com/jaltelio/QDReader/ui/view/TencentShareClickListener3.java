/*
 * Toggles the tencent share option, using tencentButton's Integer tag, a drawable id, as its
 * state. From the dark icon, a stored tencentToken for tencentHelper.fileInfo's book leads to
 * setTencentLoggedIn; otherwise startTencentAuth begins authorization. From the bright icon, the
 * button returns to dark and the flag is cleared. A user who is not logged in only sees a fixed
 * toast.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;
import android.widget.Toast;

import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader_C1000616.R;

final class TencentShareClickListener3 implements View.OnClickListener{
	
	final BookForumView host;

	TencentShareClickListener3(BookForumView host){
		this.host = host;
	}

	@Override
	public void onClick(View v){
		if(BaseActivity.isLoggedIn()){
			String access_token = null;
			if(host.tencentHelper.fileInfo!=null&&host.tencentHelper.fileInfo.bookId>0){
				access_token = host.activity.getDataStore().getUserTokens(host.tencentHelper.fileInfo.bookId).tencentToken;
			}
			if((Integer)host.tencentButton.getTag()==R.drawable.tencent_small_icon_dark){
				// Both null and an empty string count as no token. A null fileInfo or a bookId of
				// 0 or less leaves it null.
				if(access_token!=null&&!"".equals(access_token)){
					host.setTencentLoggedIn();
				}else{
					host.startTencentAuth();
				}
			}else if((Integer)host.tencentButton.getTag()==R.drawable.tencent_small_icon_bright){
				host.tencentButton.setTag(R.drawable.tencent_small_icon_dark);
				host.tencentButton.setBackgroundResource(R.drawable.tencent_small_icon_dark);
				BookForumView.clearTencentLoggedIn(host);
			}
		}else{
			Toast.makeText(host.activity, "\u4f60\u5c1a\u672a\u767b\u5f55\u8d77\u70b9\u8d26\u6237", 3000).show();
		}
	}
}
