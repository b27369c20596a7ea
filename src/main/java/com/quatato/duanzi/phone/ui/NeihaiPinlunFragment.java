/*
 * Shows a paged, pull-to-refresh list of comments for the News item that the host activity's
 * intent carries under "info". Pulling down resets the shared start offset to 0 and pulling up
 * advances it by 20; each then calls getInfos, which asks NetworkHolder for 20 rows at that
 * offset. The success callback replaces or extends infos and its PinlunAdapter, while the error
 * callback rolls the offset back. onCreate must run before any load, since getInfos reads info.id.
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
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quatato.duanzi.phone.R;
import com.quatato.duanzi.phone.entity.News;
import com.quatato.duanzi.phone.entity.RequestListener;
import com.quatato.duanzi.phone.util.DialogUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class NeihaiPinlunFragment extends  Fragment {

	private Context mContext;
	private PullToRefreshListView listview;
	private View nothing_layout;
	News info ;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		// getInfos reads info.id, so the intent must carry this extra for any load to work.
		info = (News)getActivity().getIntent().getSerializableExtra("info");
	}
	 
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view =  inflater.inflate(
                R.layout.viewpage_list_item, null);
        findViews(view);
        setListners();
        // The first page loads once the views exist; a view made anew gets the rows already loaded.
        if (listAdapter == null) getInfos(start); else listview.setAdapter(listAdapter);
        return view;
    }
	 
	public void findViews(View v){
		listview = (PullToRefreshListView)v.findViewById(R.id.listview);
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		nothing_layout = v.findViewById(R.id.nothing_layout);
	}


	public void setListners(){
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				start = 0;
				getInfos(start);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Offsets step by the page size of 20: from 0 the next pull-up asks for rows from
				// 20, then from 40.
				start+=20;
				getInfos(start);
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			}
		});
	}

	private ArrayList<News> infos;
	private int start = 0;
	/**
	 * The parameter shadows the field, so each callback judges its response by the offset it was
	 * requested with, not by the field's current value.
	 */
	public void getInfos(final int start ){
		NetworkHolder.getNeihaiPinlunDuanzi(mContext, info.id, start, 20, new RequestListener() {

			@Override
			public void requestsuccess(Message msg) {
				ArrayList<News> infors  = NetworkHolder.preaseNeihaiPinlunDuanziList((JSONObject)msg.obj);
				 
				nothing_layout.setVisibility(View.GONE);
				// Offset 0, or a list with nothing loaded yet, starts afresh with a new adapter;
				// later pages are appended instead.
				if (infos ==null||infos.isEmpty()||start<=1) {
					infos = infors;
					listAdapter= new PinlunAdapter(mContext, infos,info);
					listview.setAdapter(listAdapter);
					if (listAdapter.getCount()==0) {
						nothing_layout.setVisibility(View.VISIBLE);
					}
				}else if (!infors.isEmpty()) {
					infos.addAll(infors);
					if (listAdapter!=null) {
						listAdapter.notifyDataSetChanged();
					}else {
						listAdapter= new PinlunAdapter(mContext, infos,info);
						listview.setAdapter(listAdapter);
					}
				}else {
					
					// Reached only when a later page comes back empty.
					DialogUtils.showToast(mContext, "没有更多数据了");
					
				}
				
				// A short first page means there is nothing more to load
				if (start==0&&infors.size()<20) {
					listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}else {
					listview.setMode(PullToRefreshBase.Mode.BOTH);
				}
				listview.onRefreshComplete();
			}

			@Override
			public void requesterror(Message msg) {
				listview.onRefreshComplete();
				// Undoes the pull-up advance so the next pull-up retries the same page: a failed
				// load at 40 sets the field back to 20.
				if (start>=20) {
					NeihaiPinlunFragment.this.start=start-20; 
				}
			}
		});
		
	}


	/**
	 * Kept across view recreation so onCreateView can reattach it instead of reloading.
	 */
	private PinlunAdapter listAdapter;
	 

}
