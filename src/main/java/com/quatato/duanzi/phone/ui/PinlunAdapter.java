/*
 * List adapter that shows the commented News item (topInfo) as row 0 with the news_duanzi_item
 * layout and the comments as the rows below it with news_pinlun_item. Every position above 0 is
 * shifted down by one to index infos. Two view types keep ListView from handing a header view to a
 * comment row or the other way round. Each row's ViewHolder is cached in its view tag.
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

public class PinlunAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<News> infos ;
	private News topInfo;
	private ImageLoader imageLoader;
	public PinlunAdapter(Context context ,ArrayList<News> infos,News info){
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.infos = infos;
		imageLoader = ImageLoader.getInstance();
		topInfo = info;
	}
	public PinlunAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		// One extra row for the header. For example, 20 comments give 21 rows; a null list still
		// shows the header.
		return infos == null ? 1 : infos.size()+1;
	}

	@Override
	public Object getItem(int position) {
		// Position 3 maps to infos.get(2), because row 0 is the header.
		return getItemViewType(position) == 0 ? topInfo : infos.get(position - 1);
	}
	
	@Override
	public int getViewTypeCount() {
		// With two types, a recycled view always comes from a row of the same layout, so the
		// holder in its tag matches.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		return position == 0 ? 0:1;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentview, ViewGroup parent) {
		ViewHolder holder = null;
		View view = contentview;
		News info = getItemViewType(position) == 0 ? topInfo : infos.get(position-1);
		if (view == null) {
			if (getItemViewType(position) == 0){
				view = inflater.inflate(R.layout.news_duanzi_item, null);
			}else{
				view = inflater.inflate(R.layout.news_pinlun_item, null);
			}
		} else{
			// A recycled view reuses its holder; a fresh inflate gets one built below.
			holder = (ViewHolder) view.getTag();
		}
		if (holder == null) {
			holder = new ViewHolder();
			holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
			holder.iv_image = (ImageView) view.findViewById(R.id.iv_image);
			holder.tv_filetype = (TextView) view.findViewById(R.id.tv_filetype);
			holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
			holder.tv_count = (TextView) view.findViewById(R.id.tv_count);
			view.setTag(holder);
		}
		holder.tv_title.setText(Html.fromHtml(info.title));
		try {
			// The time is read as seconds and multiplied by 1000 for Date's milliseconds, so "60"
			// becomes 60000 ms. Text that fails to parse is shown as it is.
			holder.tv_time.setText(DateUtil.getString(new Date(Long.parseLong(info.time) * 1000)));
		} catch (Exception e) {
			holder.tv_time.setText(info.time);
		}
		if (getItemViewType(position) == 0){
			// Only the header shows a count, and it is blank when the count is zero.
			holder.tv_count.setText(info.count == 0 ? "" : info.count + "评论");
			holder.tv_count.setVisibility(View.VISIBLE);
		}else{
			holder.tv_count.setText("");
			// INVISIBLE keeps the count's space in comment rows, while its text is cleared.
			holder.tv_count.setVisibility(View.INVISIBLE);
		}
		holder.tv_filetype.setText(Html.fromHtml(info.digest));
		// The placeholder is set before the image loads, so a recycled row does not show the
		// previous row's image while it waits.
		holder.iv_image.setImageResource(R.drawable.pic_bg);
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
