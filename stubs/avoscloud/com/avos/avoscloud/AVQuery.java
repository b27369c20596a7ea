package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the LeanCloud SDK (not served by any registry): a query on a table of the in-memory
 * store. The answer comes on the main thread later, as with the real service.
 */
public class AVQuery<T extends AVObject> {
	private final String className;
	private final Map<String, Object> equals = new LinkedHashMap<String, Object>();
	private String orderKey;
	private boolean ascending;
	private int skip;
	private int limit = -1;

	public AVQuery(String className) {
		this.className = className;
	}

	public AVQuery<T> whereEqualTo(String key, Object value) {
		equals.put(key, value);
		return this;
	}

	public AVQuery<T> setLimit(int limit) {
		this.limit = limit;
		return this;
	}

	public AVQuery<T> setSkip(int skip) {
		this.skip = skip;
		return this;
	}

	public AVQuery<T> orderByAscending(String key) {
		orderKey = key;
		ascending = true;
		return this;
	}

	public AVQuery<T> orderByDescending(String key) {
		orderKey = key;
		ascending = false;
		return this;
	}

	public void findInBackground(final FindCallback<T> callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// The callback's AVException is always null here because rows come from the
				// in-memory Tables store. The real SDK sends the query to the LeanCloud service
				// and reports failures through this argument.
				callback.done(find(), null);
			}
		});
	}

	@SuppressWarnings("unchecked")
	private List<T> find() {
		List<AVObject> rows = new ArrayList<AVObject>();
		for (AVObject row : Tables.rows(className)) {
			if (matches(row)) rows.add(row.copy());
		}
		if (orderKey != null) {
			Collections.sort(rows, new Comparator<AVObject>() {
				@Override
				public int compare(AVObject a, AVObject b) {
					int order = compareValues(a.get(orderKey), b.get(orderKey));
					return ascending ? order : -order;
				}
			});
		}
		int from = Math.min(skip, rows.size());
		int to = limit < 0 ? rows.size() : Math.min(rows.size(), from + limit);
		return (List<T>) new ArrayList<AVObject>(rows.subList(from, to));
	}

	private boolean matches(AVObject row) {
		for (Map.Entry<String, Object> entry : equals.entrySet()) {
			if (compareValues(row.get(entry.getKey()), entry.getValue()) != 0) return false;
		}
		return true;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	static int compareValues(Object a, Object b) {
		if (a == null || b == null) return a == b ? 0 : (a == null ? -1 : 1);
		if (a instanceof Number && b instanceof Number) {
			return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
		}
		if (a.getClass() != b.getClass()) return a.toString().compareTo(b.toString());
		return ((Comparable) a).compareTo(b);
	}
}
