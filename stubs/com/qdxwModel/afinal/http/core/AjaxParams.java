/*
 * Stand-in for afinal's AjaxParams (no registry serves it): request parameters, sent as a
 * URL-encoded form.
 */
package com.qdxwModel.afinal.http.core;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {

	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		params.put(key, value);
	}

	/** The form body: key=value pairs joined by '&'. */
	@Override
	public String toString() {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8))
					.append('=').append(URLEncoder.encode(param.getValue(), StandardCharsets.UTF_8));
		}
		return form.toString();
	}
}
