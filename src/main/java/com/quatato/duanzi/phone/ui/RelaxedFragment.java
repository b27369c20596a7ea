/*
 * Main-screen fragment that builds one page per news category and shows them in a
 * CommonIndicatorBindViewPager. onCreate asks LeanSave for the "newstype" records. A non-empty
 * result replaces the local "newstype" table, creates one table per category and becomes
 * reportTypes. A null or empty result falls back to the types stored by DBService. The query may
 * finish before or after onCreateView, so both paths build pages. The pager is mounted by
 * whichever path runs while pageLayout is set.
 */
package com.quatato.duanzi.phone.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.FindCallback;
import com.avoscloud.chat.base.App;
import com.avoscloud.chat.ui.base_activity.BaseFragment;
import com.avoscloud.chat.ui.view.HeaderLayout;
import com.quatato.duanzi.phone.R;
import com.quatato.duanzi.phone.db.DBService;
import com.quatato.duanzi.phone.db.MySQLiteOpenHelper;
import com.quatato.duanzi.phone.entity.NewsType;
import com.quatato.duanzi.phone.lean.LeanSave;
import com.quatato.duanzi.phone.util.DateUtil;
import com.quatato.duanzi.phone.util.DialogUtils;
import com.quatato.duanzi.phone.util.Log;
import com.quatato.duanzi.phone.viewpage.BasePager;
import com.quatato.duanzi.phone.viewpage.CommonIndicatorBindViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class RelaxedFragment extends BaseFragment implements View.OnClickListener {
	private FrameLayout pageLayout;
	CommonIndicatorBindViewPager bindViewPager;
	private LayoutInflater inflater;
	private ArrayList<BasePager> pages;
	private ArrayList<NewsType> reportTypes;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog is cancelled first thing in done, whether or not the query returned rows.
		DialogUtils.showLoadingDialog(getActivity());
		LeanSave.query("newstype", 0, 20, true, "orderid", new FindCallback<AVObject>() {
			@Override
			public void done(List<AVObject> list, AVException e) {
				DialogUtils.cancelLoadingDialog();
				// A failed query (null list) and an empty result both fall back to the types saved
				// locally.
				if(list != null && !list.isEmpty()){
					// Clearing the table before re-inserting keeps out types that are no longer in
					// the query result.
					DBService.delete(MySQLiteOpenHelper.getDB(),"newstype");
					ArrayList<NewsType> types = new ArrayList<NewsType>();
					for(AVObject obj : list){
						NewsType type = new NewsType();
						type.setId(obj.getString("tid"));
						type.setName(obj.getString("name"));
						type.type = obj.getInt("type");
						type.from = obj.getInt("from");
						type.table = obj.getString("table");
						type.orderid = obj.getInt("orderid");
						type.createdAt = DateUtil.getString(obj.getCreatedAt());
						type.updatedAt = DateUtil.getString(obj.getUpdatedAt());
						types.add(type);
						DBService.update(MySQLiteOpenHelper.getDB(), type, "newstype");
						// Each category's own table is created from its table field.
						MySQLiteOpenHelper.createTableByName(type.table, MySQLiteOpenHelper.getDB());
					}
					reportTypes = types;
					// If this runs before onCreateView, pageLayout is still null, so pages are
					// only built here and onCreateView mounts them.
					createPages();
				}else{
					reportTypes = DBService.getNewsTypes();
					createPages();
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics page timing is paired: started in onResume and ended in onPause.
		MobclickAgent.onPageStart("MainScreen");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}


	private void initHeader() {
		headerLayout.showTitle(App.ctx.getString(R.string.app_name));
		headerLayout.showLeftMenuButton(null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("tag","onCreateView");
		this.inflater = inflater;
		View view = inflater.inflate(R.layout.viewpage_container,  null);
		pageLayout = (FrameLayout) view.findViewById(R.id.pageLayout);
		// If the query has not finished, reportTypes is null and createPages returns at once; done
		// builds the pages later.
		if(pages == null || pages.isEmpty()){
			createPages();
		}else{
			// When the view is made anew, the existing pages get a new pager in the new layout.
			if(pageLayout != null){
				pageLayout.removeAllViews();
				bindViewPager = new CommonIndicatorBindViewPager(getActivity(), pages, reportTypes);
				pageLayout.addView(bindViewPager.getRootView());
				bindViewPager.setArrowIconGone();
			}
		}

		// headerLayout is not declared here; it must be assigned before initHeader uses it.
		headerLayout = (HeaderLayout)view.findViewById(R.id.headerLayout);
		initHeader();
		return view;
	}


	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Rebuilds pages from reportTypes every time it is called; with no types it leaves pages
	 * untouched.
	 */
	public void createPages(){
		if(reportTypes == null || reportTypes.isEmpty())
			return;
		pages = new ArrayList<BasePager>();

		for (int i = 0; i < reportTypes.size(); i++) {
			// Type 1 gets a DuanziPage, type 4 gets a JinghuaPage, and any other type gets a
			// RelaxedPage, keeping the order of reportTypes.
			if (reportTypes.get(i).type == 1) {
				pages.add(new DuanziPage(getActivity(), reportTypes.get(i)));
			}else if(reportTypes.get(i).type == 4){
				pages.add(new JinghuaPage(getActivity(), reportTypes.get(i)));
			}else {
				pages.add(new RelaxedPage(getActivity(), reportTypes.get(i)));
			}
		}
		// Views are removed first, so calling this twice does not stack two pagers in the layout.
		if(pageLayout != null &&  ! pages.isEmpty()){
			pageLayout.removeAllViews();

			bindViewPager = new CommonIndicatorBindViewPager(getActivity(), pages, reportTypes);
			pageLayout.addView(bindViewPager.getRootView());
			bindViewPager.setArrowIconGone();
		}
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}
}
