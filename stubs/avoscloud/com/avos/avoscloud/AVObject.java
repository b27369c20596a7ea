package com.avos.avoscloud;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the LeanCloud SDK (not served by any registry): one row of a table of the
 * in-memory store (see Tables). Saving stores a copy; an object that was saved before, or came
 * from a query, replaces its stored row.
 */
public class AVObject {
	final String className;
	String objectId;
	Map<String, Object> data = new HashMap<String, Object>();
	Date createdAt;
	Date updatedAt;

	public AVObject(String className) {
		this.className = className;
	}

	public void put(String key, Object value) {
		data.put(key, value);
	}

	public String getString(String key) {
		Object value = data.get(key);
		return value == null ? null : value.toString();
	}

	public int getInt(String key) {
		Object value = data.get(key);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public Date getUpdatedAt() {
		return updatedAt;
	}

	public void saveInBackground() {
		Tables.save(this);
	}

	Object get(String key) {
		if ("createdAt".equals(key)) return createdAt;
		if ("updatedAt".equals(key)) return updatedAt;
		return data.get(key);
	}

	AVObject copy() {
		AVObject copy = new AVObject(className);
		copy.objectId = objectId;
		copy.data = new HashMap<String, Object>(data);
		copy.createdAt = createdAt;
		copy.updatedAt = updatedAt;
		return copy;
	}
}
