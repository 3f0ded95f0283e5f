/*
 * Carries one page-view report's fields onto a background thread and, when run, hands them with
 * its reporter to UedasStatReporter.doReport, which chooses and sends the request.
 */
package com.jaltelio.QDReader.net;

/**
 * 	汇报Uedas统计信息
 */
final class UedasReportTask implements Runnable {
	
	final UedasStatReporter reporter;
	private final String referrer;
	private final String pageTitle;
	private final String pagePathName;
	private final String pageQueryString;
	private final String pageUrl;
	private final String topPageUrl;
	
	UedasReportTask(UedasStatReporter reporter, String referrer, String pageTitle,
			String pagePathName, String pageQueryString, String pageUrl, String topPageUrl) {
		this.reporter = reporter;
		this.referrer = referrer;
		this.pageTitle = pageTitle;
		this.pagePathName = pagePathName;
		this.pageQueryString = pageQueryString;
		this.pageUrl = pageUrl;
		this.topPageUrl = topPageUrl;
	}
	
	/**
	 * Runs on the reporter's executor and passes the stored values unchanged, nulls included,
	 * since doReport replaces nulls itself.
	 */
	@Override
	public final void run() {
		UedasStatReporter.doReport(reporter, referrer, pageTitle, pagePathName, pageQueryString, pageUrl,
				topPageUrl);
	}

}
