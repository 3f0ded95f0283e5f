/*
 * Background submit for LastPageEvaluateView: sends the book fields stored by setBookInfo plus
 * sourceId and sortOrder, stores the reply in evaluateData, then posts message 2, which
 * EvaluateHandler reads as a submit result.
 */
package com.jaltelio.QDReader.ui.view;

import com.jaltelio.QDReader.net.VoteLogLoader;

final class SubmitLastPageTask implements Runnable {

	final LastPageEvaluateView owner;

	SubmitLastPageTask(LastPageEvaluateView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		VoteLogLoader api = new VoteLogLoader(this.owner.activity);
		this.owner.evaluateData = api.setInteraction(this.owner.sourceId, this.owner.bookName,
				this.owner.bookId, this.owner.bookTitle, this.owner.bookType, this.owner.pageIndex,
				this.owner.pageCount, this.owner.authorName, this.owner.ratingFlag,
				this.owner.sortOrder);
		this.owner.handler.sendEmptyMessage(2);
	}
}
