/*
 * List adapter for a flat list of News rows, one per item, all with the news_list_item layout. A
 * flag set only in the constructor switches every row into title-only mode: the title may wrap,
 * the count and digest are hidden and the time is shown. Row views are recycled, and each keeps a
 * ViewHolder in its tag so findViewById runs once per view.
 */
package com.quatato.duanzi.phone.ui;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatato.duanzi.phone.R;
import com.quatato.duanzi.phone.entity.News;
import com.quatato.duanzi.phone.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;

public class RelaxedAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<News> infos ;
	private ImageLoader imageLoader;
	/**
	 * Set only by the three-argument constructor, so all rows of one adapter take the same branch
	 * in getView.
	 */
	private boolean isOnlyShowTitle = false;
	public RelaxedAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public RelaxedAdapter(Context context ,ArrayList<News> infos){
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.infos = infos;
		imageLoader = ImageLoader.getInstance();
	}
	
	public RelaxedAdapter(Context context ,ArrayList<News> infos,boolean isOnlyShowTitle){
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.infos = infos;
		this.isOnlyShowTitle = isOnlyShowTitle;
		imageLoader = ImageLoader.getInstance();
	}
	@Override
	public int getCount() {
		// A null list gives no rows.
		return infos == null ? 0 : infos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the Integer 0, not a News, when the list is null or empty.
		return infos == null || infos.isEmpty() ? 0 : infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentview, ViewGroup parent) {
		ViewHolder holder = null;
		View view = contentview;
		if (view == null) {
			// A single layout means any recycled view fits any row.
			view = inflater.inflate(R.layout.news_list_item, null);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Reached for a fresh inflate, or for a recycled view with no holder in its tag.
		if (holder == null) {
			holder = new ViewHolder();
			holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
			holder.iv_image = (ImageView) view.findViewById(R.id.iv_image);
			holder.tv_filetype = (TextView) view.findViewById(R.id.tv_filetype);
			holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
			holder.tv_count = (TextView) view.findViewById(R.id.tv_count);
			view.setTag(holder);
		}
		News info = infos.get(position);
		holder.tv_title.setText(Html.fromHtml(info.title));
		try {
			// The 内涵 stream gives seconds as text, shown as a date; a date given as text is shown as it is.
			holder.tv_time.setText(DateUtil.getString(new Date(Long.parseLong(info.time) * 1000)));
		} catch (Exception e) {
			holder.tv_time.setText(info.time);
		}
		// The placeholder is set before the image loads, so a recycled row does not show the
		// previous row's image while it waits.
		holder.iv_image.setImageResource(R.drawable.pic_bg);
		// Title-only mode lets the title wrap and hides the count and digest. Because the mode is
		// fixed per adapter, the other branch never meets a row hidden here.
		if(isOnlyShowTitle){
			holder.tv_title.setSingleLine(false);
			holder.tv_count.setVisibility(View.GONE);
			holder.tv_filetype.setVisibility(View.GONE);
			holder.tv_time.setVisibility(View.VISIBLE);
		}else{
			// A zero count shows as blank instead of "0".
			holder.tv_count.setText(info.count == 0?"":info.count + "评论");
			holder.tv_filetype.setText(Html.fromHtml(info.digest));
		}
		imageLoader.displayImage(info.imgsrc, holder.iv_image);
		return view;
	}

	public ArrayList<News> getInfos() {
		return infos;
	}

	/**
	 * Replaces the list without notifying the adapter; callers must call notifyDataSetChanged.
	 */
	public void setInfos(ArrayList<News> infos) {
		this.infos = infos;
	}

	class ViewHolder {
		public ImageView iv_image;
		public TextView tv_title;
		public TextView tv_filetype;
		public TextView tv_time;
		public TextView tv_count;
	}

}
