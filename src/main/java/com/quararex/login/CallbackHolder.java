package com.quararex.login;

import com.quararex.openapi.login.callback.DelegateCallback;

/**
 * 对LoginFacade回调的一层代理
 * 这样可以进行一系列的处理
 */
public final class CallbackHolder implements DelegateCallback
{
	private DelegateCallback callback;

	public CallbackHolder(DelegateCallback callback)
	{
		if (callback instanceof CallbackHolder)
		{
			this.callback = ((CallbackHolder) callback).callback;
		}
		else
		{
			this.callback = callback;
		}
	}

	@Override
	public final void onResult(int resultCode, String message, String sessionId)
	{
		AutoTestSender.send(AutoTestSender.EVENT_TYPE, AutoTestSender.TARGET, false, new String[]{AutoTestSender.CODE_KEY, "message", "sessionId"}, new Object[]{ resultCode, message, sessionId });
		
		callback.onResult(resultCode, message, sessionId);
	}

}
