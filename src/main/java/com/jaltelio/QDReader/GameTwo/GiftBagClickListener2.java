package com.jaltelio.QDReader.GameTwo;

import android.view.View;
import android.widget.Button;

import com.jaltelio.QDReader.Game.model.GameGiftInfo;

/**
 * 礼包列表项按钮：领取激活码或复制激活码
 */
final class GiftBagClickListener2 implements View.OnClickListener {
	final GameGiftBagViewManage manage;
	private final GiftBagViewHolder holder;
	private final GameGiftInfo info;
	private final int position;

	GiftBagClickListener2(GameGiftBagViewManage manage, GiftBagViewHolder holder, GameGiftInfo info, int position) {
		this.manage = manage;
		this.holder = holder;
		this.info = info;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		String text = ((Button) view).getText().toString();
		if (text.equals("领取")) {
			GameGiftBagViewManage.fetchCodeDetail(this.manage, this.info.getUrl(), this.holder, this.position);
		} else if (text.equals("复制")) {
			GameGiftBagViewManage.copyToClipboard(this.manage, this.info.getCode());
		}
	}
}
