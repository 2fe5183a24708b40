/*
 * Sets up a WebView with DOM storage and JavaScript on, a wide viewport that fits the page, and
 * file access that is allowed but cannot come from file URLs. It then attaches a POQDWebViewClient
 * that shares the same bars and starts loading the URL during construction. getUrlStack passes on
 * that client's page history.
 */
package com.elvano.activity.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class POQDWebViewInit {
	private  WebView webView ; //webView
	private  RelativeLayout activity_subscribe_webview_Progessbar_Layout;//加载进度条
	private  String urlString;//url
	private   POQDWebViewClient myWebViewClient;//跳转
	private Activity activity;
	private   LinearLayout activity_subscribe_webview_layout_title; //订阅标题栏
    private   RelativeLayout activity_subscribe_webview_bottom_layout;//底部栏
    private   RelativeLayout activity_subscribe_webview_layout_bottom_layout;//底部点赞和分享栏目
	
	public POQDWebViewInit(WebView webView,RelativeLayout activity_subscribe_webview_Progessbar_Layout,String urlString,LinearLayout activity_subscribe_webview_layout_title,RelativeLayout activity_subscribe_webview_bottom_layout,RelativeLayout activity_subscribe_webview_layout_bottom_layout,Context context){
		this.webView=webView;
		this.urlString=urlString;
		this.activity_subscribe_webview_Progessbar_Layout=activity_subscribe_webview_Progessbar_Layout;
		this.activity_subscribe_webview_layout_title=activity_subscribe_webview_layout_title;
		this.activity_subscribe_webview_bottom_layout=activity_subscribe_webview_bottom_layout;
		this.activity_subscribe_webview_layout_bottom_layout=activity_subscribe_webview_layout_bottom_layout;
		// Runs last because initSubscribeWebView passes every assigned field on to the client.
		initSubscribeWebView( context );
	}
	
	@SuppressLint("NewApi")
	private void initSubscribeWebView(Context context){
		WebSettings settings = webView.getSettings();
		
	    settings.setDomStorageEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true); 
		webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setAllowFileAccess(true);
		// Pages loaded from file URLs cannot read other file URLs, though file access itself stays
		// on.
		settings.setAllowFileAccessFromFileURLs(false);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setVisibility(View.VISIBLE);
		myWebViewClient=new POQDWebViewClient(webView,activity_subscribe_webview_Progessbar_Layout,urlString,activity_subscribe_webview_layout_title,activity_subscribe_webview_bottom_layout,activity_subscribe_webview_layout_bottom_layout,context);//跳转类
		webView.setWebViewClient(myWebViewClient);
		// The client is set before this call, so the first page also goes through onPageStarted
		// and is recorded.
		webView.loadUrl(urlString);
	}
	
	/**
	 * The constructor always sets the client, so callers normally get its live history and not the
	 * one-entry placeholder.
	 */
	public ArrayList<String> getUrlStack(){
		ArrayList<String> noUseUrlStack=new ArrayList<String>();
		noUseUrlStack.add("no useful url");
		if(myWebViewClient!=null){
			noUseUrlStack=myWebViewClient.getUrlStack();
		}
		
		return noUseUrlStack;
	}
}
