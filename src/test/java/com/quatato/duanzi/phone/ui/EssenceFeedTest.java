/*
 * Drives the essence and news pages through paging. Against the local server, the essence page
 * pages by a cursor; offline, both page kinds page through rows saved in the cloud store. Each
 * test waits for row counts rather than fixed times, then checks which titles sit at the page
 * boundaries.
 */
package com.quatato.duanzi.phone.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quatato.duanzi.phone.Host;
import com.quatato.duanzi.phone.db.MySQLiteOpenHelper;
import com.quatato.duanzi.phone.entity.News;
import com.quatato.duanzi.phone.entity.NewsType;
import com.quatato.duanzi.phone.lean.LeanSave;
import com.quatato.duanzi.phone.viewpage.BasePager;

import java.util.Arrays;
import java.util.List;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EssenceFeedTest {

	@Test
	public void theSecondPageAsksBelowTheFirstPagesCursor() throws Exception {
		NewsServer.start(Host.NEWS);
		LeanSave.online = true;
		NewsType type = new NewsType();
		type.type = 4;
		type.table = "newsjinghua";
		MySQLiteOpenHelper.createTableByName(type.table, MySQLiteOpenHelper.getDB());
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		JinghuaPage page = new JinghuaPage(activity, type);
		final View root = page.getRootView();

		page.getNetData();
		Host.runUntil(() -> Host.titles(root).size() == 20);
		assertEquals("精华22", Host.titles(root).get(0));
		Host.pullUp(Host.list(root));
		// The first page fills indices 0 to 19, so index 19 is its last row. The second page's
		// rows must follow it with no repeat, which leaves exactly three titles from index 19 on.
		Host.runUntil(() -> Host.titles(root).size() > 20);
		List<String> titles = Host.titles(root);
		assertEquals(Arrays.asList("精华3", "精华2", "精华1"), titles.subList(19, titles.size()));

		// Position 1 is the row at index 0, so the started article must be the one for the top
		// title.
		Host.list(root).getRefreshableView().performItemClick(null, 1, 0);
		Intent article = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("G22", ((News) article.getSerializableExtra("info")).id);
		assertEquals(1, article.getIntExtra("from", 0));
	}

	@Test
	public void eachPullUpOfTheNewsAndEssencePagesAsksForTheNextPageOfCloudRows() throws Exception {
		LeanSave.online = false;
		NewsType type = new NewsType();
		type.table = "newsjinghua";
		MySQLiteOpenHelper.createTableByName(type.table, MySQLiteOpenHelper.getDB());
		// Sixty rows are saved, i from 10 to 69, with times that rise with i. Shown newest first
		// in pages of 20, they fill indices 0 to 19 with i from 69 to 50, indices 20 to 39 with 49
		// to 30, and indices 40 to 59 with 29 to 10.
		for (int i = 10; i < 70; i++) {
			News news = new News();
			news.id = "J" + i;
			news.title = "精华" + i;
			news.digest = "";
			news.time = "2015-04-01 10:00:" + i;
			LeanSave.save(type.table, news);
		}
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Both page kinds read the same saved table, so each must show the same boundary titles.
		for (BasePager page : Arrays.asList(new RelaxedPage(activity, type), new JinghuaPage(activity, type))) {
			final View root = page.getRootView();
			page.getNetData();
			ShadowLooper.idleMainLooper();
			for (final int shown : new int[] { 40, 60 }) {
				Host.pullUp(Host.list(root));
				Host.runUntil(() -> Host.titles(root).size() == shown);
			}
			List<String> titles = Host.titles(root);
			assertEquals(Arrays.asList("精华69", "精华30", "精华29", "精华10"),
					Arrays.asList(titles.get(0), titles.get(39), titles.get(40), titles.get(59)));
		}
	}
}
