/*
 * Posted by loadPraises when stored offline praises exist. It asks the user whether to submit
 * them, but only while the network is available.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.net.NetworkUtil;
import com.jaltelio.QDReader.util.DialogUtil;

final class PraiseConfirmTask implements java.lang.Runnable {
	final PraiseManager manager;

	PraiseConfirmTask(PraiseManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		if (NetworkUtil.isNetworkAvailable(this.manager.activity)) {
			// Each stored praise costs 2 coins, so 3 chapters show a cost of 6 in the prompt.
			int cost = this.manager.praises.size() * 2;
			String tmpstr = "您之前离线赞过" + this.manager.praises.size() + "个章节,共消耗"
					+ cost + "墨林币,是否提交?";

			DialogUtil.showDialog(this.manager.activity, "提示",
					tmpstr, "赞", "不赞", new PraiseConfirmListener(this),
					new VerifyCancelListener(this));
		}
	}
}
