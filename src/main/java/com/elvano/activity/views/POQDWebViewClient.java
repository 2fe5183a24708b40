/*
 * Switches a WebView screen between article mode and outside-link mode as pages load, and keeps
 * the title and bottom bars in step with that mode. onPageStarted shows the progress layout and
 * appends every URL to urlStack. A news-host URL with an "id=" takes the article path, and any
 * other URL takes the outside-link path. The article path fetches share data, writes the shared
 * POQDConstant share fields and the comment button text, and restores the WebView layout captured
 * at construction. onPageFinished and onReceivedError hide the progress layout again.
 */
package com.elvano.activity.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.new_qdqss.constant.POQDConstant;
import com.new_qdqss.models.NewsShareRoot;
import com.qdxwModel.afinal.http.FinalHttp;
import com.qdxwModel.afinal.http.core.AjaxCallBack;
import com.qdxwModel.afinal.http.core.AjaxParams;
import com.elvano.activity.R;

import java.util.ArrayList;

public class POQDWebViewClient extends WebViewClient{
	private  WebView webView ; //webView
	private  RelativeLayout activity_subscribe_webview_Progessbar_Layout;//加载进度条
	private  String urlString;//url
	private   int jumpNum=0; //跳转的次数
	private   static final String TAG = "POQDWebViewClient-webview";
	/**
	 * Grows by one entry for every page start, duplicates included, and is never emptied after
	 * construction; shouldOverrideUrlLoading scans it and POQDWebViewInit hands it out.
	 */
	private   ArrayList<String> urlStack = new ArrayList<String>(); //跳转的stact
	private   LinearLayout activity_subscribe_webview_layout_title; //订阅标题栏
	TextView  activity_title_layout_titlename;//订阅标题栏题目;
	ImageView  activity_title_layout_more_share;//订阅标题栏分享
	private   RelativeLayout activity_subscribe_webview_bottom_layout;//底部下载栏
	private   RelativeLayout activity_subscribe_webview_layout_bottom_layout;//底部点赞和分享栏目
	Button activity_title_layout_comment_imageView;
	Context mContext;
	/**
	 * Last article id seen, taken from the text between the first "id=" and the next "&";
	 * fromInSide and getShareData read this field.
	 */
	private String post_id;
	/**
	 * Captured at construction, before any mode switch replaces the params, so showInSide can put
	 * the original article layout back.
	 */
	private ViewGroup.LayoutParams articleLayoutParams;//文章模式下webView的布局
	public POQDWebViewClient(WebView webView,RelativeLayout activity_subscribe_webview_Progessbar_Layout,String urlString,
			LinearLayout activity_subscribe_webview_layout_title,RelativeLayout activity_subscribe_webview_bottom_layout,RelativeLayout activity_subscribe_webview_layout_bottom_layout, Context context){
		this.webView=webView;
		this.activity_subscribe_webview_Progessbar_Layout=activity_subscribe_webview_Progessbar_Layout;
		this.activity_subscribe_webview_layout_title=activity_subscribe_webview_layout_title;
		this.activity_subscribe_webview_bottom_layout=activity_subscribe_webview_bottom_layout;
		this.activity_subscribe_webview_layout_bottom_layout=activity_subscribe_webview_layout_bottom_layout;
		//获取头栏目信息
		activity_title_layout_comment_imageView=(Button)activity_subscribe_webview_layout_title.findViewById(R.id.activity_subscribe_webview_title_layout).findViewById(R.id.activity_title_layout_comment_imageView);
		activity_title_layout_titlename=(TextView)activity_subscribe_webview_layout_title.findViewById(R.id.activity_subscribe_webview_title_layout).findViewById(R.id.activity_title_layout_titlename);
		activity_title_layout_more_share=(ImageView)activity_subscribe_webview_layout_title.findViewById(R.id.activity_subscribe_webview_title_layout).findViewById(R.id.activity_title_layout_more_share);
		
		this.urlString=urlString;
		this.articleLayoutParams=webView.getLayoutParams();
		this.urlStack=new ArrayList<String>();//每次都清空
		mContext=context;
		Log.i("wan","进入了POQDWebViewClient ,url is--"+urlString);
	}
	
	/**
	 * Returns the live list rather than a copy, so callers see later additions, and their changes
	 * affect the scan in shouldOverrideUrlLoading.
	 */
	public ArrayList<String> getUrlStack(){
		return urlStack;
	}
	
	@Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Starts in outside-link mode, then switches back to article mode if an earlier stacked
		// URL was a news page with an id and the new URL carries "id=". The URL is loaded here, so
		// the WebView is told not to load it again.
		view.loadUrl(url);
		fromOutSide();
		

		if(urlStack!=null){
			for(int i=0;i<urlStack.size();i++){
				// Every matching stacked entry sends its own share request, and post_id ends up as
				// the last match's id; for example, a stacked news URL ending "?id=42&t=1" gives
				// "42", not the new URL's id.
				if(urlStack.get(i).contains("http://news.example")&&urlStack.get(i).contains("id=")&&url.contains("id=")){
					post_id=urlStack.get(i).split("id=")[1].split("&")[0];
					fromInSide(post_id);
				}
			}
		}
		return true;
	}
	
	
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity_subscribe_webview_Progessbar_Layout.setVisibility(View.VISIBLE);
        // Appended before the mode check, so the history also holds outside links.
        urlStack.add(url);
        Log.i("wan", "url is--"+url); 
        
        if(url.contains("http://news.example")&&url.contains("id=")){
        	// For "a=1&id=42&b=2", split("id=")[1] is "42&b=2" and split("&")[0] is "42"; if
        	// nothing follows "id=", split returns one element and index 1 throws.
        	post_id=url.split("id=")[1].split("&")[0];
        	// Published through the static field so code outside this client can read the current
        	// article id.
        	POQDConstant.LoginNewsID=post_id;
			fromInSide(post_id);
        }else{
        	fromOutSide();
        }
        // A page matching the share link from the last share response gets article controls even
        // when the check above chose outside-link mode.
        if(POQDConstant.ShareLinkUrl.equals(url)){
        	showInSide();
        }
        
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity_subscribe_webview_Progessbar_Layout.setVisibility(View.GONE);
        // The WebView is made visible only once a load finishes.
        webView.setVisibility(View.VISIBLE);
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        // Only the progress layout is hidden; the current mode's bars stay as they were.
        activity_subscribe_webview_Progessbar_Layout.setVisibility(View.GONE);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
    
    /**
     * Reads the post_id field, not its parameter; both callers set the field to the same value
     * first.
     */
    public void fromInSide(String id){
		getShareData(post_id);
		showInSide();
    }
    
    /**
     * Leaves the title text untouched and shows the like and share bar instead of the download
     * bar.
     */
    public void showInSide(){
    	Log.i("wan","进入了insiddde");
		activity_subscribe_webview_layout_title.setVisibility(View.VISIBLE);
		activity_title_layout_comment_imageView.setVisibility(View.VISIBLE);
		activity_title_layout_more_share.setVisibility(View.VISIBLE);
		webView.setLayoutParams(articleLayoutParams);
		activity_subscribe_webview_layout_bottom_layout.setVisibility(View.VISIBLE);
		activity_subscribe_webview_bottom_layout.setVisibility(View.GONE);
    }
    
    /**
     * Keeps the title bar and its text but hides sharing, commenting and both bottom bars.
     */
    public void fromOutSide(){
    	Log.i("wan","来自外链");
    	activity_subscribe_webview_layout_title.setVisibility(View.VISIBLE);
    	activity_title_layout_titlename.setVisibility(View.VISIBLE);
    	activity_title_layout_more_share.setVisibility(View.GONE);
    	activity_subscribe_webview_bottom_layout.setVisibility(View.GONE);
		activity_subscribe_webview_layout_bottom_layout.setVisibility(View.GONE);
		activity_title_layout_comment_imageView.setVisibility(View.GONE);
		// Replacing the layout params means the WebView's parent must be a RelativeLayout.
		// showInSide puts back the layout the WebView had in article mode.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // setMargins takes pixels, so this 150 px top gap looks different on screens of different
        // density.
        lp.setMargins(0, 150, 0, 0);
		webView.setLayoutParams(lp);
    }

    
    /**
	 * 异步获取分享信息和评论数
	 * @param post_id：文章Id
	 */
	public void getShareData(String post_id){
		// Each call makes a new client, and nothing cancels an earlier request, so whichever
		// response for successive articles arrives last sets the shared fields.
		FinalHttp finalHttp=new FinalHttp();
		AjaxParams ajaxParams=new AjaxParams();
		ajaxParams.put("nid", post_id);
		Log.i("wan","进入了getShareData");
		finalHttp.post("http://news.example/api/share.ashx", ajaxParams, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				try{
					Gson gson=new Gson();
					// Any parse error, such as an empty data list, is caught. The share values are
					// then cleared, so the earlier article's are not shared; the comment text stays.
					NewsShareRoot shareRoot=gson.fromJson(t, NewsShareRoot.class);
					//更新share内容
					POQDConstant.ShareTitleString=shareRoot.getData().get(0).getShare_title();
					POQDConstant.ShareContent=shareRoot.getData().get(0).getShare_des();
					POQDConstant.ShareImageUrl=shareRoot.getData().get(0).getShare_img();
					POQDConstant.ShareLinkUrl=shareRoot.getData().get(0).getShare_url();
					
					// The count comes from the root object, not from the first data entry.
					activity_title_layout_comment_imageView.setText(shareRoot.getComment_count()+"评论");	
				}catch(Exception e){
					POQDConstant.ShareTitleString=POQDConstant.ShareContent=POQDConstant.ShareImageUrl=POQDConstant.ShareLinkUrl="";
					Log.i("wan","解析新闻分享信息出现错误"+e.getMessage());
					e.printStackTrace();
				}
				
				super.onSuccess(t);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// On a failed request the shared share fields keep the previous article's values;
				// only the comment text is reset.
				activity_title_layout_comment_imageView.setText("0 评论");	
			}
			 
		 });
	}
    



}
