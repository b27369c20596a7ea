/*
 * Checks whether the device currently has a usable network and holds the server endpoint strings
 * the app requests. Every URL_ constant is formed at class load by appending a path to the shared
 * base prefix, so all of them point at one host and port, and a change to that prefix moves them
 * together. The connectivity check stands alone and shares no state with the constants.
 */
package com.quatato.duanzi.phone.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

	/**
	 * Returns true only when the connectivity service is present, an active network exists and
	 * that network reports itself available; every other case falls through to the initial false.
	 * The service is fetched through the application context rather than the one passed in. On
	 * Android, getActiveNetworkInfo needs the network-state permission in the manifest and throws
	 * a SecurityException without it.
	 */
	public static boolean detectNetworkAvailable(Context context) {
		boolean result = false;
		ConnectivityManager manager = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo networkinfo = manager.getActiveNetworkInfo();
			// The null check covers having no default network at all. isAvailable means a
			// connection is possible, not that one is established, so a true result does not
			// promise that a request will succeed.
			if (networkinfo != null && networkinfo.isAvailable()) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Ends in a slash because each path below is appended without a leading one; for example, the
	 * login constant is this prefix followed by sysuser/login. It and the URL_ constants are
	 * compile-time constants, so the compiler inlines them into calling classes, and changing the
	 * prefix needs those classes rebuilt as well.
	 */
	public static final String domain = "https://203.0.113.10:8990/sample_bl_qy/";


	
	 /**
	  * Not final, so unlike the prefix above it is read at run time, and any reassignment is seen
	  * by every caller. No constant in this class is built from it.
	  */
	 public  static String web = "http://files.example/";
	 
	 /**
	  * Account endpoints under the sysuser module, plus the version check under appVersion.
	  */
	 public static final String URL_LOGIN = domain + "sysuser/login";
	 public static final String URL_BINGED = domain + "sysuser/binged";
	 public static final String URL_REGISTER = domain + "sysuser/registration";
	 public static final String URL_GETPHONECODE = domain + "sysuser/getPhoneCode";
	 public static final String URL_FINDPASSWORD = domain + "sysuser/retrievePass";
	 public static final String URL_EXIT_USER = domain + "sysuser/signout";
	 public static final String URL_SETBINDING = domain + "sysuser/setBinding";
	 public static final String URL_FEEDBACK = domain + "sysuser/contactUs";
	 public static final String URL_CHECK_VERSION = domain + "appVersion/version";
	 
	 public static final String URL_USER_LIST = domain + "sysuser/list";
	 public static final String URL_USER_INFO = domain + "sysuser/detail";
	 public static final String URL_USER_ADD = domain + "sysuser/add";
	 public static final String URL_USER_UPDATE = domain + "sysuser/update";
	 public static final String URL_USER_UPDATEMOBILE = domain + "sysuser/updateMobile";
	 public static final String URL_USER_DEL = domain + "sysuser/delete";
	 public static final String URL_USER_UPDATEPWD = domain + "sysuser/updatePass";
	 
	 public static final String URL_ROLE_LIST = domain + "role/find";
	 
	 public static final String URL_REPORT_TYPE = domain + "report/findReportType";
	 public static final String URL_REPORT_LIST = domain + "report/find";
	 public static final String URL_REPORT_DOMAIN = domain + "systemsetting/find";
	 
	 /**
	  * From here to the end, the endpoints cover classification, collections, articles, analysis,
	  * messages, alerts (recommend, prewarningH5Set) and tenant keyword rules. Several modules
	  * appear in more than one group, so look them up by path segment rather than by position.
	  */
	 public static final String URL_CLASSIFICATION_GETLIST = domain + "classification/getList";
	 public static final String URL_COLLECTIONS = domain + "collection/myCollections";
	 public static final String URL_ADDCOLLECTIONS = domain + "collection/addCollections";
	 public static final String URL_DELCOLLECTIONS = domain + "collection/delCollections";
	 public static final String URL_CANCLECOLLECTIONS = domain + "collection/cancleCollections";
	 public static final String URL_GETWEBSOURCELIST = domain + "edittionFunction/getWebSourceList";
	 public static final String URL_GETARTICINFO = domain + "articleInfo/getArticInfo";
	 public static final String URL_GETCLASSTYPELIST = domain + "classification/getTypeList";
	 public static final String URL_SAVE_CLASSTYPE = domain + "classification/saveUserClassify";
	 public static final String URL_GETNEWSMEDIASUM = domain + "analysis/getNewsmediaSum";
	 public static final String URL_GETEXPOSURETREND = domain + "analysis/exposureTrend";
	 public static final String URL_GETMEDIATREND = domain + "analysis/mediaTrend";
	 public static final String URL_GETMEDIASOURCESTAT = domain + "analysis/mediaSourceStat";

	 public static final String URL_DEL_CLASSTYPE = domain + "classification/delUserClassify";
	 public static final String URL_GETEMOTIONALTENDENCY = domain + "analysis/getEmotionalTendency";
	 public static final String URL_ARTICLE_DEL = domain + "articleInfo/dels";
	 public static final String URL_ARTICLE_UPDATEPROPERTY = domain + "articleInfo/setPropertys";
	 public static final String URL_ARTICLE_RECOMMEND = domain + "recommend/setRecommend";
	 public static final String URL_ARTICLE_WARN = domain + "articleInfo/sendInfo";
	 public static final String URL_MSG_SET_READED = domain + "messageCenter/isRead";
	 public static final String URL_MSG_SET_UNREAD = domain + "messageCenter/noRead";
	 public static final String URL_MSG_NOTREAD_NUMBER = domain + "messageCenter/newCount";
	 public static final String URL_WARN_PERSONNAMES = domain + "recommend/getSendUserList";
	 public static final String URL_MSG_LIST = domain + "messageCenter/messageList";
	 public static final String URL_RED_DOT = domain + "recommend/getPrewarnRedDot";
	 public static final String URL_WARNLIST = domain + "recommend/getList";
	 
	 public static final String URL_GETKEYINFO = domain + "tenantRule/getKeyInfo";
	 public static final String URL_SETKEYWORD = domain + "tenantRule/setKeyWord";
	 public static final String URL_DEL_RULE = domain + "tenantRule/delRule";
	 public static final String URL_GETCHECKINFOLIST = domain + "articleInfo/getCheckInfoList";
	 public static final String URL_DEL_SELECT_RULE = domain + "tenantRule/dels";
	 public static final String URL_ARTICLE_WARN_SEND = domain + "articleInfo/addSubmit";
	 
	 public static final String URL_ARTICLE_WARN_APP = domain + "recommend/addPrewarnInfo";
	 public static final String URL_WARNINGTREND = domain + "prewarningDay/warningTrend";
	 
	 public static final String URL_COMPANY_WARN_LIST = domain + "prewarningH5Set/getprewarnList";
	 public static final String URL_COMPANY_WARN_SAVE = domain + "prewarningH5Set/prewarnSet";
	 public static final String URL_COMPANY_WARN_RECEIVE_LIST = domain + "prewarningH5Set/getPrewarningStatsList";
	 public static final String URL_COMPANY_WARN_RECEIVE_ONOFF = domain + "prewarningH5Set/setPrewarnInfoOnOff";
	 public static final String URL_GET_WARNSTATE = domain + "prewarningH5Set/getList";
	 public static final String URL_SET_WARNSTATE = domain + "prewarningH5Set/setOnOff";
	 public static final String URL_SAVE_WARNSETTING = domain + "prewarningH5Set/save";
	 public static final String URL_COMPANY_WARN_INFO = domain + "prewarningH5Set/getPrewarnInfo";
	 

}
