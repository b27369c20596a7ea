/*
 * Shows toasts through App.ctx, so App.onCreate must have run first.
 */
package com.quatato.duanzi.phone.util;

import android.widget.Toast;

import com.avoscloud.chat.base.App;

public class AppUtil {
	// 短时间显示Toast，用应用的Context
	public static void showToast(String message) {
		Toast.makeText(App.ctx, message, Toast.LENGTH_SHORT).show();
	}
}
