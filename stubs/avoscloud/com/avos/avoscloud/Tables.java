package com.avos.avoscloud;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the LeanCloud service (not served by any registry): its tables, kept in memory.
 * On first use it loads the JSON file named by the system property avoscloud.data, an object of
 * table names to arrays of rows; a row may give its "updatedAt" (yyyy-MM-dd HH:mm:ss), else it is
 * saved now.
 */
class Tables {
	private static Map<String, List<AVObject>> tables;
	private static int nextId;

	static synchronized List<AVObject> rows(String className) {
		if (tables == null) load();
		List<AVObject> rows = tables.get(className);
		if (rows == null) {
			rows = new ArrayList<AVObject>();
			tables.put(className, rows);
		}
		return rows;
	}

	static synchronized void save(AVObject object) {
		List<AVObject> rows = rows(object.className);
		object.updatedAt = new Date();
		if (object.objectId != null) {
			for (int i = 0; i < rows.size(); i++) {
				if (object.objectId.equals(rows.get(i).objectId)) {
					rows.set(i, object.copy());
					return;
				}
			}
		}
		object.objectId = String.valueOf(++nextId);
		object.createdAt = object.updatedAt;
		rows.add(object.copy());
	}

	private static void load() {
		tables = new HashMap<String, List<AVObject>>();
		String path = System.getProperty("avoscloud.data");
		if (path == null) return;
		try {
			JSONObject json = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), "UTF-8"));
			for (Iterator<String> names = json.keys(); names.hasNext();) {
				String name = names.next();
				JSONArray rows = json.getJSONArray(name);
				for (int i = 0; i < rows.length(); i++) {
					AVObject object = new AVObject(name);
					JSONObject row = rows.getJSONObject(i);
					for (Iterator<String> keys = row.keys(); keys.hasNext();) {
						String key = keys.next();
						if (!key.equals("updatedAt")) object.put(key, row.get(key));
					}
					save(object);
					if (row.has("updatedAt")) {
						AVObject stored = tables.get(name).get(i);
						stored.createdAt = stored.updatedAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(row.getString("updatedAt"));
					}
				}
			}
		} catch (Exception e) {
			throw new RuntimeException("cannot load " + path, e);
		}
	}
}
