package com.jaltelio.QDReader.Game.model;

public final class GameComment {

	private String id;

	private String gameId;

	private String userId;

	private String nickName;

	private String comments;

	private String createTime;

	public final void setId(String value) {
		id = value;
	}

	public final void setGameId(String value) {
		gameId = value;
	}

	public final void setUserId(String value) {
		userId = value;
	}

	public final String getNickName() {
		return nickName;
	}

	public final void setNickName(String value) {
		nickName = value;
	}

	public final String getComment() {
		return comments;
	}

	public final void setComments(String value) {
		comments = value;
	}

	public final void setCreateTime(String value) {
		createTime = value;
	}
}
