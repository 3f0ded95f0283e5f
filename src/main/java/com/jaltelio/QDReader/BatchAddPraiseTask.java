/*
 * Runs on a background thread to submit every offline praise record for the current book in one
 * GET request. It then hands the parsed JSON reply, or null, to the manager's result handler as
 * message code 1, and that handler updates the local records on its own thread.
 */
package com.jaltelio.QDReader;

import android.os.Message;

import com.jaltelio.QDReader.model.ProgressStats;

import java.util.ArrayList;

import org.json.JSONObject;

final class BatchAddPraiseTask implements Runnable {
	final PraiseManager manager;
	private final ArrayList praises;

	BatchAddPraiseTask(PraiseManager manager, ArrayList praises) {
		this.manager = manager;
		this.praises = praises;
	}

	@Override
	public final void run() {
		PraiseManager manager = this.manager;
		ArrayList praises = this.praises;
	    StringBuffer sbCids = new StringBuffer();  
	    // Joins each record's startTime, which praiseChapter fills with the chapter id, into a
	    // comma list with no trailing comma: ids 11 and 12 give "11,12". An empty list gives an
	    // empty chapterIds value.
	    for (int i = 0; i < praises.size(); i++){  
	        ProgressStats perCommand = (ProgressStats)praises.get(i);  
	        sbCids.append(perCommand.startTime);
	        if(i != praises.size() - 1){
	            sbCids.append(",");
	        }
	    }  
		String strURL = "https://api.novels.example/api/AddPraiseToBook.ashx?bookId=" + this.manager.activity.bookInfo.qdBookId + "&chapterIds=" + sbCids.toString();
		String ss = "strURL===" + strURL;
		JSONObject remoteObj = manager.requestJson(strURL);
		String dtl = "batchAddPraise信息===" + remoteObj;
		Message localMessage = new Message();
		// Code 1 selects the batch branch of PraiseResultHandler, which expects obj to be this
		// JSONObject or null.
		localMessage.what = 1;
		localMessage.obj = remoteObj;
		manager.resultHandler.sendMessage(localMessage);
	}
}
