/*
 * Bridges news items to cloud tables, one per channel, and to the local database. Writes go
 * through update, which looks an item up by its tid and either saves it new or refreshes its
 * count. Reads use query and preaseNews, and preaseNews also mirrors each row locally. A
 * per-device looknumber record, keyed by table and App.ANDROIDID, keeps the read position in step
 * between the cloud and the local store, and that local count sets where query starts.
 */
package com.quatato.duanzi.phone.lean;

import android.database.sqlite.SQLiteDatabase;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.avoscloud.chat.base.App;
import com.quatato.duanzi.phone.db.DBService;
import com.quatato.duanzi.phone.db.MySQLiteOpenHelper;
import com.quatato.duanzi.phone.entity.News;
import com.quatato.duanzi.phone.entity.NewsType;
import com.quatato.duanzi.phone.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class LeanSave {
	public static final String NEIHAI_DUANZI_TABLE = "neihaiduanzi";
	public static final String NEWS_DUANZI_TABLE = "newsduanzi";
	public static final String NEWS_TUIJIAN_TABLE = "newstuijian";
	public static final String NEWS_QINGSONG_TABLE = "newsqingsong";
	public static final String NEWS_DAYVOICE_TABLE = "newsdayvoice";
	public static final String NEWS_TOUTIAO_TABLE = "newstoutiao";
	public static final String NEWS_YULE_TABLE = "newsyule";
	public static final String NEWS_TYPE_TABLE = "newstype";
	public static boolean online=false;
	public static boolean isshowone=true;
	public static boolean isshowtwo=true;

	/**
	 * The item id is stored under tid, which update and preaseNews match on; createdAt and
	 * updatedAt are not copied.
	 */
	public static AVObject createAVObject(String tablename, News news) {
		AVObject object = new AVObject(tablename);
		object.put("tid", news.id);
		object.put("title", news.title);
		object.put("digest", news.digest);
		object.put("imgsrc", news.imgsrc);
		object.put("boardid", news.boardid);
		object.put("time", news.time);
		object.put("count", news.count);
		object.put("url", news.url);
		return object;
	}

	/**
	 * Saving runs in the background; only errors thrown while building the object or starting the
	 * save are caught and printed.
	 */
	public static void save(String tablename, News news) {
		try {
			AVObject object = createAVObject(tablename, news);
			object.saveInBackground();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The page argument plays no part here: the skip is the local look count. With 25 items read
	 * and pageSize 20, this returns items 26 to 45 by creation time, oldest first.
	 */
	public static void query(String tablename, int page, int pageSize, FindCallback<AVObject> callBack) {
		AVQuery<AVObject> query = new AVQuery<AVObject>(tablename);
		// skip the entries already read, as counted in the local database
		int skipnumber=DBService.getLookcount(tablename);
		query.setLimit(pageSize);
		query.setSkip(skipnumber);
		query.orderByAscending("createdAt");
		query.findInBackground(callBack);
	}

	/**
	 * Plain offset paging: page 2 with pageSize 20 skips 40 rows, sorted on orderStr in the chosen
	 * direction.
	 */
	public static void query(String tablename, int page, int pageSize, boolean isAsc, String orderStr, FindCallback<AVObject> callBack) {
		AVQuery<AVObject> query = new AVQuery<AVObject>(tablename);
		query.setLimit(pageSize);
		query.setSkip(page * pageSize);
		if (isAsc) {
			query.orderByAscending(orderStr);
		} else {
			query.orderByDescending(orderStr);
		}
		query.findInBackground(callBack);
	}

	/**
	 * Fetches rows of the online table with no filter or limit set here.
	 */
	public static void queryOnline( FindCallback<AVObject> callBack) {
		AVQuery<AVObject> query = new AVQuery<AVObject>("online");
		query.findInBackground(callBack);
	}
	
	/**
	 * Upsert keyed on tid. A missing row is created, and an existing row only has count rewritten,
	 * and only when the value differs, so refetching an unchanged item writes nothing.
	 */
	public static synchronized void update(final String tablename, final News news) {
		AVQuery<AVObject> query = new AVQuery<AVObject>(tablename);
		query.whereEqualTo("tid", news.id);
		query.setLimit(1);
		query.findInBackground(new FindCallback<AVObject>() {
			@Override
			public void done(List<AVObject> avObjects, AVException exception) {
				// A failed lookup saves nothing, so an existing row is not saved twice.
				if (exception != null) return;
				if (avObjects == null || avObjects.isEmpty()) {
					save(tablename, news);
				} else {
					AVObject object = avObjects.get(0);
					if (object.getInt("count")!=news.count) {
						object.put("count", news.count);
						object.saveInBackground();
					}
				}
			}
		});
	}
	
	/**
	 * Converts cloud rows back to News and formats the server timestamps with DateUtil. Each item
	 * is also written to the local database through DBService.update on the shared connection, so
	 * whatever is returned is cached as well.
	 */
	public static ArrayList<News> preaseNews(List<AVObject> avObjects,String table) {
		ArrayList<News> news = new ArrayList<News>();
		SQLiteDatabase db=MySQLiteOpenHelper.getDB();
		for (AVObject obj : avObjects) {
			News info=new News();
			info.id=obj.getString("tid");
			info.title=obj.getString("title");
			info.digest=obj.getString("digest");
			info.time=obj.getString("time");
			info.imgsrc=obj.getString("imgsrc");
			info.url=obj.getString("url");
			info.count=obj.getInt("count");
			info.boardid=obj.getString("boardid");
			info.updatedAt=DateUtil.getString(obj.getUpdatedAt());
			info.createdAt=DateUtil.getString(obj.getCreatedAt());
			news.add(info);
			DBService.update(db,info,info.updatedAt,info.createdAt,table);
		}
		return news;
	}
	
	/**
	 * Creates this device's looknumber row from the local count if none exists; otherwise it
	 * copies the cloud count into the local store. The exception is not checked, so only the
	 * returned list decides.
	 */
	public static void fristcreateLooknumber(final String tablename){
		AVQuery<AVObject> query = new AVQuery<AVObject>("looknumber");
		query.whereEqualTo("table", tablename);
		query.whereEqualTo("androidid", App.ANDROIDID);
		query.setLimit(1);
		query.findInBackground(new FindCallback<AVObject>() {
			@Override
			public void done(List<AVObject> avObjects, AVException exception) {
				if (avObjects == null || avObjects.isEmpty()) {
					AVObject object=new AVObject("looknumber");
					object.put("table", tablename);
					object.put("androidid",App.ANDROIDID);
					object.put("lookcount", DBService.getLookcount(tablename));
					object.saveInBackground();
				} else{
					AVObject object =avObjects.get(0);
					DBService.updateLookNumber(object.getInt("lookcount"), tablename);
				}
			}
		});
	}
	
	/**
	 * Keeps the larger value on both sides. With cloud 40 and local 25, 40 is copied locally; with
	 * cloud 25 and local 40, the cloud is raised to 40. With no row nothing happens, so
	 * fristcreateLooknumber must have created the row first.
	 */
	public static void saveLooknumber(final String tablename,final int lookcount){
		AVQuery<AVObject> query = new AVQuery<AVObject>("looknumber");
		query.whereEqualTo("table", tablename);
		query.whereEqualTo("androidid", App.ANDROIDID);
		query.setLimit(1);
		query.findInBackground(new FindCallback<AVObject>() {
			@Override
			public void done(List<AVObject> avObjects, AVException exception) {
				if (avObjects != null && !avObjects.isEmpty()){
					AVObject object =avObjects.get(0);
					if (object.getInt("lookcount") < lookcount) {
						object.put("lookcount", lookcount);
						object.saveInBackground();
					}else{
						DBService.updateLookNumber(object.getInt("lookcount"), tablename);
					}
				} 
			}
		});
	}
	/**
	 * Adds each channel from getReprotTypes to the newstype table if its tid is absent, with
	 * orderid set to the channel's list index. Rows already present keep their old values.
	 */
	private void saveUpdateNewstype() {
		final ArrayList<NewsType> reprotTypes= NewsType.getReprotTypes();
		for (int i = 0; i < reprotTypes.size(); i++) {
			final NewsType news=reprotTypes.get(i);
			final int orderid=i;
			AVQuery<AVObject> query = new AVQuery<AVObject>(NEWS_TYPE_TABLE);
			query.whereEqualTo("tid", reprotTypes.get(i).getId());
			query.setLimit(1);
			query.findInBackground(new FindCallback<AVObject>() {
				@Override
				public void done(List<AVObject> avObjects, AVException exception) {
					if (avObjects == null || avObjects.isEmpty()) {
						AVObject object=new AVObject(NEWS_TYPE_TABLE);
						object.put("tid", news.getId());
						object.put("name", news.getName());
						object.put("type", news.type);
						object.put("orderid",orderid);
						object.saveInBackground();
					}  
				}
			});
		}
	}
}
