package com.jaltelio.QDReader.Game;

/**
 * 更多游戏列表的分页参数
 */
final class GamePager {
	final GameMoreActivity activity;
	private String rank;
	private int pageIndex = 1;
	private int pageSize = 10;

	GamePager(GameMoreActivity activity, byte unused) {
		this.activity = activity;
	}

	final String getRank() {
		return rank;
	}

	final void setRank(String rank) {
		this.rank = rank;
	}

	final int getPageIndex() {
		return pageIndex;
	}

	final void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	final int getPageSize() {
		return pageSize;
	}
}
