/*
 * Reads and writes the app's SQLite tables for news types, news rows and per-table view counts.
 * Each write tries an update keyed on tid or tablename and inserts only when no row matched, so
 * writing the same key again replaces that row instead of adding a second one. Reads map cursor
 * columns by position into entity objects. Methods without a db parameter use the shared handle
 * from MySQLiteOpenHelper.getDB, so MySQLiteOpenHelper.init must have run first.
 */
package com.quatato.duanzi.phone.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quatato.duanzi.phone.entity.News;
import com.quatato.duanzi.phone.entity.NewsType;
import com.quatato.duanzi.phone.util.DateUtil;

import java.util.ArrayList;

public class DBService {

	/**
	 * Stamps updatedAt on every call but adds createdAt only on the insert path, so an existing
	 * row keeps its first creation time.
	 */
	public static void updateLookNumber(int lookcount,String tablename) {
		String table = "looknumber";
		ContentValues cv = new ContentValues();
		cv.put("tablename", tablename);
		cv.put("lookcount", lookcount);
		cv.put("updatedAt", DateUtil.getFullDate());
		
		String whereClause = "tablename = ?";
		String[] whereArgs = {tablename};
		SQLiteDatabase db = MySQLiteOpenHelper.getDB();
		long result = db.update(table, cv, whereClause, whereArgs);
		// update returns the number of rows changed; zero means this tablename has no row yet.
		if(result < 1){
			cv.put("createdAt", DateUtil.getFullDate());
			db.insert(table,null,cv);
		}
	}
	

	/**
	 * The tablename argument picks the target table, while nt.table is only stored as the
	 * tablename column value.
	 */
	public static void update(SQLiteDatabase db, NewsType nt,String tablename) {
		ContentValues cv = new ContentValues();
		cv.put("tid", nt.getId());
		cv.put("name", nt.getName());
		cv.put("tablename", nt.table);
		cv.put("fromsource", nt.from);
		cv.put("type", nt.type);
		cv.put("orderid", nt.orderid);
		cv.put("createdAt", nt.createdAt);
		cv.put("updatedAt", nt.updatedAt);
		
		String whereClause = "tid = ?";
		String[] whereArgs = {nt.getId()};
		long result = db.update(tablename, cv, whereClause, whereArgs);
		if(result < 1){
			db.insert(tablename,null,cv);
		}
	}

	/**
	 * Timestamps come from the caller rather than from nt, so an update overwrites the stored
	 * createdAt with the value passed in.
	 */
	public static void update(SQLiteDatabase db, News nt,String updatedAt,
			String createdAt,String tablename) {
		ContentValues cv = new ContentValues();
		cv.put("tid", nt.id);
		cv.put("title", nt.title);
		cv.put("digest", nt.digest);
		cv.put("boardid", nt.boardid);
		cv.put("imgsrc", nt.imgsrc);
		cv.put("url", nt.url);
		cv.put("count", nt.count);
		cv.put("time", nt.time);
		cv.put("createdAt", createdAt);
		cv.put("updatedAt", updatedAt);
		
		String whereClause = "tid = ?";
		String[] whereArgs = {nt.id};
		long result = db.update(tablename, cv, whereClause, whereArgs);
		if(result < 1){
			db.insert(tablename,null,cv);
		}
	}

	public static void delete(SQLiteDatabase db,String tablename){
		String whereClause = "";
		String[] whereArgs = {};
		db.delete(tablename, whereClause, whereArgs);
	}
	
	//获取对象
	public static ArrayList<NewsType> getNewsTypes(){
	
		// This select order fixes the cursor indexes below: type is index 3 and fromsource is
		// index 5, unlike the table's declared column order.
		String sql = "select tid,name,tablename,type,orderid ,fromsource,createdAt ,updatedAt from newstype order by orderid asc";
		Cursor cs = MySQLiteOpenHelper.getDB().rawQuery(sql, new String[]{});
		ArrayList<NewsType> list = new ArrayList<NewsType>();
		while(cs.moveToNext()){
			NewsType nt = new NewsType();
			nt.setId(cs.getString(0));
			nt.setName(cs.getString(1));
			nt.table = cs.getString(2);
			nt.type = cs.getInt(3);
			nt.orderid = cs.getInt(4);
			nt.from = cs.getInt(5);
			nt.createdAt = cs.getString(6);
			nt.updatedAt = cs.getString(7);
			list.add(nt);
		}
		cs.close();
		return list;
	}
	
	/**
	 * Returns one page, newest updatedAt first, with a zero-based page: page 2 with limit 20 gives
	 * offset 40, so rows 41 to 60.
	 */
	public static ArrayList<News> getNews(String table,int page,int limit){
		String sql = "select tid ,boardid ,time ,title,digest,count,url,imgsrc,createdAt ,updatedAt from "+
					table+" order by updatedAt desc limit "+limit+" offset "+page*limit;
		SQLiteDatabase db = MySQLiteOpenHelper.getDB();
		Cursor cs = db.rawQuery(sql, new String[]{});
		ArrayList<News> list = new ArrayList<News>();
		while(cs.moveToNext()){
			News nt = new News();
			nt.id = cs.getString(0);
			nt.boardid = cs.getString(1);
			nt.time = cs.getString(2);
			nt.title = cs.getString(3);
			nt.digest = cs.getString(4);
			nt.count = cs.getInt(5);
			nt.url = cs.getString(6);
			nt.imgsrc = cs.getString(7);
			list.add(nt);
		}
		cs.close();
		return list;
	}

	/**
	 * Returns 0 when looknumber has no row for tablename; if several rows match, only the first is
	 * read.
	 */
	public static int getLookcount(String tablename) {
		String sql = "select lookcount from looknumber where tablename = ?";
		SQLiteDatabase db = MySQLiteOpenHelper.getDB();
		Cursor cs = db.rawQuery(sql, new String[]{tablename});
		int lookcount = 0;
		if(cs.moveToNext()){
			lookcount = cs.getInt(0);
		}
		cs.close();
		return lookcount;
	}
}
