package com.jaltelio.QDReader.Game.model;

/**
 * 一行两个游戏：左边一个，右边一个（Two）
 */
public final class CompactGameItem {

	private String gameId;

	private String name;

	private String imageUrl;

	private String markText;

	private String rank;

	private String content;

	private String packageName;

	private String versionCode;

	private String gameIdTwo;

	private String nameTwo;

	private String imageUrlTwo;

	private String markTextTwo;

	private String rankTwo;

	private String contentTwo;

	private String packageNameTwo;

	private String versionCodeTwo;

	public final String getGameId() {
		return gameId;
	}

	public final void setGameId(String value) {
		gameId = value;
	}

	public final String getName() {
		return name;
	}

	public final String getGameName() {
		return name;
	}

	public final void setName(String value) {
		name = value;
	}

	public final void setGameName(String value) {
		name = value;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final String getIconUrl() {
		return imageUrl;
	}

	public final void setImageUrl(String value) {
		imageUrl = value;
	}

	public final String getMarkText() {
		return markText;
	}

	public final void setEndOrseNum(String value) {
		markText = value;
	}

	public final void setEndOrSeNum(String value) {
		markText = value;
	}

	public final void setRank(String value) {
		rank = value;
	}

	public final void setContent(String value) {
		content = value;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final void setPackageName(String value) {
		packageName = value;
	}

	public final void setVersionCode(String value) {
		versionCode = value;
	}

	public final String getGameIdTwo() {
		return gameIdTwo;
	}

	public final void setRightGameId(String value) {
		gameIdTwo = value;
	}

	public final void setSecondGameId(String value) {
		gameIdTwo = value;
	}

	public final String getNameTwo() {
		return nameTwo;
	}

	public final String getGameNameTwo() {
		return nameTwo;
	}

	public final void setRightName(String value) {
		nameTwo = value;
	}

	public final void setSecondGameName(String value) {
		nameTwo = value;
	}

	public final String getImageUrlTwo() {
		return imageUrlTwo;
	}

	public final String getIconUrlTwo() {
		return imageUrlTwo;
	}

	public final void setRightImageUrl(String value) {
		imageUrlTwo = value;
	}

	public final void setSecondImageUrl(String value) {
		imageUrlTwo = value;
	}

	public final String getMarkTextTwo() {
		return markTextTwo;
	}

	public final void setRightEndOrseNum(String value) {
		markTextTwo = value;
	}

	public final void setSecondEndOrSeNum(String value) {
		markTextTwo = value;
	}

	public final void setRightRank(String value) {
		rankTwo = value;
	}

	public final void setRightContent(String value) {
		contentTwo = value;
	}

	public final String getPackageNameTwo() {
		return packageNameTwo;
	}

	public final void setSecondPackageName(String value) {
		packageNameTwo = value;
	}

	public final void setSecondVersionCode(String value) {
		versionCodeTwo = value;
	}
}
