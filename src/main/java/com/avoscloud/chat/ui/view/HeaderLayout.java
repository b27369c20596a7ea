/*
 * Builds the bar in code rather than from XML: a left text button followed by a title text, both
 * centred vertically in the row.
 */
package com.avoscloud.chat.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar of a screen: an optional menu button on the left and the title.
 */
public class HeaderLayout extends LinearLayout {
	private TextView leftButton;
	private TextView titleView;

	public HeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_VERTICAL);
		leftButton = new TextView(context);
		leftButton.setText("菜单");
		leftButton.setPadding(20, 0, 20, 0);
		// The button stays hidden until showLeftMenuButton is called, so a screen without a menu
		// shows only the title.
		leftButton.setVisibility(View.GONE);
		addView(leftButton);
		titleView = new TextView(context);
		titleView.setTextSize(18);
		addView(titleView);
	}

	public void showTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * Showing the button and wiring it happen together, and a second call replaces the earlier
	 * click listener.
	 */
	public void showLeftMenuButton(View.OnClickListener listener) {
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(listener);
	}
}
