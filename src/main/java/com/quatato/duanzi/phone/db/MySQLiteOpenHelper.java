/*
 * Keeps one process-wide helper and one cached database handle for duanzi.db at schema version 2.
 * init must run with a Context before getDB, which opens the database on first use and then
 * returns the same handle. closeDB clears that handle, so the next getDB opens it again. Creation
 * and upgrade run the same create-if-not-exists script, so an upgrade adds missing tables but
 * leaves existing ones and their columns unchanged.
 */
package com.quatato.duanzi.phone.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySQLiteOpenHelper  extends SQLiteOpenHelper{
	private static MySQLiteOpenHelper instance;
	private static SQLiteDatabase db;
	public MySQLiteOpenHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	
	/**
	 * Only the first call builds the helper; later calls, even with another Context, change
	 * nothing.
	 */
	public static synchronized void init(Context context){
		if(instance == null){
			instance = new MySQLiteOpenHelper(context, "duanzi.db", null, 2);
		}
	}
	
	/**
	 * instance stays null until init has run, so init must come first.
	 */
	public static synchronized SQLiteDatabase getDB(){
		if(db == null){
			db = instance.getReadableDatabase();
		}
		return db;
	}
	public static void closeDB(){
		try {
			if(db != null){
				db.close();
				db = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTable(db);
	}
	
	private void createTable(SQLiteDatabase db){
		String sqlnewstype = "create table if not exists newstype(_id integer primary key," +
				"tid varchar," +
				"name varchar," +
				"tablename varchar," +
				"type integer," +
				"orderid integer," +
				"fromsource integer," +
				"createdAt varchar," +
				"updatedAt varchar)";
		db.execSQL(sqlnewstype);
		
		String sqllooknumber = "create table if not exists looknumber(_id integer primary key," +
				"tablename varchar," +
				"lookcount integer," +
				"createdAt varchar," +
				"updatedAt varchar)";
		db.execSQL(sqllooknumber);
		createTableByName("neihaiduanzi", db);
		createTableByName("newsdayvoice", db);
		createTableByName("newsduanzi", db);
		createTableByName("newsqingsong", db);
		createTableByName("newstoutiao", db);
		createTableByName("newstuijian", db);
		createTableByName("newsyule", db);
	}
	/**
	 * @param name 名称
	 * @param db 数据库
	 */
	public static void createTableByName(String name,SQLiteDatabase db){
		// Every news category table gets this same column layout, which DBService.getNews and the
		// News update address by these names.
		String sql = "create table if not exists "+name+"(_id integer primary key," +
				"tid varchar," +
				"boardid varchar," +
				"time varchar," +
				"title varchar," +
				"digest varchar," +
				"count integer," +
				"url varchar," +
				"imgsrc varchar," +
				"createdAt varchar," +
				"updatedAt varchar" +
				")";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		createTable(db);
	}

	// Downgrades keep the existing tables as they are
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
