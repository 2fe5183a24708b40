/*
 * Plain stand-in for Umeng's WXCallbackActivity: the WeChat share and sign-in service is not rebuilt.
 * It takes WeChat's callback intent and finishes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("WXCallbackActivity", "WeChat callback: " + getIntent());
		finish();
	}
}
