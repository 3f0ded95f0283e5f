/*
 * Holds one login reply: both constructors set code, the second also sets text, and every other
 * public field stays null until a caller assigns it.
 */
package com.quararex.woa;

public final class LoginResult {
    public String guid;
    public String[] ecardPos;
    public String challenge;
    public String randomNum;
    public String sdid;
    public String text;
    public String checkCodeUrl;
    public String sessionId;
	public int code;

    public LoginResult(int i)
    {
        super();
        code = i;
    }

    public LoginResult(int i, String s)
    {
        super();
        code = i;
        text = s;
    }
}
