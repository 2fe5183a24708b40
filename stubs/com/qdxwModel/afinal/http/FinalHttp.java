/*
 * Stand-in for afinal's FinalHttp (no registry serves it): post() sends the params as a form from a
 * background thread, then hands the answer's body to onSuccess, or the error to onFailure, on the
 * main thread.
 */
package com.qdxwModel.afinal.http;

import android.os.AsyncTask;

import com.qdxwModel.afinal.http.core.AjaxCallBack;
import com.qdxwModel.afinal.http.core.AjaxParams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class FinalHttp {

	public <T> void post(final String url, final AjaxParams params, final AjaxCallBack<T> callBack) {
		new AsyncTask<Void, Void, Object>() {
			private int code;

			@Override
			protected Object doInBackground(Void... none) {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					try (OutputStream out = conn.getOutputStream()) {
						out.write(params.toString().getBytes(StandardCharsets.UTF_8));
					}
					code = conn.getResponseCode();
					try (InputStream in = conn.getInputStream()) {
						return new String(in.readAllBytes(), StandardCharsets.UTF_8);
					}
				} catch (IOException e) {
					return e;
				}
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void onPostExecute(Object result) {
				if (result instanceof IOException) {
					callBack.onFailure((IOException) result, code, ((IOException) result).getMessage());
				} else {
					callBack.onSuccess((T) result);
				}
			}
		}.execute();
	}
}
