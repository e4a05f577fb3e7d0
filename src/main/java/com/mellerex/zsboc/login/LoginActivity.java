/*
 * Login screen that pre-fills saved credentials and checks the typed phone number and password. It
 * then runs a LoginTask whose replies arrive in onSuccess or onFailure. Login keeps the trimmed
 * password in a field so setUserInfo can save it once the server accepts. On success, user state
 * goes to MyApp, a first login opens the reset-password screen, and this screen closes with result
 * code 1. On a rejection, the server's message is shown in an alert.
 */
package com.mellerex.zsboc.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellerex.zsboc.MyApp;
import com.mellerex.zsboc.R;
import com.mellerex.zsboc.setting.ResetPasswordActivity;
import com.mellerex.zsboc.util.ToastUtil;
import com.lordeno.mellerex.androidframework.common.base.BaseActivity;
import com.lordeno.mellerex.androidframework.common.base.TaskCallBack;
import com.lordeno.mellerex.androidframework.common.entity.LoginResult;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements OnClickListener,
		TaskCallBack {

	private TextView btn_title;
	private EditText login_phone_num, login_password;
	private Button btn_login;
	private TextView btnForgetPassword;
	private TextView tv_left;
	private ImageView iv_left;
	private TextView tv_error;

	private String password = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		intiView();
		bindData();
		hideKeyboard(findViewById(R.id.rl_login_parent));

	}

	/**
	 * 初始化控件
	 */
	private void intiView() {
		btn_title = (TextView) findViewById(R.id.btn_title_tv);
		login_phone_num = (EditText) findViewById(R.id.login_phonenum);
		login_password = (EditText) findViewById(R.id.login_password);
		btn_login = (Button) findViewById(R.id.btn_login);
		btnForgetPassword = (TextView) findViewById(R.id.btn_forget_password);
		tv_left = (TextView) findViewById(R.id.tv_left);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		tv_error = (TextView) findViewById(R.id.tv_error);

		btn_title.setText("请登录");
		iv_left.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		btnForgetPassword.setOnClickListener(this);
		btnForgetPassword.setVisibility(View.GONE);
		tv_error.setVisibility(View.INVISIBLE);

	}

	/**
	 * 页面初始化时，赋值
	 */
	void bindData() {
		// The saved businessId is used as the phone number, and focus then moves to the password
		// field.
		String temp = MyApp.getInstance().getUserInfo("businessId");
		if (temp != null && temp.length() > 0) {
			login_phone_num.setText(temp);
			login_password.requestFocus();

			// The saved password is filled in only when the remember-password option is on.
			if (MyApp.getInstance().isPasswordRememberchecked())
				login_password.setText(MyApp.getInstance().getUserInfo(
						"password"));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			back();
			break;

		case R.id.btn_login:
			Login();
			break;

		default:
			break;
		}

	}

	/**
	 * 点击输入框以外的区域时隐藏软键盘
	 * 
	 * @param view
	 */
	public void hideKeyboard(View view) {
		// 监听非输入框控件的触摸事件，触摸时隐藏键盘
		if (!(view instanceof EditText)) {

			// Touches on any non-input view, ViewGroups included, hide the soft keyboard.
			view.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					hideSoftKeyboard(LoginActivity.this);
					// Returning false leaves the touch unconsumed, so buttons still get their
					// clicks.
					return false;
				}
			});
		}
		// 如果是一个ViewGroup，再检查其子View
		if (view instanceof ViewGroup) {
			// Depth-first walk: each child, nested groups too, gets the same treatment.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

				View innerView = ((ViewGroup) view).getChildAt(i);
				// 若View下又包含View，递归
				hideKeyboard(innerView);
			}
		}
	}

	/** 关闭当前界面 */
	private void back() {
		finish();
	}

	/**
	 * 登录
	 */
	private void Login() {
		String phone_num = login_phone_num.getText().toString().trim();
		// Kept in a field so setUserInfo can store it after the server replies.
		password = login_password.getText().toString().trim();

		if (inputCheck(phone_num, password)) {
			// The progress dialog is closed again in onSuccess or onFailure.
			showDialog(getString(R.string.login_toast));
			loginAttemp(phone_num, password);
		}

	}

	/**
	 * 输入合法性检查
	 * 
	 * @param phone_num
	 * @param password
	 * @return
	 */
	private Boolean inputCheck(String phone_num, String password) {
		Boolean b;
		// Checks run in order, and only the first failure's message is shown: empty fields first,
		// then phone length, then password length.
		if (!phone_num.isEmpty() && !password.isEmpty()) {
			// The trimmed phone number must be exactly 13 characters; an 11-character entry, for
			// example, fails here.
			if (phone_num.length() == 13) {
				// The password must be 6 to 12 characters, so a length of 5 or 13 is rejected.
				if (password.length() > 5 && password.length() < 13) {
					b = true;
				} else {
					tv_error.setVisibility(View.VISIBLE);
					tv_error.setText(R.string.input_password_limit);
					b = false;
				}
			} else {

				tv_error.setVisibility(View.VISIBLE);
				tv_error.setText(R.string.input_phonenum_limit);
				b = false;
			}
		} else {
			tv_error.setVisibility(View.VISIBLE);
			tv_error.setText(R.string.input_no_input);
			b = false;
		}

		return b;
	}

	/**
	 * 登录验证
	 * 
	 * @param phone_num
	 * @param password
	 */
	private void loginAttemp(String phone_num, String password) {
		LoginRequest loginrequest = new LoginRequest(phone_num, password);
		loginrequest.method = "login";
		new LoginTask(this, this, 2).execute(loginrequest);
		Log.d("login", "网络问题");
	}

	/**
	 * 登录成功，设置用户信息
	 * 
	 * @param loginResult
	 *            返回登录信息
	 */
	void setUserInfo(LoginResult loginResult) {
		MyApp.getInstance().setLogin(true);
		MyApp.getInstance().setUserInfo(loginResult);
		MyApp.getInstance().setUserLoginState(loginResult);
		// Saved under the key "password", taken from the field filled in Login.
		MyApp.getInstance().setPassword("password", password);

	}

	@Override
	public void onSuccess(Object t, int requestCode) {

		dismissDialog();

		// Cast to LoginResult, the type LoginTask parses replies into.
		final LoginResult loginresult = (LoginResult) t;
		if (loginresult.isResultOK()) {
			ToastUtil.show(this, getString(R.string.app_login_success));
			Intent intent = getIntent();
			setUserInfo(loginresult);

			// 判断是否是第一次登陆
			if (loginresult.isFirst == 0) {
				Log.i("登录:           ", loginresult.isFirst + "");
				startActivity(new Intent(this, ResetPasswordActivity.class));
			}

			setResult(1, intent);
			finish();
		}

		else {
			String msg;
			// Falls back to the default failure text when the server sent no message.
			if (loginresult.isMsgEmpty()) {
				msg = getString(R.string.app_login_fail);
			} else {
				msg = loginresult.msg;
			}

			showAlertDialog(msg);

		}

	}

	@Override
	public void onFailure(String bizMsg, int requestCode) {
		// Only the dialog is closed and a log line written; nothing is shown to the user.
		dismissDialog();
		Log.i("login error", "回调失败");
	}

}
