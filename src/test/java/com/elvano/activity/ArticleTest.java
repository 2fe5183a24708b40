/*
 * Checks the article screen against the test server. Each case first opens the first news item of
 * the first column. It then feeds page events straight to the web view's client and asserts which
 * bars and counts show, what the POQDConstant values hold, and how the client's url stack grows.
 */
package com.elvano.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.activity.views.POQDWebViewClient;
import com.new_qdqss.constant.POQDConstant;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ArticleTest extends NewsTestBase {

	/**
	 * Must equal the url the server lists for the first item of the first column; the first case
	 * asserts the web view loaded it.
	 */
	static final String ARTICLE = "http://news.example/news.aspx?id=10001";
	Activity article;
	WebView webView;
	WebViewClient client;

	/** Opens the first news item of the first column, as a reader would. */
	@Before
	public void openFirstNewsItem() {
		ListView list = newsList(launch(), 0);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SubscribeWebViewActivity.class.getName(), intent.getComponent().getClassName());
		article = Robolectric.buildActivity(SubscribeWebViewActivity.class, intent).setup().get();
		webView = (WebView) article.findViewById(R.id.activity_subscribe_webview_webview);
		// The client comes from the shadow, so tests can fire page callbacks without real loading.
		client = shadowOf(webView).getWebViewClient();
	}

	int visibility(int id) {
		return article.findViewById(id).getVisibility();
	}

	String commentText() {
		return ((TextView) article.findViewById(R.id.activity_title_layout_comment_imageView)).getText().toString();
	}

	@Test
	public void newsItemOpensArticleModeWithTheCommentCount() {
		assertEquals(ARTICLE, shadowOf(webView).getLastLoadedUrl());

		// The progress overlay shows when a page starts and stays until onPageFinished.
		client.onPageStarted(webView, ARTICLE, null);
		assertEquals(View.VISIBLE, visibility(R.id.activity_subscribe_webview_Progessbar_Layout));
		// idle runs the share request's callback. That callback fills the comment count, shows the
		// article bottom bar, hides the other bar and sets the share values.
		idle();

		assertEquals("12评论", commentText());
		assertEquals(View.VISIBLE, visibility(R.id.activity_title_layout_comment_imageView));
		assertEquals(View.VISIBLE, visibility(R.id.activity_subscribe_webview_layout_bottom_layout));
		assertEquals(View.GONE, visibility(R.id.activity_subscribe_webview_bottom_layout));
		assertEquals("10001", POQDConstant.LoginNewsID);
		assertEquals("郑州地铁新线今日开通", POQDConstant.ShareTitleString);
		assertEquals("http://m.news.example/share/10001.html", POQDConstant.ShareLinkUrl);

		client.onPageFinished(webView, ARTICLE);
		assertEquals(View.GONE, visibility(R.id.activity_subscribe_webview_Progessbar_Layout));
	}

	@Test
	public void outsideLinkHidesTheArticleBarsAndTheSharePageShowsThem() {
		client.onPageStarted(webView, ARTICLE, null);
		idle();
		// A url outside the news site hides the comment button, the share button and the article
		// bar, and moves the web view down with a top margin of 150.
		client.onPageStarted(webView, "http://elsewhere.example/page", null);

		assertEquals(View.GONE, visibility(R.id.activity_title_layout_comment_imageView));
		assertEquals(View.GONE, visibility(R.id.activity_title_layout_more_share));
		assertEquals(View.GONE, visibility(R.id.activity_subscribe_webview_layout_bottom_layout));
		assertEquals(150, ((RelativeLayout.LayoutParams) webView.getLayoutParams()).topMargin);

		// Starting the share link brings them back with a zero margin. The stack then holds three
		// urls, one for each started page.
		client.onPageStarted(webView, POQDConstant.ShareLinkUrl, null);
		assertEquals(View.VISIBLE, visibility(R.id.activity_title_layout_comment_imageView));
		assertEquals(View.VISIBLE, visibility(R.id.activity_title_layout_more_share));
		assertEquals(0, ((RelativeLayout.LayoutParams) webView.getLayoutParams()).topMargin);
		assertEquals(3, ((POQDWebViewClient) client).getUrlStack().size());

		// An error also hides the progress overlay, so a failed load doesn't leave it showing.
		client.onReceivedError(webView, -2, "failed", POQDConstant.ShareLinkUrl);
		assertEquals(View.GONE, visibility(R.id.activity_subscribe_webview_Progessbar_Layout));
	}

	@Test
	public void linkWithAnIdAfterANewsPageWithoutOneOpensIt() {
		// A news page without an id, then a link that has one: the client loads that link in the
		// same web view.
		client.onPageStarted(webView, "http://news.example/list.aspx", null);
		client.shouldOverrideUrlLoading(webView, "http://news.example/news.aspx?id=10002");

		assertEquals("http://news.example/news.aspx?id=10002", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void failedShareRequestShowsZeroComments() {
		// With the server stopped, the share request fails and the text reads "0 评论", with a
		// space, unlike "12评论".
		server.stop(0);
		client.onPageStarted(webView, ARTICLE, null);
		idle();

		assertEquals("0 评论", commentText());
	}
}
