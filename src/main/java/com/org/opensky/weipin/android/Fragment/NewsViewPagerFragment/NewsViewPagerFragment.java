/*
 * One pager page that lists a column's news. newInstance stores the column name and id as
 * arguments. The first time the page becomes visible, it fetches NEWS_LIST_URL plus the id on a
 * background thread, parses titles and urls into the list backing the ListView, and notifies the
 * adapter on the main thread. Tapping a row opens SubscribeWebViewActivity with that row's url.
 */
package com.org.opensky.weipin.android.Fragment.NewsViewPagerFragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.elvano.activity.SubscribeWebViewActivity;
import com.hackzhang.constant.Constant;
import com.org.opensky.weipin.android.Fragment.BaseFragment;
import com.org.opensky.weipin.android.util.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类：栏目新闻页 描述：ViewPager 的一页, 列出一个栏目的新闻, 点击打开文章
 */
public class NewsViewPagerFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	private String TAG = "Zhang";
	/** 新闻列表, 每条有 title 和 url */
	private ArrayList<HashMap<String, Object>> news = new ArrayList<HashMap<String, Object>>();
	private SimpleAdapter adapter;

	/**
	 * Arguments survive fragment recreation, unlike constructor fields; refreshData reads "id"
	 * back from them.
	 */
	public static NewsViewPagerFragment newInstance(String name, String id) {
		NewsViewPagerFragment fragment = new NewsViewPagerFragment();
		Bundle args = new Bundle();
		args.putString("name", name);
		args.putString("id", id);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(inflater.getContext());
		adapter = new SimpleAdapter(inflater.getContext(), news, android.R.layout.simple_list_item_1,
				new String[] { "title" }, new int[] { android.R.id.text1 });
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		v = listView;
		return v;
	}

	/** 页面第一次可见时加载; ViewPager 对首页不发 onPageSelected */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The flag is set at the start of refreshData, so later visibility changes never fetch
		// again, even when the first fetch failed.
		if (isVisibleToUser && !isInitView()) {
			refreshData();
		}
	}

	@Override
	public void initView() {
		setInitView(true);
	}

	/** 从服务器取本栏目的新闻 */
	@Override
	public void refreshData() {
		// Setting the flag before the request also blocks a second fetch while this one is still
		// running.
		initView();
		final String url = Constant.NEWS_LIST_URL + getArguments().getString("id");
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				try {
					// Any failure becomes null, so parsing in onPostExecute fails inside its try,
					// is logged, and leaves the list unchanged.
					return HttpUtils.getJsonData(url);
				} catch (Exception e) {
					Log.i(TAG, "异常信息：" + e);
					return null;
				}
			}

			@Override
			protected void onPostExecute(String json) {
				try {
					JSONObject rootObject = new JSONObject(json);
					// 只有 "error" 为 "0" 时才取新闻
					JSONArray dataArray = "0".equals(rootObject.getString("error"))
							? rootObject.getJSONArray("data") : new JSONArray();
					// Rows are appended, so a second call would duplicate them; the initView flag
					// limits this to one call per fragment instance. A row missing "title" or
					// "url" throws and stops the loop there, keeping the rows already added.
					for (int i = 0; i < dataArray.length(); i++) {
						HashMap<String, Object> item = new HashMap<String, Object>();
						item.put("title", dataArray.getJSONObject(i).getString("title"));
						item.put("url", dataArray.getJSONObject(i).getString("url"));
						news.add(item);
					}
				} catch (Exception e) {
					Log.i(TAG, "异常信息：" + e);
				}
				// adapter is null if the view was never created. The rows still land in news and
				// show once onCreateView builds an adapter over the same list.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		}.execute();
	}

	/** 打开文章 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes news directly because the ListView has no header rows.
		Intent intent = new Intent(getActivity(), SubscribeWebViewActivity.class);
		intent.putExtra("url", news.get(position).get("url").toString());
		startActivity(intent);
	}
}
