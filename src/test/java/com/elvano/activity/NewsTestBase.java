package com.elvano.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.org.opensky.weipin.android.Fragment.BaseFragment;
import com.org.opensky.weipin.android.Fragment.NewsFragment;
import com.org.opensky.weipin.android.adapter.NewsFragmentPagerAdapter;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Runs the app against the news server stand-in; background work runs at once, callbacks on idle(). */
@RunWith(RobolectricTestRunner.class)
public abstract class NewsTestBase {

	HttpServer server;

	@Before
	public void startServer() throws Exception {
		server = NewsServer.start();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		NewsFragment.other_list = null; // statics outlive a test
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the app from its launcher activity and returns its news screen. */
	static NewsFragment launch() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return (NewsFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	static ViewGroup strip(NewsFragment news) {
		return (ViewGroup) ((ViewGroup) news.getView().findViewById(R.id.column)).getChildAt(0);
	}

	static List<String> stripNames(NewsFragment news) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < strip(news).getChildCount(); i++) {
			names.add(((TextView) strip(news).getChildAt(i)).getText().toString());
		}
		return names;
	}

	static ViewPager pager(NewsFragment news) {
		return (ViewPager) news.getView().findViewById(R.id.news_viewPager);
	}

	static BaseFragment page(NewsFragment news, int position) {
		return (BaseFragment) ((NewsFragmentPagerAdapter) pager(news).getAdapter()).getItem(position);
	}

	/** The news list of a page (support-v4 wraps a fragment's view in a frame). */
	static ListView newsList(NewsFragment news, int position) {
		return (ListView) ((ViewGroup) page(news, position).getView()).getChildAt(0);
	}
}
