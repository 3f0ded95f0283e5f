/*
 * Stand-in for the China Mobile MM billing SDK's result codes (mm.purchasesdk.PurchaseCode).
 * The codes and texts are this stand-in's own.
 */
package mm.purchasesdk;

public final class PurchaseCode {
	public static final int INIT_OK = 100;
	public static final int QUERY_OK = 101;
	public static final int ORDER_OK = 102;
	public static final int UNSUB_OK = 103;
	public static final int AUTH_OK = 104;
	public static final int FINGERPRINT_FAIL = 400;
	public static final int BILL_CANCEL = 401;
	public static final int ORDER_UNPAID = 402;
	public static final int QUERY_NO_ORDER = 403;
	public static final int UNSUB_NO_ORDER = 404;
	public static final int APPINFO_INVALID = 405;
	public static final int NOT_INITIALIZED = 406;
	public static final int PAYCODE_INVALID = 407;

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化成功";
		case QUERY_OK:
			return "查询成功";
		case ORDER_OK:
			return "订购成功";
		case UNSUB_OK:
			return "退订成功";
		case AUTH_OK:
			return "已订购";
		case FINGERPRINT_FAIL:
			return "指纹获取失败";
		case BILL_CANCEL:
			return "用户取消支付";
		case ORDER_UNPAID:
			return "未完成支付";
		case QUERY_NO_ORDER:
			return "没有订购记录";
		case UNSUB_NO_ORDER:
			return "没有可退订的记录";
		case APPINFO_INVALID:
			return "应用信息无效";
		case NOT_INITIALIZED:
			return "计费未初始化";
		case PAYCODE_INVALID:
			return "计费代码无效";
		default:
			return "未知错误(" + code + ")";
		}
	}
}
