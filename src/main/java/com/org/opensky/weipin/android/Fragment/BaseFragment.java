/*
 * Base for pager pages. Subclasses keep their root view in v. NewsViewPagerFragment sets the
 * initView flag on its first load so that later visibility changes don't load again.
 */
package com.org.opensky.weipin.android.Fragment;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 类：基类碎片 描述：碎片的根视图和"控件已初始化"标记
 */
public abstract class BaseFragment extends Fragment {

	/** 碎片的根视图 */
	protected View v;

	/**
	 * Starts false, and nothing here sets it back.
	 */
	private boolean initView = false;

	public boolean isInitView() {
		return initView;
	}

	public void setInitView(boolean initView) {
		this.initView = initView;
	}

	/** 加载控件初始状态 */
	public abstract void initView();

	/** 加载数据 */
	public abstract void refreshData();
}
