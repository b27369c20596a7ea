/*
 * Exercises DBService on the database that MySQLiteOpenHelper opens. It covers news rows keyed by
 * tid, the per-table read counts, and the list of news types ordered by orderid.
 */
package com.quatato.duanzi.phone.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quatato.duanzi.phone.entity.News;
import com.quatato.duanzi.phone.entity.NewsType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DBServiceTest {

	/**
	 * Sets only id and title; every other field keeps its default.
	 */
	private static News news(String id, String title) {
		News news = new News();
		news.id = id;
		news.title = title;
		return news;
	}

	private static List<String> titles(List<News> rows) {
		List<String> titles = new ArrayList<String>();
		for (News row : rows) titles.add(row.title);
		return titles;
	}

	/**
	 * Runs a single-value query such as count(*) and returns the first column of its first row.
	 */
	private static int count(String sql) {
		Cursor cursor = MySQLiteOpenHelper.getDB().rawQuery(sql, new String[] {});
		cursor.moveToNext();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}

	@Test
	public void newsUpsertByTidAndPageNewestUpdatedFirst() {
		SQLiteDatabase db = MySQLiteOpenHelper.getDB();
		// The table is created before use, and the first read shows that a fresh table is empty.
		MySQLiteOpenHelper.createTableByName("newsextra", db);
		assertEquals(0, DBService.getNews("newsextra", 0, 20).size());
		DBService.update(db, news("A", "旧"), "2015-04-01 10:00:00", "2015-04-01 10:00:00", "newsextra");
		// A second update for tid A replaces its row instead of adding one, so A ends up with the
		// 12:00 title and time.
		DBService.update(db, news("A", "新"), "2015-04-01 12:00:00", "2015-04-01 12:00:00", "newsextra");
		DBService.update(db, news("B", "乙"), "2015-04-01 11:00:00", "2015-04-01 11:00:00", "newsextra");
		DBService.update(db, news("C", "丙"), "2015-04-01 09:00:00", "2015-04-01 09:00:00", "newsextra");

		// Rows come newest update first: A at 12:00 and B at 11:00 fill page 0 of size 2, and C at
		// 09:00 is alone on page 1, so the second argument counts pages, not rows.
		assertEquals(Arrays.asList("新", "乙"), titles(DBService.getNews("newsextra", 0, 2)));
		assertEquals(Arrays.asList("丙"), titles(DBService.getNews("newsextra", 1, 2)));
		assertEquals(1, count("select count(*) from newsextra where tid = 'A'"));

		// delete clears every row of the named table.
		DBService.delete(db, "newsextra");
		assertEquals(0, DBService.getNews("newsextra", 0, 20).size());
	}

	@Test
	public void lookCountIsUpsertedAndZeroWhenAbsent() {
		// A table with no stored count reads as 0, and a second update overwrites the count rather
		// than adding to it or adding a row.
		assertEquals(0, DBService.getLookcount("newsyule"));
		DBService.updateLookNumber(3, "newsyule");
		DBService.updateLookNumber(5, "newsyule");
		assertEquals(5, DBService.getLookcount("newsyule"));
		assertEquals(1, count("select count(*) from looknumber where tablename = 'newsyule'"));
	}

	@Test
	public void newsTypesComeBackByOrderWithTheirFields() {
		SQLiteDatabase db = MySQLiteOpenHelper.getDB();
		NewsType second = new NewsType();
		second.setId("T2");
		second.setName("二");
		second.table = "newsyule";
		second.type = 2;
		second.orderid = 2;
		NewsType first = new NewsType();
		first.setId("T1");
		first.setName("一");
		first.table = "neihaiduanzi";
		first.type = 1;
		first.from = 1;
		first.orderid = 1;
		DBService.update(db, second, "newstype");
		DBService.update(db, first, "newstype");
		// Storing T1 again with a new name must overwrite it, leaving two types.
		first.setName("一改");
		DBService.update(db, first, "newstype");

		// The result follows orderid, not insert order: T2 was stored first yet comes second.
		List<NewsType> types = DBService.getNewsTypes();
		assertEquals(2, types.size());
		assertEquals("一改", types.get(0).getName());
		assertEquals("neihaiduanzi", types.get(0).table);
		assertEquals(1, types.get(0).type);
		assertEquals(1, types.get(0).from);
		assertEquals("T2", types.get(1).getId());
	}
}
