/*
 * Fixed string codes for the Android platform and for four login methods.
 */
package com.quatato.duanzi.phone.entity;

public class OS {

	public static final String ANDROID = "2";

	public static final String PHONE_LGOIN_TYPE = "1";

	public static final String QQ_LGOIN_TYPE = "2";

	public static final String WEIXIN_LGOIN_TYPE = "3";

	public static final String WEIBO_LGOIN_TYPE = "4";
}
