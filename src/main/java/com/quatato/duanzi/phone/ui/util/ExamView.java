/*
 * A WebView that shows HTML by handing it to a bundled page's JavaScript, and that caches the
 * images it loads. init turns on JavaScript, sets the clients and a bridge object, then loads the
 * asset page. loadContent re-posts itself through the handler every 100 ms until onPageFinished
 * marks the page ready, then passes the encoded HTML to setContent. While pages load,
 * onLoadResource uses commentGet to download http images not yet in the external cache directory.
 * The bridge lets page script decode text and request content, and UI work goes through the same
 * handler.
 */
package com.quatato.duanzi.phone.ui.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quatato.duanzi.phone.entity.RequestListener;
import com.quatato.duanzi.phone.util.AppUtil;

import java.io.File;

import org.apache.http.Header;

/**
 * 读书 view
 */
public class ExamView extends WebView {
	
	/**
	 * Loaded by init. loadContent waits for a page to finish before calling setContent.
	 */
	public static final String BLANK_PAGE = "file:///android_asset/ExamView.html";
	ClipboardManager clipboardManager;
	private JavaScriptInterface javaScriptInterface;
	/**
	 * Bound to the thread that builds the view. Message 1 retries loadContent with msg.obj as the
	 * HTML. Message 3 shows a copy toast whose text depends on whether a given package is
	 * installed. Other values do nothing.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:// webview载入html
					String html=(String)msg.obj;
					loadContent(html);
					break;
				case 3:
					if (checkApkExist(getContext(), "com.xunlei.downloadprovider")) {
						AppUtil.showToast("下载链接已复制到剪贴板");
					}else{
						AppUtil.showToast("下载链接已复制到剪贴板，建议使用迅雷下载");
					}
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Set by onPageFinished and never cleared, so after any page finishes, loadContent stops
	 * waiting.
	 */
	private boolean paperFinished = false;

	public ExamView(Context context) {
		super(context);
		init();
	}

	public ExamView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}


	public ExamView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void init() {
		
		WebSettings ws = getSettings();
		ws.setJavaScriptEnabled(true);// 是否应该支持使用其浏览器的JavaScript
		ws.setSaveFormData(false);// 是否保存表单数据
		ws.setSavePassword(false);// 是否保存密码
		ws.setSupportZoom(true);// 是否支持变焦
		ws.setDefaultTextEncodingName("UTF-8");// 页面文字编码
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置布局
		setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
		setWebViewClient(new MyWebViewClient());// 设置 WebView 负责渲染网页的内部接口实现
		setWebChromeClient(new MyWebChromeClient());// 设置 WebChromeClient 将使用的接口回调实现
		javaScriptInterface = new JavaScriptInterface();
		// Page script reaches JavaScriptInterface as the global object demo.
		addJavascriptInterface(javaScriptInterface, "demo");// 把JS对象注入到浏览器
		loadUrl(BLANK_PAGE);// 加载空白页
	}


	/**
	 * 载入html
	 * @param content
	 */
	public void loadContent(String content) {
		if (paperFinished) {// finish this paper
			// The encoded text goes inside a single-quoted JavaScript literal. demo.unescape
			// applies Encoder.decode for page script.
			loadUrl("javascript:setContent('" + Encoder.encode(content) + "')");
		} else {// unfinish
			// Before the page is ready, the call is queued again as message 1 after 100 ms, and
			// this repeats until paperFinished is true.
			Message msg = handler.obtainMessage(1, content);
			handler.sendMessageDelayed(msg, 100L);
		}
	}
	

	/**
	 * 载入html不处理
	 * @param content
	 */
	public void loadContentNotProcess(String content) {
		// Replaces the whole page with the raw HTML and skips setContent.
		loadData(content, "text/html; charset=UTF-8", null);
	}

	public void getContent() {
		loadUrl("javascript:getContent()");
	}

	/**
	 * 判断相应包名的程序是否已安装 .
	 * @param context
	 * @param packageName
	 *            　包名
	 * @return true 已安装,false 未安装
	 */
	public boolean checkApkExist(Context context, String packageName) {
		// A null or empty name counts as not installed. A failed lookup, as for an unknown
		// package, also gives false.
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(packageName,
							PackageManager.GET_UNINSTALLED_PACKAGES);
			return info != null;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * 供页面javascript调用的接口
	 */
	final class JavaScriptInterface {										
		@JavascriptInterface
		public void clickOnAndroid() {
			// Bridge methods run on a WebView background thread, so loadUrl is posted to the
			// handler's thread.
			handler.post(new Runnable() {						
				public void run() {
					loadUrl("javascript:setContent()");							
				}
			});							
		}

		@JavascriptInterface
		public String unescape(String content) {// page javascript invoke
			// Stays "" when decoding throws.
			String str = "";
			try {
				str = Encoder.decode(content);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return str;
		}
	}

	/**
	 * JS弹窗自动确认，避免javascript阻塞
	 */
	final class MyWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			// Confirming at once returns control to page script without showing a dialog.
			result.confirm();
	        return true;
		}
	}

	/**
	 * WebViewClient主要帮助WebView处理各种通知、请求等事件
	 */
	class MyWebViewClient extends WebViewClient {

		/**
		 * 在页面上执行新的请求时调用。WebView根据URL自行处理
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}

		/**
		 * 页面加载结束时回调  
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			paperFinished = true;
		}

		/**
		 * 加载的页面中有ssl错误时回调
		 */
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			super.onReceivedSslError(view, handler, error);
		}
		
		/**
		 * 加载资源时调用，图片缓存到本地
		 */
		@Override
		public void onLoadResource(WebView view, String url) {
			try {
				// Only http URLs containing .jpg, .png or .gif are cached. https URLs and other
				// resources go straight to super.
				if(((url.contains(".jpg"))||(url.contains(".png"))||(url.contains(".gif")))&&url.contains("http://")){
					String path = view.getContext().getExternalCacheDir().toString();
					String filename ;
					try {
						// The cache name is the text after the last '/', so images with the same
						// file name from different paths share one file.
						filename = url.substring(url.lastIndexOf("/")+1);
					} catch (Exception e) {
						filename = com.quatato.duanzi.phone.util.MD5.getMD5(url);
					}
					// The first time an image is seen it is downloaded in the background, and the
					// file is written only when the request succeeds.
					if(!new File(path+"/"+filename).isFile()){
						FileUtil.createFolder(path);//查看是否缓存文件路径是否存在
						FileUtil.createFile(path+"/.nomedia");//去除相册的缩略图
						final String filePath = path+"/"+filename;
						commentGet(url, new RequestListener() {
							@Override
							public void requestsuccess(Message msg) {
								try {
									FileUtil.createFile(filePath);
									CacheUtil.writeToPic((byte[])msg.obj, filePath);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							@Override
							public void requesterror(Message msg) {
							}
						});
					}else{
						// For an image already cached, only the url handed to super.onLoadResource
						// changes.
						url = "file://"+path+"/"+filename;
					}
				}
				System.out.println(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onLoadResource(view, url);
		}
	}
	
	
	/**
	 * 提示下载迅雷
	 */
	public void showDownloadXL(final Context context){
		  // Confirm opens a fixed download URL with ACTION_VIEW, and cancel just closes the
		  // dialog.
		  AlertDialog.Builder buider = new AlertDialog.Builder(context);
	      buider.setTitle("提示")//设置对话框标题

	             .setIcon(android.R.drawable.ic_dialog_info)//设置对话框图标

	             .setMessage("您还没有安装迅雷，是否下载迅雷？")//设置显示的内容

	             .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
	                  @Override

	                  public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
	                      dialog.cancel();
	                      final Intent intent = new Intent(Intent.ACTION_VIEW,Uri
	                              .parse("http://m.down.sandai.net/MobileThunder/Android/XLWXguanwang.apk"));
	                      context.startActivity(intent);

	                  }

	               }).setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加返回按钮
	                  @Override

	                  public void onClick(DialogInterface dialog, int which) {//响应事件
	                	  dialog.cancel();
	                  }

	        });

	        buider.show();
	}
	
	
	/**
	 * 图片异步下载
	 */
	public static void commentGet(String url,final RequestListener requestListener) {
		// A new client is made for each call, and the GET carries no parameters.
		AsyncHttpClient mClient = new AsyncHttpClient();
		mClient.get(url, new RequestParams(), new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[]  respByte) {
				// The raw response bytes reach requestsuccess as msg.obj. Failures are ignored, so
				// requesterror is never called from here.
				Message msg = new Message();
				msg.obj = respByte;
				if(requestListener!=null){
					requestListener.requestsuccess(msg);
				}
			}
		});
	}
	
	
	
	
	
}
