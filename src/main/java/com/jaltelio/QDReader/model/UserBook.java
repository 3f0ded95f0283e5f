/*
 * Public-field container for a user's profile: nickname, avatar URL, signature, score, level and
 * join time.
 */
package com.jaltelio.QDReader.model;

public final class UserBook
{
	public String nickname;
	public String avatarUrl;
	public String signature;
	public int score;
	public int level;
	public long joinTime;
}
