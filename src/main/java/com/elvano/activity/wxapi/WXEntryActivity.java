/*
 * Adds nothing and takes all behaviour from WXCallbackActivity.
 */
package com.elvano.activity.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
	
}
