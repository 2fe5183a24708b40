/*
 * Stand-in for the app's news server (news.example), which can't be had here. start() serves on
 * 127.0.0.1 and points the JVM's http.proxyHost/http.proxyPort at it, so the app's URLs stay as they
 * are. Every answer is computed from news-data.json beside this file:
 *   GET  /api/newstype.ashx?db=CITY  the city's columns; a city it does not know gets error "1"
 *   GET  /api/newslist.ashx?cid=ID   the column's news, each with its article URL
 *   POST /api/share.ashx, form nid=ID the article's comment count and share fields; an unknown id
 *                                     gets an empty data list
 */
package newsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsServer {

	public static HttpServer start() throws IOException, JSONException {
		final JSONObject data = new JSONObject(new String(
				Files.readAllBytes(Paths.get("stubs/newsserver/news-data.json")), StandardCharsets.UTF_8));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			try {
				String path = exchange.getRequestURI().getPath();
				String query = path.endsWith("share.ashx")
						? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
						: exchange.getRequestURI().getRawQuery();
				if (path.endsWith("newstype.ashx")) {
					JSONArray columns = data.getJSONObject("cities").optJSONArray(param(query, "db"));
					reply(exchange, new JSONObject().put("error", columns == null ? "1" : "0")
							.put("data", columns == null ? new JSONArray() : columns));
				} else if (path.endsWith("newslist.ashx")) {
					reply(exchange, new JSONObject().put("error", "0").put("data", news(data, param(query, "cid"))));
				} else if (path.endsWith("share.ashx")) {
					reply(exchange, share(data, param(query, "nid")));
				} else {
					exchange.sendResponseHeaders(404, -1);
				}
			} catch (JSONException e) {
				exchange.sendResponseHeaders(500, -1);
			}
			exchange.close();
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}

	private static JSONArray news(JSONObject data, String cid) throws JSONException {
		JSONArray articles = data.getJSONArray("articles");
		JSONArray news = new JSONArray();
		for (int i = 0; i < articles.length(); i++) {
			JSONObject article = articles.getJSONObject(i);
			if (article.getString("cid").equals(cid)) {
				news.put(new JSONObject().put("id", article.getString("id")).put("title", article.getString("title"))
						.put("url", "http://news.example/news.aspx?id=" + article.getString("id")));
			}
		}
		return news;
	}

	private static JSONObject share(JSONObject data, String nid) throws JSONException {
		JSONArray articles = data.getJSONArray("articles");
		for (int i = 0; i < articles.length(); i++) {
			JSONObject article = articles.getJSONObject(i);
			if (article.getString("id").equals(nid)) {
				JSONObject fields = new JSONObject().put("share_title", article.getString("title"))
						.put("share_des", article.getString("summary")).put("share_img", article.getString("image"))
						.put("share_url", "http://m.news.example/share/" + nid + ".html");
				return new JSONObject().put("comment_count", article.getInt("comments"))
						.put("data", new JSONArray().put(fields));
			}
		}
		return new JSONObject().put("comment_count", 0).put("data", new JSONArray());
	}

	/** The value of name in a query string or form, or null. */
	private static String param(String query, String name) {
		for (String pair : (query == null ? "" : query).split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2 && kv[0].equals(name)) {
				return URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
			}
		}
		return null;
	}

	private static void reply(HttpExchange exchange, JSONObject body) throws IOException {
		byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
