package newsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the news servers that NetworkHolder and ExamView call (163.com, snssdk.com,
 * pstatp.com, toutiao.com), which can't be had here. It listens on 127.0.0.1 port 80, where the
 * hosts file beside it sends those hosts, and answers each call from one JSON data file (see
 * README) by the request's own path and query. Lists it doesn't hold are empty; anything else is
 * 404.
 */
public class NewsServer implements HttpHandler {
	private static HttpServer server;
	private static JSONObject data;

	/** Serves the given data file (null: empty lists), starting the server on first use. */
	public static synchronized void start(String dataFile) throws Exception {
		data = new JSONObject(dataFile == null ? "{}" : new String(Files.readAllBytes(Paths.get(dataFile)), "UTF-8"));
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			server.createContext("/", new NewsServer());
			server.start();
		}
	}

	@Override
	public void handle(HttpExchange exchange) {
		try {
			Object answer = answer(exchange.getRequestURI().getPath(), query(exchange.getRequestURI().getRawQuery()));
			byte[] body = (answer == null ? "not found" : answer.toString()).getBytes("UTF-8");
			exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			exchange.close();
		}
	}

	private static synchronized Object answer(String path, Map<String, String> q) throws Exception {
		Matcher m;
		if ((m = match("/nc/special/([^/]+)\\.html", path)) != null) {
			JSONObject topic = new JSONObject().put("docs", list("special", m.group(1)));
			return new JSONObject().put(m.group(1), new JSONObject().put("topics", new JSONArray().put(topic)));
		}
		if ((m = match("/nc/article/headline/([^/]+)/(\\d+)-(\\d+)\\.html", path)) != null) {
			return new JSONObject().put(m.group(1), slice(list("headline", m.group(1)), m.group(2), m.group(3)));
		}
		if ((m = match("/nc/article/([^/]+)/full\\.html", path)) != null) {
			JSONObject article = item("article", m.group(1));
			return article == null ? null : new JSONObject().put(m.group(1), article);
		}
		if (path.equals("/recommend/getSubDocNews")) {
			return new JSONObject().put("推荐", slice(list("推荐", null), "0", q.get("size")));
		}
		if (path.equals("/recommend/getChanRecomNews") && "duanzi".equals(q.get("channel"))) {
			return new JSONObject().put("段子", slice(list("段子", null), "0", q.get("size")));
		}
		if (path.equals("/neihan/stream/mix/v1/")) {
			return new JSONObject().put("data", new JSONObject().put("data", slice(list("neihan", null), "0", q.get("count"))));
		}
		if (path.equals("/article/v1/tab_comments/")) {
			return new JSONObject().put("data", slice(list("tab_comments", q.get("group_id")), q.get("offset"), q.get("count")));
		}
		if ((m = match("/api/json/post/list/new/normal/[^/]+/([^/]+)/desc/(\\d+)/(\\d+)/.*", path)) != null) {
			return new JSONObject().put("newPosts", slice(list("posts", m.group(1)), m.group(2), m.group(3)));
		}
		if (path.equals("/ma/")) {
			return essence(Long.parseLong(q.get("max_behot_time")), Integer.parseInt(q.get("count")));
		}
		if ((m = match("/article/content/10/1/([^/]+)/([^/]+)/2/", path)) != null) {
			JSONObject content = item("content", m.group(1) + "/" + m.group(2));
			return content == null ? null : new JSONObject().put("data", content);
		}
		if (path.equals("/2/essay/zone/detail/")) {
			JSONArray items = new JSONArray();
			for (String id : q.get("group_ids").split(",")) {
				if (item("essay", id) != null) items.put(item("essay", id));
			}
			return new JSONObject().put("data", items);
		}
		return null;
	}

	/** The essence items below the cursor (0: no bound), newest first, and the next cursor. */
	private static JSONObject essence(long maxBehotTime, int count) throws Exception {
		JSONArray all = list("essence", null);
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (int i = 0; i < all.length(); i++) {
			JSONObject item = all.getJSONObject(i);
			if (maxBehotTime == 0 || item.getLong("behot_time") < maxBehotTime) items.add(item);
		}
		Collections.sort(items, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return Long.compare(b.optLong("behot_time"), a.optLong("behot_time"));
			}
		});
		items = items.subList(0, Math.min(count, items.size()));
		JSONObject answer = new JSONObject().put("data", new JSONArray(items));
		if (!items.isEmpty()) {
			long last = items.get(items.size() - 1).getLong("behot_time");
			answer.put("next", new JSONObject().put("max_behot_time", last));
		}
		return answer;
	}

	/** data[section] when key is null, else data[section][key]; empty when absent. */
	private static JSONArray list(String section, String key) {
		Object value = key == null ? data.opt(section) : (data.optJSONObject(section) == null ? null : data.optJSONObject(section).opt(key));
		return value instanceof JSONArray ? (JSONArray) value : new JSONArray();
	}

	private static JSONObject item(String section, String key) {
		return data.optJSONObject(section) == null ? null : data.optJSONObject(section).optJSONObject(key);
	}

	private static JSONArray slice(JSONArray list, String start, String size) throws Exception {
		int from = Integer.parseInt(start);
		JSONArray part = new JSONArray();
		for (int i = from; i < list.length() && i < from + Integer.parseInt(size); i++) {
			part.put(list.get(i));
		}
		return part;
	}

	private static Matcher match(String regex, String path) {
		Matcher m = Pattern.compile(regex).matcher(path);
		return m.matches() ? m : null;
	}

	private static Map<String, String> query(String rawQuery) throws Exception {
		Map<String, String> q = new HashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return q;
	}
}
