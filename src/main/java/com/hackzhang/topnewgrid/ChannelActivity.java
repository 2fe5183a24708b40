/*
 * Edits the user's columns. Two grids share one click listener: the top grid shows the columns
 * passed in as "type_name", and the bottom grid shows the columns from "list" that the user lacks,
 * recomputed after every tap. Back press replaces every stored NewsOrderBean row with the current
 * user columns, in their order, then starts MainActivity and finishes.
 */
package com.hackzhang.topnewgrid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.elvano.activity.MainActivity;
import com.elvano.activity.R;
import com.org.opensky.weipin.android.bean.NewsOrderBean;

import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.FinalDb;

/**
 * 类：栏目编辑 描述：点击其他栏目加入用户栏目, 点击用户栏目移除; 返回时存入数据库并重新打开新闻页
 */
public class ChannelActivity extends Activity implements AdapterView.OnItemClickListener {

	/** 用户栏目<name,id> */
	private ArrayList<HashMap<String, Object>> userList;
	/** 服务器的全部栏目<name,id> */
	private ArrayList<HashMap<String, Object>> list;
	/** 用户没有的栏目 */
	private ArrayList<HashMap<String, Object>> otherList = new ArrayList<HashMap<String, Object>>();
	/**
	 * Both adapters wrap the lists themselves, so refreshOther only has to change the lists and
	 * notify.
	 */
	private SimpleAdapter userAdapter;
	private SimpleAdapter otherAdapter;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel);
		userList = new ArrayList<HashMap<String, Object>>();
		list = new ArrayList<HashMap<String, Object>>();
		// A missing extra leaves the list empty rather than null, so the loops in refreshOther
		// still run.
		if (getIntent().getSerializableExtra("type_name") != null) {
			userList.addAll((ArrayList<HashMap<String, Object>>) getIntent().getSerializableExtra("type_name"));
		}
		if (getIntent().getSerializableExtra("list") != null) {
			list.addAll((ArrayList<HashMap<String, Object>>) getIntent().getSerializableExtra("list"));
		}
		userAdapter = bind(R.id.user_gridview, userList);
		// Both adapters must exist before refreshOther, which notifies them.
		otherAdapter = bind(R.id.other_gridview, otherList);
		refreshOther();
	}

	/**
	 * Shows each map's "name" in a plain text row and sends the grid's taps to onItemClick, which
	 * tells the two grids apart by view id.
	 */
	private SimpleAdapter bind(int gridId, ArrayList<HashMap<String, Object>> columns) {
		SimpleAdapter adapter = new SimpleAdapter(this, columns, android.R.layout.simple_list_item_1,
				new String[] { "name" }, new int[] { android.R.id.text1 });
		GridView grid = (GridView) findViewById(gridId);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
		return adapter;
	}

	/** 其他栏目 = 服务器的栏目中用户没有的 */
	private void refreshOther() {
		otherList.clear();
		for (HashMap<String, Object> column : list) {
			boolean owned = false;
			for (HashMap<String, Object> user : userList) {
				// Ids are compared as strings, so an Integer 5 matches "5". Every user column is
				// scanned for each server column.
				owned |= user.get("id").toString().equals(column.get("id").toString());
			}
			if (!owned) {
				otherList.add(column);
			}
		}
		userAdapter.notifyDataSetChanged();
		otherAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent.getId() == R.id.user_gridview) {
			// Removing by position works because userAdapter shows userList directly, so grid
			// positions equal list indices.
			userList.remove(position);
		} else {
			// The tapped column is appended at the end, and refreshOther then drops it from the
			// others. For example, with others [河南, 财经, 体育], tapping 1 appends 财经 and leaves [河南,
			// 体育].
			userList.add(otherList.get(position));
		}
		refreshOther();
	}

	/** 存入用户栏目并重新打开新闻页 */
	@Override
	public void onBackPressed() {
		FinalDb finalDb = FinalDb.create(this);
		// The table is cleared first, so afterwards it holds exactly the new list in its current
		// order.
		finalDb.deleteAll(NewsOrderBean.class);
		for (HashMap<String, Object> column : userList) {
			NewsOrderBean newsOrderBean = new NewsOrderBean();
			newsOrderBean.setNewsOrderName(column.get("name").toString());
			newsOrderBean.setNewsOrderId(column.get("id").toString());
			newsOrderBean.setNewsOrder(NewsOrderBean.ORDER_ABLE);
			finalDb.save(newsOrderBean);
		}
		// MainActivity is restarted so the news screen is rebuilt from the saved rows.
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
