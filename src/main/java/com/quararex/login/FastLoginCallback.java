/*
 * Funnels the results of a fast-login attempt into one path: every result enters callBack, a
 * non-success code is first reported through AutoTestSender, and codes 0 and -10801017 pass
 * straight through. For login type 2 a failure starts a new FastLoginAuthTask with this same
 * object as its callback, so the retry's result re-enters callBack and the retryCount kept on the
 * instance limits the loop. Final results go through doRealCallBack, which records the elapsed
 * login time in a LogRecord, flushes it via EmailAdapter and forwards to the wrapped
 * ErrorCallback.
 */
package com.quararex.login;

import android.content.Context;

import com.quararex.openapi.login.LoginFacade;
import com.quararex.login.openapi.callback.DelegateCallback;
import com.quararex.login.openapi.callback.ErrorCallback;
import com.quararex.login.openapi.callback.ReportCallback;
import com.quararex.login.openapi.callback.ResultCallback;

import java.util.Date;

/**
 * 快速登录回调函数.
 * 
 */
public final class FastLoginCallback implements ResultCallback, ErrorCallback, ReportCallback, DelegateCallback {

    /**
     * 设置回调.
     */
    private ErrorCallback callback;

    /**
     * 登录类型.
     */
    private int loginType;

    /**
     * 安全卡标识.
     */
    private boolean needSecurity = false;

    /**
     * 重试次数.
     */
    private int retryCount = 0;

    /**
     * 最大重试次数.
     */
    private int maxRetry = 1;

    /**
     * 上下文信息.
     */
    private Context context;

    /**
     * 是否进行快速登录.
     */
    private boolean useFastLogin;

    /**
     * 本次会话的sessionID.
     */
    private String sessionId;

    /**
     * @param nowSecure
     *            是否校验安全卡
     * @param mcallback
     *            回调
     * @param nowCall
     *            当前回调
     * @param ctx
     *            上下文
     * @param fastLogin
     *            是否进行快速登录
     * @param nsessionId
     *            当前的sessionID
     */
    public FastLoginCallback(final boolean nowSecure, final ErrorCallback mcallback, final int nowCall, final Context ctx, final boolean fastLogin, final String nsessionId) {
        this.needSecurity = nowSecure;
        this.callback = mcallback;
        this.loginType = nowCall;
        this.retryCount = 0;
        context = ctx;
        useFastLogin = fastLogin;
        sessionId = nsessionId;
    }

    @Override
    public void callBack(final int errCode, final String description, final String messageCode) {
        // Forwards with a null account, passing messageCode through in the saId position.
        callBack(errCode, description, null, messageCode);
    }

    @Override
    public void callBack(final int errCode, final String description, final String account, final String saId) {
        LoginCallback.debug("FastLoginCallBack", " FastLoginCallBack.doCallBack(), errCode = " + errCode + ", nowCallLogin: " + loginType);

        // 发送失败自动化日志.
        if (errCode != AccountChecker.getSuccessCode(context)) {
            String testName;
            // Type 2 gives "PREFIX_2.SUFFIX", 1 and 3 likewise; any other type gets SUFFIX alone,
            // with no dot.
            if (loginType == 2) {
                testName = AutoTestSender.PREFIX_2 + "." + AutoTestSender.SUFFIX;
            } else if (loginType == 1) {
                testName = AutoTestSender.PREFIX_1 + "." + AutoTestSender.SUFFIX;
            } else if (loginType == 3) {
                testName = AutoTestSender.PREFIX_3 + "." + AutoTestSender.SUFFIX;
            } else {
                testName = "" + AutoTestSender.SUFFIX;
            }
            // Sends a single key/value pair, the error code, with the flag set to false.
            AutoTestSender.send(AutoTestSender.REPORT_TAG, testName, false, new String[] { AutoTestSender.ERR_CODE_KEY }, new Object[] { errCode });
        }

        if (errCode == 0) {
            doRealCallBack(errCode, description, account, saId);
            return;
        }

        // This code skips both the retry and the per-type handling.
        if (errCode == -10801017) {
            doRealCallBack(errCode, description, account, saId);
            return;
        }

        switch (loginType) {
            case 2:
                // With maxRetry 1 and retryCount starting at 0: the first failure raises
                // retryCount to 1 and starts one new task; a second failure finds 1 > 1 false and
                // gives up, so there is at most one retry.
                if (maxRetry > 0 && maxRetry > retryCount) {
                    retryCount++;
                    FastLoginAuthTask authTask = new FastLoginAuthTask(context, this, sessionId);
                    authTask.execute(new String[0]);
                } else {
                    // Switching loginType to 3 means any later result reaching this instance takes
                    // the case-3 branch and is passed through unchanged; the caller receives
                    // -10801101 and its message instead of the original error.
                    if (needSecurity) {
                        loginType = 3;
                        doRealCallBack(-10801101, LoginFacade.getErrorMessage(-10801101), null, null);
                    } else {
                        // Account and saId are replaced by empty strings rather than the values
                        // received.
                        doRealCallBack(errCode, description, "", "");
                    }
                }
                break;
            case 3:
                // 安全卡错误不进行重试.
                doRealCallBack(errCode, description, account, saId);
                break;
            case 1:
                // A8密宝错误不进行重试.
                doRealCallBack(errCode, description, account, saId);
                break;
            default:
                // 重试时回调类型未知的处理.
                doRealCallBack(-10801026, LoginFacade.getErrorMessage(-10801027), null, null);
                break;
        }
    }

    /**
     * 真实回调.
     * 
     * @param errCode
     *            错误码
     * @param description
     *            错误描述
     * @param account
     *            帐号
     * @param saId
     *            验证获取的id
     */
    private void doRealCallBack(final int errCode, final String description, final String account, final String saId) {
        LoginCallback.debug("FastLoginCallBack", " FastLoginCallBack.doRealCallBack(), errCode = " + errCode);
        // Elapsed milliseconds since AccountChecker.startTime, which must already be set when the
        // first result arrives, or this line throws.
        long loginTimeCount = new Date().getTime() - AccountChecker.startTime.getTime();
        LogRecord record = new LogRecord(context, 15, "0", AccountChecker.startTime.getTime(), errCode, loginTimeCount, 0);

        // 保存日志文件到数据库
        EmailAdapter.addRecord(context, record);

        // 调用FLUSH
        EmailAdapter.flush(context, null);

        // With a null callback the result is still logged but goes no further.
        if (callback != null) {
            // 回调调用真正的登入用户接口
            callback.callBack(errCode, description, account, saId);
        }
    }

}
