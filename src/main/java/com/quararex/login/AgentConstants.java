package com.quararex.login;

/**
 * 日志中用到的相关code
 */
public final class AgentConstants {
	//系统
	public static String CODE_1 = "1";
	//版本
	public static String CODE_2 = "2";
	//公用标题部分
	public static String CODE_3 = "3";
	//机器自生成ID
	public static String CODE_4 = "4";
	//系统时间
	public static String CODE_5 = "5";
	//SDOAgent的版本
	public static String CODE_6 = "6";
	//OpenID 用户账号的唯一ID
	public static String CODE_9 = "9";
	//应用名
	public static String CODE_8 = "8";
	public static String CODE_9_ALT = "9";
	//应用版本
	public static String CODE_10 = "10";	
    //渠道，
	public static String CODE_11 = "11";
	//eventInfo 发生的事件
	public static String CODE_12 = "12";
	//时间戳
	public static String CODE_13 = "13";
	//UserID 
	public static String CODE_14 = "14";
	//更新标题区域数据
	public static String CODE_15 = "15";
	//程序退出
	public static String CODE_16 = "16";
	public static String CODE_17 = "17";
	//sendEvent的事件名称
	public static String CODE_18 = "18";	 
	
	//sendEvent的key值
	public static String CODE_19 = "19";
	
	//sendEvent的 Libel值
	public static String CODE_20 = "20";	
	
	//sendEvent的 Value值
	public static String CODE_21 = "21";
	//onEnd	
	public static String CODE_22 = "22";
	
	//第二个字段Value数值
	public static String CODE_23 = "23";
	
	//第二个字段Value数值
	public static String CODE_24 = "24";
	
	//组装日志Json
	public static String CODE_68 = "68";
	
	//maxMobileUploadSize 手机网络发送设置阀值 
	public static String CODE_25 = "25";
	public static String CODE_26 = "26";
	public static String CODE_27 = "27";
	public static String CODE_28 = "28";
	public static String CODE_29 = "29";
	
	//logCountThreshold 进行上传的日志数量阀值
	public static String CODE_30 = "30";
	//是否因为 logCountThreshold而触发开始发送凌晨
	public static String CODE_31 = "31";
	
	//最大存储条数
	public static String CODE_32 = "32";
	//最大日志缓存时长
	public static String CODE_33 = "33";
	//本地存储时长
	public static String CODE_34 = "34";
	public static String CODE_35 = "35";
	
	//用于sendEvent的key
	public static String CODE_36 = "36";
	
	//用于sendEvent的Label
	public static String CODE_37 = "37";
	
	//用于sendEvent的value
	public static String CODE_38 = "38";
	
	public static String CODE_39 = "39";
	public static String CODE_40 = "40";
	// 最后日志上传时间 
	public static String CODE_41 = "41";
	
	//渠道号
	public static String CODE_42 = "42";
	
	//网站
	public static String CODE_43 = "43";
	
	//wifi上报阀值
	public static String CODE_44 = "44";
	
	// 日志文件最后更新时间
	public static String CODE_45 = "45";
	
	//运营商 
	public static String CODE_46 = "46";
	
	//PS ID 
	public static String CODE_47 = "47";
	
	public static String CODE_48 = "48";
	
	public static String CODE_49 = "49";
	
	public static String CODE_50 = "50";
	
	public static String CODE_51 = "51";
	
	public static String CODE_52 = "52";
    
	public static String CODE_53 = "53";
	
	public static String CODE_54 = "54";
	public static String CODE_55 = "55";
	
	public static String CODE_56 = "56";
	
	public static String CODE_57 = "57";
	
	public static String CODE_58 = "58";
	public static String CODE_59 = "59";
	public static String CODE_60 = "60";
	public static String CODE_61 = "61";
	
	public static String CODE_66 = "66";
	
	// OS 版本简称
	public static String CODE_67 = "67";
	
	public static String UNKNOWN = "Unknown";
	
	public static String ANDROID = "Android";
	
	//心跳更新标题数据的强制跟新时间
	public static String HEADER_UPDATE_TIMESTAMP = "header_update_timestamp";
	
}
