/*
 * Shows one item's content in an ExamView under a title bar with a back button. onCreate inflates
 * the layout, looks up the views and calls loadData, which reads the News and the from flag out of
 * the launching Intent; onStart relies on both fields being set by then. Content comes from the
 * local cache when there is no network. Otherwise from == 0 uses a single request, and any other
 * value uses two requests where the second response patches the first. Each successful network
 * result is written back to the cache under the item id.
 */
package com.quatato.duanzi.phone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.avoscloud.chat.ui.MainActivity;
import com.loopj.android.http.RequestParams;
import com.quatato.duanzi.phone.R;
import com.quatato.duanzi.phone.entity.News;
import com.quatato.duanzi.phone.entity.RequestListener;
import com.quatato.duanzi.phone.ui.util.CacheUtil;
import com.quatato.duanzi.phone.ui.util.ExamView;
import com.quatato.duanzi.phone.util.NetworkUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class ContentActivity extends BaseActivity{
	/**
	 * Set from the "info" extra in loadData, which runs in onCreate, so it is already filled when
	 * onStart reads its title.
	 */
	public News info;
	private ExamView webview;
	private View loading_dialog;
	/**
	 * Source flag from the "from" extra, defaulting to 0; 0 selects the single-request load and
	 * the right-hand reply button.
	 */
	private int from;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_content);
		MainActivity.showBaiduGuangou(this, "YOUR_BAIDU_APP_ID", "YOUR_BAIDU_APP_KEY");

		// Must run before loadData, since every load branch writes into webview and hides
		// loading_dialog.
		initWebView();
		loadData();
	}

	@Override
	protected void onStart() {
		super.onStart();
		TextView titlebarTextView = (TextView) findViewById(R.id.tv_title);
		titlebarTextView.setText(info.title);
		TextView right = (TextView) findViewById(R.id.right);
		// Only from == 0 gets the right-hand button, which opens NewsPinlunActivity with the same
		// item and from 0.
		if(from == 0){
			right.setText("跟帖");
			right.setVisibility(View.VISIBLE);
			right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(), NewsPinlunActivity.class);
					intent.putExtra("info", info);
					intent.putExtra("from", 0);
					startActivity(intent);
				}
			});
		
		}

		ImageView leftButton = (ImageView) findViewById(R.id.left);
		leftButton.setImageResource(R.drawable.back);
		leftButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}	
	
	private void initWebView() {
		webview = (ExamView) findViewById(R.id.webview);
		loading_dialog = findViewById(R.id.loading_dialog);
		loading_dialog.setVisibility(View.VISIBLE);
	}

	private void loadData() {
		info = (News) getIntent().getSerializableExtra("info");
		from = getIntent().getIntExtra("from", 0);
		String content = CacheUtil.readCache(getApplicationContext(),info.id);
		// The cache is used only when it has content and the network is down; with a network,
		// cached content is ignored and fetched again.
		if(content!=null&&!NetworkUtil.detectNetworkAvailable(getApplicationContext())){
			webview.loadContent(content);
			loading_dialog.setVisibility(View.GONE);
		}else if(from == 0){
			NetworkHolder.getContent(this, info.id, new RequestListener() {
				@Override
				public void requestsuccess(Message msg) {
					String content = NetworkHolder.preaseContent(info.id,(JSONObject) msg.obj);
					webview.loadContent(content);
					try {
						// A failed cache write is printed and ignored, since the content is
						// already on screen.
						CacheUtil.writeCache(getApplicationContext(),info.id,content);
					} catch (Exception e) {
						e.printStackTrace();
					}
					loading_dialog.setVisibility(View.GONE);
				}

				@Override
				public void requesterror(Message msg) {
					// On failure the string carried in msg.obj is shown as the page text.
					webview.loadContent((String) msg.obj);
					loading_dialog.setVisibility(View.GONE);
				}
			});
		}else{
			NetworkHolder.commentGet(NetworkHolder.getNeihaiDuanziContentUrl2(info.id, info.boardid),new RequestParams(), new RequestListener() {
				@Override
				public void requestsuccess(Message msg) {
					// The first request yields the page content, and the items URL for the second
					// request is derived from that content.
					final String content = NetworkHolder.preaseNeihaiContent((JSONObject) msg.obj);
					NetworkHolder.commentGet(CacheUtil.getItemsUrl(content),new RequestParams(), new RequestListener() {
						@Override
						public void requestsuccess(Message msg) {
						    ArrayList<String>  items =NetworkHolder.preaseNeihaiItems((JSONObject) msg.obj);
						    String con = content;
						    // Swaps are positional: olditems entry i is replaced everywhere by
						    // items entry i. With olditems [a, b] and items [x, y], every a
						    // becomes x and every b becomes y. The loop is bounded by olditems and
						    // reads items at the same indexes.
						    ArrayList<String>  olditems =CacheUtil.getItemsRelace(con);
						    for (int i = 0; i < olditems.size(); i++) {
						    	con=con.replace(olditems.get(i),items.get(i));
							}
							webview.loadContent(con);
							try {
								CacheUtil.writeCache(getApplicationContext(),info.id,con);
							} catch (Exception e) {
								e.printStackTrace();
							}
							loading_dialog.setVisibility(View.GONE);
						}
						
						@Override
						public void requesterror(Message msg) {
							// If the second request fails, only cached content is shown; with no
							// cache the loading view stays visible.
							String content =CacheUtil.readCache(getApplicationContext(),info.id);
							if(content!=null){
								webview.loadContent(content);
								loading_dialog.setVisibility(View.GONE);
							}
						}
					});
				}

				@Override
				public void requesterror(Message msg) {
					// A failed first request falls back to the cache, then to the string carried
					// in msg.obj.
					String content =CacheUtil.readCache(getApplicationContext(),info.id);
					if(content!=null){
						webview.loadContent(content);
						loading_dialog.setVisibility(View.GONE);
					}else{
						webview.loadContent((String) msg.obj);
						loading_dialog.setVisibility(View.GONE);
					}
				
				}
			});
		}
	}

}
