/*
 * Builds one tappable TextView per adapter page in a horizontal row and colours the current tab
 * red. setViewPager must come after the pager has its adapter: it rebuilds the tabs, takes over
 * the pager's page listener, and passes every page event first to delegateListener and then to
 * pageChangeListener. A listener set directly on the pager afterwards would replace the strip's,
 * and the tab colouring would stop.
 */
package com.quatato.duanzi.phone.viewpage;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab row of a ViewPager: one tab per page title, a tap selects that page. Page events go to the
 * listener set by setOnPageChangeListener and, when set, to pageChangeListener.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	/**
	 * Read at every event rather than captured, so it can be set or cleared before or after
	 * setViewPager.
	 */
	public ViewPager.OnPageChangeListener pageChangeListener;
	private ViewPager.OnPageChangeListener delegateListener;
	private LinearLayout tabsContainer;
	private ViewPager pager;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		addView(tabsContainer);
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		delegateListener = listener;
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// Clearing first lets setViewPager run again, for example after the page count changes,
		// without leaving duplicate tabs.
		tabsContainer.removeAllViews();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			// A per-pass copy of the index, so each tab's click selects its own page.
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setPadding(24, 0, 24, 0);
			tab.setGravity(Gravity.CENTER);
			tab.setIncludeFontPadding(false);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PagerSlidingTabStrip.this.pager.setCurrentItem(position);
				}
			});
			tabsContainer.addView(tab, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				markSelected(position);
				if (delegateListener != null) delegateListener.onPageSelected(position);
				if (pageChangeListener != null) pageChangeListener.onPageSelected(position);
			}

			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				if (delegateListener != null) delegateListener.onPageScrolled(position, offset, offsetPixels);
				if (pageChangeListener != null) pageChangeListener.onPageScrolled(position, offset, offsetPixels);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (delegateListener != null) delegateListener.onPageScrollStateChanged(state);
				if (pageChangeListener != null) pageChangeListener.onPageScrollStateChanged(state);
			}
		});
		// Colours the starting tab here because ViewPager does not call onPageSelected for the
		// page that is already current.
		markSelected(pager.getCurrentItem());
	}

	/**
	 * Casts every child to TextView, which holds because only setViewPager adds children. A
	 * position outside the range leaves all tabs dark grey.
	 */
	private void markSelected(int position) {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			((TextView) tabsContainer.getChildAt(i)).setTextColor(i == position ? Color.RED : Color.DKGRAY);
		}
	}
}
