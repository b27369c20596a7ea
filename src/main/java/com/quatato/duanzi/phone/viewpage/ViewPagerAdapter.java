/*
 * Pages are prebuilt objects. Each position adds that page's root view to the container, and the
 * view itself is the key handed back to the ViewPager and matched in isViewFromObject.
 */
package com.quatato.duanzi.phone.viewpage;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Shows each page's root view; the title of a page is its subject's name.
 */
public class ViewPagerAdapter extends PagerAdapter {
	private List<? extends BasePager> pages;
	/**
	 * Indexed in step with pages; it needs at least as many entries as pages, or getPageTitle
	 * throws.
	 */
	private List<? extends PublicObject> subjects;

	public ViewPagerAdapter(List<? extends BasePager> pages, List<? extends PublicObject> subjects) {
		this.pages = pages;
		this.subjects = subjects;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = pages.get(position).getRootView();
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes only the view and keeps the page object, so instantiateItem can add the same
		// root view again later.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return subjects.get(position).getName();
	}
}
