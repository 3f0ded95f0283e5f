/*
 * Holds login configuration picked by environment: ENV_INDEX selects one entry from each
 * two-element array (hosts, database name, SDK data name) and fixes two slot numbers, all read
 * once when the class initializes. Five parallel four-element URL arrays are kept, with URLS_B
 * used as the active set. Two static blocks then fill a set of error codes and a map from integer
 * result codes to user-facing message text, which other login code can look up by code.
 */
package com.quararex.login;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * 服务器配置
 * </p>
 * 
 */
public final class AccountFilter {

    /**
     * Valid values are 0 and 1, one per entry of the two-element arrays below; the derived fields
     * copy their values during class initialization, so assigning ENV_INDEX later leaves them
     * unchanged.
     */
    public static int ENV_INDEX = 0;

    /**
     * For ENV_INDEX 0 the slots are 0 and 1, for 1 they are 2 and 3, so the two environments get
     * disjoint index pairs that together cover a range of four.
     */
    public static int SLOT_A = ENV_INDEX * 2 + 0;
    public static int SLOT_B = ENV_INDEX * 2 + 1;

    public static final String[] HOSTS = { "", "" };

    /**
     * Resolved once from HOSTS at class load; changing ENV_INDEX afterwards does not re-pick it.
     */
    public static String HOST = HOSTS[ENV_INDEX];

    public static final String[] SECONDARY_HOSTS = { "", "" };

    public static String SECONDARY_HOST = SECONDARY_HOSTS[ENV_INDEX];

    public static final String[] DB_NAMES = { "/snda-wpayandroid-data.db", "/snda-yoa-android-data.db" };

    /** 数据库名 **/
    public static String DB_NAME = DB_NAMES[ENV_INDEX];

    /**
     * The five URL arrays share a length of four, matching the four indices that SLOT_A and SLOT_B
     * can take.
     */
    public static final String[] URLS_A =
            { "", "", "", "" };

    public static final String[] URLS_B =
            { "", "", "", "" };

    public static final String[] URLS_C =
            { "", "", "", "" };

    public static final String[] URLS_D =
            { "", "", "", "" };

    /**
     * ACTIVE_URLS is assigned this array's reference, not a copy, so writing an element through
     * ACTIVE_URLS also changes URLS_B.
     */
    public static final String[] URLS_E =
            { "", "", "", "" };

    /** 生效的服务地址 **/
    static public String[] ACTIVE_URLS = URLS_B;

    public static final int[] EMPTY_INTS = {};

    public static final String[] SDK_DATA_NAMES = { "woa2_sdk_data", "yoa2_sdk_data" };

    public static String SDK_DATA_NAME = SDK_DATA_NAMES[ENV_INDEX];

    /** 错误集合 **/
    public static final Set ERROR_SET;

    static {
        // The int literal is autoboxed to Integer, so a lookup only matches when given an int or
        // Integer of the same value; a Long with that value is not found.
        ERROR_SET = new HashSet(0);
        ERROR_SET.add(-10256304);
    }

    /** 错误码提示信息集合 **/
    public static final Map MESSAGES;

    static {
        // Keys are autoboxed Integers; each code below is put exactly once, so no entry overwrites
        // another, and a code absent from the map yields null from get.
        MESSAGES = new HashMap(0);
        MESSAGES.put(0, "");
        MESSAGES.put(-10801001, "");
        MESSAGES.put(-10801002, "");
        MESSAGES.put(-10801003, "");
        MESSAGES.put(-10801011, "");
        MESSAGES.put(-10801021, "盛大通行证登录中");
        MESSAGES.put(-10801004, "");
        MESSAGES.put(-10801010, "需要密宝验证");
        MESSAGES.put(-10801020, "需要A8密宝验证");
        MESSAGES.put(-10801030, "需要安全卡验证");
        MESSAGES.put(-10801040, "需要验证码验证");
        MESSAGES.put(-10801005, "没有自动登录标识");
        MESSAGES.put(-10801006, "发送短信失败");
        MESSAGES.put(-10801101, "需要输入手机号码");
        MESSAGES.put(-10801102, "需要输入验证码");
        MESSAGES.put(-10801103, "请先使用通行证登录");
        MESSAGES.put(-10801099, "");
        MESSAGES.put(-10801007, "请先使用本机号码登录");
        MESSAGES.put(-10801008, "其他服务正在运行,请稍候重试");
        MESSAGES.put(-10801104, "需要输入通行证");
        MESSAGES.put(-10801009, "SIM卡所属运营商不是国内的");
        MESSAGES.put(-10801012, "");
        MESSAGES.put(-10801013, "");
        MESSAGES.put(-10801014, "网络运营商不是国内的");
        MESSAGES.put(-10801015, "SIM卡不是国内的");
        MESSAGES.put(-10801016, "无法上行短信");
        MESSAGES.put(-10801017, "");
        MESSAGES.put(-10801603, "应用程序禁止发送短信");
        MESSAGES.put(-10801303, "手机没有联网");
        MESSAGES.put(-10801304, "");
        MESSAGES.put(-10801305, "");
        MESSAGES.put(-10801306, "");
        MESSAGES.put(-10801307, "");
        MESSAGES.put(-10801308, "");
        MESSAGES.put(-10801309, "您设置了飞行模式");
        MESSAGES.put(-10801019, "已经有其他服务在运行,请稍候再试");
        MESSAGES.put(-10801022, "已经存在自动登录标识");
        MESSAGES.put(-10801023, "");
        MESSAGES.put(-10801024, "无法读取短信内容");
        MESSAGES.put(-10801025, "自动登录标识被清除");
        MESSAGES.put(-10801026, "快速登录执行sessionid回调当前type未知");
        MESSAGES.put(-10801027, "快速登录执行ekey回调当前type未知");
        MESSAGES.put(-10801028, "快速登录执行ecard回调当前type未知");
        MESSAGES.put(-10801029, "");
        MESSAGES.put(-10801031, "应用不符合体验账号的要求");
        MESSAGES.put(-10801032, "没有用体验账号登录");
        MESSAGES.put(-10801018, "没有获取到配置信息，请检测您的网络是否连接正常");

        // The -1080120x codes cover input checks on passwords and phone numbers, while -10242221
        // lies outside the -10801xxx family used by the rest of the map.
        MESSAGES.put(-10801201, "密码长度小于6位，请重新输入");
        MESSAGES.put(-10801202, "密码长度大于30位，请重新输入");

        MESSAGES.put(-10801203, "");
        MESSAGES.put(-10242221, "对不起，你的密码使用过，请使用其他密码");

        MESSAGES.put(-10801205, "您输入的号码长度不对，请重新输入");
        MESSAGES.put(-10801204, "首位含0为无效号码，请去掉后重新输入");
        MESSAGES.put(-10801207, "输入号码中，不要包含+号和国家码");

        MESSAGES.put(-10801206, "申请手机号码注册，请使用本手机号码登录注册");
    }
}
