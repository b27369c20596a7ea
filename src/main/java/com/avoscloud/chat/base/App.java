package com.avoscloud.chat.base;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quatato.duanzi.phone.db.MySQLiteOpenHelper;
import com.quatato.duanzi.phone.util.SharedPreferencesUtil;

/**
 * The application: holds the context and the device id, and sets up the database, the preferences
 * and the image loader that the pages use.
 */
public class App extends Application {
	public static Context ctx;
	public static String ANDROIDID;

	@Override
	public void onCreate() {
		super.onCreate();
		ctx = this;
		ANDROIDID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		MySQLiteOpenHelper.init(this);
		SharedPreferencesUtil.init(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
