package com.jaltelio.QDReader.Game.model;

public final class GameMessage {

	private String msgId;

	private String title;

	private String msgType;

	private String createTime;

	private String relNewsId;

	public final String getMsgId() {
		return msgId;
	}

	public final void setMsgId(String value) {
		msgId = value;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String value) {
		title = value;
	}

	public final String getType() {
		return msgType;
	}

	public final void setMsgType(String value) {
		msgType = value;
	}

	public final String getTime() {
		return createTime;
	}

	public final void setCreateTime(String value) {
		createTime = value;
	}

	public final String getRelNewsId() {
		return relNewsId;
	}

	public final void setRelNewsId(String value) {
		relNewsId = value;
	}
}
