/*
 * Shows the comment list for one item. The intent's "from" extra picks NeihaiPinlunFragment for 1
 * or NewsPinlunFragment for any other value (default 0), placed in R.id.realtabcontent. The title
 * bar shows the passed News title, and the back image closes the screen.
 */
package com.quatato.duanzi.phone.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.avoscloud.chat.ui.MainActivity;
import com.quatato.duanzi.phone.R;
import com.quatato.duanzi.phone.entity.News;

public class NewsPinlunActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.news_activity);

		MainActivity.showBaiduGuangou(this, "YOUR_BAIDU_PARTNER_ID", "YOUR_BAIDU_SPOT_ID");
		// The intent must carry a News under "info"; without it, info is null and setting the
		// title below throws.
		News info = (News) getIntent().getSerializableExtra("info");
		int from = getIntent().getIntExtra("from", 0);
		// 将评论fragment添加到Activity
		// A screen made anew (as on rotation) gets its restored fragment back, so none is added then.
		if (savedInstanceState == null) {
			// Each fragment gets its own tag, "pinlun" or "newspinlun", so findFragmentByTag can
			// tell which one is present.
			if (from == 1) {
				getSupportFragmentManager().beginTransaction().add(R.id.realtabcontent, new NeihaiPinlunFragment(), "pinlun").commit();
			} else {
				getSupportFragmentManager().beginTransaction().add(R.id.realtabcontent, new NewsPinlunFragment(), "newspinlun").commit();
			}
		}

		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(info.title);
		ImageView left = (ImageView) findViewById(R.id.left);
		left.setImageResource(R.drawable.back);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewsPinlunActivity.this.finish();
			}
		});
	}
}
