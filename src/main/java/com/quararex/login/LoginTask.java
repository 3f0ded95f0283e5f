/*
 * Logs in to the passport endpoint by posting form-style parameters through DialogCallback.post
 * and turning the reply into a LoginResult. The constructor chosen decides the kind of credential.
 * execute calls login, which obtains a GUID first if none is set, builds the request with
 * buildRequestParams and buildParams, and reads AuthenState or RetValue from the reply. Static
 * fields carry the account, password, session key and retry state from one instance to the next,
 * so a follow-up task for an extra step relies on what an earlier task left there. handleError may
 * re-enter login once.
 */
package com.quararex.login;

import android.content.Context;
import android.text.TextUtils;

import com.quararex.openapi.login.LoginFacade;
import com.quararex.woa.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 采用通行证登录实现的代码
 */
public final class LoginTask {

	/** 会话密钥 */
	private static String sessionKey = "";
	/** 上次登录请求中的用户名 */
	private static String lastAccount;
	/** 上次登录请求中的密码 */
	private static String lastPassword;
	/**
	 * Description from a failed attempt that is attached to the next result and then reset to
	 * null.
	 */
	private static String errMsg;
	/**
	 * Set once handleError has retried; while it is false, buildParams clears the cached
	 * credentials after sending them.
	 */
	private static boolean firstFail;

	/** 设备口令 */
	private String ekeyPassword;
	/** 电子卡密码 */
	private String[] ecardPwds;
	private String checkCode;
	private String guid;
	
	private String extParamIn;
	private String host;
	private String url;

	/**
	 * When false, no SESSIONKEY from the reply is kept.
	 */
	private boolean isSdSession;
	/**
	 * enterWithEcard and enterWithEkey let handleSuccessResp fall back to the static sessionKey
	 * when a success reply has none.
	 */
	private boolean enterWithEcard;
	private boolean enterWithEkey;

	private Context context;

	/**
	 * Encoding passed to every post.
	 */
	private String charset = "GB2312";

	/**
	 * 创建一个实例，用于提交登录请求时使用用户名、密码登录
	 * @param account 帐号
	 * @param password 密码
	 * @param context 上下文
	 * @param extParamIn 外部参数
	 */
	public LoginTask(String account, String password, Context context,String extParamIn) {
		// host comes from AccountFilter.HOSTS at ENV_INDEX, while url is built from
		// AccountFilter.HOST; every constructor repeats these two lines.
		host = AccountFilter.HOSTS[AccountFilter.ENV_INDEX];
		url = AccountFilter.HOST + "/passport/login.shtm";

		// The credentials go into static fields so that later tasks and retries can reuse them;
		// the account is also stored under tempt so handleSuccessResp can promote it to pt.
		lastAccount = account;
		AccountManager.put(context, "tempt", account, true);
		lastPassword = password;

		this.context = context;
		this.extParamIn = extParamIn;

		this.isSdSession = true;
		this.enterWithEcard = false;
		this.enterWithEkey = false;
	}

	/**
	 * 创建一个实例，用于提交登录请求时使用设备口令登录
	 * @param guid GUID
	 * @param password 口令
	 * @param context 上下文
	 * @param extParamIn 外部参数
	 * @param x 用于区分重载的参数
	 */
	public LoginTask(String guid, String password, Context context,String extParamIn, byte x) {
		// Leaves lastAccount and lastPassword as an earlier task set them; the byte argument only
		// selects this overload.
		host = AccountFilter.HOSTS[AccountFilter.ENV_INDEX];
		url = AccountFilter.HOST + "/passport/login.shtm";

		this.ekeyPassword = password;
		this.context = context;
		this.extParamIn = extParamIn;
		isSdSession = true;
		enterWithEcard = false;
		enterWithEkey = true;
		this.guid = guid;
	}

	/**
	 * 用校验码登录时用
	 * @param code GUID
	 * @param checkCode 验证码
	 * @param context 上下文
	 * @param extParamIn 外部参数
	 * @param char1 用于区分重载的参数
	 */
	public LoginTask(final String code, String checkCode, Context context,
			String extParamIn, char char1) {
		host = AccountFilter.HOSTS[AccountFilter.ENV_INDEX];
		url = AccountFilter.HOST + "/passport/login.shtm";
		this.checkCode = checkCode;
		this.context = context;
		this.extParamIn = extParamIn;
		// With isSdSession false, no session key from this attempt is stored; the char argument
		// only selects this overload.
		isSdSession = false;
		enterWithEcard = false;
		enterWithEkey = true;
		this.guid = code;
	}

	/**
	 * 创建一个实例，用于提交登录请求时使用电子卡密码登录
	 * @param guid GUID
	 * @param ecardPwds 电子卡密码
	 * @param context 上下文
	 * @param extParamIn 外部参数
	 */
	public LoginTask(String guid, String[] ecardPwds, Context context,
			String extParamIn) {
		host = AccountFilter.HOSTS[AccountFilter.ENV_INDEX];
		url = AccountFilter.HOST + "/passport/login.shtm";

		// buildParams sends these only when the array has more than two entries, and then uses the
		// first three.
		this.ecardPwds = ecardPwds;
		this.context = context;
		this.extParamIn = extParamIn;
		isSdSession = true;
		enterWithEcard = true;
		enterWithEkey = false;
		this.guid = guid;
	}

	/**
	 * 执行登录
	 * @return the loginResult
	 */
	public final LoginResult execute() {
		LoginResult res;
		try {
			// Any exception in the request flow, including during the retry made from handleError,
			// becomes the fixed code -10801002.
			res = this.login(this.host, this.url);
		} catch (Exception ex) {
			LoginCallback.error("PtLoginService", "通行证登录出现异常:", ex);
			res = new LoginResult(-10801002);
		}
		return res;
	}

	private LoginResult login(String host, String url) {
		// Local copies are taken because buildParams may clear the static credentials; AuthenState
		// 1, 2 and 3 write them back so the follow-up task can still send them.
		String account = lastAccount;
		String password = lastPassword;

		LoginResult res;
		// 没有GUID时先获取
		if (TextUtils.isEmpty(this.guid)) {
			res = this.fetchGuid();
			if (res != null) {
				return res;
			}
		}

		String paramStr = this.buildRequestParams();
		HttpResponse2 resps = DialogCallback.post(this.context, host, url,
				paramStr, charset);
		String resp;

		if (resps.isSuccess()) {
			resp = extractResultMsg(resps.getBody());

			// A session-key request (RequestCode=205, matched case-insensitively) returns GUID
			// data, which is saved for later requests.
			if (paramStr.toLowerCase().indexOf("requestcode=205") >= 0) {
				if (resp != null) {
					saveGuidInfo(resp);
				}
			}

			if (resp == null) {
				// Keeps resp non-null so the indexOf and startsWith checks below cannot fail.
				resp = "联网失败";
			}

			// GUID为空或会话出错时，重新获取GUID后再请求一次
			if (resp.indexOf("GUID") >= 0
					&& QueryParser.extract(resp, "GUID", "^$^") == null
					|| resp.startsWith("errsession")) {
				res = this.fetchGuid();
				if (res != null) {
					return res;
				}

				paramStr = this.buildRequestParams();
				resps = DialogCallback.post(this.context, host, url,
						paramStr, charset);
				if (!resps.isSuccess()) {
					res = new LoginResult(resps.getCode(), null);
					return res;
				}

				resp = extractResultMsg(resps.getBody());
				LoginCallback.debug("PtLoginService", "resp=" + resp);
			}

			if (resp == null) {
				res = new LoginResult(-10801003);
				return res;
			}

			// Without AuthenState, the reply counts as success if RetValue is 0 or it starts with
			// loginok; anything else goes to handleError.
			String authStateStr = QueryParser.extract(resp, "AuthenState",
					"^$^");
			if (authStateStr == null) {
				String codeStr = QueryParser.extract(resp, "RetValue", "^$^");
				if (codeStr != null && codeStr.equals("0")
						|| resp.startsWith("loginok")) {
					res = handleSuccessResp("0=0^$^" + resp);
					return res;
				}

				res = handleError(resp);
				return res;
			}

			if (authStateStr.equals("0")) {/* 登录成功 */
				res = handleSuccessResp("0=0^$^" + resp);
				return res;
				
			} else if (authStateStr.equals("3")) { /* 需要电子卡密码 */

				// A follow-up task is needed, so the credentials and the retry flag are put back
				// to how they were before this attempt.
				lastAccount = account;
				lastPassword = password;
				firstFail = false;
				String tempECP = QueryParser.extract(resp, "ECardPos", "^$^");
				// ECardPos is split on | into the cell positions returned in ecardPos.
				String[] pos = StringUtils.split(tempECP, "|");
				String tempKeyStr;

				// The key is kept in the static field so that handleSuccessResp can store it when
				// the follow-up e-card or device login succeeds without one.
				if (isSdSession) {
					tempKeyStr = QueryParser.extract(resp, "SESSIONKEY", "^$^");
					if (tempKeyStr != null) {
						sessionKey = tempKeyStr;
					}
				}

				LoginCallback.error("PtLoginService", "errMsg=" + errMsg);
				res = new LoginResult(-10801030, errMsg);

				res.ecardPos = pos;
				// The guid is returned so the follow-up task can be created with it; errMsg is
				// cleared once it has been attached.
				res.guid = this.guid;
				errMsg = null;

				return res;
			} else if (authStateStr.equals("1") || authStateStr.equals("2")) {	/* 需要设备口令或双因子 */

				lastAccount = account;
				lastPassword = password;
				firstFail = false;

				if (authStateStr.equals("2")) {
					res = new LoginResult(-10801020, errMsg);
					res.challenge = QueryParser.extract(resp, "Challenge", "^$^");
				} else {
					res = new LoginResult(-10801010, errMsg);
					res.randomNum = QueryParser.extract(resp, "RandomNum", "^$^");
				}
				// The serial number is saved so that a later device-password request can send it
				// as EKeySN.
				AccountManager.put(context, "ekeysn",
						QueryParser.extract(resp, "SerialNum", "^$^"), false);

				String tempKeyStr;
				if (isSdSession) {
					tempKeyStr = QueryParser.extract(resp, "SESSIONKEY", "^$^");
					if (tempKeyStr != null) {
						sessionKey = tempKeyStr;
					}
				}
				res.guid = this.guid;
				errMsg = null;

				return res;
			} else if (authStateStr.equals("6")) {	/* 需要验证码 */
				res = new LoginResult(-10801040, errMsg);
				res.checkCodeUrl = QueryParser.extract(resp, "CheckCodeUrl",
						"^$^");
				res.guid = this.guid;
				errMsg = null;
				return res;
			}

			res = handleError(resp);
			return res;
		}
		// A failed post returns its status code with no message.
		res = new LoginResult(resps.getCode(), null);
		return res;
	}

	/**
	 * 用于获取GUID信息，登录时先发此请求
	 * @return 出错时的结果，成功时为null
	 */
	private LoginResult fetchGuid() {
		// Returns null on success, so callers return early only when a result comes back.
		LoginResult res = null;

		try {
			// Request code 204 is sent without any other parameters.
			HttpResponse2 resps = DialogCallback.post(this.context, host, url,
					"requestcode=204", charset);
			String resp;

			if (!resps.isSuccess()) {
				res = new LoginResult(resps.getCode(), null);
				return res;
			}

			resp = resps.getBody();
			LoginCallback.debug("PtLoginService", "get guid resp=" + resp);
			resp = extractResultMsg(resp);
			LoginCallback.debug("PtLoginService", "get guid resp=" + resp);

			if (resp != null) {
				this.saveGuidInfo(resp);
				res = null;
			} else {
				// A null body is reported with DialogCallback's error code and the matching
				// message.
				int errCode = DialogCallback.getErrorCode(this.context);
				res = new LoginResult(errCode, LoginFacade
						.getErrorMessage(errCode));
			}

		} catch (Exception ex) {
			// An exception becomes -10801307 carrying the exception text.
			res = new LoginResult(-10801307, ex
					.getMessage());/* 出现异常 */
		}

		return res;
	}

	/* 获取GUID后保存，后面的参数直接可用 */
	private void saveGuidInfo(String resp) {
		// guid becomes null if the reply has no GUID, which makes a later login call fetch again.
		String extractedStr = QueryParser.extract(resp, "GUID", "^$^");
		this.guid = extractedStr;
		LoginCallback.debug("PtLoginService", "VarControlTools.pwdLoginGuid = "
				+ extractedStr);

		extractedStr = QueryParser.extract(resp, "KeyWord", "^$^");
		// Resets the CryptoUtil key with PostRunnable.nextString(8), so values that buildParams
		// encrypts afterwards use that key.
		CryptoUtil.setKey(PostRunnable.nextString(8));
	}

	private LoginResult handleError(final String resp) {
		LoginResult res;

		// Gives up when the retry has already happened or no credentials are cached: saved account
		// data is cleared and the reply is parsed into an error.
		if (firstFail || (TextUtils.isEmpty(lastAccount) && TextUtils.isEmpty(lastPassword))) {
			AccountManager.clear(this.context);
			res = parseError(resp);
		} else {
			// 第一次失败时清除状态，重新登录一次
			firstFail = true;
			// The per-instance secrets and guid are dropped, so the re-entered login fetches a new
			// GUID; since firstFail is now set, a failure there ends in parseError rather than
			// another retry.
			this.ecardPwds = null;
			this.ekeyPassword = null;
			this.checkCode = null;
			this.guid = null;
			errMsg = QueryParser.extract(resp, "DescMsg", "^$^");
			res = login(this.host, this.url);
		}
		return res;
	}

	private LoginResult parseError(String resp) {
		LoginResult res;
		int errCode;
		// The message comes from the stored errMsg, then DescMsg, then the second |-separated
		// field, then the text for DialogCallback's error code; for example, a reply fail|Wrong
		// password with no DescMsg yields Wrong password.
		if (errMsg == null) {
			errMsg = QueryParser.extract(resp, "DescMsg", "^$^");
		}
		if (errMsg == null) {
			String[] errItems = StringUtils.split(resp, "|");
			if (errItems.length > 1) {
				errMsg = errItems[1];
			}
		}

		if (errMsg == null) {
			errMsg = LoginFacade.getErrorMessage(DialogCallback
					.getErrorCode(this.context));
		}

		try {
			// A missing or non-numeric RetValue makes parseInt throw, and the catch uses
			// DialogCallback's error code instead.
			errCode = Integer.parseInt(QueryParser.extract(resp, "RetValue",
					"^$^"));
			res = new LoginResult(errCode, errMsg);
		} catch (Exception ex) {
			errCode = DialogCallback.getErrorCode(this.context);
			res = new LoginResult(errCode, errMsg);
		}
		// Cleared so the next attempt does not reuse this message.
		errMsg = null;
		return res;
	}

	/* 根据提供的信息，构建相应的参数 */
	private String buildParams() {
		StringBuffer paramSb = new StringBuffer("");
		String reqCode = "201";

		// The stored session key takes precedence over the static one.
		String keyStr = AccountManager.getSessionKey(context);
		if (TextUtils.isEmpty(keyStr)) {
			keyStr = sessionKey;
		}
		// With no cached credentials and a key present, code 205 sends the session key; the
		// branches below can still replace the code.
		if (TextUtils.isEmpty(lastAccount) && TextUtils.isEmpty(lastPassword)
				&& StringUtils.isNotBlank(keyStr)) {
			reqCode = "205";

			LoginCallback.error("PtLoginService", "SessionKey=***");
			paramSb.append("SessionKey=" + keyStr);
		}
		try {
			// Order of precedence: check code (207), then e-card passwords (203), then device
			// password (202), then account and password (201), but only when code 205 was not
			// chosen.
			if (StringUtils.isNotBlank(this.checkCode)) {
				reqCode = "207";
				paramSb.append("&GUID=");
				paramSb.append(this.guid);
				paramSb.append("&CheckCode=" + this.checkCode);
			} else if (this.ecardPwds != null && this.ecardPwds.length > 2) {
				if(paramSb.indexOf("Account")==-1){
				
				paramSb.append("&Account=");
				paramSb.append(CryptoUtil.encrypt("aaaa"));
				}
				reqCode = "203";
				paramSb.append("&ECardPwd=");
				// For example, cells a, b and c are joined as a|b|c before encryption.
				String ecardPwdStr = ecardPwds[0] + "|" + ecardPwds[1]
						+ "|" + ecardPwds[2];
				paramSb.append(CryptoUtil.encrypt(ecardPwdStr));
			} else if (StringUtils.isNotBlank(this.ekeyPassword)) {
				if(paramSb.indexOf("Account")==-1){
				
				paramSb.append("&Account=");
				paramSb.append(CryptoUtil.encrypt("aaaa"));
				}
				reqCode = "202";

				LoginCallback.debug("PtLoginService", "&EKeyPwd=***");
				paramSb.append("&EKeyPwd=");
				paramSb.append(CryptoUtil.encrypt(this.ekeyPassword));
				paramSb.append("&EKeySN=");
				paramSb.append(AccountManager.get(this.context, "ekeysn"));
			} /* 普通用户名、密码登录 */else if ("201"
					.equals(reqCode)) {
				if (paramSb.length() > 0) {
					paramSb.append("&");
				}
				paramSb.append("Account=");
				paramSb.append(CryptoUtil.encrypt(lastAccount));
				paramSb.append("&Pwd=");
				paramSb.append(CryptoUtil.encrypt(lastPassword));

				if (firstFail == false)/* 未失败过时，把缓存的帐号密码清空 */
				{
					lastAccount = null;
					lastPassword = null;
				}
			}
		} catch (Exception localException) {
			return null;
		}
		// A plain account login without a key gives
		// Account=…&Pwd=…&AutoLogin=1&SaveTime=30&RequestCode=201, with both values encrypted.
		paramSb.append("&AutoLogin=1");

		paramSb.append("&SaveTime=30");
		return paramSb.append("&RequestCode=" + reqCode).toString();
	}

	private String buildRequestParams() {
		StringBuffer paramSb = new StringBuffer("");

		// When a GUID is known, the request carries a signature over CryptoUtil.nonce() plus the
		// GUID and the public key version; if signing throws, the signature stays empty.
		if (!TextUtils.isEmpty(this.guid)) {
			paramSb.append("signature=");
			try {
				paramSb.append(SignUtil.sign(CryptoUtil.nonce() + this.guid));
			} catch (Exception ex) {
			}
			paramSb.append("&pubKeyVersion=");
			paramSb.append(SignUtil.getPubKeyVersion());
			paramSb.append("&");
		}
		if (this.extParamIn != null) {
			paramSb.append("extParamIn=");
			paramSb.append(this.extParamIn);
			paramSb.append("&");
		}

		paramSb.append(buildParams());
		return paramSb.toString();
	}

	private LoginResult handleSuccessResp(String resp) {
		LoginResult loginResult = new LoginResult(0);

		LoginCallback.debug("PtLoginService", "call handleSuccessResp()");

		String sdid = QueryParser.extract(resp, "SndaID", "^$^");
		
		if (StringUtils.isNotBlank(sdid)) {
			loginResult.sdid = sdid;
		}
		String authenPt;
		// Picks the account used for the key entry: the cached account; otherwise tempt, which is
		// moved to pt and removed; otherwise the earlier pt.
		if (StringUtils.isNotBlank(lastAccount)) {
			authenPt = lastAccount;
			AccountManager.put(context, "pt", authenPt, true);
		} else {
			authenPt = AccountManager.get(context, "tempt");
			if(StringUtils.isNotBlank(authenPt)) {
				AccountManager.put(context, "pt", authenPt, true);
				AccountManager.remove(context, "tempt");
			} else {
				authenPt = AccountManager.get(context, "pt");
			}
		}
		
		String tempKeyStr;
		if (this.isSdSession) {
			tempKeyStr = QueryParser.extract(resp, "SESSIONKEY", "^$^");
			LoginCallback.error("PtLoginService", "tmpSessionKey=***");
			LoginCallback.error("PtLoginService", "authenPt=" + authenPt);
			// The session key is stored under the account name after TokenEncryptor encrypts it;
			// the reply's SESSIONKEY wins, and the static key is used only for e-card or device
			// logins.
			if (StringUtils.isNotBlank(tempKeyStr)) {
				AccountManager.put(context, authenPt,
						TokenEncryptor.encrypt(authenPt, tempKeyStr));
			}
			else if ((this.enterWithEcard || this.enterWithEkey)
					&& StringUtils.isNotBlank(sessionKey)) {/* 电子卡登录或设备登录时，使用之前保存的密钥 */
				AccountManager.put(context, authenPt,
						TokenEncryptor.encrypt(authenPt, sessionKey));
			}
		}
		loginResult.sessionId = QueryParser.extract(resp, "SessionID", "^$^");
		
		// The reply's extParamOut is published in a static field, and may be null.
		ExtParams.extParamOut=QueryParser.extract(resp, "extParamOut", "^$^");
		return loginResult;
	}

	private static String extractResultMsg(String msg) {
	
		LoginCallback.debug("PtLoginService", "json String: " + msg);
		try {
			// Returns resultMsg when the body is a JSON object that holds it; a JSONException, for
			// plain text or a missing key, leaves the input unchanged.
			JSONObject localJSONObject = new JSONObject(msg);
			msg = localJSONObject.getString("resultMsg");
		} catch (JSONException e) {
		}
		return msg;
	}
}
