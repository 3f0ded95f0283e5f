/*
 * Wraps a LoginCallback2 so that each onError call is first reported through AutoTestSender and
 * then passed on, with the same arguments, to the wrapped callback.
 */
package com.quararex.login;

import com.quararex.openapi.login.callback.LoginCallback2;

/**
 * 回调函数转接。
 */
public final class ForwardingLoginCallback implements LoginCallback2 {
    /** 实际要调用的回调函数。 */
    private LoginCallback2 delegate;
    
    /**
     * 创建一个实例。
     * @param callback 要调用的实际回调函数
     */
    public ForwardingLoginCallback(final LoginCallback2 callback) {
        // Wrapping another ForwardingLoginCallback reuses its delegate, so nested wrapping still
        // reports each error only once.
        if (callback instanceof ForwardingLoginCallback) {
            this.delegate = ((ForwardingLoginCallback)callback).delegate;
            
        } else {
            this.delegate = callback;
        }
    }
    
    @Override
    public final void onError(final int errCode, final String uuid,
            final String errMsg, final String extra) {
    	// 先上报统计，再转给实际的回调函数
        String name = AutoTestSender.EVENT_NAME;
        String category = AutoTestSender.CATEGORY;
    	AutoTestSender.send(
        	category, 
        	name, 
        	false, 
        	new String[] { AutoTestSender.CODE_KEY, "message" ,"uuid", "sessionId" }, 
        	new Object[] {errCode, uuid, errMsg, extra});
    	
    	this.delegate.onError(errCode, uuid, errMsg, extra);
    }
}
