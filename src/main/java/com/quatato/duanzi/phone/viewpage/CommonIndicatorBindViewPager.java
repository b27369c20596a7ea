/*
 * Builds a tabbed pager screen. init inflates the tab strip and ViewPager, plus a separate
 * full-screen PopupWindow holding a grid of page titles taken from subjects, and setListener then
 * binds pages to the pager and the strip. Each page's getNetData runs when the constructor shows
 * the first page or when a page is selected. The arrow icon slides the title grid in; picking a
 * title switches pages and hidePop closes the grid, finishing its steps through Handler messages
 * delayed to match the 500 ms animation.
 */
package com.quatato.duanzi.phone.viewpage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatato.duanzi.phone.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class CommonIndicatorBindViewPager implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	// 记录当前的内容页
	public static int currentItem;
	private TranslateAnimation in;
	private TranslateAnimation out;
	private View layout;

	private Context mContext;
	private LinearLayout ll_indicator;
	private View line_top;
	// 主视图
	private View view;
	private FrameLayout flLayout;
	// tab栏
	private PagerSlidingTabStrip indicator;
	// 内容页
	private ViewPager viewPager;
	private ImageView arrowIcon;
	private GridView gv;
	private TextView editBtn;
	private RelativeLayout rlLayout;
	private RelativeLayout rootLayout;

	public PagerSlidingTabStrip getIndicator() {
		return indicator;
	}

	public void setIndicator(PagerSlidingTabStrip indicator) {
		this.indicator = indicator;
	}

	private List<? extends BasePager> pages;
	private List<? extends PublicObject> subjects;

	/**
	 * pages must hold at least one page, because the first page's data is requested here directly:
	 * the selection listener does not run for the page shown at start.
	 */
	public CommonIndicatorBindViewPager(Context mContext,
			List<? extends BasePager> pages,
			List<? extends PublicObject> subjects) {
		this.mContext = mContext;
		this.setPages(pages);
		this.setSubjects(subjects);
		init();
		setListener();
		pages.get(0).getNetData();
	}

	/**
	 * 
	 * @param mContext
	 * @param pages
	 * @param subjects
	 * @param onPageChangeListener
	 *            tab栏监听器
	 */
	public CommonIndicatorBindViewPager(Context mContext,
			List<? extends BasePager> pages,
			List<? extends PublicObject> subjects,
			ViewPager.OnPageChangeListener onPageChangeListener) {
		this.mContext = mContext;
		this.setPages(pages);
		this.setSubjects(subjects);
		init();
		setListener();
		pages.get(0).getNetData();
		// Assigned after setListener has already called setOnPageChangeListener on the same strip.
		indicator.pageChangeListener = onPageChangeListener;
	}

	/**
	 * Depends on init having run first, since it uses the views that init looks up.
	 */
	private void setListener() {
		// 创建内容页适配器
		ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(pages, subjects);
		// 内容页绑定适配器
		viewPager.setAdapter(pagerAdapter);
		// tabhost绑定内容页
		indicator.setViewPager(viewPager);
		arrowIcon.setOnClickListener(this);
		editBtn.setOnClickListener(this);
		gv.setOnItemClickListener(this);
		// The popup is focusable and rootLayout can take focus in touch mode, so Back reaches this
		// listener while the grid is shown; returning false lets other handlers see the event too.
		rootLayout.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (pw != null && pw.isShowing()) {
					if (keyCode == KeyEvent.KEYCODE_BACK
							&& event.getAction() == KeyEvent.ACTION_DOWN) {
						hidePop();
					}
				}
				return false;
			}
		});

		// getNetData is called on every selection, whether by swipe, tab or grid click, so each
		// page decides whether to fetch again.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// 切换到某一页时请求该页的数据
				pages.get(position).getNetData();
			}

			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	// 获取当前内容页位置
	public int getCurrentPosition() {
		// Gives -1 when the pager view was not found in the layout.
		if (null != viewPager) {
			return viewPager.getCurrentItem();
		} else {
			return -1;
		}
	}

	public List<? extends BasePager> getPages() {
		return pages;
	}

	public void setPages(List<? extends BasePager> pages) {
		this.pages = pages;
	}

	public List<? extends PublicObject> getSubjects() {
		return subjects;
	}

	public void setSubjects(List<? extends PublicObject> subjects) {
		this.subjects = subjects;
	}

	// 隐藏箭头图标
	public void setArrowIconGone() {
		arrowIcon.setVisibility(View.GONE);
	}

	/**
	 * 初始化界面
	 */
	@SuppressLint("NewApi")
	private void init() {
		view = View.inflate(mContext, R.layout.viewpage_indicator_layout, null);
		line_top = view.findViewById(R.id.line_top);
		ll_indicator = (LinearLayout) view.findViewById(R.id.ll_indicator);
		indicator = (PagerSlidingTabStrip) view.findViewById(R.id.indicator);
		viewPager = (ViewPager) view.findViewById(R.id.pager);
		arrowIcon = (ImageView) view.findViewById(R.id.iv_edit_cate);
		flLayout = (FrameLayout) view.findViewById(R.id.fl_layout);
		LayoutInflater mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The title dialog layout is inflated apart from the main view and becomes the popup's
		// content.
		layout = mLayoutInflater.inflate(
				R.layout.viewpage_indicator_title_dialog, null);
		rootLayout = (RelativeLayout) layout.findViewById(R.id.root_layout);
		rootLayout.setFocusable(true);
		rootLayout.setFocusableInTouchMode(true);
		editBtn = (TextView) layout.findViewById(R.id.tv_edit);
		rlLayout = (RelativeLayout) layout.findViewById(R.id.rl_layout);
		gv = (GridView) layout.findViewById(R.id.gv_title_container);
		// setOverScrollMode exists only from API level 9, the first level above FROYO.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			// 关联系统方法，如果是0或则1的话，就会出现阴影效果
			viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
			gv.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		List<String> pageTitle = new ArrayList<String>();
		// A null or empty subjects list leaves the grid with no titles.
		if (subjects != null && subjects.size() > 0) {
			for (int i = 0; i < subjects.size(); i++) {
				pageTitle.add(subjects.get(i).getName());
			}
		}
		apdater = new TitleDialogAdapter(pageTitle, mContext, 0);
		gv.setAdapter(apdater);
		// Full screen and focusable, so it takes key events while shown.
		pw = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		pw.setOutsideTouchable(true);
		// 标题每行4个，按行数计算弹窗动画的位移
		int size = (int) Math.ceil(pageTitle.size() / 4d);
		in = new TranslateAnimation(0, 0,
				flLayout.getBottom() - size * 130, flLayout.getBottom());
		// Both animations last 500 ms, matching the delays in hidePop; with 9 titles, size =
		// ceil(2.25) = 3 rows, so the grid moves over 390 pixels.
		in.setDuration(500);
		out = new TranslateAnimation(0, 0, flLayout.getBottom(),
				flLayout.getBottom() - size * 130);
		out.setDuration(500);
	}

	public TextView getEditBtn() {
		return editBtn;
	}

	public View getRootView() {
		return view;
	}

	@Override
	public void onClick(View v) {
		// The arrow opens the title grid; the edit text closes it.
		switch (v.getId()) {
		case R.id.iv_edit_cate:
			showPop();
			break;
		case R.id.tv_edit:
			hidePop();
			break;
		case R.id.iv_edit_cate2:
			hidePop();
			break;
		default:
			break;
		}
	}

	private TitleDialogAdapter apdater;

	private PopupWindow pw;

	/**
	 * The grid slides out while the dim background is cleared at once; both messages fire after
	 * the same 500 ms and, in queue order, hide the grid container, restore the tab strip, then
	 * dismiss the popup.
	 */
	public void hidePop() {
		gv.startAnimation(out);
		handler.sendEmptyMessageDelayed(HIDE_POP_DELAY, 500);
		layout.setBackgroundColor(Color.TRANSPARENT);
		handler.sendEmptyMessageDelayed(DIMISS_PW, 500);
	}

	/**
	 * The tab strip stays hidden while the grid is open and returns only through hidePop's delayed
	 * message; the popup opens below line_top.
	 */
	public void showPop() {
		ll_indicator.setVisibility(View.INVISIBLE);
		layout.setBackgroundColor(0xA0B2B2B2);
		rlLayout.setVisibility(View.VISIBLE);
		gv.startAnimation(in);
		pw.showAsDropDown(line_top);
	}

	private static final int HIDE_POP_DELAY = 22;

	private void displaySelectedTitle(int position) {
		if (apdater != null) {
			apdater.setCurrentPosition(position);
			apdater.notifyDataSetChanged();
		}
	}

	private static final int DIMISS_PW = 11;
	private static final int SELECT_CURRENT_ITEM = 1000;
	/**
	 * Created without a Looper, so messages run on the thread that constructs this object, which
	 * must have a Looper.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == DIMISS_PW) {
				if (pw != null) {
					pw.dismiss();
				}
			} else if (msg.what == HIDE_POP_DELAY) {

				rlLayout.setVisibility(View.INVISIBLE);
				ll_indicator.setVisibility(View.VISIBLE);
			} else if (msg.what == SELECT_CURRENT_ITEM) {
				viewPager.setCurrentItem(currentItem);
			}
		};
	};

	/**
	 * Setting the pager fires onPageSelected, and so loads that page's data, only when the
	 * position differs from the current one.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		viewPager.setCurrentItem(position);
		displaySelectedTitle(position);
		hidePop();
	}

	public void notifyDataSetChanged() {

	}

	public void showCurrentItem() {
		viewPager.setCurrentItem(currentItem);
	}

}
