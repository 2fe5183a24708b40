/*
 * Feeds the news ViewPager one prebuilt fragment per column from the list it is given. The list is
 * held by reference, so getCount reads its current size.
 */
package com.org.opensky.weipin.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.org.opensky.weipin.android.Fragment.BaseFragment;

import java.util.ArrayList;

/**
 * 新闻 ViewPager 的适配器: 每个栏目一页
 */
public class NewsFragmentPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<BaseFragment> fragmentsList;

	public NewsFragmentPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragmentsList) {
		super(fm);
		this.fragmentsList = fragmentsList;
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the same instance every time. FragmentPagerAdapter calls this only when it has
		// no fragment for the position yet.
		return fragmentsList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentsList.size();
	}
}
