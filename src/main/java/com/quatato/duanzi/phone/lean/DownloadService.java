/*
 * Background service that polls news sources every 30 seconds and passes each fetched item to the
 * cloud through LeanSave.update. A worker thread only counts ticks and posts message 0. The
 * Handler is built on the thread that constructs the service, and it runs the fetch methods in a
 * fixed order. The tick counter decides which channels refresh on a given tick. The static
 * download flag or onDestroy ends the loop.
 */
package com.quatato.duanzi.phone.lean;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.quatato.duanzi.phone.entity.News;
import com.quatato.duanzi.phone.entity.NewsType;
import com.quatato.duanzi.phone.entity.RequestListener;
import com.quatato.duanzi.phone.ui.NetworkHolder;

import java.util.ArrayList;

import org.json.JSONObject;

public class DownloadService extends Service {

	public static final int GET_DATE_RATE = 30;
	public static final int MAX_GET_TUIJIAN_COUNT = 10;
	public static final int MAX_GET_TOUTIAO_COUNT = 15;
	public static final int MAX_GET_RELAXED_COUNT = 30;

	int	count;

	/**
	 * Static, so setDownload(false) stops the loop of whichever instance is running; it starts as
	 * true.
	 */
	private static boolean isDownlaod = true;

	public static final int MAX_TAOTAL_COUNT = 10000;

	private boolean isStop;

	public static synchronized void setDownload(boolean download) {
		isDownlaod = download;
	}

	public static synchronized boolean idDownload() {
		return isDownlaod;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		new Thread() {
			public void run() {

				// Both flags are checked only between sleeps, so a stop takes effect up to 30
				// seconds later.
				while (isDownlaod&&!isStop) {
					// 获取笑话那一栏目下的数据
					count++;
					handler.sendEmptyMessage(0);
					try {
						Thread.sleep(1000 * GET_DATE_RATE);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				downloadDuanzi();
				// Order matters: downloadRelaxed may reset count to 0, and downloadToutiaoAndYule
				// then sees that reset value.
				downloadTuijian();
				downloadRelaxed();
				downloadToutiaoAndYule();
				break;

			default:
				break;
			}
		};
	};
	/**
	 * Page offset for the paged headline and entertainment fetches; it grows by 20 on each paged
	 * tick, and nothing here resets it.
	 */
	private int start = 0;

	private void downloadDuanzi() {
		NetworkHolder.getNeihaiDuanzi(this, 1, new RequestListener() {

			@Override
			public void requestsuccess(Message msg) {
				ArrayList<News> infos = NetworkHolder.preaseNeihaiDuanziList((JSONObject) msg.obj);
				for (News info : infos) {
					LeanSave.update(LeanSave.NEIHAI_DUANZI_TABLE, info);
				}

			}

			@Override
			public void requesterror(Message msg) {

			}
		});
		
		NetworkHolder.getDuanziList(this, 1, "段子", new RequestListener() {

			@Override
			public void requestsuccess(Message msg) {
				ArrayList<News> infos = NetworkHolder.preaseDuanziList((JSONObject) msg.obj);
				for (News info : infos) {
					LeanSave.update(LeanSave.NEWS_DUANZI_TABLE, info);
				}

			}

			@Override
			public void requesterror(Message msg) {

			}
		});
	}

	private void downloadTuijian() {
		// Runs on ticks 1, 11 and 21 of each 30-tick cycle, which is about every five minutes.
		if (count % MAX_GET_TUIJIAN_COUNT == 1) {
			download(4, LeanSave.NEWS_TUIJIAN_TABLE, 1, 20);
		}
	}

	private void downloadRelaxed() {
		// Fires when count reaches 30, never on the first tick because count is 1 by then.
		// Resetting to 0 makes the next tick count 1, which restarts the cycle.
		if (count % MAX_GET_RELAXED_COUNT == 0) {
			count = 0;
			download(1, LeanSave.NEWS_QINGSONG_TABLE, 1, 20);
			download(2, LeanSave.NEWS_DAYVOICE_TABLE, 1, 20);
		}
	}

	private void downloadToutiaoAndYule() {
		// Ticks 2 and 17 refetch the newest 140 items from offset 0. Other ticks walk deeper at
		// offsets 0, 20, 40 and so on, until start reaches 10000.
		if (count % MAX_GET_TOUTIAO_COUNT == 2) {
			download(5, LeanSave.NEWS_TOUTIAO_TABLE, 0, 140);
			download(6, LeanSave.NEWS_YULE_TABLE, 0, 140);
		} else if (start < MAX_TAOTAL_COUNT) {
			download(5, LeanSave.NEWS_TOUTIAO_TABLE, start, 140);
			download(6, LeanSave.NEWS_YULE_TABLE, start, 140);
			start += 20;
		}
	}

	/**
	 * The count parameter hides the field here and serves as the page size. Failures are ignored,
	 * and every parsed item goes through LeanSave.update, which inserts it or refreshes it by id.
	 */
	private void download(int newstypePosition, final String tablename, int start, int count) {
		final NewsType newstype = NewsType.getReprotTypes().get(newstypePosition);
		NetworkHolder.getRelaxedList(this, start, newstype.getId(), newstype.type, count, new RequestListener() {

			@Override
			public void requestsuccess(Message msg) {
				ArrayList<News> infos;
				if (newstype.type == 2) {
					infos = NetworkHolder.preaseArticleList(newstype.getId(), (JSONObject) msg.obj);
				} else if (newstype.type == 3) {
					infos = NetworkHolder.preaseTuijianiList((JSONObject) msg.obj);
				} else {
					infos = NetworkHolder.preaseRelaxedList(newstype.getId(), (JSONObject) msg.obj);
				}
				for (News info : infos) {
					LeanSave.update(tablename, info);
				}

			}

			@Override
			public void requesterror(Message msg) {

			}
		});
	}

	@Override
	public void onDestroy() {
		isStop=true;
		super.onDestroy();
	}

}
