package com.avoscloud.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.quatato.duanzi.phone.lean.DownloadService;
import com.quatato.duanzi.phone.ui.RelaxedFragment;

/**
 * The launcher: shows RelaxedFragment and starts the background sync.
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new RelaxedFragment(), "relaxed").commit();
		}
		startService(new Intent(this, DownloadService.class));
	}

	/**
	 * Stand-in for the Baidu ad service, which is not part of this build: it shows no ad.
	 */
	public static void showBaiduGuangou(Activity activity, String appId, String appKey) {
	}
}
