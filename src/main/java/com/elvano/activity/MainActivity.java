/*
 * Hosts a NewsFragment as the whole content view. The fragment is added only on a fresh start,
 * because after recreation the fragment manager restores the one already added.
 */
package com.elvano.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.org.opensky.weipin.android.Fragment.NewsFragment;

/**
 * 启动页: 显示新闻碎片
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new NewsFragment()).commit();
		}
	}
}
