package com.quararex.woa;

public final class LoginResult {
    public String accountName;
    public String[] okListener;
    public String loginHandler;
    public String nickname;
    public String userId;
    public String text;
    public String message;
    public String sessionKey;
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
