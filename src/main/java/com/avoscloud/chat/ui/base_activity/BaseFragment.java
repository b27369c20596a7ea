/*
 * Fragment base that gives subclasses a shared headerLayout field for their title bar.
 */
package com.avoscloud.chat.ui.base_activity;

import android.support.v4.app.Fragment;

import com.avoscloud.chat.ui.view.HeaderLayout;

public class BaseFragment extends Fragment {
	protected HeaderLayout headerLayout;
}
