package com.quatato.duanzi.phone.ui;

import android.app.Activity;

/**
 * Base of the app's own screens; they draw their own title bars.
 */
public class BaseActivity extends Activity {
}
