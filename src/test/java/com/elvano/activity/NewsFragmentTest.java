/*
 * Tests NewsFragment against the test server. First launch shows and stores five default columns
 * and loads only the first page. A later launch uses the server's name for a stored column.
 * getData keeps rows only when error is "0". Strip taps select, mark and load a page.
 */
package com.elvano.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.org.opensky.weipin.android.Fragment.NewsFragment;
import com.org.opensky.weipin.android.bean.NewsOrderBean;

import java.util.Arrays;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class NewsFragmentTest extends NewsTestBase {

	@Test
	public void firstLaunchSeedsFiveColumnsAndShowsFirstPageNews() {
		NewsFragment news = launch();

		// The first-launch defaults; on a later launch, 政情 shows as the server's 政务.
		assertEquals(Arrays.asList("头条", "河南", "商圈", "政情", "悦读"), stripNames(news));
		assertEquals(5, pager(news).getAdapter().getCount());
		assertEquals(5, FinalDb.create(RuntimeEnvironment.getApplication()).findAll(NewsOrderBean.class).size());
		assertEquals(3, newsList(news, 0).getCount());
		// Pages other than the visible one stay unloaded until they are shown.
		assertFalse(page(news, 1).isInitView());
	}

	@Test
	public void laterLaunchShowsTheServersNameForAStoredColumn() {
		launch();
		NewsFragment news = launch();

		assertEquals(Arrays.asList("头条", "河南", "商圈", "政务", "悦读"), stripNames(news));
		assertEquals(5, pager(news).getAdapter().getCount());
	}

	@Test
	public void getDataKeepsRowsOnlyWhenErrorIsZero() {
		NewsFragment news = new NewsFragment();
		String row = "[{\"id\":\"674\",\"cart\":\"头条\",\"code\":\"t\",\"domain\":\"d\"}]";

		assertEquals("674", news.getData("{\"error\":\"0\",\"data\":" + row + "}").get(0).get("id"));
		assertTrue(news.getData("{\"error\":\"1\",\"data\":" + row + "}").isEmpty());
		// Unparseable input gives an empty list, not an exception.
		assertTrue(news.getData("not json").isEmpty());
		// NewsTestBase sets other_list to null, so this passing shows that getData leaves it an
		// empty list.
		assertTrue(NewsFragment.other_list.isEmpty());
	}

	@Test
	public void stripClickSelectsThePageWhichMarksAndLoadsIt() {
		NewsFragment news = launch();

		strip(news).getChildAt(2).performClick();
		// idle delivers the selected page's news request result.
		idle();

		assertEquals(2, pager(news).getCurrentItem());
		assertTrue(strip(news).getChildAt(2).isSelected());
		assertFalse(strip(news).getChildAt(0).isSelected());
		assertEquals(1, newsList(news, 2).getCount());
		// Only the selected page loads; its neighbour stays unloaded even if the pager has already
		// created it.
		assertFalse(page(news, 3).isInitView());
	}
}
