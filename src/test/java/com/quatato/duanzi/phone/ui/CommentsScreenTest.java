/*
 * Opens the comment screen for a joke and for a news item against the local news server. It checks
 * that both lists put the item's own title first, then a page of comments, and that a pull up adds
 * one more comment. The shared helper also rebuilds the activity, then detaches and reattaches its
 * list fragment, so the asserted rows are the ones that survive both steps.
 */
package com.quatato.duanzi.phone.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.quatato.duanzi.phone.Host;
import com.quatato.duanzi.phone.R;
import com.quatato.duanzi.phone.entity.News;

import java.util.List;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommentsScreenTest {

	private static List<String> comments(String id, String boardid, int from) throws Exception {
		News info = new News();
		info.id = id;
		info.boardid = boardid;
		info.title = "原文" + id;
		info.digest = "";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsPinlunActivity.class)
				.putExtra("info", info).putExtra("from", from);
		// a screen made anew, as on rotation, holds one list
		NewsPinlunActivity screen = Robolectric.buildActivity(NewsPinlunActivity.class, intent).setup().recreate().get();
		final ViewGroup root = (ViewGroup) screen.findViewById(R.id.realtabcontent);
		// recreate() rebuilds the activity as a rotation would, and the content frame must still
		// hold a single child, not one per creation.
		assertEquals(1, root.getChildCount());
		// 21 rows are the item's title at index 0 plus a first page of 20 comments. The pull up
		// must then add exactly one, giving 22.
		Host.runUntil(() -> Host.titles(root).size() == 21);
		Host.pullUp(Host.list(root));
		Host.runUntil(() -> Host.titles(root).size() == 22);
		// a list whose view is made anew keeps its rows, and each row's item is the one it shows
		FragmentManager fragments = screen.getSupportFragmentManager();
		Fragment list = fragments.findFragmentById(R.id.realtabcontent);
		fragments.beginTransaction().detach(list).commit();
		fragments.executePendingTransactions();
		fragments.beginTransaction().attach(list).commit();
		fragments.executePendingTransactions();
		List<String> titles = Host.titles(root);
		// Adapter positions run one ahead of title indices here, so the row at index 21 is the
		// item at position 22. Matching the two checks that reattaching kept rows and items in
		// step.
		assertEquals(titles.get(21), ((News) Host.list(root).getRefreshableView().getItemAtPosition(22)).title);
		return titles;
	}

	@Test
	public void bothCommentListsShowTheItemOnTopThenPagesOfComments() throws Exception {
		NewsServer.start(Host.NEWS);
		List<String> jokeComments = comments("1001", "", 1);
		assertEquals("原文1001", jokeComments.get(0));
		assertEquals("用户0", jokeComments.get(1));
		assertEquals("用户20", jokeComments.get(21));

		List<String> newsComments = comments("Q1", "news_bbs", 0);
		assertEquals("原文Q1", newsComments.get(0));
		assertEquals("北京网友", newsComments.get(1));
		assertEquals(22, newsComments.size());
	}
}
