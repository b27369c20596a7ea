package com.quatato.duanzi.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.avoscloud.chat.base.App;
import com.quatato.duanzi.phone.lean.DownloadService;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The start (not a test): runs the app under Robolectric, its host, and prints what the main
 * screen shows. Run by the README's command; -Dnews.data names the news server's data file.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		App app = (App) RuntimeEnvironment.getApplication();
		// The device has its id before the app starts: start the app again with it.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device-1");
		app.onCreate();
		NewsServer.start(System.getProperty("news.data"));

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity main = Robolectric.buildActivity(launcher, launch).setup().get();
		Intent service = shadowOf(app).getNextStartedService();
		ServiceController<DownloadService> sync = Robolectric.buildService(DownloadService.class, service).create();

		Host.run(3000);
		print(main.getWindow().getDecorView(), "");
		sync.destroy();
	}

	private static void print(View view, String indent) {
		if (!view.isShown()) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + " ");
			}
		}
	}
}
