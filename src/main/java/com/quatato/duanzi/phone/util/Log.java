package com.quatato.duanzi.phone.util;

import com.quatato.duanzi.phone.BuildConfig;

/**
 * Debug log that is written only in debug builds.
 */
public class Log {
	public static void d(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			android.util.Log.d(tag, msg);
		}
	}
}
