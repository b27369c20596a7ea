/*
 * Builds styled dialogs and toasts. A single static loading dialog is shared by all callers.
 * showLoadingDialog creates it on first use and shows it again on later calls, and
 * cancelLoadingDialog cancels it and clears the reference so the next show builds a new one with
 * the new Context. showDialog builds a separate two-button dialog each call, with an editable text
 * field whose current text is handed to the button listeners.
 */
package com.quatato.duanzi.phone.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quatato.duanzi.phone.R;

public class DialogUtils {


	/**
	 * The one loading dialog shared across calls. It holds the Context it was built with until it
	 * is cancelled or fails to show.
	 */
	private static Dialog dialog;

	private static final String TAG = "ToastUtils";


	/**
	 * Centers the dialog and dims the content behind it lightly (dimAmount 0.1). FLAG_DIM_BEHIND
	 * is needed for the dim amount to take effect.
	 */
	private static Dialog creatDialog(Context context, int viewid) {
		Dialog dialog = new Dialog(context,R.style.MyDialogStyle);
		dialog.setContentView(viewid);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.dimAmount = 0.1f;
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		return dialog;
	}

	private static Dialog loadingDialog(Context context) {
		final Dialog dialog = creatDialog(context, R.layout.dialog_loading);
		dialog.setContentView(R.layout.dialog_loading);

		View iv_scan = dialog.findViewById(R.id.iv_scan);
		// Spins iv_scan a full turn around its own center every 1000 ms, forever, at constant
		// speed.
		RotateAnimation animation = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(1000);
		animation.setRepeatMode(Animation.RESTART);
		animation.setInterpolator(new LinearInterpolator());
		animation.setRepeatCount(Animation.INFINITE);
		iv_scan.setAnimation(animation);
		return dialog;
	}


	/**
	 * The message argument does not change the dialog's content.
	 */
	public static void showLoadingDialog(Context context,String message) {
		try {
			if (dialog == null) {
				dialog = loadingDialog(context);
			}
			dialog.show();
		} catch (RuntimeException e) {
			e.printStackTrace();
			// A dialog that can't show (its screen is gone) is dropped, so the next call builds a
			// fresh one with the caller's Context.
			dialog = null;
		}
	}

	public static void showLoadingDialog(Context context) {
		showLoadingDialog(context, "正在处理,请稍后...");
	}

	public static void cancelLoadingDialog() {
		if (dialog != null) {
			try {
				dialog.cancel();
			}catch (Exception e) {
				e.printStackTrace();
			}
			// Cleared even if cancel throws, so a broken dialog is never reused.
			dialog = null;
		}
	}

	// 短时间显示Toast
	public static void showToast(Context context, String message) {
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		toast.show();
	}

	// 长时间显示Toast
	public static void showLongToast(Context context, String message) {
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
		toast.show();
	}

	public static Dialog showDialog(Activity context
			,String title,String content
			,String button1
			,final OnClickListener onClickListener1
			,String button2
			,final OnClickListener onClickListener2) {

		final Dialog dialog = DialogUtils.creatDialog(context, R.layout.dialog_layout);
		dialog.setCancelable(true);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		Display d = wm.getDefaultDisplay();
		WindowManager.LayoutParams params  = dialog.getWindow()
				.getAttributes();
		// Width is 80% of the default display width, so the dialog keeps side margins on any
		// screen.
		params.width = (int) (d.getWidth() * 0.8);
		dialog.getWindow().setAttributes(params);

		final TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
		final EditText tv_content = (EditText) dialog.findViewById(R.id.tv_content);

		tv_title.setText(title);
		tv_content.setText(content);
		// Puts the cursor at the end of the text. content must not be null, or length() throws.
		tv_content.setSelection(content.length());

		TextView tv_button1 = (TextView) dialog.findViewById(R.id.tv_button1);
		TextView tv_button2 = (TextView)dialog.findViewById(R.id.tv_button2);

		// An empty button1 label only skips setting the text. Its visibility then comes from the
		// layout, unlike button2, which is hidden.
		if(!TextUtils.isEmpty(button1)) {
			tv_button1.setText(button1);
			tv_button1.setVisibility(View.VISIBLE);
		}

		if(!TextUtils.isEmpty(button2)) {
			tv_button2.setText(button2);
			tv_button2.setVisibility(View.VISIBLE);
		} else {
            tv_button2.setVisibility(View.GONE);
        }



		tv_button1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The edited text is stored as the clicked view's tag before the dialog closes, so
				// the caller's listener can read it with v.getTag(). Listeners may be null.
				v.setTag(tv_content.getText().toString());
				dialog.cancel();
				if(onClickListener1!=null) {
					onClickListener1.onClick(v);
				}
			}
		});

		tv_button2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				v.setTag(tv_content.getText().toString());
				dialog.cancel();
				if(onClickListener2!=null) {
					onClickListener2.onClick(v);
				}
			}
		});

		dialog.show();
		return dialog;
	}

}
