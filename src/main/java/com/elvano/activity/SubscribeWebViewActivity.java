/*
 * Shows one article. It inflates the web view layout, then hands the web view, progress overlay,
 * title bar, both bottom bars, the intent's "url" extra and the activity to POQDWebViewInit; the
 * tests show the web view then loads that url.
 */
package com.elvano.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvano.activity.views.POQDWebViewInit;

/**
 * 文章页: 用 POQDWebViewInit 加载 intent 的 "url"
 */
public class SubscribeWebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subscribe_webview);
		// The views are looked up only after setContentView, since before it findViewById has no
		// layout to search.
		new POQDWebViewInit((WebView) findViewById(R.id.activity_subscribe_webview_webview),
				(RelativeLayout) findViewById(R.id.activity_subscribe_webview_Progessbar_Layout),
				getIntent().getStringExtra("url"),
				(LinearLayout) findViewById(R.id.activity_subscribe_webview_layout_title),
				(RelativeLayout) findViewById(R.id.activity_subscribe_webview_bottom_layout),
				(RelativeLayout) findViewById(R.id.activity_subscribe_webview_layout_bottom_layout), this);
	}
}
