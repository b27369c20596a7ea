/*
 * Starts the main screen against the local news server and checks the tab bar and the pages it
 * builds from the news types, one page per tab. It then checks that a page gets its list adapter
 * only once it is chosen, either by tab or from the title grid. The server is started once for the
 * whole class, and start() returns the pager after waiting for the fragment to create it.
 */
package com.quatato.duanzi.phone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.avos.avoscloud.AVObject;
import com.avoscloud.chat.ui.MainActivity;
import com.quatato.duanzi.phone.Host;
import com.quatato.duanzi.phone.R;
import com.quatato.duanzi.phone.viewpage.BasePager;
import com.quatato.duanzi.phone.viewpage.CommonIndicatorBindViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import newsserver.NewsServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@BeforeClass
	public static void servers() throws Exception {
		NewsServer.start(Host.NEWS);
	}

	private CommonIndicatorBindViewPager start() throws Exception {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final RelaxedFragment fragment = (RelaxedFragment) main.getSupportFragmentManager().findFragmentByTag("relaxed");
		Host.runUntil(() -> fragment.bindViewPager != null);
		return fragment.bindViewPager;
	}

	/**
	 * Reads the text of each child, so every child must be a TextView or the cast throws.
	 */
	private static List<String> texts(ViewGroup group) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < group.getChildCount(); i++) {
			texts.add(((TextView) group.getChildAt(i)).getText().toString());
		}
		return texts;
	}

	@Test
	public void mainScreenShowsHeaderAndOnePageForEachCloudType() throws Exception {
		// A cloud newstype row saved before start() must appear as the eighth tab, named by its
		// name field and built as a JinghuaPage.
		AVObject essence = new AVObject("newstype");
		essence.put("tid", "5234320301");
		essence.put("name", "精华");
		essence.put("type", 4);
		essence.put("table", "newsjinghua");
		essence.put("orderid", 7);
		essence.saveInBackground();

		CommonIndicatorBindViewPager pager = start();
		View screen = pager.getRootView().getRootView();
		ViewGroup header = (ViewGroup) screen.findViewById(R.id.headerLayout);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name), texts(header).get(1));
		assertEquals(Arrays.asList("内涵段子", "轻松一刻", "今日之声", "搞笑段子", "推荐", "头条", "娱乐", "精华"),
				texts((ViewGroup) pager.getIndicator().getChildAt(0)));
		List<Class<?>> kinds = new ArrayList<Class<?>>();
		for (BasePager page : pager.getPages()) kinds.add(page.getClass());
		// Tab titles and page classes are compared index by index, so tab i belongs to page i.
		assertEquals(Arrays.<Class<?>>asList(DuanziPage.class, RelaxedPage.class, RelaxedPage.class, DuanziPage.class,
				RelaxedPage.class, RelaxedPage.class, RelaxedPage.class, JinghuaPage.class), kinds);
	}

	@Test
	public void tappingATabOrPickingATitleFetchesThatPage() throws Exception {
		CommonIndicatorBindViewPager pager = start();
		View second = pager.getPages().get(1).getRootView();
		// Page 1 has no adapter until it is chosen, so the non-null adapter later shows that
		// choosing it triggered the fetch.
		assertNull(Host.list(second).getRefreshableView().getAdapter());
		((ViewGroup) pager.getIndicator().getChildAt(0)).getChildAt(1).performClick();
		Host.run(200);
		assertEquals(1, pager.getCurrentPosition());
		assertNotNull(Host.list(second).getRefreshableView().getAdapter());

		pager.getRootView().findViewById(R.id.iv_edit_cate).performClick();
		AdapterView<?> grid = (AdapterView<?>) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.gv_title_container);
		// Grid position 4 must select page 4, the same index.
		grid.performItemClick(null, 4, 4);
		Host.run(700);
		assertEquals(4, pager.getCurrentPosition());
		assertNotNull(Host.list(pager.getPages().get(4).getRootView()).getRefreshableView().getAdapter());
	}
}
