/*
 * Checks the date helpers, the text cache and the HTML helpers under Robolectric. Times are built
 * relative to the current clock, so each expected bucket holds whenever the test runs.
 */
package com.quatato.duanzi.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.quatato.duanzi.phone.ui.util.CacheUtil;
import com.quatato.duanzi.phone.util.DateUtil;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

	/**
	 * Formats the moment that many seconds before now with DateUtil.getString, the string form the
	 * tests then feed back into DateUtil.
	 */
	private static String ago(long seconds) {
		return DateUtil.getString(new Date(System.currentTimeMillis() - seconds * 1000));
	}

	@Test
	public void pageSizeGrowsWithTheMinutesSinceTheFirstRow() {
		assertEquals(20, DateUtil.getOverFireMinNumber(ago(10 * 60)));
		assertEquals(40, DateUtil.getOverFireMinNumber(ago(90 * 60)));
		assertEquals(80, DateUtil.getOverFireMinNumber(ago(400 * 60)));
		assertEquals(140, DateUtil.getOverFireMinNumber(ago(600 * 60)));
		assertEquals(20, DateUtil.getOverFireMinNumber("不是日期"));
		// False at one minute and true at six, so the threshold lies somewhere between.
		assertEquals(false, DateUtil.isOverFireMin(ago(60)));
		assertEquals(true, DateUtil.isOverFireMin(ago(6 * 60)));
	}

	@Test
	public void relativeTimesAndDeadlines() {
		assertEquals("刚刚", DateUtil.getDateString(ago(10)));
		assertEquals("5分钟前", DateUtil.getDateString(ago(5 * 60 + 10)));
		assertEquals("3小时前", DateUtil.getDateString(ago(3 * 3600 + 10)));
		Calendar then = Calendar.getInstance();
		then.add(Calendar.HOUR_OF_DAY, -25);
		// Going back 25 hours crosses two midnights only when now is in hour 0 and then is in hour
		// 23, so the expected word switches for that case alone.
		String yesterday = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < then.get(Calendar.HOUR_OF_DAY) ? "前天" : "昨天";
		assertEquals(yesterday, DateUtil.getDateString(DateUtil.getString(then.getTime())));
		assertEquals("10天前", DateUtil.getDateString(ago(10 * 86400)));
		assertEquals("2个月前", DateUtil.getDateString(ago(70 * 86400)));
		// A date far in the past comes back unchanged instead of as a relative phrase.
		assertEquals("2001-01-01 00:00:00", DateUtil.getDateString("2001-01-01 00:00:00"));

		long now = System.currentTimeMillis();
		// Each span adds 30 s so the whole minutes survive the clock moving before the call: 1830
		// s is 30 min, 7530 s is 2 h 5 min, and 90090 s is 1 d 1 h 1 min.
		assertEquals("只剩下30分钟", DateUtil.fromDeadline(new Date(now + 1830 * 1000)));
		assertEquals("只剩下2小时5分钟", DateUtil.fromDeadline(new Date(now + 7530 * 1000)));
		assertEquals("只剩下1天1小时1分钟", DateUtil.fromDeadline(new Date(now + 90090 * 1000)));
	}

	@Test
	public void cacheKeepsTextAndHtmlHelpersFindAndStrip() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		assertNull(CacheUtil.readCache(context, "http://c.m.163.com/nc/article/X/full.html"));
		CacheUtil.writeCache(context, "http://c.m.163.com/nc/article/X/full.html", "第一行\n第二行");
		// The newline is gone when the text is read back, so the cache returns text without line
		// breaks.
		assertEquals("第一行第二行", CacheUtil.readCache(context, "http://c.m.163.com/nc/article/X/full.html"));

		String html = "<p><a href=\"http://m.neihanshequ.com/group/11/\">一</a></p><a href=\"http://m.neihanshequ.com/group/22/\">二</a>";
		// Group ids come from the matching links in document order and are joined by commas. HTML
		// with no such link still yields the base URL, followed by an empty id list.
		assertEquals("http://i.snssdk.com/2/essay/zone/detail/?group_ids=11,22", CacheUtil.getItemsUrl(html));
		assertEquals(Arrays.asList("<a href=\"http://m.neihanshequ.com/group/11/\">一</a>", "<a href=\"http://m.neihanshequ.com/group/22/\">二</a>"),
				CacheUtil.getItemsRelace(html));
		assertEquals("http://i.snssdk.com/2/essay/zone/detail/?group_ids=", CacheUtil.getItemsUrl("<p>无</p>"));

		assertEquals("一二", CacheUtil.delHTMLTag("<script>var a;</script><p>一<b>二</b></p><style>p{}</style>"));
		// A relative src gets the base and a slash in front, so a leading slash ends up as a
		// double slash.
		assertEquals("<img src=\"base//img/a.png\">", CacheUtil.replaceWithHttp("<img src=\"/img/a.png\">", "base"));
	}
}
