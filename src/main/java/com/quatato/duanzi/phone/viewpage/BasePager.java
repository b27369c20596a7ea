/*
 * Base class for one content page: the constructor stores the context and subject, creates an
 * inflater, then calls initView, findViews, setListners and initData in that order. These
 * overrides therefore run before the subclass's own field initializers.
 */
package com.quatato.duanzi.phone.viewpage;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 各个内容页的公共基类，子类负责界面、控件、数据以及网络请求
 * 
 */
public abstract class BasePager implements View.OnClickListener {

	public Context mContext;
	protected LayoutInflater inflater;
	protected View view;
	protected boolean is_loading;
	protected PublicObject subject;

	public BasePager(Context mContext, PublicObject subject) {
		this.mContext = mContext;
		this.subject = subject;
		inflater = LayoutInflater.from(mContext);
		// view is assigned before findViews so a subclass can find its widgets in it, and
		// getRootView returns this same view.
		view = initView();
		findViews();
		setListners();
		// 初始化数据
		initData();
	}

	// 初始化界面
	public abstract View initView();

	// 初始化控件
	public abstract void findViews();

	// 初始化数据
	public abstract void initData();

	// 点击事件的监听器
	public abstract void setListners();

	// 请求网络,更新UI
	public abstract void getNetData();

	// 处理本地缓存数据
	public abstract void handleLocalData();

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	// 对外提供该页面的布局
	public View getRootView() {
		return view;
	}

}
