/*
 * Integer constants grouped by feature under the existing headings. Most feature codes sit in
 * 10001..10053, and smaller values serve the code countdown, playback state, upload results and
 * list item ids. No two constants share a value, so any new one should stay distinct.
 */
package cn.bravalin.trafficapp.util;

public class Constant {
	public static final int DEBUG = 1;
	/** 发送验证码 */
	public static final int SENDSMS_SUCCEED = 10001;
	/**
	 * The feature codes run from 10001 to 10053 with no repeats, so the next unused value in this
	 * run is 10054.
	 */
	public static final int SENDSMS_FAILED = 10002;
	public static final int SENDSMS_FAILED_NULL = 10003;
	/** 验证码验证 计时、UI状态*/
	public static final int VALIDATECODE_TIME = 90;
	/**
	 * 90 and 91 sit outside the 100xx run, like the playback and upload values further down.
	 */
	public static final int VALIDATECODE_UI = 91;
	/** 注册 */
	public static final int REGISTER_SUCCEED = 10004;
	public static final int REGISTER_FAILED = 10005;
	public static final int REGISTER_FAILED_NULL = 10006;
	/**改密码*/
	public static final int CHANGEPWD_SUCCEED = 10007;
	/**
	 * Numbered out of order: FAILED_NULL is 10009 and FAILED is 10008.
	 */
	public static final int CHANGEPWD_FAILED_NULL = 10009;
	public static final int CHANGEPWD_FAILED = 10008;
	/** 登录 */
	public static final int LOGIN_SUCCEED = 10010;
	public static final int LOGIN_FAILED = 10011;
	public static final int LOGIN_FAILED_NULL = 10012;
	public  static final int LOGIN_REQUESTCODE = 10013;
	/** 修改头像 */
	public static final int TO_SELECT_PHOTO = 10014;
	public static final int CHANGEPWD_REQUESTCODE = 10015;
	/** 更新用户信息 */
	public static final int UPDATEUSERINFO_SUCCEED = 10016;
	public static final int UPDATEUSERINFO_FAILED = 10017;
	public static final int UPDATEUSERINFO_FAILED_NULL = 10018;
	/** 找回密码*/
	public static final int RESETPWD_SUCCEED = 10019;
	public static final int RESETPWD_FAILED = 10020;
	public static final int RESETPWD_FAILED_NULL = 10021;
	/** 改手机号 */
	public static final int CHANGEMOBILE_REQUESTCODE = 10022;
	public static final int CHANGEMOBILE_SUCCEED = 10023;
	public static final int CHANGEMOBILE_FAILED = 10024;
	public static final int CHANGEMOBILE_FAILED_NULL = 10025;
	/** 退出登录 */
	public static final int LOGOUT_SUCCEED = 10027;
	/**
	 * 10026 is listed after LOGOUT_SUCCEED, which holds 10027.
	 */
	public static final int UPDATEUSERINFO = 10026;
	public static final int LOGOUT_FAILED = 10028;
	public static final int LOGOUT_FAILED_NULL = 10029;
	public static final int LOGOUT_REQUESTCODE = 10030;
	/** 注册请求 */
	public static final int REGISTER_REQUESTCODE = 10031;
	/** 签到 */
	public static final int ADDGOOD_SUCCEED = 10032;
	public static final int PINGLUN_REQUESTCODE = 10033;
	/** 首页 */	
	public static final int GETHOMEINFO_SUCCEED = 10034;
	/**
	 * Goes with the upload codes 1001 and 1002 below and completes 1001..1003.
	 */
	public static final int UPLOAD_FILE_DONE = 1003;
	/** 播放状态 */
	public static final int PLAY = 2;
	/**
	 * The playback states take 2, 3 and 4.
	 */
	public static final int PAUSE = 3;
	public static final int STOP = 4;
	/** 语音 图片 */
	public static final int UPLOAD_SUCCESS_CODE = 1001;
	public static final int UPLOAD_SERVER_ERROR_CODE = 1002;
    /** 版本更新 */
	public static final int UPDATA_CLIENT = 10035;
	/**  获取资讯    */
	public static final int GETDATA_SUCCEED = 10036;
	public static final int GETDATA_FAILED = 10037;
	public static final int REPLY_REQUESTCODE = 10038;
	
	
	/** 资讯参数 */
	public static final int LISTVIEW_ITEMID = 1004;
	/**
	 * 1004 and 1005 follow the upload codes, so 1006 is the next unused value in this small run.
	 */
	public static final int LISTVIEWHEADER_ITEMID = 1005;
	
	/** 解绑 */
	public static final int UNBIND_FAILED = 10040;
	public static final int UNBIND_FAILED_NULL = 10041;
	public static final int UNBIND_REQUESTCODE = 10042;
	/**
	 * SUCCEED is 10039, below its failure codes 10040..10042.
	 */
	public static final int UNBIND_SUCCEED = 10039;
	/** 绑定 */
	public static final int BIND_FAILED_NULL = 10045;
	/**
	 * This group takes 10043..10045, and SUCCEED is lowest in value although it is listed second.
	 */
	public static final int BIND_SUCCEED = 10043;
	public static final int BIND_FAILED = 10044;
	
	/**
	 * The codes after this each take the next number in turn, up to 10053.
	 */
	public static final int GETWEATHER_SUCCEED = 10046;
	public static final int GETHOMEINFO_FAILED = 10047;
	public static final int UPDATEHOMEINFO_SUCCEED = 10048;
	
	public static final int UPDATEPLAYCOUNT = 10049;
	public static final int DELETE_SUCCEED = 10050;
	public static final int DELETE_FAILED = 10051;
	public static final int DELETE_FAILED_NULL = 10052;
	
	public static final int LOCATION_SUCCEED = 10053;
}
