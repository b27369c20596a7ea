/*
 * Each getView call restyles a new or recycled TextView from titles and currentPosition, so cell
 * colours always follow the stored index.
 */
package com.quatato.duanzi.phone.viewpage;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Fills the title grid of the popup; the title of the current page is shown in red.
 */
public class TitleDialogAdapter extends BaseAdapter {
	private List<String> titles;
	private Context context;
	private int currentPosition;

	public TitleDialogAdapter(List<String> titles, Context context, int currentPosition) {
		this.titles = titles;
		this.context = context;
		this.currentPosition = currentPosition;
	}

	/**
	 * Only stores the index; the caller must call notifyDataSetChanged before visible cells
	 * recolour.
	 */
	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Object getItem(int position) {
		return titles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views are cast to TextView, so the grid must hold only cells made here.
		TextView view = convertView == null ? new TextView(context) : (TextView) convertView;
		view.setGravity(Gravity.CENTER);
		view.setPadding(0, 20, 0, 20);
		view.setText(titles.get(position));
		// The colour is set on every call so that a recycled cell that was red turns black again.
		view.setTextColor(position == currentPosition ? Color.RED : Color.BLACK);
		return view;
	}
}
