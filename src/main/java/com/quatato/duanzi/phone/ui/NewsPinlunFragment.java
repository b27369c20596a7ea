/*
 * Shows a pull-to-refresh list of comments for the News item that the host activity passed in its
 * intent under "info", loading pages of 20 through NetworkHolder. Pulling down resets the shared
 * field start to 0 and rebuilds the list. Pulling up advances start by 20 and appends the returned
 * rows. Each request callback works from the offset it was sent with. A failed request steps the
 * field back one page, so the next pull asks for the same rows again.
 */
package com.quatato.duanzi.phone.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quatato.duanzi.phone.R;
import com.quatato.duanzi.phone.entity.News;
import com.quatato.duanzi.phone.entity.RequestListener;
import com.quatato.duanzi.phone.util.DialogUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class NewsPinlunFragment extends Fragment{
	private ArrayList<News> infos ;
	private PinlunAdapter listAdapter;
	private PullToRefreshListView listview;
	private Context mContext;
	News info ;
	/**
	 * Offset of the newest requested page. It moves in steps of 20, the page size that getInfos
	 * sends.
	 */
	private int start = 0;
	private View nothing_layout;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		// Must be set before the first getInfos in onCreateView, which reads info.boardid and
		// info.id.
		info = (News) getActivity().getIntent().getSerializableExtra("info");
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.viewpage_list_item, null);
		findViews(view);
		setListners();
		// The first page loads once the views exist; a view made anew gets the rows already loaded.
		if (listAdapter == null) getInfos(start); else listview.setAdapter(listAdapter);
		return view;
	}

	public void findViews(View v){
		listview = (PullToRefreshListView) v.findViewById(R.id.listview);
		// Both pull directions start enabled; getInfos narrows this to pull-down only when the
		// first page comes back short.
		listview.setMode(Mode.BOTH);
		nothing_layout = v.findViewById(R.id.nothing_layout);
	}
	
	public void setListners(){
		listview.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				start = 0;
				getInfos(start);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Offsets run 0, 20, 40 and so on; requesterror undoes this step if the request
				// fails.
				start = start + 20;
				getInfos(start);
			}
		});
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});	
	}
	
	/**
	 * The parameter shadows the field, so the callbacks see the offset this request was made with;
	 * NewsPinlunFragment.this.start names the field.
	 */
	public void getInfos(final int start){
		NetworkHolder.getNewsPinlunDuanzi(mContext, info.boardid, info.id,start, 20,
				new RequestListener() {
					@Override
					public void requestsuccess(Message msg) {
						ArrayList<News> infors = NetworkHolder
								.preaseNewsPinlunDuanziList((JSONObject) msg.obj);
						// Any successful response hides the empty placeholder first.
						nothing_layout.setVisibility(View.GONE);
						// An offset of 0 or 1, or no rows held yet, replaces the list and adapter.
						// For example, a pull down sends 0, so fresh rows replace stale ones
						// instead of being appended.
						if (infos == null || infos.isEmpty() || start<=1 ) {
							infos = infors;
							listAdapter = new PinlunAdapter(mContext, infos,info);
							listview.setAdapter(listAdapter);
							if (listAdapter.getCount() == 0) {
								nothing_layout.setVisibility(View.VISIBLE);
							}
						} else if (!infors.isEmpty()) {
							infos.addAll(infors);
							if (listAdapter != null) {
								listAdapter.notifyDataSetChanged();
							} else {
								listAdapter = new PinlunAdapter(mContext,infos,info);
								listview.setAdapter(listAdapter);
							}
						} else {
							DialogUtils.showToast(mContext, "没有更多数据了");
						}
						// a short first page means there is nothing more to load
						if (start  == 0 && infors.size() < 20) {
							listview.setMode(Mode.PULL_FROM_START);
						} else {
							listview.setMode(Mode.BOTH);
						}
						// Ends the pull indicator; requesterror does the same so the list never
						// stays stuck refreshing.
						listview.onRefreshComplete();
					}

					@Override
					public void requesterror(Message msg) {
						listview.onRefreshComplete();
						// Rolls the field back to one page before this request, and only when that
						// stays non-negative. For example, a pull up to 40 that fails sets start
						// to 20, so the next pull up asks for 40 again.
						if(start >= 20){
							NewsPinlunFragment.this.start = start - 20;
						}
					}
				});
	}
}
