package com.quararex.login;

/**
 * http post请求返回的结果，封装状态码和返回的消息
 */
public final class HttpResponse2
{
	private int code = 0;
	private String body = "";

	public HttpResponse2(int code)
	{
		this.code = code;
	}

	public HttpResponse2(int code, String body)
	{
		this.code = code;
		this.body = body;
	}

	public final boolean isSuccess()
	{
        return this.code == 0;
    }

	public final String getBody()
	{
		return body;
	}

	public final int getCode()
	{
		return code;
	}

	@Override
	public final String toString()
	{
		return "code[" + code + "],resp[" + body + "]";
	}
}
