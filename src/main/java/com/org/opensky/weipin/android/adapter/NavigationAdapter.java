/*
 * Supplies the column strip with one centred TextView per column map, showing its "name". Item ids
 * are simply positions.
 */
package com.org.opensky.weipin.android.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvano.activity.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 栏目导航条的适配器: 每个栏目一个名字
 */
public class NavigationAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<HashMap<String, Object>> list;

	public NavigationAdapter(Context context, ArrayList<HashMap<String, Object>> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is built on every call and convertView is not reused; the strip calls this
		// once per column with null anyway.
		TextView name = new TextView(context);
		name.setText(list.get(position).get("name").toString());
		name.setTextSize(17);
		// A colour state list, so the text colour follows the selected state that changeColumn
		// sets.
		name.setTextColor(context.getResources().getColorStateList(R.color.navigation_text));
		name.setGravity(Gravity.CENTER);
		// The padding values are pixels, not dp.
		name.setPadding(24, 0, 24, 0);
		name.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return name;
	}
}
