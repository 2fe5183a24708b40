/*
 * Two Robolectric checks. NewsFragment.getVerCode reports 3, the version code from the app's
 * manifest. WXEntryActivity, started with an explicit intent, is already finishing right after
 * setup.
 */
package com.elvano.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elvano.activity.wxapi.WXEntryActivity;
import com.org.opensky.weipin.android.Fragment.NewsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Test
	public void getVerCodeReturnsTheManifestsVersionCode() {
		assertEquals(3, NewsFragment.getVerCode(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void weChatCallbackActivityTakesTheIntentAndFinishes() {
		Intent callback = new Intent().setClassName("com.elvano.activity", "com.elvano.activity.wxapi.WXEntryActivity");
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class, callback).setup().get().isFinishing());
	}
}
