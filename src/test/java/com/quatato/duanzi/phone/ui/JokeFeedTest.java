/*
 * Starts the main screen against the local news server and follows jokes from the network into the
 * list, the cloud store and the look counts, then opens a joke's comments. It uses the first page,
 * which holds two jokes, and the fourth page, whose single network row must be counted the same
 * way.
 */
package com.quatato.duanzi.phone.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.avos.avoscloud.AVObject;
import com.avoscloud.chat.ui.MainActivity;
import com.quatato.duanzi.phone.Host;
import com.quatato.duanzi.phone.R;
import com.quatato.duanzi.phone.db.DBService;
import com.quatato.duanzi.phone.entity.News;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JokeFeedTest {

	@Test
	public void jokesComeFromTheNetworkAreMirroredCountedAndOpenTheirComments() throws Exception {
		NewsServer.start(Host.NEWS);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final RelaxedFragment fragment = (RelaxedFragment) main.getSupportFragmentManager().findFragmentByTag("relaxed");
		Host.runUntil(() -> fragment.bindViewPager != null);
		final View page = fragment.bindViewPager.getPages().get(0).getRootView();
		Host.runUntil(() -> Host.titles(page).size() == 2);

		assertEquals(Arrays.asList("笑话一神评论：1.评论甲2.评论乙", "笑话二"), Host.rows(page, R.id.tv_filetype));
		// create_time 1418000000 (seconds) shows as that moment in the machine's own time zone.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1418000000000L)),
				Host.rows(page, R.id.tv_time).get(0));
		List<AVObject> cloud = Host.cloud("neihaiduanzi");
		// The two mirrored rows are compared as a set, because this test does not fix their order
		// in the store.
		assertEquals(new HashSet<String>(Arrays.asList("1001", "1002")),
				new HashSet<String>(Arrays.asList(cloud.get(0).getString("tid"), cloud.get(1).getString("tid"))));
		assertEquals(2, cloud.size());
		// The local look count and the cloud looknumber row for the table must both equal the two
		// rows fetched.
		assertEquals(2, DBService.getLookcount("neihaiduanzi"));
		AVObject looked = Host.cloud("looknumber").get(0);
		assertEquals("neihaiduanzi", looked.getString("table"));
		assertEquals(2, looked.getInt("lookcount"));
		// the 搞笑段子 page counts its one network row the same way
		DuanziPage jokes = (DuanziPage) fragment.bindViewPager.getPages().get(3);
		final String table = jokes.reportType.table;
		jokes.getNetData();
		Host.runUntil(() -> DBService.getLookcount(table) == 1);
		Host.run(500);
		// Starts at -1 so that a missing looknumber row for this table fails the check instead of
		// passing.
		int counted = -1;
		for (AVObject row : Host.cloud("looknumber"))
			if (row.getString("table").equals(table))
				counted = row.getInt("lookcount");
		assertEquals(1, counted);

		// Position 1 is the first joke, tid 1001. A from value of 1 is also what
		// CommentsScreenTest passes when it opens joke comments.
		Host.list(page).getRefreshableView().performItemClick(null, 1, 0);
		Intent comments = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(NewsPinlunActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals("1001", ((News) comments.getSerializableExtra("info")).id);
		assertEquals(1, comments.getIntExtra("from", 0));
	}
}
