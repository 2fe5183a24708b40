/*
 * Blocking GET that returns the response body as UTF-8 text, so callers must run it off the main
 * thread.
 */
package com.org.opensky.weipin.android.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 网络请求
 */
public class HttpUtils {

	/** GET 请求 url, 返回应答正文 */
	public static String getJsonData(String url) throws IOException {
		// Connect and read each time out after 10 seconds and surface as IOException.
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		// getInputStream throws IOException for 4xx and 5xx statuses, so callers see those as
		// failures; the finally block disconnects in every case.
		try (InputStream in = conn.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			conn.disconnect();
		}
	}
}
