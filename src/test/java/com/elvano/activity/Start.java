/*
 * Runs with the AsyncTask executor left as is, so requests run on real background threads. It
 * therefore polls, sleeping 50 ms and idling the main looper up to 100 times (about 5 s), until
 * the first page has rows. It then stops the server, prints the column names and item titles, and
 * draws the decor view into an ARGB bitmap saved as a PNG.
 */
package com.elvano.activity;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.org.opensky.weipin.android.Fragment.NewsFragment;
import com.sun.net.httpserver.HttpServer;

import java.io.FileOutputStream;
import java.util.HashMap;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app from its launcher activity under Robolectric, with the news server stand-in
 * answering; prints what the news screen shows and writes target/news-screen.png.
 * Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		HttpServer server = NewsServer.start();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		NewsFragment news = (NewsFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
		shadowOf(Looper.getMainLooper()).idle();
		ListView page = NewsTestBase.newsList(news, 0);
		// Stops as soon as rows arrive; after 100 empty rounds, the output simply lists no news.
		for (int i = 0; i < 100 && page.getCount() == 0; i++) {
			Thread.sleep(50); // the requests run on background threads
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Stopping the server here is fine, since everything printed below is already in memory.
		server.stop(0);

		System.out.println("Columns: " + NewsTestBase.stripNames(news));
		System.out.println("News of the page shown:");
		for (int i = 0; i < page.getCount(); i++) {
			// Each item is a HashMap from the page's news list, so "title" is the text shown in
			// the row.
			System.out.println("  " + ((HashMap<?, ?>) page.getItemAtPosition(i)).get("title"));
		}
		View screen = activity.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/news-screen.png")) {
			// The quality argument has no effect for PNG, which is lossless.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/news-screen.png");
	}
}
