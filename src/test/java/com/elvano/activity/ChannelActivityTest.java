/*
 * Tests column editing end to end. The add button finishes the news screen and opens
 * ChannelActivity, taps move columns between the grids, and back saves and restarts MainActivity,
 * whose strip shows the new order. A second case checks that editColumn rebuilds the pages from
 * the static user_name list.
 */
package com.elvano.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.hackzhang.topnewgrid.ChannelActivity;
import com.org.opensky.weipin.android.Fragment.NewsFragment;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ChannelActivityTest extends NewsTestBase {

	static void tap(GridView grid, int position) {
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	@Test
	public void editorAddsAndRemovesColumnsAndTheFreshNewsScreenShowsThem() {
		NewsFragment news = launch();
		news.getView().findViewById(R.id.add_column).performClick();
		assertTrue(news.getActivity().isFinishing());
		Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ChannelActivity.class.getName(), edit.getComponent().getClassName());

		ChannelActivity editor = Robolectric.buildActivity(ChannelActivity.class, edit).setup().get();
		GridView user = (GridView) editor.findViewById(R.id.user_gridview);
		GridView other = (GridView) editor.findViewById(R.id.other_gridview);
		tap(user, 1); // 河南 goes
		tap(other, 1); // 财经 (the others, in the server's order: 河南, 财经, 体育) comes
		// Two others remain after the swap: 河南 and 体育.
		assertEquals(2, other.getAdapter().getCount());
		editor.onBackPressed();

		Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
		// The removed column is gone and 财经 comes last, so the saved order replaces the
		// first-launch defaults.
		assertEquals(Arrays.asList("头条", "商圈", "政务", "悦读", "财经"), stripNames(launch()));
	}

	@Test
	public void editColumnRebuildsThePagesFromUserName() {
		NewsFragment news = launch();
		// Drops the fifth of five columns, so the rebuild leaves four pages.
		NewsFragment.user_name.remove(4);
		news.editColumn();

		assertEquals(4, pager(news).getAdapter().getCount());
	}
}
