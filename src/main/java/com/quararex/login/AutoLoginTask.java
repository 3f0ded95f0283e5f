/*
 * Runs one automatic login attempt in the background and reports a result code to a
 * DelegateCallback. doInBackground checks connectivity and the stored auto-login id, then logs in
 * and keeps the account and a LogRecord in fields. onPostExecute then reads those fields on the UI
 * thread. It returns the code through the callback, saves up to two records through EmailAdapter,
 * and flushes them.
 */
package com.quararex.login;

import android.content.Context;
import android.os.AsyncTask;

import com.quararex.openapi.login.LoginFacade;
import com.quararex.login.openapi.callback.DelegateCallback;

import java.util.Date;

public final class AutoLoginTask extends AsyncTask {

    /**
     * 调用成功返回的帐号信息
     */
    private String account;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 回调接口
     */
    private DelegateCallback callback;

    /**
     * 自动登录记录
     */
    private LogRecord loginRecord;

    /**
     * 登录记录
     */
    private LogRecord record;

    /**
     * 用户名
     */
    private String userName;

    /**
     * Both records start as null, so onPostExecute saves only the ones that a later step has
     * built.
     */
    public AutoLoginTask(final Context ctx, final DelegateCallback mcallback, final String username) {
        record = null;
        loginRecord = null;
        context = ctx;
        callback = mcallback;
        userName = username;
    }

    @Override
    protected final Object doInBackground(final Object[] params) {
        Integer code;
        LoginCallback.info("", "backg");
        // 已有其他服务在运行时直接返回
        if (!NetworkState.isConnected()) {
            // The login call is skipped here, so loginRecord stays null and is not saved.
            code = -10801019;
        } else {
            // 检测标识
            if (!AccountChecker.hasAutoLoginId(context)) {
                code = -10801005;
            } else {
                // 初始化
                AppSession in = AppSession.getInstance().getSession();
                QueryParser qParser = ApiContext.login(context, null, userName);
                in.init();
                // The account is kept only on code 0. Otherwise it stays null and the record below
                // logs -1.
                if (qParser.code == 0) {
                    account = qParser.account;
                }
                loginRecord = new LogRecord(context, AccountChecker.state, "120", in.getDeviceId(), StringUtils.isBlank(account) ? -1 : 0, in.getSimId(),
                        1, StringUtils.encode(account));
                code = qParser.code;
            }
        }
        return code;
    }

    @Override
    protected final void onPostExecute(final Object result) {
        Integer ret = (Integer) result;
        super.onPostExecute(ret);
        // This runs for every result, including the early failure codes.
        NetworkState.release();
        // Only code 0 passes the account to the callback. Any other code passes null.
        if (ret.intValue() == 0) {
            callback.callBack(ret, LoginFacade.getErrorMessage(ret.intValue()), account);
        } else {
            callback.callBack(ret, LoginFacade.getErrorMessage(ret.intValue()), null);
        }

        // When state is 15, no timing record is built. Instead, loginRecord's action gets "02"
        // appended, so "120" becomes "12002".
        if (AccountChecker.state != 15) {
            // The elapsed time is in milliseconds, measured from AccountChecker.startTime to now.
            long loginTimeCount = new Date().getTime() - AccountChecker.startTime.getTime();
            String account1 = StringUtils.encode(account);
            record = new LogRecord(context, AccountChecker.state, "0", AccountChecker.startTime.getTime(), ret.intValue(), loginTimeCount, 0, account1);
        }

        if (record != null) {
            // 保存日志文件到数据库
            EmailAdapter.addRecord(context, record);
        }

        if (loginRecord != null) {
            if (loginRecord != null && AccountChecker.state == 15) {
                loginRecord.setAction(loginRecord.getAction() + "02");
            }
            // 保存日志文件到数据库
            EmailAdapter.addRecord(context, loginRecord);
        }

        // 调用FLUSH
        EmailAdapter.flush(context, null);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        LoginCallback.info("", "");
    }
}
