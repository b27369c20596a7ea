package com.quatato.duanzi.phone;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.avoscloud.chat.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void mainScreenShowsHeaderWithAppName() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		android.view.ViewGroup header = (android.view.ViewGroup) activity.findViewById(R.id.headerLayout);
		assertEquals(activity.getString(R.string.app_name), ((TextView) header.getChildAt(1)).getText().toString());
	}
}
