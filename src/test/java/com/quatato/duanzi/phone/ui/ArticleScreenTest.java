/*
 * Opens ContentActivity for a News passed in the intent and checks the HTML its web page receives.
 * The page is loaded online from the news server and then offline from the cache.
 */
package com.quatato.duanzi.phone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.quatato.duanzi.phone.Host;
import com.quatato.duanzi.phone.R;
import com.quatato.duanzi.phone.entity.News;
import com.quatato.duanzi.phone.ui.util.ExamView;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArticleScreenTest {

	/**
	 * boardid and from decide which content ContentActivity loads; the test pairs 0 with news_bbs
	 * and 1 with I1.
	 */
	private static Activity open(String id, String boardid, int from) {
		News info = new News();
		info.id = id;
		info.boardid = boardid;
		info.title = "标题" + id;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class)
				.putExtra("info", info).putExtra("from", from);
		return Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
	}

	/**
	 * Waits for the loading overlay to hide, then returns the text handed to the page's
	 * setContent.
	 */
	private static String shown(Activity screen) throws Exception {
		final View loading = screen.findViewById(R.id.loading_dialog);
		Host.runUntil(() -> loading.getVisibility() == View.GONE);
		return Host.shown((ExamView) screen.findViewById(R.id.webview));
	}

	@Test
	public void articlesShowTheirBodyItemsAndOfflineTheCachedCopy() throws Exception {
		NewsServer.start(Host.NEWS);
		Activity article = open("Q1", "news_bbs", 0);
		String body = "<b>轻松一刻一</b><p>2015-04-01 08:00:00</p><p>正文</p><img src=http://img.example/q1.jpg />";
		assertEquals(body, shown(article));
		assertEquals("标题Q1", ((TextView) article.findViewById(R.id.tv_title)).getText().toString());
		// The right button opens the comment screen and passes the same from value on.
		article.findViewById(R.id.right).performClick();
		Intent comments = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(NewsPinlunActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals(0, comments.getIntExtra("from", 1));

		String essence = shown(open("G1", "I1", 1));
		// The from 1 screen starts with its own body and ends with the full text of both items in
		// turn.
		assertTrue(essence, essence.startsWith("<p>精华正文</p><img src=http://img.example/g1.jpg /><a href=\"#\">图</a>"));
		assertTrue(essence, essence.endsWith("<p>段子一全文</p><p><p>段子二全文</p><img src=http://img.example/2002.jpg /></p>"));

		// Starting the server with no data and clearing the active network forces the offline
		// path, so the same body must come from the copy cached by the first visit.
		NewsServer.start(null);
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setActiveNetworkInfo(null);
		assertEquals(body, shown(open("Q1", "news_bbs", 0)));
	}
}
