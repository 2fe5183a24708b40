/*
 * A horizontal strip that holds one child view per adapter item in an inner LinearLayout.
 * setAdapter builds the children from the adapter and selects the first. Taps go to the listener
 * as positions. changeColumn marks one child selected and scrolls it into view.
 */
package com.org.opensky.weipin.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 横向滚动的栏目导航条, 选中的栏目被标记
 */
public class NavigationHorizontalScrollView extends HorizontalScrollView {

	/** 栏目点击监听 */
	public interface OnNavigationItemClickListener {
		void click(int position);
	}

	private LinearLayout items;
	private OnNavigationItemClickListener listener;
	private Button add_column_btn;

	public NavigationHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A scroll view takes a single child, so the items live inside this LinearLayout.
		items = new LinearLayout(context);
		addView(items, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setOnNavigationItemClickListener(OnNavigationItemClickListener listener) {
		this.listener = listener;
	}

	public void setAdd_column_btn(Button add_column_btn) {
		this.add_column_btn = add_column_btn;
	}

	/** 每个栏目一项, 第一项选中 */
	public void setAdapter(BaseAdapter adapter) {
		items.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Copied into a final so each click handler reports its own index, not the loop's last
			// value.
			final int position = i;
			View item = adapter.getView(i, null, items);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener must be set before the strip gets taps.
					listener.click(position);
				}
			});
			items.addView(item);
		}
		// On an empty adapter, selecting 0 only clears marks, because getChildAt returns null.
		changeColumn(0);
	}

	/** 标记第 position 个栏目并滚动到它 */
	public void changeColumn(int position) {
		for (int i = 0; i < items.getChildCount(); i++) {
			// Every child's state is reset, so exactly one child is marked when position is in
			// range and none otherwise.
			items.getChildAt(i).setSelected(i == position);
		}
		View selected = items.getChildAt(position);
		if (selected != null) {
			// Scrolls so the chosen item's left edge lines up with the strip's left edge; an
			// out-of-range position only clears the marks.
			smoothScrollTo(selected.getLeft(), 0);
		}
	}
}
