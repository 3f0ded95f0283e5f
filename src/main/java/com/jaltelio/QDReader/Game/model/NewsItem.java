package com.jaltelio.QDReader.Game.model;

public final class NewsItem {

	private String id;

	private String title;

	private String type;

	private String content;

	private String createTime;

	private String publishTime;

	private String expireTime;

	private String timer;

	public final String getId() {
		return id;
	}

	public final void setId(String value) {
		id = value;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String value) {
		title = value;
	}

	public final String getType() {
		return type;
	}

	public final void setType(String value) {
		type = value;
	}

	public final String getContent() {
		return content;
	}

	public final void setContent(String value) {
		content = value;
	}

	public final String getTime() {
		return createTime;
	}

	public final void setCreateTime(String value) {
		createTime = value;
	}

	public final String getPublishTime() {
		return publishTime;
	}

	public final void setPublishTime(String value) {
		publishTime = value;
	}

	public final String getExpireTime() {
		return expireTime;
	}

	public final void setExpireTime(String value) {
		expireTime = value;
	}

	public final String getTimer() {
		return timer;
	}

	public final void setTimer(String value) {
		timer = value;
	}
}
