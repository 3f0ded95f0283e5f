/*
 * Coordinates chapter praises for the reader activity. An online praise starts a PhoneKeyListener
 * task with the chapter, and an offline one is stored locally as a ProgressStats record.
 * loadPraises reads the stored records for the current book and user and, if any exist, posts
 * PraiseConfirmTask to resultHandler. That task's dialog may start BatchAddPraiseTask, and network
 * replies return to PraiseResultHandler. The praises field is shared, so loadPraises must fill it
 * before the confirm and batch tasks read it.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.net.NetworkUtil;
import android.os.Handler;

import com.jaltelio.QDReader.DataAccess.ReaderDataStore;
import com.jaltelio.QDReader.model.ChapterItem;
import com.jaltelio.QDReader.model.ProgressStats;
import com.jaltelio.QDReader.ui.v3.TextReadActivity;

import java.util.ArrayList;

import org.json.JSONObject;

public final class PraiseManager {
	public boolean praising = false;
	ArrayList praises;
	TextReadActivity activity;
	ReaderDataStore dataStore;
	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that builds the
	 * manager, and results are handled on that thread.
	 */
	Handler resultHandler = new PraiseResultHandler(this);
	Runnable confirmTask = new PraiseConfirmTask(this);
	
	public PraiseManager(final TextReadActivity activity) {
		this.activity = activity;
	}

	public final JSONObject requestJson(String strUrl) {
		JSONObject remoteObj = null;		
		boolean hasNet = NetworkUtil.isNetworkAvailable(this.activity);
		if (hasNet) {
			try {
				String resultText = NetworkUtil.httpGet(this.activity, strUrl);
				if (resultText != null && resultText.length() != 0)
				    remoteObj = new JSONObject(resultText);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}		
		return remoteObj;
	}

	public final void praiseChapter(ChapterItem chapter) {
		boolean isNetWorkOk = NetworkUtil
				.isNetworkAvailable(this.activity);

		if (!isNetWorkOk) {
			// 无网络时先记录到本地，之后再提交
			ProgressStats ps = new ProgressStats();
			ps.startTime = (Integer.valueOf(chapter.chapterId));
			ps.remaining = (System.currentTimeMillis());
			ps.endTime = (this.activity.bookInfo.qdBookId);
			ps.total = (2);
			ps.elapsed = (this.activity.application.getQdUserId());			
			this.activity.getDataStore().addUserPraise(ps);
			return;
		}
		chapter.extraInfo = new ProgressStats();
		chapter.extraInfo.total = 1;
		this.activity.runInBackground(new PhoneKeyListener(this, chapter));
	}
	
	public final void loadPraises() {
		this.dataStore = this.activity.application.getDataAccess();
		this.praises = dataStore.getPraises(this.activity.bookInfo.qdBookId, this.activity.application.getQdUserId());
		// Returning early on null or empty means the confirm dialog is posted only when at least
		// one stored praise exists.
		if (this.praises == null || this.praises.size() == 0) {
			return;
		}
		if (this.praises != null && this.praises.size() > 0)
			this.resultHandler.post(this.confirmTask);
	}
}
