/*
 * Checks that a news page first shows the rows already in the cloud store, then replaces them with
 * the network list. It also checks that a row opens its article, and that a pull bringing nothing
 * new leaves the list as it was.
 */
package com.quatato.duanzi.phone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quatato.duanzi.phone.Host;
import com.quatato.duanzi.phone.entity.News;
import com.quatato.duanzi.phone.entity.NewsType;
import com.quatato.duanzi.phone.lean.LeanSave;

import java.util.Arrays;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NewsFeedTest {

	@Test
	public void staleCloudRowsShowFirstThenTheNetworkListAndARowOpensItsArticle() throws Exception {
		// The stub store reads this file only on its first use, so the property must be set before
		// anything queries it.
		System.setProperty("avoscloud.data", "src/test/resources/cloud.json");
		NewsServer.start(Host.NEWS);
		NewsType type = NewsType.getReprotTypes().get(1);
		type.table = LeanSave.NEWS_QINGSONG_TABLE;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RelaxedPage page = new RelaxedPage(activity, type);
		final View root = page.getRootView();

		page.getNetData();
		ShadowLooper.idleMainLooper();
		// Once the main looper drains, only the cloud row is shown. The network list then takes
		// its place rather than being added to it.
		assertEquals(Arrays.asList("云端旧闻"), Host.titles(root));
		Host.runUntil(() -> Host.titles(root).contains("轻松一刻一"));
		assertEquals(Arrays.asList("轻松一刻一"), Host.titles(root));

		Host.list(root).getRefreshableView().performItemClick(null, 1, 0);
		Intent article = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ContentActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("Q1", ((News) article.getSerializableExtra("info")).id);

		// a pull that brings nothing new ends the refresh and keeps the list
		NewsServer.start(null);
		LeanSave.online = true;
		Host.list(root).setRefreshing(false);
		Host.pullUp(Host.list(root));
		Host.runUntil(() -> !Host.list(root).isRefreshing());
		assertFalse(Host.list(root).isRefreshing());
		assertEquals(Arrays.asList("轻松一刻一"), Host.titles(root));
	}
}
