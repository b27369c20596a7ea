package com.quatato.duanzi.phone;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quatato.duanzi.phone.ui.util.ExamView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part, shared by the start and the tests: runs the main looper while the app's
 * requests are answered, and reads what a list shows.
 */
public class Host {
	public static final String NEWS = "src/test/resources/news.json";

	/** Runs the main looper until done holds, for 10 s at most. */
	public static void runUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.nanoTime() + 10_000_000_000L;
		while (!done.getAsBoolean() && System.nanoTime() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
		}
	}

	/** Runs the main looper for the given time. */
	public static void run(long millis) throws InterruptedException {
		final long end = System.nanoTime() + millis * 1_000_000L;
		runUntil(() -> System.nanoTime() > end);
	}

	/** The rows of a table of the cloud store. */
	public static List<AVObject> cloud(String table) throws InterruptedException {
		final List<AVObject> rows = new ArrayList<AVObject>();
		final boolean[] done = { false };
		new AVQuery<AVObject>(table).findInBackground(new FindCallback<AVObject>() {
			@Override
			public void done(List<AVObject> list, AVException e) {
				rows.addAll(list);
				done[0] = true;
			}
		});
		runUntil(() -> done[0]);
		return rows;
	}

	/** The rows of a table of the cloud store, once it has any (10 s at most). */
	public static List<AVObject> synced(String table) throws InterruptedException {
		List<AVObject> rows = cloud(table);
		for (int i = 0; i < 100 && rows.isEmpty(); i++) {
			Thread.sleep(20);
			rows = cloud(table);
		}
		return rows;
	}

	public static PullToRefreshListView list(View root) {
		return (PullToRefreshListView) root.findViewById(R.id.listview);
	}

	/** The text of the given view in each row that a list shows, without its header and footer. */
	public static List<String> rows(View root, int textId) {
		List<String> texts = new ArrayList<String>();
		ListView listView = list(root).getRefreshableView();
		ListAdapter adapter = listView.getAdapter();
		for (int i = 1; adapter != null && i < adapter.getCount() - 1; i++) {
			View row = adapter.getView(i, null, listView);
			texts.add(((TextView) row.findViewById(textId)).getText().toString().replace("\n", ""));
		}
		return texts;
	}

	public static List<String> titles(View root) {
		return rows(root, R.id.tv_title);
	}

	/**
	 * The text that the page of an ExamView is given: the host finishes loading the page, then the
	 * text handed to setContent goes back through the page's bridge, as the page's script does.
	 */
	public static String shown(final ExamView web) throws Exception {
		shadowOf(web).getWebViewClient().onPageFinished(web, ExamView.BLANK_PAGE);
		runUntil(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:setContent('"));
		String url = shadowOf(web).getLastLoadedUrl();
		Object bridge = shadowOf(web).getJavascriptInterface("demo");
		Method unescape = bridge.getClass().getMethod("unescape", String.class);
		unescape.setAccessible(true);
		return (String) unescape.invoke(bridge, url.substring("javascript:setContent('".length(), url.length() - 2));
	}

	/** What a user's pull up on the list does. */
	@SuppressWarnings("unchecked")
	public static void pullUp(PullToRefreshListView list) throws Exception {
		Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		field.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener2<?>) field.get(list)).onPullUpToRefresh((PullToRefreshBase) list);
	}
}
