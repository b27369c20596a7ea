/*
 * Pager page that lists items of one NewsType in a pull-to-refresh list and opens ContentActivity
 * with from 1 on a tap. getAllDatas reads the LeanSave store first. It calls the network source
 * through getInfos when LeanSave.online is true, or when the first stored page's top item is old
 * enough per DateUtil. The network source pages with a max_behot_time cursor taken from each
 * response, not with start. Its results are pushed to LeanSave while LeanSave.online is false.
 * refreshView replaces or appends the list depending on start.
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
import com.loopj.android.http.RequestParams;
import com.quatato.duanzi.phone.R;
import com.quatato.duanzi.phone.db.DBService;
import com.quatato.duanzi.phone.entity.News;
import com.quatato.duanzi.phone.entity.NewsType;
import com.quatato.duanzi.phone.entity.RequestListener;
import com.quatato.duanzi.phone.lean.LeanSave;
import com.quatato.duanzi.phone.util.AppUtil;
import com.quatato.duanzi.phone.util.DateUtil;
import com.quatato.duanzi.phone.util.DialogUtils;
import com.quatato.duanzi.phone.util.NetworkUtil;
import com.quatato.duanzi.phone.viewpage.BasePager;
import com.quatato.duanzi.phone.viewpage.PublicObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JinghuaPage extends BasePager {

	private PullToRefreshListView listview;
	private RelaxedAdapter listAdapter;
	private ArrayList<News> infos;
	private View nothing_layout;
	private int start =0;
	/**
	 * Row count for the next network request; it is 20 unless a stale first page resets it from
	 * DateUtil.
	 */
	private int overPageSize = 20;
	/**
	 * Cursor for the network list; pull-down sets it back to "0", and each successful response
	 * replaces it with its next value.
	 */
	private String max_behot_time = "0";
	NewsType reportType;

	public JinghuaPage(Context mContext, PublicObject subject) {
		super(mContext, subject);
		reportType = (NewsType) subject;
	
	}


	@Override
	public void onClick(View v) {

	}

	@Override
	public void findViews() {
		listview = (PullToRefreshListView) getRootView().findViewById(R.id.listview);
		nothing_layout = getRootView().findViewById(R.id.nothing_layout);
	}

	@Override
	public void setListners() {
		listview.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down resets both the offset and the network cursor, so the next load starts
				// over.
				start = 0;max_behot_time ="0";
				getAllDatas();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up uses the number of items already shown as the offset.
				start = infos.size();
				getAllDatas();
			}
		});
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// the list has a header row, so positions are shifted by one
				News info = infos.get(position - 1);
				Intent intent = new Intent(mContext ,ContentActivity.class);
				intent.putExtra("info", info);
				// from 1 makes ContentActivity take its two-request load path.
				intent.putExtra("from", 1);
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
		if (infos == null || infos.isEmpty()) {
			ArrayList<News> infors = DBService.getNews(reportType.table, 0, 20);
			refreshView(start, infors);
			start = 0;
			getAllDatas();
		}
	}

	public void getAllDatas() {
		if(!LeanSave.online){
			LeanSave.query(reportType.table,start / 20, 20, false, "time",new FindCallback<AVObject>() {
						@Override
						public void done(List<AVObject> avObjects,AVException e) {
							DialogUtils.cancelLoadingDialog();
							if (avObjects != null&&!avObjects.isEmpty()) {
								ArrayList<News> infors = LeanSave.preaseNews(avObjects,reportType.table);
								refreshView(start, infors);
								listview.onRefreshComplete();
								// Only the first page is checked. When the top item's updatedAt is
								// past DateUtil's limit, overPageSize is set from that item and
								// the network is asked for fresh items.
								if(start==0&&DateUtil.isOverFireMin(infors.get(0).updatedAt)){
									overPageSize=DateUtil.getOverFireMinNumber(infors.get(0).updatedAt);
									getInfos(start);
								}
								
							} else {
								// An empty store result loads the local database page when this is
								// the first page or there is no network. A later page with network
								// instead shows a toast and disables pull-up.
								if(start<1||!NetworkUtil.detectNetworkAvailable(mContext)){
									ArrayList<News> infors = DBService.getNews(reportType.table,start / 20, 20);
									refreshView(start, infors);
									listview.onRefreshComplete();
								}else{
									AppUtil.showToast("没有更多了");
									listview.onRefreshComplete();
									if(NetworkUtil.detectNetworkAvailable(mContext))
									listview.setMode(Mode.PULL_FROM_START);
								}
							}
						}
					});
		}else{
			getInfos(start);
		}

	}

	public void getInfos(final int start) {
		// The request is built only from the cursor and overPageSize; start only decides whether
		// refreshView replaces or appends.
		NetworkHolder.commentGet(NetworkHolder.getNeihaiDuanziJinghuaUrl(max_behot_time, overPageSize),
				new RequestParams(), new RequestListener() {
					@Override
					public void requestsuccess(Message msg) {
						ArrayList<News> infors = NetworkHolder.preaseNeihaiJinhuaList((JSONObject) msg.obj);
						refreshView(start, infors);
						try {
							// optJSONObject returns null when "next" is absent, so this chain can
							// throw; the exception is caught and the old cursor kept.
							max_behot_time =((JSONObject) msg.obj).optJSONObject("next").optString("max_behot_time");
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (!LeanSave.online) for (News info : infors) LeanSave.update(reportType.table, info);
					}

					@Override
					public void requesterror(Message msg) {
						// A failed request only ends the refresh; nothing is reloaded from the
						// database here.
						listview.onRefreshComplete();
					}
				});
	}

	/**
	 * infors must be non-null. The page is appended when the list is non-empty and start is above
	 * 1. Otherwise the list is replaced with a new adapter built with the true flag, and
	 * nothing_layout is shown if it is empty.
	 */
	public void refreshView(int start, ArrayList<News> infors) {
		nothing_layout.setVisibility(View.GONE);
		if (infos != null && !infos.isEmpty() && start > 1) {
			if (!infors.isEmpty()) {
				infos.addAll(infors);
				if (listAdapter != null) {
					listAdapter.notifyDataSetChanged();
				} else {
					listAdapter = new RelaxedAdapter(mContext, infos,true);
					listview.setAdapter(listAdapter);
				}
			} else {
				DialogUtils.showToast(mContext, "没有更多数据了");
			}
		} else {
			infos = infors;
			listAdapter = new RelaxedAdapter(mContext, infos ,true);
			listview.setAdapter(listAdapter);
			if (infos.isEmpty()) {
				nothing_layout.setVisibility(View.VISIBLE);
			}
		}
		// Pull-up is off only for a first page (start 0) shorter than 10 rows.
		if (start == 0 && infors.size() < 10) {
			listview.setMode(Mode.PULL_FROM_START);
		} else {
			listview.setMode(Mode.BOTH);
		}
		listview.onRefreshComplete();
	}

}
