/*
 * Tests LeanSave against the cloud store. It covers updates keyed by tid, how read counts merge
 * between the cloud and the local database, and queries that skip rows already read.
 */
package com.quatato.duanzi.phone.lean;

import static org.junit.Assert.assertEquals;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.FindCallback;
import com.quatato.duanzi.phone.Host;
import com.quatato.duanzi.phone.db.DBService;
import com.quatato.duanzi.phone.entity.News;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeanSaveTest {

	/**
	 * time ends in the count's digit, so count 2 gives 10:00:02; counts must stay between 0 and 9
	 * to form a valid time.
	 */
	private static News news(String id, int count, String title) {
		News news = new News();
		news.id = id;
		news.count = count;
		news.title = title;
		news.time = "2015-04-01 10:00:0" + count;
		return news;
	}

	@Test
	public void updateSavesANewTidOnceAndRewritesOnlyAChangedCount() throws Exception {
		LeanSave.update(LeanSave.NEWS_YULE_TABLE, news("Y1", 1, "原标题"));
		// The cloud read also gives the earlier update looper time to finish before the next
		// update starts.
		Host.cloud(LeanSave.NEWS_YULE_TABLE);
		LeanSave.update(LeanSave.NEWS_YULE_TABLE, news("Y1", 1, "新标题"));
		Host.cloud(LeanSave.NEWS_YULE_TABLE);
		LeanSave.update(LeanSave.NEWS_YULE_TABLE, news("Y1", 7, "新标题"));
		List<AVObject> rows = Host.cloud(LeanSave.NEWS_YULE_TABLE);
		assertEquals(1, rows.size());
		// An existing tid keeps its first title; only the changed count, 1 to 7, is written.
		assertEquals("原标题", rows.get(0).getString("title"));
		assertEquals(7, rows.get(0).getInt("count"));
	}

	@Test
	public void readCountsGoUpWhenTheCloudHasNoneAndTheLargerOneIsKept() throws Exception {
		DBService.updateLookNumber(5, LeanSave.NEWS_TOUTIAO_TABLE);
		// With no cloud row yet, the local count 5 is uploaded.
		LeanSave.fristcreateLooknumber(LeanSave.NEWS_TOUTIAO_TABLE);
		assertEquals(5, Host.cloud("looknumber").get(0).getInt("lookcount"));

		// A smaller local count, 1, meets the cloud's 5. The larger value wins and is written back
		// locally, and no second cloud row appears.
		DBService.updateLookNumber(1, LeanSave.NEWS_TOUTIAO_TABLE);
		LeanSave.fristcreateLooknumber(LeanSave.NEWS_TOUTIAO_TABLE);
		Host.run(100);
		assertEquals(5, DBService.getLookcount(LeanSave.NEWS_TOUTIAO_TABLE));
		assertEquals(1, Host.cloud("looknumber").size());

		LeanSave.saveLooknumber(LeanSave.NEWS_TOUTIAO_TABLE, 9);
		assertEquals(9, Host.cloud("looknumber").get(0).getInt("lookcount"));
		// saveLooknumber never lowers the cloud value: 9 stays after a save of 3, and the local
		// count follows at 9.
		LeanSave.saveLooknumber(LeanSave.NEWS_TOUTIAO_TABLE, 3);
		assertEquals(9, Host.cloud("looknumber").get(0).getInt("lookcount"));
		assertEquals(9, DBService.getLookcount(LeanSave.NEWS_TOUTIAO_TABLE));
	}

	@Test
	public void queriesSkipWhatWasReadAndTheirRowsAreMirroredLocally() throws Exception {
		for (int i = 1; i <= 3; i++) LeanSave.save(LeanSave.NEWS_DAYVOICE_TABLE, news("V" + i, i, "声音" + i));
		// A read count of 1 makes the query skip the first saved row, V1, so two of the three
		// remain and V2 comes first.
		DBService.updateLookNumber(1, LeanSave.NEWS_DAYVOICE_TABLE);
		final List<AVObject> unread = new ArrayList<AVObject>();
		LeanSave.query(LeanSave.NEWS_DAYVOICE_TABLE, 0, 20, new FindCallback<AVObject>() {
			@Override
			public void done(List<AVObject> list, AVException e) {
				unread.addAll(list);
			}
		});
		Host.runUntil(() -> !unread.isEmpty());
		assertEquals(2, unread.size());

		// preaseNews turns the rows into News and also mirrors them into the local table, keeping
		// each time string.
		List<News> news = LeanSave.preaseNews(unread, LeanSave.NEWS_DAYVOICE_TABLE);
		assertEquals("V2", news.get(0).id);
		assertEquals("声音2", news.get(0).title);
		assertEquals(2, news.get(0).count);
		List<News> local = DBService.getNews(LeanSave.NEWS_DAYVOICE_TABLE, 0, 20);
		assertEquals(2, local.size());
		assertEquals("2015-04-01 10:00:02", local.get(0).time);
	}
}
