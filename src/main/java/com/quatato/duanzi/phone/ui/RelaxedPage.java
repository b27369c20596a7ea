/*
 * Shows one news category as a pull-to-refresh list whose rows come from a local database, a cloud
 * query or a network request. getNetData first fills the list from the local database. getAllDatas
 * then picks a source: the network when LeanSave.online is set, otherwise a paged cloud query that
 * falls back to the database and may chain a network fetch when the newest row is old. Each source
 * that returns rows passes them to refreshView, which replaces the list for a first page or
 * appends for later pages, using the start offset set by the pull gestures. Tapping a row opens
 * ContentActivity with that News item.
 */
package com.quatato.duanzi.phone.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.FindCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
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

public class RelaxedPage extends BasePager {

	private RelaxedAdapter listAdapter;
	private PullToRefreshListView listview;
	/**
	 * Rows shown in the list. The adapter is built on this same list object, so appending to it
	 * and calling notifyDataSetChanged updates the view.
	 */
	private ArrayList<News> infos;
	NewsType reportType;
	/**
	 * Row offset of the next request: 0 for a reload, or the current row count to load more. The
	 * cloud and database paths turn it into a 20-row page number by integer division.
	 */
	private int start = 0;
	private View nothing_layout;
	/**
	 * Row count passed to the network request. It starts at 20 and is replaced by
	 * DateUtil.getOverFireMinNumber when a first cloud page looks old.
	 */
	private int overPageSize = 20;
	
	
	
	
	public RelaxedPage(Context mContext,PublicObject subject) {
		super(mContext,subject);
		// The subject must be a NewsType or this cast throws. Its table, id and type choose the
		// data sources and parsers.
		this.reportType = (NewsType)subject;
	}

	@Override
	public void onClick(View v) {
	
	}
	
	@Override
	public void findViews() {
		listview = (PullToRefreshListView)getRootView().findViewById(R.id.listview);
		nothing_layout = getRootView().findViewById(R.id.nothing_layout);
	}

	@Override
	public void setListners() {
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				start = 0;
				getAllDatas();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The offset is the number of rows already listed, e.g. 40 after two full pages.
				// infos must already be non-null.
				start =infos.size();
				getAllDatas();
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				News info = infos.get(position-1);//因为列表增加了一个事件控件，所以position-1
				Intent intent = new Intent(mContext,ContentActivity.class);
				// The News object travels as an Intent extra, so it must be Serializable or
				// Parcelable.
				intent.putExtra("info", info);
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
		// Loads only while nothing is listed, so returning to a filled page does not fetch again.
		if(infos==null||infos.isEmpty()){
			ArrayList<News> infors = DBService.getNews(reportType.table,0,20);
			// Local rows are shown at once, then start is reset and getAllDatas replaces them with
			// fresher data.
			refreshView(start,infors);
			start = 0;
			getAllDatas();
		}
	}


	public void getAllDatas(){
		if(LeanSave.online){//在线获取
			this.getInfos(start);
		}else{//离线获取
			// Page number is start/20 with 20 rows per page: start 40 asks for page 2, and start
			// 45 also asks for page 2.
			LeanSave.query(reportType.table,start/20,
					20,false,"time",
					new FindCallback<AVObject>() {
				public void done(List<AVObject> avObjects, AVException e) {
					// The loading dialog is dismissed on every outcome of the query.
					DialogUtils.cancelLoadingDialog();
					if(avObjects!=null&&!avObjects.isEmpty()) {
						ArrayList<News> infors = LeanSave.preaseNews(avObjects,reportType.table);
						refreshView(start,infors);
						listview.onRefreshComplete();
						//列表刷新后在执行网络刷新
						if(start ==0&&DateUtil.isOverFireMin(infors.get(0).updatedAt)){
							overPageSize = DateUtil.getOverFireMinNumber(infors.get(0).updatedAt);
							getInfos(start);
						}
					}else if(start >=1&&NetworkUtil.detectNetworkAvailable(mContext)){
						AppUtil.showToast("没有更多了");
						listview.onRefreshComplete();
						if(NetworkUtil.detectNetworkAvailable(mContext)){
							listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//没有数据后，设置只显示通知控件
						}
					}else{
						// An empty first page, or no network, reads the same page from the local
						// database instead.
						ArrayList<News> infors = DBService.getNews(reportType.table,start/20,20);
						refreshView(start,infors);
						listview.onRefreshComplete();
					} 
				}
			});
		}
	}

	
	/**
	 * 联网获取数据
	 * @param start  
	 */
	public void getInfos(final int start) {
		// The callback uses the start parameter, not the field, so a later pull cannot change
		// where this reply is placed.
		NetworkHolder.getRelaxedList(mContext,start,reportType.getId(),reportType.type,overPageSize,new RequestListener() {
			@Override
			public void requestsuccess(Message msg) {
				ArrayList<News> infors = null;
				// Types 2 and 3 have their own response parsers. Every other type uses the
				// relaxed-list parser.
				if(reportType.type==2){
					infors = NetworkHolder.preaseArticleList(reportType.getId(),(JSONObject)msg.obj);
				}else if(reportType.type==3){
					infors = NetworkHolder.preaseTuijianiList((JSONObject)msg.obj);
				}else{
					infors = NetworkHolder.preaseRelaxedList(reportType.getId(),(JSONObject)msg.obj);
				}
				if(!infors.isEmpty()){
					refreshView(start,infors);
					// When LeanSave.online is false, each fetched row is passed to LeanSave.update
					// for this table, one call per row.
					if(!LeanSave.online){//不在线就执行更新
						for(News info : infors ){
							LeanSave.update(reportType.table,info);//更新
						}
					}
				}else{
					listview.onRefreshComplete();
				}
			}

			@Override
			public void requesterror(Message msg) {
				listview.onRefreshComplete();
			}
		});
	}

	
	/**
	 * 更新页面显示
	 * @param start
	 * @param infors
	 */
	public void refreshView(int start,ArrayList<News> infors){
		nothing_layout.setVisibility(View.GONE);
		// Start 0 or 1, or an empty list, counts as a first page, so the list and adapter are
		// replaced. For example, start 20 with 20 rows shown appends the new rows.
		if(infos==null||infos.isEmpty()||start<=1){//首页
			infos = infors;
			listAdapter = new RelaxedAdapter(mContext,infos);
			listview.setAdapter(listAdapter);
			// An empty first page shows nothing_layout, which the first step hid.
			if(infos.isEmpty()){
				nothing_layout.setVisibility(View.VISIBLE);
			}
		} else {
			if(!infors.isEmpty()){
				infos.addAll(infors);
				if(listAdapter!=null){
					listAdapter.notifyDataSetChanged();
				} else {
					listAdapter = new RelaxedAdapter(mContext,infos);
					listview.setAdapter(listAdapter);
				}
			}else{
				DialogUtils.showToast(mContext, "没有更多数据了");
			}
		}
		// Pull-up is turned off only for a first page (start 0) with fewer than 10 rows. Any other
		// call turns both directions back on.
		if(start ==0&&infors.size()<10) {//刷新后数据条数太少就不显示底部刷新
			listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}else{
			listview.setMode(PullToRefreshBase.Mode.BOTH);
		}
		listview.onRefreshComplete();
	}

}
