/*
 * Stand-in for the Snda login SDK's HTTP client to the Snda servers, and for those servers (their hosts are
 * blank in AccountFilter; nothing leaves the device). post() answers in-process, in the passport's
 * "Key=value^$^Key=value" form:
 *  - /passport/login.shtm, by RequestCode: 204 a new GUID; 201 account + password (encrypted by CryptoUtil):
 *    AuthenState=0 with SndaID, SESSIONKEY and SessionID (the token), or RetValue/DescMsg when refused;
 *    after three refusals for an account every login of it needs a check code first (AuthenState=6 with
 *    CheckCodeUrl, a data: URL showing the code); 207 GUID + CheckCode: accepted only when it is the code
 *    issued for that GUID; 205 SessionKey: the automatic login of a stored session; 202/203 (e-key, e-card):
 *    refused, no account here has them.
 *  - /passport/register.shtm (Account, Pwd): creates the account.
 *  - /passport/mobile.shtm: Action=onetap (Mobile, the phone's own number) signs in that number's account;
 *    Action=send (Mobile) issues an SMS code (-10801102 with its Uuid); Action=verify (Uuid, Code) signs in
 *    when the code is the one issued.
 *  - /passport/logout.shtm (SessionKey) ends the session; the report paths (data collection, self-check, log
 *    upload, login feedback and state, config) are recorded and answered {"resultCode":0} when they carry their
 *    report's parameter, {"resultCode":-1} when not; any other path is answered 404.
 * Parameter names are matched without regard to case. Accounts and sessions are kept in the preferences
 * file "snda_passport_standin" (passwords as SHA-256). Without a network connection every request fails
 * with -10801303.
 */
package com.quararex.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public final class DialogCallback {
	private static final String SEP = "^$^";
	private static final int MAX_FAILURES = 3;
	private static final SecureRandom random = new SecureRandom();

	private static int lastError = 0;
	private static String lastGuid;
	private static final Map<String, Integer> failures = new HashMap<String, Integer>();
	/** GUID -> { account, "1" when the password was right, the check code } */
	private static final Map<String, String[]> checkCodes = new HashMap<String, String[]>();
	/** SMS uuid -> { mobile, code } */
	private static final Map<String, String[]> smsCodes = new HashMap<String, String[]>();
	private static final Map<String, Integer> recorded = new HashMap<String, Integer>();

	public static synchronized HttpResponse2 post(Context context, String host, String url, String params,
			String charset) {
		if (!isConnected(context)) {
			lastError = -10801303;
			return new HttpResponse2(lastError);
		}
		lastError = 0;
		Map<String, String> p = parse(params);
		String path = url == null ? "" : url;
		if (path.endsWith("/passport/login.shtm")) {
			return new HttpResponse2(0, login(context, p));
		} else if (path.endsWith("/passport/register.shtm")) {
			return new HttpResponse2(0, register(context, p.get("account"), p.get("pwd")));
		} else if (path.endsWith("/passport/mobile.shtm")) {
			return new HttpResponse2(0, mobile(context, p));
		} else if (path.endsWith("/passport/logout.shtm")) {
			String key = p.get("sessionkey");
			if (key != null) {
				store(context).edit().remove("session." + key).commit();
			}
			return new HttpResponse2(0, "RetValue=0");
		}
		for (String[] report : REPORTS) {
			if (path.endsWith(report[0])) {
				for (int i = 1; i < report.length; i++) {
					if (p.get(report[i]) != null && p.get(report[i]).length() > 0) {
						Integer n = recorded.get(path);
						recorded.put(path, Integer.valueOf(n == null ? 1 : n.intValue() + 1));
						return new HttpResponse2(0, "{\"resultCode\":0}");
					}
				}
				return new HttpResponse2(0, "{\"resultCode\":-1,\"message\":\"缺少参数" + report[1] + "\"}");
			}
		}
		lastError = 404;
		return new HttpResponse2(lastError, "{\"resultCode\":404,\"message\":\"" + path + " not found\"}");
	}

	/** The report paths the SDK's callers post to, each with the parameters (any one) that carry its report. */
	private static final String[][] REPORTS = { { "/datacollect/sendBase64.shtm", "msg", "type" },
			{ "/selfchk/send.shtm", "name" }, { "/log/upload.shtm", "action" }, { "/passport/feedback.shtm", "code" },
			{ "/passport/state.shtm", "auto" }, { "/config.shtm", "appid" } };

	public static synchronized int getErrorCode(Context context) {
		return lastError;
	}

	/** Creates an account (for tests; the app registers through /passport/register.shtm). */
	public static synchronized void addAccount(Context context, String account, String password) {
		store(context).edit().putString("account." + account, hash(password)).commit();
	}

	/** The account a session token (SessionID) was issued to, null if none (for the site's stand-in). */
	public static synchronized String accountOf(Context context, String token) {
		return token == null ? null : store(context).getString("token." + token, null);
	}

	/** The SMS code last issued for a phone number (for tests: the text of the SMS the user would get). */
	public static synchronized String getIssuedSmsCode(String mobile) {
		String code = null;
		for (String[] entry : smsCodes.values()) {
			if (entry[0].equals(mobile)) {
				code = entry[1];
			}
		}
		return code;
	}

	private static boolean isConnected(Context context) {
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	private static SharedPreferences store(Context context) {
		return context.getSharedPreferences("snda_passport_standin", Context.MODE_PRIVATE);
	}

	private static Map<String, String> parse(String params) {
		Map<String, String> map = new HashMap<String, String>();
		if (params == null) {
			return map;
		}
		for (String pair : params.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				String value = pair.substring(eq + 1);
				try {
					value = URLDecoder.decode(value, "UTF-8");
				} catch (Exception e) {
				}
				map.put(pair.substring(0, eq).toLowerCase(), value);
			}
		}
		return map;
	}

	private static String hash(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	private static String randomHex(int bytes) {
		byte[] data = new byte[bytes];
		random.nextBytes(data);
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
		}
		return sb.toString();
	}

	private static String decrypt(String value) {
		if (value == null) {
			return null;
		}
		try {
			return CryptoUtil.decrypt(value);
		} catch (Exception e) {
			return null;
		}
	}

	private static String error(int code, String message) {
		return "RetValue=" + code + SEP + "DescMsg=" + message;
	}

	private static String signIn(Context context, String account) {
		String sessionKey = randomHex(16);
		String token = "SID" + randomHex(16);
		store(context).edit().putString("session." + sessionKey, account).putString("token." + token, account)
				.commit();
		failures.remove(account);
		return "AuthenState=0" + SEP + "SndaID=" + Math.abs(account.hashCode()) + SEP + "SESSIONKEY=" + sessionKey
				+ SEP + "SessionID=" + token + SEP + "Account=" + account;
	}

	private static String askCheckCode(String guid, String account, boolean passwordOk) {
		String code = String.valueOf(1000 + random.nextInt(9000));
		checkCodes.put(guid, new String[] { account, passwordOk ? "1" : "0", code });
		return "AuthenState=6" + SEP + "CheckCodeUrl=data:text/html;charset=utf-8,<h2>" + code + "</h2>";
	}

	private static String login(Context context, Map<String, String> p) {
		String requestCode = p.get("requestcode");
		if ("204".equals(requestCode)) {
			lastGuid = randomHex(16);
			return "GUID=" + lastGuid + SEP + "KeyWord=" + randomHex(4);
		}
		if ("205".equals(requestCode)) {
			String account = store(context).getString("session." + p.get("sessionkey"), null);
			return account == null ? error(-10801025, "自动登录标识被清除") : signIn(context, account);
		}
		if ("207".equals(requestCode)) {
			String guid = p.get("guid");
			String[] pending = guid == null ? null : checkCodes.remove(guid);
			if (pending == null) {
				return error(-10801040, "验证码已失效，请重新登录");
			}
			if (!pending[2].equals(p.get("checkcode"))) {
				return askCheckCode(guid, pending[0], "1".equals(pending[1]));
			}
			if ("1".equals(pending[1])) {
				return signIn(context, pending[0]);
			}
			return refuse(pending[0]);
		}
		if ("202".equals(requestCode) || "203".equals(requestCode)) {
			return error(-10242010, "该帐号未开通密宝或安全卡");
		}
		String account = decrypt(p.get("account"));
		String password = decrypt(p.get("pwd"));
		if (StringUtils.isBlank(account) || password == null) {
			return error(-10801023, "请输入帐号和密码");
		}
		String stored = store(context).getString("account." + account, null);
		boolean passwordOk = stored != null && stored.equals(hash(password));
		Integer failed = failures.get(account);
		if (failed != null && failed.intValue() >= MAX_FAILURES && lastGuid != null) {
			return askCheckCode(lastGuid, account, passwordOk);
		}
		if (passwordOk) {
			return signIn(context, account);
		}
		return refuse(account);
	}

	private static String refuse(String account) {
		Integer failed = failures.get(account);
		failures.put(account, Integer.valueOf(failed == null ? 1 : failed.intValue() + 1));
		return error(-10242002, "帐号或密码错误");
	}

	private static String register(Context context, String account, String password) {
		if (StringUtils.isBlank(account) || password == null) {
			return error(-10801023, "请输入帐号和密码");
		}
		if (password.length() < 6) {
			return error(-10801201, "密码长度小于6位，请重新输入");
		}
		if (password.length() > 30) {
			return error(-10801202, "密码长度大于30位，请重新输入");
		}
		if (store(context).contains("account." + account)) {
			return error(-10242005, "该帐号已被注册");
		}
		store(context).edit().putString("account." + account, hash(password)).commit();
		return "RetValue=0" + SEP + "Account=" + account;
	}

	private static String mobile(Context context, Map<String, String> p) {
		String action = p.get("action");
		String mobile = p.get("mobile");
		if ("onetap".equals(action)) {
			if (StringUtils.isBlank(mobile)) {
				return error(-10801101, "需要输入手机号码");
			}
			return signIn(context, mobile) + SEP + "Mobile=" + mobile;
		}
		if ("send".equals(action)) {
			if (StringUtils.isBlank(mobile) || !mobile.matches("1\\d{10}")) {
				return error(-10801205, "您输入的号码长度不对，请重新输入");
			}
			String uuid = randomHex(8);
			smsCodes.put(uuid, new String[] { mobile, String.valueOf(100000 + random.nextInt(900000)) });
			return "RetValue=-10801102" + SEP + "DescMsg=需要输入验证码" + SEP + "Uuid=" + uuid + SEP + "Mobile=" + mobile;
		}
		if ("verify".equals(action)) {
			String[] entry = smsCodes.get(p.get("uuid"));
			if (entry == null) {
				return error(-10801024, "验证码已失效，请重新获取");
			}
			if (!entry[1].equals(p.get("code"))) {
				return error(-10242013, "短信验证码错误") + SEP + "Uuid=" + p.get("uuid") + SEP + "Mobile=" + entry[0];
			}
			smsCodes.remove(p.get("uuid"));
			return signIn(context, entry[0]) + SEP + "Mobile=" + entry[0];
		}
		return error(-10801029, "未知请求");
	}
}
