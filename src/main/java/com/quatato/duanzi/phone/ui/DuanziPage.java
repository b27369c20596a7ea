/*
 * Pager page that lists items of one NewsType in a pull-to-refresh list, paged in steps of 20.
 * getNetData first shows up to 20 rows from the local database. It then calls getAllDatas, which
 * queries the LeanSave store and falls through to getInfos for the network source when the store
 * returns nothing or when LeanSave.online is true. refreshView is the single sink for all three
 * sources and either replaces the list or appends a page depending on start. While LeanSave.online
 * is false, network results are also pushed to LeanSave and the stored look count grows by each
 * page size.
 */
package com.quatato.duanzi.phone.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.FindCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quatato.duanzi.phone.R;
import com.quatato.duanzi.phone.db.DBService;
import com.quatato.duanzi.phone.entity.News;
import com.quatato.duanzi.phone.entity.NewsType;
import com.quatato.duanzi.phone.entity.RequestListener;
import com.quatato.duanzi.phone.lean.LeanSave;
import com.quatato.duanzi.phone.util.DialogUtils;
import com.quatato.duanzi.phone.viewpage.BasePager;
import com.quatato.duanzi.phone.viewpage.PublicObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DuanziPage extends BasePager {

	private PullToRefreshListView listview;
	private RelaxedAdapter listAdapter;
	private ArrayList<News> infos;
	private View nothing_layout;
	/**
	 * Offset of the page being loaded; the page index is start / 20, so start 40 asks for page 2.
	 */
	private int start = 0;
	NewsType reportType;

	public DuanziPage(Context mContext, PublicObject subject) {
		super(mContext, subject);
		reportType = (NewsType) subject;

		// Runs once per page instance, before any of the look-count updates below.
		LeanSave.fristcreateLooknumber(reportType.table);
	}

	@Override
	public void onClick(View v) {
	
	}

	@Override
	public void findViews() {
		listview = (PullToRefreshListView) getRootView().findViewById(R.id.listview);
		// Both directions are enabled so pull-down reloads and pull-up pages; refreshView may
		// narrow this later.
		listview.setMode(Mode.BOTH);
		nothing_layout = getRootView().findViewById(R.id.nothing_layout);
	}

	@Override
	public void setListners() {
		listview.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down restarts from offset 0, which makes refreshView replace the list.
				start = 0;
				getAllDatas();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up uses the number of items already shown as the next offset; a null list
				// counts as 0.
				start = infos==null?0:infos.size();
				getAllDatas();
			}
		});
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// the list has a header row, so positions are shifted by one
				News info = infos.get(position - 1);
				Intent intent = new Intent(mContext ,NewsPinlunActivity.class);
				intent.putExtra("info", info);
				// The type's source flag is passed on so the detail screen picks its load path.
				intent.putExtra("from", reportType.from);
				mContext.startActivity(intent);
			}
		});
	}

	@Override
	public void initData() {
	}


	@Override
	public View initView() {
		return inflater.inflate(R.layout.viewpage_list_item, null);

	}

	@Override
	public void handleLocalData() {
	
	}

	@Override
	public void getNetData() {
		// Loads only while the list is empty; once items exist, later calls do nothing.
		if (infos == null || infos.isEmpty()) {
			ArrayList<News> infors = DBService.getNews(reportType.table, 0, 20);
			// Local rows appear at once; start is then reset to 0 so the remote result replaces
			// them.
			refreshView(start, infors);
					start = 0;
					 getAllDatas();
		}
	}

	public void getAllDatas() {
		if(!LeanSave.online){
			// The blocking loading dialog is shown only for the first page, not for pull-up
			// paging.
			if(start<1)DialogUtils.showLoadingDialog(mContext);
			LeanSave.query(reportType.table, start / 20, 20, 
					new FindCallback<AVObject>() {
						@Override
						public void done(List<AVObject> avObjects,AVException e) {
							DialogUtils.cancelLoadingDialog();
							if (avObjects != null&&!avObjects.isEmpty()) {
								ArrayList<News> infors = LeanSave.preaseNews(avObjects,reportType.table);
								refreshView(start, infors);
								listview.onRefreshComplete();
								// The look count in the database is raised by the page size, then
								// the new total is copied to LeanSave.
								DBService.updateLookNumber(
										DBService.getLookcount(reportType.table) + infors.size(), reportType.table);
								LeanSave.saveLooknumber(
										reportType.table, DBService.getLookcount(reportType.table));
							} else {
								// A null or empty store result, including one caused by an error,
								// falls back to the network source with the same offset.
								getInfos(start);
							}
						}
					});
			
		}else{
			getInfos(start);
		}
	}



	public void getInfos(final int start) {
			// Keeps the field in step with the offset passed in, which the callbacks below also
			// capture.
			this.start = start;
			// The type whose id is "-102" uses its own list request; every other id is passed to
			// getDuanziList.
			if(reportType.getId().equals("-102")){
				NetworkHolder.getNeihaiDuanzi(mContext, start, new RequestListener() {
					@Override
					public void requestsuccess(Message msg) {
						ArrayList<News>  infors =NetworkHolder.preaseNeihaiDuanziList((JSONObject) msg.obj);
						refreshView(start, infors);
						if(!LeanSave.online){
							for (News info : infors) LeanSave.update(reportType.table,info);
							DBService.updateLookNumber(DBService.getLookcount(reportType.table)+infors.size(), reportType.table);
							LeanSave.saveLooknumber(reportType.table, DBService.getLookcount(reportType.table));
						}
					}
					@Override
					public void requesterror(Message msg) {
						// On a network error, the same page is read from the local database
						// instead.
						listview.onRefreshComplete();
						ArrayList<News> infors = DBService.getNews(reportType.table,start / 20, 20);
						refreshView(start, infors);
						listview.onRefreshComplete();
					}
				});
			}else{
				NetworkHolder.getDuanziList(mContext, start,reportType.getId(), new RequestListener() {
					@Override
					public void requestsuccess(Message msg) {
				
						ArrayList<News>  infors = NetworkHolder.preaseDuanziList((JSONObject) msg.obj);
						refreshView(start, infors);
						if(!LeanSave.online){
							for (News info : infors) LeanSave.update(reportType.table,info);
							DBService.updateLookNumber(DBService.getLookcount(reportType.table)+infors.size(), reportType.table);
							LeanSave.saveLooknumber(reportType.table, DBService.getLookcount(reportType.table));
						}
						
					}
					@Override
					public void requesterror(Message msg) {
						
						listview.onRefreshComplete();
						ArrayList<News> infors = DBService.getNews(reportType.table,start / 20, 20);
						refreshView(start, infors);
						listview.onRefreshComplete();
					}
				});
			}
			
		
	}



	/**
	 * infors must be non-null. An existing non-empty list with start above 1 gets the page
	 * appended, and an empty page there only shows a toast. Otherwise the list is replaced and a
	 * new adapter set, so start 0 or 1 always replaces.
	 */
	public void refreshView(int start,ArrayList<News> infors) {
		nothing_layout.setVisibility(View.GONE);
		if (infos != null&&!infos.isEmpty()&&start>1) {
			if (!infors.isEmpty()) {
				infos.addAll(infors);
				if (listAdapter != null) {
					listAdapter.notifyDataSetChanged();
				} else {
					listAdapter = new RelaxedAdapter(mContext, infos);
					listview.setAdapter(listAdapter);
				}
			} else {
				DialogUtils.showToast(mContext, "没有更多数据了");
			}
		} else {
			infos = infors;
			listAdapter = new RelaxedAdapter(mContext, infos);
			listview.setAdapter(listAdapter);
			if (infos.isEmpty()) {
				nothing_layout.setVisibility(View.VISIBLE);
			}
		}
		// Pull-up is turned off only when start is 1 and the page has fewer than 10 rows; every
		// other case turns both directions back on.
		if(start == 1&&infors.size()<10){
			listview.setMode(Mode.PULL_FROM_START);
		}else{
			listview.setMode(Mode.BOTH);
		}
		listview.onRefreshComplete();
	}

}
