/*
 * True unless the string is null or empty; whitespace counts as text.
 */
package com.quatato.duanzi.phone.ui.util;

import android.text.TextUtils;

public class StringUtil {
	public static boolean isNotNull(String str) {
		return !TextUtils.isEmpty(str);
	}
}
