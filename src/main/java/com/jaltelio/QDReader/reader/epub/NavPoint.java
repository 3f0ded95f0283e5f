package com.jaltelio.QDReader.reader.epub;

/**
 * Epub目录信息导航项.
 *
 */
public final class NavPoint {
	 public String id;//navPoint id, 可以省略
     public String playOrder;//播放顺序, 可以省略
     public String label;//标题
     public String src;//路径
}
