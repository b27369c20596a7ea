/*
 * Feeds hand-written JSON straight to NetworkHolder's parsers and URL builder, with no server, and
 * checks the News fields and HTML strings they produce. It covers which entries each parser drops
 * and the fallbacks it takes. It also covers how joke comments and reply floors are joined into
 * one digest, and that answers lacking the expected keys yield empty lists.
 */
package com.quatato.duanzi.phone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quatato.duanzi.phone.entity.News;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkHolderTest {
	/**
	 * This reply has none of the keys the parsers look for, and each list parser below must return
	 * an empty list for it.
	 */
	private static final JSONObject BROKEN = json("{\"error\": 1}");

	private static JSONObject json(String text) {
		try {
			return new JSONObject(text);
		} catch (Exception e) {
			// Wraps the checked JSONException so that json can initialise a static field and be
			// called without throws clauses.
			throw new RuntimeException(e);
		}
	}

	@Test
	public void newsListsDropSkipIdsFallBackToUpTimesAndAreEmptyWhenBroken() {
		List<News> head = NetworkHolder.preaseArticleList("T1", json(
				"{\"T1\": [{\"docid\": \"A\", \"title\": \"甲\", \"replyCount\": 4}, {\"docid\": \"B\", \"skipID\": \"S\"}]}"));
		// Two entries go in: the one carrying a skipID is dropped, and replyCount becomes count.
		assertEquals(1, head.size());
		assertEquals("A", head.get(0).id);
		assertEquals(4, head.get(0).count);

		List<News> jokes = NetworkHolder.preaseDuanziList(json(
				"{\"段子\": [{\"docid\": \"D\", \"ptime\": \"\", \"upTimes\": \"2015-04-01\"}, {\"docid\": \"E\", \"skipID\": \"S\"}]}"));
		assertEquals(1, jokes.size());
		// ptime is empty, so time falls back to upTimes.
		assertEquals("2015-04-01", jokes.get(0).time);

		List<News> special = NetworkHolder.preaseRelaxedList("S1", json(
				"{\"S1\": {\"topics\": [{\"docs\": [{\"docid\": \"Q\", \"ptime\": \"2015-04-02\"}]}]}}"));
		assertEquals("2015-04-02", special.get(0).time);

		for (List<News> broken : Arrays.asList(NetworkHolder.preaseArticleList("T1", BROKEN), NetworkHolder.preaseTuijianiList(BROKEN),
				NetworkHolder.preaseRelaxedList("S1", BROKEN), NetworkHolder.preaseNeihaiDuanziList(BROKEN),
				NetworkHolder.preaseNeihaiJinhuaList(BROKEN), NetworkHolder.preaseNeihaiPinlunDuanziList(BROKEN),
				NetworkHolder.preaseNewsPinlunDuanziList(BROKEN))) {
			assertTrue(broken.isEmpty());
		}
	}

	@Test
	public void jokesGetTheirCommentsAndRepliesJoinTheirFloors() {
		List<News> jokes = NetworkHolder.preaseNeihaiDuanziList(json("{\"data\": {\"data\": ["
				+ "{\"group\": {\"id\": \"1\", \"text\": \"笑\"}, \"comments\": [{\"text\": \"a\"}, {\"text\": \"b\"}]},"
				+ "{\"group\": {\"id\": \"2\", \"text\": \"无评\"}}]}}"));
		// The first comment follows the heading bare, and each later one sits in its own
		// paragraph. A joke with no comments keeps its text alone.
		assertEquals("笑<p>神评论：</p>1.a<p>2.b</p>", jokes.get(0).digest);
		assertEquals("无评", jokes.get(1).digest);

		List<News> replies = NetworkHolder.preaseNewsPinlunDuanziList(json("{\"newPosts\": [{"
				+ "\"1\": {\"p\": \"P\", \"f\": \"网易北京网友\", \"b\": \"一楼\", \"t\": \"09:00\", \"timg\": \"\"},"
				+ "\"2\": {\"f\": \"网易上海网友\", \"b\": \"二楼\", \"t\": \"10:00\", \"timg\": \"http://t/2.png\"}}]}"));
		// Floors 1 and 2 of one post become one News. The title is floor 1's f without its leading
		// prefix, and the digest adds floor 2's author in bold followed by its body. time and
		// imgsrc come from floor 2, the last floor.
		assertEquals("北京网友", replies.get(0).title);
		assertEquals("一楼<p><b>上海网友</b></p>二楼", replies.get(0).digest);
		assertEquals("10:00", replies.get(0).time);
		assertEquals("http://t/2.png", replies.get(0).imgsrc);

		List<News> comments = NetworkHolder.preaseNeihaiPinlunDuanziList(json(
				"{\"data\": [{\"comment\": {\"id\": \"C\", \"user_name\": \"甲\", \"text\": \"好\"}}, {\"no\": 1}]}"));
		// The entry with no comment object is dropped.
		assertEquals(1, comments.size());
		assertEquals("甲", comments.get(0).title);
	}

	@Test
	public void articleBodiesGetTheirImages() {
		assertEquals("<b>题</b><p>08:00</p><p>文</p><img src=http://i/1.jpg />", NetworkHolder.preaseContent("A", json(
				"{\"A\": {\"title\": \"题\", \"ptime\": \"08:00\", \"body\": \"<p>文</p><!--IMG#0-->\","
						+ "\"img\": [{\"ref\": \"<!--IMG#0-->\", \"src\": \"http://i/1.jpg\"}]}}")));
		assertEquals("<b>题</b><p>08:00</p>无图", NetworkHolder.preaseContent("A", json(
				"{\"A\": {\"title\": \"题\", \"ptime\": \"08:00\", \"body\": \"无图\"}}")));

		// The image url is placed before the image link and the link loses its class attribute.
		// The text is cut before the vote box, here dropping the x as well.
		assertEquals("<p>文</p><img src=http://i/2.jpg /><a href=\"#\">图", NetworkHolder.preaseNeihaiContent(json(
				"{\"data\": {\"content\": \"<p>文</p><a class=\\\"image\\\" href=\\\"#\\\">图x<div class=\\\"mp-vote-box mp-vote-outer\\\">投票\","
						+ "\"image_detail\": [{\"url\": \"http://i/2.jpg\"}]}}")));

		assertEquals(Arrays.asList("纯文", "<p>有图</p><img src=http://i/3.jpg />"), NetworkHolder.preaseNeihaiItems(json(
				"{\"data\": [{\"text\": \"纯文\"}, {\"text\": \"有图\", \"large_image\": {\"url_list\": [{\"url\": \"http://i/3.jpg\"}]}}]}")));
		// An empty board id gives the 3g_bbs board in the path.
		assertTrue(NetworkHolder.getNewsPinlunUrl("", "D", 1, 10).endsWith("/3g_bbs/D/desc/1/10/10/2/2"));
	}
}
