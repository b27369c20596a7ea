/*
 * Builds request URLs for several remote JSON feeds (topic, headline and recommendation lists,
 * joke streams, article bodies and comment threads), sends them through commentGet, and turns the
 * returned JSON into lists of News or into HTML strings. A caller first invokes a get method with
 * a RequestListener. commentGet fetches the URL asynchronously, cancels the loading dialog, and
 * hands the listener a Message whose obj is the parsed JSONObject on success or an error message
 * on failure. The caller then passes that JSONObject to the matching prease method. The class
 * keeps no state besides its constant URLs.
 */
package com.quatato.duanzi.phone.ui;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quatato.duanzi.phone.entity.News;
import com.quatato.duanzi.phone.entity.RequestListener;
import com.quatato.duanzi.phone.util.DialogUtils;
import com.quatato.duanzi.phone.util.Log;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @TODO 该类主要用来处理服务, 下载/数据解析
 *
 */
public class NetworkHolder {
	/**
	 * Prefix used by getSpecialUrl; a topic id "X" becomes this prefix followed by "X.html".
	 */
	public static final String domain = "http://c.m.163.com/nc/special/";// 专题
	/**
	 * Fixed recommendation feed used by getRelaxedList for type 3; the page size sits in the query
	 * string, so the caller's start and size are not applied.
	 */
	public static final String URL_TUIJIAN = "http://c.m.163.com/recommend/getSubDocNews?passport=&devId=000000000000000&size=20&version=5.3.6&net=cellular";
	public static final String URL_DUANZI = "http://c.3g.163.com/recommend/getChanRecomNews?passport=&devId=000000000000000&size=40&channel=duanzi";
	/**
	 * Used by getDuanziList whenever start is not 0; URL_DUANZI is used for start 0.
	 */
	public static final String URL_DUANZI_MORE = "http://c.3g.163.com/recommend/getChanRecomNews?passport=&devId=000000000000000&size=40&channel=duanzi";
	/**
	 * Fetched by getNeihaiDuanzi for every page; the query string is fixed, so start only decides
	 * whether the loading dialog shows.
	 */
	public static final String URL_DUANZI_NEIHAI = "http://ic.snssdk.com/neihan/stream/mix/v1/?mpic=1&essence=1&content_type=-102&message_cursor=-1&count=80&screen_width=320&iid=3168068177&device_id=7215504437&ac=3g&channel=tengxun&aid=7&app_name=joke_essay&version_code=440&version_name=4.4.0&device_platform=android&ssmix=a&device_type=sdk&os_api=19&os_version=4.4&openudid=91a1d3a7afacafce&manifest_version_code=440";
	public static final String URL_DUANZI_PINLUN = "http://isub.snssdk.com/article/v1/tab_comments/?group_id=5545455626&item_id=0&aggr_type=0&count=20&offset=0&tab_index=0&iid=3168431943&device_id=7215504437&ac=3g&channel=tengxun&aid=13&app_name=news_article&version_code=498&version_name=4.9.8&device_platform=android&ssmix=a&device_type=sdk&os_api=19&os_version=4.4&openudid=91a1d3a7afacafce&manifest_version_code=498";
	public static String getSpecialUrl(String id) {
		return domain + id + ".html";
	}

	public static String getHeadListUrl(String id, int start, int size) {
		// Paging goes into the last path segment as start-size, so start 20 and size 20 give a URL
		// ending in id + "/20-20.html".
		return "http://c.3g.163.com/nc/article/headline/" + id + "/" + start+ "-" + size + ".html";
	}

	public static String getArticleListUrl(String id, int start, int size) {
		return "http://c.m.163.com/nc/article/list/" + id + "/" + start + "-"+ size + ".html";
	}

	public static String getContentUrl(String id) {
		return "http://c.m.163.com/nc/article/" + id + "/full.html";
	}
	
	public static String getNewsPinlunUrl(String boardid,String id,int page,int size) {
		// An empty or null boardid falls back to "3g_bbs", since TextUtils.isEmpty covers both;
		// page and size fill the two path segments after "desc".
		return "http://comment.api.163.com/api/json/post/list/new/normal/"+(TextUtils.isEmpty(boardid)?"3g_bbs":boardid)+"/"+id+"/desc/"+page+"/"+size+"/10/2/2";
	}
	
	public static String getNeihaiDuanziPinlunUrl(String group_id,int offset,int count) {
		// group_id, count and offset are the only variable parts; every other query parameter is
		// fixed.
		return "http://isub.snssdk.com/article/v1/tab_comments/?group_id="+group_id+"&count="+count+"&offset="+offset+"&item_id=0&aggr_type=0&tab_index=0&iid=3168431943&device_id=7215504437&ac=3g&channel=tengxun&aid=13&app_name=news_article&version_code=498&version_name=4.9.8&device_platform=android&ssmix=a&device_type=sdk&os_api=19&os_version=4.4&openudid=91a1d3a7afacafce&manifest_version_code=498";
	}
	
	public static String getNeihaiDuanziJinghuaUrl(String max_behot_time,int count) {
		// The current time in milliseconds is appended as the "_" parameter, so calls made in
		// different milliseconds produce different URLs; max_behot_time is inserted as given.
		return "http://toutiao.com/ma/?media_id=5234320301&count="+count+"&max_behot_time="+max_behot_time+"&csrfmiddlewaretoken=undefined&_="+System.currentTimeMillis();
	}
	
	public static String getNeihaiDuanziContentUrl(String str_group_id,String str_item_id) {
		// preaseNeihaiJinhuaList stores these two values in News.id and News.boardid, so an item
		// from that list supplies both arguments.
		return "http://i.snssdk.com/article/full/8/2/"+str_group_id+"/"+str_item_id+"/2/0/?openudid=91a1d3a7afacafce&device_type=sdk&iid=3168068177&os_api=19&ac=3g&screen_width=320&device_id=7215504437&aid=7&app_name=joke_essay&channel=tengxun&os_version=4.4&device_platform=android&version_code=440&csrfmiddlewaretoken=undefined";
	}
	
	public static String getNeihaiDuanziContentUrl2(String str_group_id,String str_item_id) { 
		return "http://a3.pstatp.com/article/content/10/1/"+str_group_id+"/"+str_item_id+"/2/?iid=3168431943&device_id=7215504437&ac=3g&channel=tengxun&aid=13&app_name=news_article&version_code=498&version_name=4.9.8&device_platform=android&ssmix=a&device_type=sdk&os_api=19&os_version=4.4&openudid=91a1d3a7afacafce&manifest_version_code=498";
	}
	
	/**
	 * type为2请求头条列表,为3请求推荐列表,其余请求专题列表。
	 */
	public static void getRelaxedList(Context context, final int start, final String lmid,
			int type, final int size, final RequestListener requestListener) {
		// The special-topic URL is the default; type 2 swaps in a paged headline URL and type 3
		// the fixed recommendation URL, so start and size only matter for type 2. For example,
		// type 2 with lmid "T", start 0 and size 20 gives a URL ending in "T/0-20.html".
		String url = getSpecialUrl(lmid);
		if (type == 2)
			url = getHeadListUrl(lmid, start, size);
		else if(type == 3){
			url = URL_TUIJIAN;
		}
		// No loading dialog is opened here, but commentGet still calls
		// DialogUtils.cancelLoadingDialog when the request ends.
		commentGet(url, new RequestParams(), requestListener);
	}

	/**
	 * The expected shape is obj[id].topics[0].docs. A missing id key or topics array causes a null
	 * dereference, and an empty topics array makes getJSONObject(0) throw; both are caught below,
	 * so an empty list comes back.
	 */
	public static ArrayList<News> preaseRelaxedList(String id, JSONObject obj) {
		ArrayList<News> infos = new ArrayList<News>();
		try {
			// _s["水性护肤"] =
			// {"title":"水性护肤","alias":"护肤","topics":[{"id":"U359B64FI0094KHA","name":"进击的美容写手","docs":[..],"expose":"5"}]};
			JSONArray jArray = obj.optJSONObject(id).optJSONArray("topics")
					.getJSONObject(0).optJSONArray("docs");
			if (jArray != null) {
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject classObj = jArray.getJSONObject(i);
					News info = new News();
					info.id = classObj.optString("docid");
					info.title = classObj.optString("title");
					info.digest = classObj.optString("digest");
					info.time = classObj.optString("ptime");
					info.imgsrc = classObj.optString("imgsrc");
					info.url = classObj.optString("url");
					info.count = classObj.optInt("replyCount");
					info.boardid = classObj.optString("boardid");
					infos.add(info);
				}
			}

		} catch (Exception e) {
			// A failure partway through the loop keeps the items already added and drops the rest,
			// so a partial list can be returned.
			e.printStackTrace();
		}
		return infos;
	}
	
	public static ArrayList<News> preaseArticleList(String id, JSONObject obj) {
		ArrayList<News> infos = new ArrayList<News>();
		try {
			// A missing id key gives null here, and an empty list is returned.
			JSONArray jArray = obj.optJSONArray(id);
			if (jArray != null) {
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject classObj = jArray.getJSONObject(i);
					News info = new News();
					info.id = classObj.optString("docid");
					info.title = classObj.optString("title");
					info.digest = classObj.optString("digest");
					info.time = classObj.optString("ptime");
					info.imgsrc = classObj.optString("imgsrc");
					info.url = classObj.optString("url");
					info.count = classObj.optInt("replyCount");
					info.boardid = classObj.optString("boardid");
					// Entries with a non-empty skipID are left out; all others are kept in
					// response order.
					if(TextUtils.isEmpty(classObj.optString("skipID")))
						infos.add(info);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return infos;
	}
	
	public static void getContent(Context context, String id,
			RequestListener requestListener) {
		commentGet(getContentUrl(id), new RequestParams(), requestListener);
	}
	
	public static String preaseContent(String id, JSONObject obj) {
		String content = "";
		try {
			// The result is "<b>title</b><p>ptime</p>" followed by the body. For example, title
			// "A", ptime "t" and body "B" give "<b>A</b><p>t</p>B". A missing id key makes dataObj
			// null, and the caught exception returns "".
			JSONObject dataObj = obj.optJSONObject(id);
			content = dataObj.optString("body");
			String ptime = dataObj.optString("ptime");
			String title = dataObj.optString("title");
			content = "<b>"+title+"</b><p>"+ptime+"</p>"+content;
			// Each image's ref value is a placeholder inside the body, and replaceAll swaps every
			// match of it, read as a regular expression, for an img tag that points at src.
			// Without an "img" array, jArray is null, the loop throws, and the heading plus body
			// built so far is returned.
			JSONArray jArray = dataObj.optJSONArray("img");
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject classObj = jArray.getJSONObject(i);
				News info = new News();
				info.title = classObj.optString("ref");
				info.digest = classObj.optString("pixel");
				info.imgsrc = classObj.optString("src");
				content = content.replaceAll(info.title, "<img src="+info.imgsrc+" />");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	public static void getDuanziList(Context context, final int start,
			String category, final RequestListener requestListener) {
		// Only the first page (start 0) opens the loading dialog; later pages load without it.
		if (start == 0)
			DialogUtils.showLoadingDialog(context);
		String url = "";
		if (start == 0) {
			url = URL_DUANZI;
		} else {
			url = URL_DUANZI_MORE;
		}
		commentGet(url, new RequestParams(), requestListener);
	}
	public static ArrayList<News> preaseDuanziList(JSONObject obj){
		return preaseList(obj, "段子");
	}
	public static ArrayList<News> preaseTuijianiList(JSONObject obj){
		return preaseList(obj, "推荐");
	}
	public static ArrayList<News> preaseList(JSONObject obj,String name){
		ArrayList<News> infos = new ArrayList<News>();

		try {
			// Items are read from the array named by name, so preaseDuanziList and
			// preaseTuijianiList differ only in that key.
			JSONArray jArray = obj.optJSONArray(name);
			if (jArray != null) {
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject classObj = jArray.getJSONObject(i);
					News info = new News();
					info.id = classObj.optString("docid");
					info.title = classObj.optString("title");
					info.digest = classObj.optString("digest");
					info.time = classObj.optString("ptime");
					info.imgsrc = classObj.optString("imgsrc");
					info.url = classObj.optString("url");
					info.count = classObj.optInt("replyCount");
					info.boardid = classObj.optString("boardid");
					// Items without ptime take their time from upTimes instead.
					if(TextUtils.isEmpty(info.time))
						info.time = classObj.optString("upTimes");
					// As in preaseArticleList, entries with a non-empty skipID are skipped.
					if(TextUtils.isEmpty(classObj.optString("skipID")))
						infos.add(info);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return infos;
	}
	
	public static void getNeihaiDuanzi(Context context, final int start,
			final RequestListener requestListener) {
		// The loading dialog opens only for start 0, as in getDuanziList.
		if (start == 0)
			DialogUtils.showLoadingDialog(context);
		String url = URL_DUANZI_NEIHAI;
		commentGet(url, new RequestParams(), requestListener);
	}
	
	public static ArrayList<News> preaseNeihaiDuanziList(JSONObject obj){
		ArrayList<News> infos = new ArrayList<News>();

		try {
			// Expects data.data; a missing outer "data" object throws a NullPointerException that
			// is caught, giving an empty list. Each item's fields come from its nested group
			// object.
			JSONArray jArray = obj.optJSONObject("data").optJSONArray("data");
			if (jArray != null) {
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject classObj = jArray.getJSONObject(i);
					News info = new News();
					JSONObject group = classObj.optJSONObject("group");
					JSONArray comments = classObj.optJSONArray("comments");
					info.id = group.optString("id");
					info.title = group.optString("category_name");
					info.digest = group.optString("text");
					info.time = group.optString("create_time");
					info.imgsrc = group.optString("user_profile_image_url");
					info.url = group.optString("share_url");
					info.count = group.optInt("comment_count");
					info.boardid = group.optString("boardid");
					// Comments are appended to digest after a heading, and only the second comment
					// (j == 1) is wrapped in a paragraph. Three comments "a", "b" and "c" add
					// "<p>神评论：</p>1.a<p>2.b</p>3.c".
					if(comments != null && comments.length() > 0){
						info.digest += "<p>神评论：</p>";
						for (int j = 0; j < comments.length(); j++) {
							if(j==1){
								info.digest += "<p>"+(j + 1) + "."+comments.optJSONObject(j).optString("text")+"</p>";
							}else{
								info.digest += (j + 1) + "."+comments.optJSONObject(j).optString("text");
							}
						}
					}
					infos.add(info);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return infos;
	}
	
	public static void getNeihaiPinlunDuanzi(Context context, String group_id,final int offset,final int count,
			final RequestListener requestListener) {
		// The dialog opens only when offset is 0, the first page of comments.
		if (offset == 0)
			DialogUtils.showLoadingDialog(context);
		String url = getNeihaiDuanziPinlunUrl(group_id,offset,count);
		commentGet(url, new RequestParams(), requestListener);
	}
	
	public static void getNewsPinlunDuanzi(Context context,String boardid, String id,final int page,final int size,
			final RequestListener requestListener) {
		// The dialog opens only when page is 0.
		if (page == 0)
			DialogUtils.showLoadingDialog(context);
		String url = getNewsPinlunUrl(boardid,id,page,size);
		commentGet(url, new RequestParams(), requestListener);
	}
	
	public static ArrayList<News> preaseNeihaiPinlunDuanziList(JSONObject obj){
		ArrayList<News> infos = new ArrayList<News>();

		try {
			JSONArray jArray = obj.optJSONArray("data");
			if (jArray != null) {
				for (int i = 0; i < jArray.length(); i++) {
					// Each entry wraps its fields in a "comment" object; title holds the
					// commenter's user_name and imgsrc the profile image.
					JSONObject classObj = jArray.getJSONObject(i).optJSONObject("comment");
					News info = new News();
					info.id = classObj.optString("id");
					info.title = classObj.optString("user_name");
					info.digest = classObj.optString("text");
					info.time = classObj.optString("create_time");
					info.imgsrc = classObj.optString("user_profile_image_url");
					info.url = classObj.optString("url");
					info.count = classObj.optInt("comment_count");
					info.boardid = classObj.optString("boardid");
					infos.add(info);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return infos;
	}
	
	public static ArrayList<News> preaseNewsPinlunDuanziList(JSONObject obj){
		ArrayList<News> infos = new ArrayList<News>();

		try {
			JSONArray jArray = obj.optJSONArray("newPosts");
			if (jArray != null) {
				for (int i = 0; i < jArray.length(); i++) {
					// Each post is an object whose keys run from "1" up to its key count. Key "1"
					// fills the News fields, and each later key appends its author f and text b to
					// digest.
					JSONObject cObj = jArray.getJSONObject(i);
					int len = cObj.length();
					News info = new News();
					// With keys "1" to "3", digest becomes b1 + "<p><b>f2</b></p>b2" +
					// "<p><b>f3</b></p>b3". A missing numbered key makes classObj null, and the
					// caught exception ends parsing for all remaining posts.
					for (int l = 1; l <= len; l++) {
						JSONObject classObj = cObj.optJSONObject(l+"");
						if(l==1){
							info.id = classObj.optString("p");
							// A fixed word is removed from each author value.
							info.title = classObj.optString("f").replace("网易", "");
							info.digest = classObj.optString("b");
							info.imgsrc = classObj.optString("timg");
							info.time = classObj.optString("t");
							info.url = classObj.optString("url");
							info.count = classObj.optInt("comment_count");
							info.boardid = classObj.optString("boardid");
						}else{
							info.digest += "<p><b>"+classObj.optString("f").replace("网易", "")+"</b></p>"+classObj.optString("b");
						}
						// time ends as the last non-empty t in the chain, while imgsrc keeps the
						// first non-empty timg.
						if(!TextUtils.isEmpty(classObj.optString("t"))){
							info.time = classObj.optString("t");
						}
						if(TextUtils.isEmpty(info.imgsrc)){
							info.imgsrc = classObj.optString("timg");
						}
					}
					infos.add(info);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return infos;
	}
	
	public static ArrayList<News> preaseNeihaiJinhuaList(JSONObject obj){
		ArrayList<News> infos = new ArrayList<News>();

		try {
			JSONArray jArray = obj.optJSONArray("data");
			if (jArray != null) {
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject classObj = jArray.getJSONObject(i);
					News info = new News();
					// str_group_id goes into id and str_item_id into boardid, the two values
					// getNeihaiDuanziContentUrl takes; boardid here does not hold a board.
					info.id = classObj.optString("str_group_id");
					info.title = classObj.optString("title");
					info.digest = classObj.optString("abstract");
					info.time = classObj.optString("datetime");
					info.imgsrc = classObj.optString("image_url");
					info.url = classObj.optString("source_url");
					info.count = classObj.optInt("repin_count");
					info.boardid = classObj.optString("str_item_id");
					infos.add(info);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return infos;
	}
	
	public static String preaseNeihaiContent(JSONObject obj) {
		String content = "";
		try {
			// A missing data object makes dataObj null, and the caught exception returns "".
			JSONObject dataObj = obj.optJSONObject("data");
			content = dataObj.optString("content");
			// These fixed markup and text fragments are removed with literal replace, not regular
			// expressions.
			content = content.replace("<a class=\"pgc-link tt-font-2\" href=\"bytedance://media_account?media_id=5234320301&entry_id=5234320301\" tt-press>内涵热</a>", "");
			content = content.replace("<a class=\"pgc-avatar tt-thin-border pgc-link\" href=\"bytedance://media_account?media_id=5234320301&entry_id=5234320301\" tt-press><img src=\"http://p2.pstatp.com/large/6868/4310962669\"></a>", "");
			content = content.replace("<span class=\"source\">\n\n内涵热\n\n</span>", "");
			content = content.replace("<img src=\"http://p2.pstatp.com/large/6868/4310962669\"", "<a");
			content = content.replace("<a href=\"#\" onclick=\"toggle_images(); return false;\">显示大图</a>", "");
			content = content.replace("内涵热", "");
			content = content.replace("内涵段子是iPhone和Android平台最受欢迎的休闲娱乐软件。", "");
			// Content from the last vote box div onward is dropped, along with the one character
			// before it; an index of 0 or -1 (not found) keeps the whole string.
			int index = content.lastIndexOf("<div class=\"mp-vote-box mp-vote-outer\"");
			if(index > 0)
				content = content.substring(0, index-1);
			// Each image_detail url is inserted, in order, before the first remaining "<a
			// class=\"image\"" anchor. The replacement drops that class attribute, so the next
			// replaceFirst reaches the following anchor. A missing image_detail array throws
			// inside the loop, and the cleaned text is returned without images.
			JSONArray jArray = dataObj.optJSONArray("image_detail");
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject classObj = jArray.getJSONObject(i);
				News info = new News();
				info.imgsrc = classObj.optString("url");
				content = content.replaceFirst("<a class=\"image\"", "<img src="+info.imgsrc+" /><a");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * Get请求处理服务
	 * @param method 请求地址
	 * @param params 请求参数
	 * @param requestListener
	 */
	public static void commentGet(final String method, RequestParams params,
			final RequestListener requestListener) {
		// A new client is created for each request, so calls share no connection state.
		AsyncHttpClient client = new AsyncHttpClient();
		Log.d("http", method);
		client.get(method, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					// The dialog is cancelled before parsing, so it closes even when the body is
					// not valid JSON.
					DialogUtils.cancelLoadingDialog();
					// The body is decoded with the platform default charset. A body that is not
					// JSON throws JSONException, which is reported through requesterror with the
					// exception message.
					JSONObject obj = new JSONObject(new String(responseBody));
					Message msg = new Message();
					msg.obj = obj;
					if (requestListener != null) {
						requestListener.requestsuccess(msg);
					}
				} catch (Exception e) {
					Message msg = new Message();
					msg.obj = e.getMessage();
					requestListener.requesterror(msg);
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				// HTTP or network failures also close the dialog. The Throwable's message, which
				// can be null, becomes msg.obj.
				DialogUtils.cancelLoadingDialog();
				Message msg = new Message();
				msg.obj = error.getMessage();
				requestListener.requesterror(msg);
			}
		});
	}
	
	public static ArrayList<String> preaseNeihaiItems(JSONObject obj){
		// Returns one HTML or text string per data item rather than News objects; the News
		// instance only holds intermediate values.
		ArrayList<String> infos = new ArrayList<String>();

		try {
			JSONArray jArray = obj.optJSONArray("data");
			if (jArray != null) {
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject classObj = jArray.getJSONObject(i);
					News info = new News();
					info.title = classObj.optString("text");
					// When large_image exists, the first entry of its url_list supplies the image,
					// and the item becomes "<p>text</p><img src=url />". For example, text "hi"
					// and url "u" give "<p>hi</p><img src=u />". Items without an image stay plain
					// text.
					JSONObject imageObj = classObj.optJSONObject("large_image");
					if(imageObj != null)
						info.imgsrc = imageObj.optJSONArray("url_list").getJSONObject(0).optString("url");
					if(info.imgsrc != null && !"".equals(info.imgsrc))
						info.title = "<p>" + info.title + "</p><img src="+info.imgsrc+" />";
					infos.add(info.title);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return infos;
	}
}
