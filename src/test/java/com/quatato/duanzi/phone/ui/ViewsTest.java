/*
 * Exercises small views and dialogs on a bare activity: ExamView's deferred content and its
 * download prompt, the loading dialog's spinner, and the edit dialog handing its text to the
 * button listener.
 */
package com.quatato.duanzi.phone.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.EditText;

import com.quatato.duanzi.phone.Host;
import com.quatato.duanzi.phone.R;
import com.quatato.duanzi.phone.ui.util.ExamView;
import com.quatato.duanzi.phone.util.DialogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

	@Test
	public void examViewHandsTextToItsPageOnlyOnceThePageHasLoaded() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ExamView web = new ExamView(activity);
		// The text mixes quotes, a newline, a percent sign, an ampersand, a backslash and
		// non-ASCII characters, and each of them must reach the page unchanged.
		String text = "It's <b>'引号'</b>\n100% & \\ 中文";
		web.loadContent(text);
		Host.run(300);
		// The last URL loaded is the blank page, so the text is shown inside that page rather than
		// loaded as a page of its own.
		assertEquals(ExamView.BLANK_PAGE, shadowOf(web).getLastLoadedUrl());
		assertEquals(text, Host.shown(web));

		assertTrue(web.checkApkExist(activity, activity.getPackageName()));
		// The app's own package must give true, and a package that is not installed must give
		// false.
		assertFalse(web.checkApkExist(activity, "com.xunlei.downloadprovider"));
		web.showDownloadXL(activity);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// The positive button must start an activity whose data is the download address.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.run(50);
		assertEquals("http://m.down.sandai.net/MobileThunder/Android/XLWXguanwang.apk",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
	}

	@Test
	public void dialogsShowAndHandOnTheEditedText() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DialogUtils.showLoadingDialog(activity);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// its spinner turns about its own centre
		Animation turn = loading.findViewById(R.id.iv_scan).getAnimation();
		// Sets up a 48 by 48 view in a 48 by 48 parent, so the view's centre is (24, 24).
		turn.initialize(48, 48, 48, 48);
		Transformation quarter = new Transformation();
		turn.getTransformation(0, quarter);
		turn.getTransformation(250, quarter);
		// At 250 ms the spinner has turned part way. Mapping the centre through that matrix must
		// leave it at (24, 24), which holds at any angle for a turn about the centre.
		float[] centre = { 24, 24 };
		quarter.getMatrix().mapPoints(centre);
		assertArrayEquals(new float[] { 24, 24 }, centre, 0.01f);
		DialogUtils.cancelLoadingDialog();
		assertFalse(loading.isShowing());

		final String[] passed = { null };
		Dialog edit = DialogUtils.showDialog(activity, "改名", "旧名", "确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				passed[0] = (String) v.getTag();
			}
		}, "", null);
		// An empty second label hides the second button.
		assertEquals(View.GONE, edit.findViewById(R.id.tv_button2).getVisibility());
		((EditText) edit.findViewById(R.id.tv_content)).setText("新名");
		edit.findViewById(R.id.tv_button1).performClick();
		// The listener receives the edited text through the clicked view's tag, and the click also
		// closes the dialog.
		assertEquals("新名", passed[0]);
		assertFalse(edit.isShowing());
	}
}
