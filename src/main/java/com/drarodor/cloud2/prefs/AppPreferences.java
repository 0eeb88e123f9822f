/*
 * Holds the key names the app uses for its stored settings, and wraps one shared PreferenceHelper
 * in static get, put and clear methods. initGlobalData must run before any read or write, so that
 * the helper is bound to a Context and to the store named by saveDataGlobal. Each getter and
 * setter checks prefs for null and then forwards to the helper. The clear methods overwrite
 * related keys together, so login, hospital, card and register state can each be dropped on its
 * own. getHospitalString and putHospitalString add a hospital id to a key, with "0" as the shared
 * fallback slot.
 */
package com.drarodor.cloud2.prefs;

import android.content.Context;

import com.drarodor.cloud2.common.StringUtils;

public class AppPreferences {
	public static final String cardCommonFlag = "cardCommonFlag";
	public static final String reportList = "reportList";
	public static final String pacsList = "pacsList";
	public static final String pacsInfo = "pacsInfo";
	public static final String fee = "fee";
	public static final String regFee = "regFee";
	public static final String reportListInfo = "reportListInfo";
	/**
	 * Same key text as reportListInfo, so both constants read and write one stored value.
	 */
	public static final String reportListInfoAlt = "reportListInfo";
	public static final String reportInfo = "reportInfo";
	public static final String checkInspectId = "checkInspectid";
	public static final String checkListInfo = "checklistinfo";
    public static final String checkListNewInfo = "checklistnewinfo";
	public static final String reportAndNumberHospitalId = "reportAndNumberhospitalId";
	public static final String banner = "banner";
	/**
	 * Status codes are kept as four-character strings, so leading zeros belong to the value and
	 * "0001" is not the same text as "1".
	 */
	public static final String statusCode0000 = "0000";
	public static final String statusCode0001 = "0001";
	public static final String statusCode0002 = "0002";
	public static final String statusCode0004 = "0004";
	public static final String statusCode0005 = "0005";
	public static final String statusCode0006 = "0006";
	public static final String statusCode1005 = "1005";
	public static final String statusCode1006 = "1006";
	public static final String statusCode1007 = "1007";
	public static final String statusCode1008 = "1008";
	public static final String statusCode1009 = "1009";
	public static final String statusCode1010 = "1010";
	public static final String statusCode1011 = "1011";
	public static final String statusCode1012 = "1012";
	public static final String statusCode1013 = "1013";
	public static final String clinicQrNotice = "CLINIC_QR_NOTICE";
	public static final String turnFrom = "turnFrom";
	public static final String schemeId = "schemeId";
	public static final String resDate = "resDate";
	public static final String resTimeSign = "resTimeSign";
	public static final String categor = "categor";
	public static final String categorName = "categorName";
	public static final String isSwitchAccount = "isSwitchAccount";
    public static final String isInHealth = "isInHealth";
    public static final String isAccept = "isAccept";
	/**
	 * Store name that initGlobalData hands to prefs.init; every get and put below goes through the
	 * helper bound this way.
	 */
	public static final String saveDataGlobal = "saveDataGrobal";
	/**
	 * The one helper behind every static method here. It is created when the class loads, but is
	 * bound to a Context only when initGlobalData runs.
	 */
	private static PreferenceHelper prefs = new PreferenceHelper();
	/**
	 * Call this with a Context before using the other methods. Calling it again re-runs init on
	 * the same helper object.
	 */
	public static void initGlobalData(Context context) {
		prefs.init(context, saveDataGlobal);
	}

	/**
	 * Stores null under isLogin, autologin, psnId, idcard and userName. Password, token and
	 * phoneNumber are left untouched.
	 */
	public static void clearLoginInfo() {
		// Every method here returns early, or returns a fixed fallback, while prefs is null
		// instead of calling into it.
		if (prefs == null) return;
		prefs.putString(isLogin, null);
		prefs.putString(autologin, null);
		prefs.putString(psnId, null);
		prefs.putString(idcard, null);
		prefs.putString(userName, null);
	}

	/**
	 * Resets the hospital, department and area selection. docId and the settlement keys are not
	 * touched.
	 */
	public static void clearHospitalInfo() {
		if (prefs == null) return;
		prefs.putString(hosId, null);
		prefs.putString(hosName, null);
		prefs.putString(hosAliasName, null);
		prefs.putString(deptId, null);
		prefs.putString(departName, null);
		prefs.putString(areaCode, null);
		prefs.putString(areaName, null);
	}

	/**
	 * cardId is an int key reset to 0, so it must be read with getInt, unlike the other card keys,
	 * which hold strings. cardHosName is set to a fixed display text rather than null.
	 */
	public static void clearCardInfo() {
		if (prefs == null) return;
		prefs.putInt(cardId, 0);
		prefs.putString(cardType, null);
		prefs.putString(cardTypeName, null);
		prefs.putString(cardNumber, null);
		prefs.putString(cardHosName, "请选择");
		prefs.putString(cardHosId, null);
		prefs.putString(cardCommonFlag, null);
	}

	/** Forgets the schedule that the register flow picked, once its order is placed or refused. */
	public static void clearMyRegisterData() {
		if (prefs == null) return;
		// Besides the schedule keys, the regFee and fee values are also cleared, so a later read
		// does not return the previous amounts.
		prefs.putString(schemeId, null);
		prefs.putString(resDate, null);
		prefs.putString(resTimeSign, null);
		prefs.putString(categor, null);
		prefs.putString(categorName, null);
		prefs.putString(regFee, null);
		prefs.putString(fee, null);
	}

    public static final String qqAppId= "qq_app_id";
	public static final String qqAppKey = "qq_app_key";
	public static final String wxAppId= "wx_app_id";
	public static final String appName = "app_name";
	public static final String apkName = "apk_name";
	
	public static final String sysCode = "sysCode";
	public static final String authPsw = "authPsw";
	public static final String currentArea = "currentArea";
	public static final String typeKey = "type";
	public static final String showAreaFlag = "showAreaFlag";
	public static final String divisionCode = "divisionCode";
	public static final String modifyTime = "modifyTime";
	public static final String modifyTimeNow = "MODIFYTIME_NOW";
	public static final String sysName = "sysName";

	// 版本相关
	public static final String updateUrl = "updateUrl";
	public static final String exitTime = "exitTime";
	public static final String isForceUpdate = "isForceUpdate";
    public static final String sign = "sign";
	public static final String signType="signtype";

	/**
	 * Category codes kept as the strings "1" through "5", so they must be matched as text, not as
	 * numbers.
	 */
	public static final String categorQG = "1";
	public static final String categorBM = "2";
	public static final String categorFC = "3";
	public static final String categorZR = "4";
	public static final String categorZX = "5";
	/**
	 * While prefs is null, every getter returns a fixed value (false, 0 or null) and ignores
	 * defaultValue. Otherwise defaultValue is passed to the helper as its fallback.
	 */
	public static boolean getBoolean(String key, boolean defaultValue) {
		return prefs == null ? false : prefs.getBoolean(key, defaultValue);
	}

	/**
	 * Each put returns false while prefs is null; otherwise it returns the helper's own result.
	 */
	public static boolean putBoolean(String key, boolean value) {
		return prefs == null ? false : prefs.putBoolean(key, value);
	}

	public static int getInt(String key, int defaultValue) {
		return prefs == null ? 0 : prefs.getInt(key, defaultValue);
	}

	public static boolean putInt(String key, int value) {
		return prefs == null ? false : prefs.putInt(key, value);
	}

	public static long getLong(String key, long defaultValue) {
		return prefs == null ? 0 : prefs.getLong(key, defaultValue);
	}

	public static boolean putLong(String key, long value) {
		return prefs == null ? false : prefs.putLong(key, value);
	}

	public static String getString(String key, String defaultValue) {
		return prefs == null ? null : prefs.getString(key, defaultValue);
	}

	public static boolean putString(String key, String value) {
		return prefs == null ? false : prefs.putString(key, value);
	}

	/**
	 * Stores value under key followed by the hospital id, so key "fee" with id "12" writes
	 * "fee12". An empty id becomes "0", so "fee0" is the shared slot that getHospitalString falls
	 * back to.
	 */
	public static boolean putHospitalString(String key, String hospitalId,
			String value) {
		if (StringUtils.isEmpty(hospitalId)) {
			hospitalId = "0";
		}
		return prefs == null ? false : prefs.putString(key + hospitalId, value);
	}

	/**
	 * Lookup order is the hospital's own key, then the shared "0" key, then defaultValue. Example:
	 * with "fee0" stored as "5" and no "fee12", getHospitalString("fee", "12", "x") returns "5";
	 * with neither stored it returns "x".
	 */
	public static String getHospitalString(String key, String hospitalId,
			String defaultValue) {
		if (StringUtils.isEmpty(hospitalId)) {
			hospitalId = "0";
		}

		if (prefs == null) {
			return null;
		} else {
			// A null default here lets a missing per-hospital value be told apart from a stored
			// one.
			String value = prefs.getString(key + hospitalId, null);
			if (value == null) {
				// With id "0" the first lookup already read the shared slot, so it goes straight
				// to defaultValue rather than reading the same key twice.
				if (!hospitalId.equals("0")) {
					value = prefs.getString(key + "0", defaultValue);
				} else {
					value = defaultValue;
				}
			}
			return value;
		}
	}

	public static final String timeout = "timeout";// session超时时间。
	public static final String hosId = "hosId";//主页面医院id
	public static final String docId = "docId";//医生id
	public static final String hosName = "hosName";//医院名称
	public static final String hosAliasName = "hosAliasName";//医院别名
	public static final String password = "password";//密码
	public static final String passwordForget = "password_forget";//忘记密码
	public static final String docFlag = "docFlag";
	public static final String psnId = "psnId";//人员id
	/**
	 * The full name is stored under the plain key "name"; clearLoginInfo resets it.
	 */
	public static final String userName = "name";//姓名
	public static final String idcard = "idcard";//身份证号码
	public static final String phoneNumber = "phoneNumber";//手机号码
	/**
	 * Same key text as password, so savedPassword and password refer to one stored value.
	 */
	public static final String savedPassword = "password";
	public static final String usercode = "usercode";
    public static final String picture = "picture";//头像地址
    public static final String userAuthFlag = "userAuthFlag";//实名认证标识
    public static final String lastSuccessIdCard = "lastSuccessIdCard";//最后一次登录的id
    public static final String selectAccountId = "selectAccountId";
    public static final String isSureInfo = "isSureInfo";
    public static final String deviceId = "deviceId";
    public static final String ifBindDeviceId = "ifBindDEVICEID";
    public static final String title = "title";
	public static final String hosCardId = "hosCardId";
	public static final String turnFlag = "turnFlag";

    public static final String visitPatientCard = "visit_patient_card";
    public static final String visitPatientName = "visit_patient_name";
    public static final String visitPatientPhone = "visit_patient_phone";
    public static final String visitPatientCardId = "visit_patient_card_id";
    public static final String patientRecordSum = "patientrecordsum";

    /**
     * The only card key written as an int; the other card keys below hold strings.
     */
    public static final String cardId = "cardId";//健康卡id
    public static final String cardType = "cardType";//就诊卡类型
    public static final String cardTypeName = "cardTypeName";//就诊卡类型名称
    public static final String cardNumber = "cardNumber";//卡号
    public static final String cardHosName = "cardHosName";//就诊卡所属医院
    public static final String cardHosId = "cardHosId";//就诊卡所属医院Id

	public static final String token = "token";

	public static final String displayWidth = "displayWidth";
	public static final String displayHeight = "displayHeight";

    //支付相关
    public static final String settlementHosId = "settlementHosId";//医院id
    public static final String settlementPlatOrderId = "settlementPlatOrderId";//云订单号
    public static final String settlementPayState = "settlementPayState";
    public static final String settlementCostTypeName = "settlementCostTypeName";//费用支付类型名称
    public static final String settlementPaySeq = "settlementPaySeq";//流水号
    public static final String settlementHosName = "settlementHosName";//医院名称

	/**
	 * Cleared together with the hospital keys by clearHospitalInfo.
	 */
	public static final String areaCode = "areaCode";
	public static final String areaName = "areaName";

	public static final String settlementVisitNo = "settlementVisitNo";//就诊序号
    public static final String settlementAppointmentNumber = "settlementAppointmentNumber";//预约序号
    public static final String settlementResDate = "settlementResDate";//就诊时间
    public static final String settlementTransactNo = "settlementTransactNo";
    public static final String settlementHosPatientId = "settlementHosPatientId";//HOS_PATIENT_ID

    /**
     * The key text is lower-case "deptid"; clearHospitalInfo resets it along with departName.
     */
    public static final String deptId = "deptid";//科室ID
    public static final String doctorName = "doctorname";	//医生姓名
    public static final String departName = "departName";	//科室名称
    public static final String resTime = "resTime";
    public static final String resNumber = "resNumber";
	public static final String numId = "numId";

    //预约
    public static final String hosReservationProtocol = "HOS_RESERVATION_PROTOCL";
    public static final String hosMustCard = "HOS_MUST_CARD";
    public static final String ifHospitalInfo = "IF_HOSPITAL_INFO";//是否有医院信息
    public static final String hosDisplayByGroup = "HOS_DISPLAY_BY_GROUP";
    public static final String hosGhTimeSharingType = "HOS_GH_TIME_SHARING_TYPE";//是否支持挂号分时时间段查询
    public static final String dayPartingTodayReg = "DAY_PARTING_TODAY_REG";//挂号分时当天可挂号时间段
    public static final String dayPartingNRegister = "DAY_PARTING_N_REGISTER";
    public static final String dayPartingRealTimeReg = "DAY_PARTING_REAL_TIME_REG";//挂号分时可挂号时间段
    public static final String dayPartingAppointment = "DAY_PARTING_APPIONTMENT";//挂号分时可预约时间段
    public static final String hosBackNumber = "HOS_BACK_NUMBER";
    public static final String herenCloudUrl = "HEREN_CLOUD_URL";
    public static final String ifTreatmentNo = "IF_TREATMENT_NO";
    public static final String treatmentContent = "TREATMENT_CONTENT";
    public static final String ifBindDevice = "IF_BIND_DEVICE";//是否需要设备号绑定
    public static final String hosReservationType = "HOS_RESERVATION_TYPE";//预约挂号方式
    //缴费
    public static final String herenPayforUrl = "HRREN_PAYFOR_URL";//HIS缴费地址
    public static final String ifCollect = "IF_COLLECT";
    public static final String hosPayforType = "HOS_PAYFOR_TYPE";
    public static final String ifLeaveCommentsOpen = "IF_LEAVE_COMMENTS_OPEN";//是否开始留言
    public static final String ifSatisfactoryAssessOpen = "IF_SATISFACTORIFY_ASSESS_OPEN";//是否开始满意度评价

    public static final String statusCode1014 = "1014";
    public static final String statusCode1015 = "1015";
    public static final String statusCode1016 = "1016";
    public static final String statusCode1017 = "1017";
    public static final String isFirstLogin="isFirstLogin";
    public static final String isFirst="isFirst";
    public static final String autologin = "autologin";
    public static final String isLogin = "isLogin";
    public static final String connTime = "connTime";
	public static final String listHomePage = "listHomePage";
	public static final String isUseYyNotice = "isUse_yyNotice";
	public static final String yuyueNotice = "yuyueNotice";
	public static final String ifSpeedDial = "ifSpeedDial";
	public static final String ifHosInfo = "ifHosInfo";
	public static final String searchDeptTxt = "search_dept_txt";
	public static final String searchExpectNameText = "searchExpectNameText";
	public static final String satisfyHos = "SATISFY_HOS";
	public static final String satisfyOpt = "SATISFY_OPT";
	public static final String hospitalTabDis = "HOSPITAL_TAB_DIS";
	public static final String ifMediShow = "IF_MEDI_SHOW";
	public static final String clinicMode = "CLINIC_MODE";
	public static final String ifRealCost = "IF_REAL_COST";
	public static final String outpatientReportDistance = "OUTPATIENT_REPORT_DISTANCE";
	public static final String ifMediCardShow = "IF_MEDI_CARD_SHOW";
	public static final String ghQrNotice = "GH_QR_NOTICE";
	public static final String queryInhospitalIdName = "QUERY_INHOSPITAL_ID_NAME";

	public static final String isAreaHos = "IS_AREA_HOS";

	public static final String updateTime = "update_time";
//医院支持按钮
	public static final String ifShowInvitation = "IF_SHOW_INVITATION";//邀约
	public static final String docIntroUrl = "DOC_INTRO_URL";//医生队伍
	public static final String ifSpeedDialConfig = "IF_SPEED_DIAL";

	public static final String ifShowGhNumber = "IF_SHOW_GH_NUMBER";//显示号源

	public static final String companyPhone = "CONPANY_PHONE";
	public static final String hospitalPhone = "HOSPITAL_PHONE";

	public static final String clinicTrainUrl = "CLINIC_TRAIN_URL";
	public static final String newsCenterUrl = "NEWS_CENTER_URL";

	public static final String ifShowQueuing = "IF_SHOW_QUEUING";
	public static final String ifShowExaming = "IF_SHOW_EXAMING";
	public static final String hosPayor = "HOS_PAYOR";

    public static final String ifShowDocDetails = "IF_SHOW_DOCDETAILS";//是否显示医生详情
	public static final String doctorTitle = "doctorTitle";//医生职称

	public static final String hosCardIdcardShow = "HOS_CARD_IDCARD_SHOW";
	public static final String hosCardChecknumShow = "HOS_CARD_CHECKNUM_SHOW";
	public static final String hosCardTitleTips = "HOS_CARD_TITLE_TIPS";
	public static final String hosCardCardShow = "HOS_CARD_CARD_SHOW";
	public static final String hosCardDateShow = "HOS_CARD_DATE_SHOW";
	public static final String hosCardIdcardEdit = "HOS_CARD_IDCARD_EDIT";//本人身份证号
	public static final String hosCardTipsShow = "HOS_CARD_TIPS_SHOW";
	public static final String hosCardDaysNum = "HOS_CARD_DAYS_NUM";//近期天数
	public static final String hosCardNameEdit = "HOS_CARD_NAME_EDIT";//本人姓名

    public static final String hosCheckCardType = "HOS_CHECK_CARD_TYPE";

	public static final String payMode = "PAY_MODE";
}
