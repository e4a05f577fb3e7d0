/*
 * Base screen that gives subclasses a reusable progress dialog, a one-button alert and a way to
 * hide the soft keyboard.
 */
package com.lordeno.mellerex.androidframework.common.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 界面基类：加载对话框、提示框与软键盘
 */
public class BaseActivity extends Activity {

	private ProgressDialog progressDialog;

	public void showDialog() {
		showDialog("正在加载…");
	}

	/**
	 * Shows the one progress dialog of this screen with the message.
	 */
	public void showDialog(String message) {
		// The dialog is created on the first call and kept, so later calls only change the message
		// on the same dialog.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	public void dismissDialog() {
		// Does nothing when no dialog has been shown yet or when it is already closed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void showAlertDialog(String message) {
		new AlertDialog.Builder(this).setMessage(message)
				.setPositiveButton("确定", null).show();
	}

	public void hideSoftKeyboard(Activity activity) {
		View focus = activity.getCurrentFocus();
		// With no focused view there is no window token to hide the keyboard from, so nothing
		// happens.
		if (focus != null) {
			InputMethodManager manager = (InputMethodManager) activity
					.getSystemService(INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}
}
