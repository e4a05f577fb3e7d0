/*
 * Lets the user change the password by reading the new-password fields, plus the old one unless
 * MyApp reports login state 0, and checking that they are 6 to 12 characters and match. It then
 * sends a modifyPass ResetPasswordRequest through ResetPasswordTask. The task calls back onSuccess
 * or onFailure here, and both close the progress dialog opened before sending. The login state is
 * read twice, once when the form is built and again at submit.
 */
package com.mellerex.zsboc.setting;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.mellerex.zsboc.MyApp;
import com.mellerex.zsboc.R;
import com.mellerex.zsboc.util.ToastUtil;
import com.lordeno.mellerex.androidframework.common.base.BaseActivity;
import com.lordeno.mellerex.androidframework.common.base.BaseResult;
import com.lordeno.mellerex.androidframework.common.base.TaskCallBack;
import com.lordeno.mellerex.androidframework.common.entity.LoginResult;

/**
 * 更改密码模块
 */
public class ResetPasswordActivity extends BaseActivity implements
		View.OnClickListener, TaskCallBack {

	// 不需要输密码的默认密码
	private static final String DEAFULT_PASSWORD = "123456";
	
	private EditText oldpassword, newpassword, newpasswordverify;
	private Button submit;
	private ImageView iv_left;
	private TextView btn_title,btn_title_tv,btn_title_tv_normal;
	private TableRow first_login_notice;
	private TextView tv_reset_error;
	/**
	 * newpw is set on each submit and read later in onSuccess, so it holds the value that was
	 * actually sent.
	 */
	private String loginName, password, newpw;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password);
		
		init();
		bind();
		initLoginName();
		// Called after setContentView so every non-EditText view in the layout tree gets the
		// keyboard-hiding touch listener.
		hideKeyboard(findViewById(R.id.rl_resetpassword_parent));
		Log.i("密码修改：      ", MyApp.getInstance().getUserLoginState() + "");
	}
	
	private void initLoginName() {
		loginName = MyApp.getInstance().getUserInfo("businessId");
		Log.i("phonenum",loginName);
	}

	/**
	 * 初始化控件
	 */
	private void init() {
		first_login_notice = (TableRow) findViewById(R.id.chage_password_notice_first_login);
		oldpassword = (EditText) findViewById(R.id.old_password);
		newpassword = (EditText) findViewById(R.id.new_password);
		newpasswordverify = (EditText) findViewById(R.id.new_password_verify);
		submit = (Button) findViewById(R.id.submit_new_password);
		tv_reset_error = (TextView) findViewById(R.id.tv_reset_error);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		btn_title = (TextView) findViewById(R.id.btn_title_tv);
		btn_title.setText("修改密码");
		tv_reset_error.setVisibility(View.GONE);
		// 检测到是初次登录，则顶部提示为首次登录，且不需要验证原密码
		if (MyApp.getInstance().getUserLoginState() == 0) {
			oldpassword.setVisibility(View.GONE);
			btn_title.setText("首次登陆");
		} else {
			Log.i("检测顶部标题", "未登录状态，但是如果显示则有问题");
			first_login_notice.setVisibility(View.GONE);
			btn_title.setText("修改密码");
		}
	}

	private void bind() {
		iv_left.setOnClickListener(this);
		submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.submit_new_password:
			resetPasswordManager();
			break;
		}
	}

	/**
	 * 密码重置管理,根据登录状态处理不同的表单提交和能容显示逻辑
	 */
	private void resetPasswordManager() {
		newpw = newpassword.getText().toString().trim();
		String newpwverify = newpasswordverify.getText().toString().trim();
		//首次登录状态
		if (MyApp.getInstance().getUserLoginState() == 0) {
			// No old-password field is shown in this state, so the default constant is sent as the
			// old password.
			String oldpw = DEAFULT_PASSWORD;
			// 只需要填写两个新密码
			// 输入新密码校验

			if (inputCheck(newpw, newpwverify)) {
				showDialog(getString(R.string.perpare_reset_password));
				Reseting(loginName, oldpw, newpw);
			}
		} else {
			String oldpw = oldpassword.getText().toString().trim();
			if (!oldpw.isEmpty()) {
				// The length must be 6 to 12 inclusive: 5 characters shows the limit error, while
				// 12 passes on to the new-password check.
				if(oldpw.length()>5&&oldpw.length()<13){
					// 输入新密码校验
					if (inputCheck(newpw, newpwverify)) {
						showDialog(getString(R.string.perpare_reset_password));
						Reseting(loginName, oldpw, newpw);
					}
				}else{
					tv_reset_error.setVisibility(View.VISIBLE);
					tv_reset_error.setText(R.string.input_password_limit);
				}
				
			} else {
				tv_reset_error.setVisibility(View.VISIBLE);
				tv_reset_error.setText(R.string.input_password_empty);
			}
		}
	}

	/**
	 * 输入校验，通过tv_reset_error显示错误信息
	 * 
	 * @param newpw
	 * @param newpwverify
	 * @return 是否校验通过
	 */
	private boolean inputCheck(String newpw, String newpwverify) {
		boolean isInputCorrect = false;
		// 新密码输入检测
		if (newpw.isEmpty() && newpwverify.isEmpty()) {
			tv_reset_error.setVisibility(View.VISIBLE);
			tv_reset_error.setText(R.string.input_password_empty);
		} else {
			if (newpw.length() > 5 && newpw.length() < 13) {
				if (newpw.equals(newpwverify)) {
					isInputCorrect = true;
				} else {
					tv_reset_error.setVisibility(View.VISIBLE);
					tv_reset_error.setText(R.string.input_not_match);
				}
			} else {
				tv_reset_error.setVisibility(View.VISIBLE);
				tv_reset_error.setText(R.string.input_password_limit);
			}
		}
		return isInputCorrect;
	}

	private void Reseting(String loginName, String oldpw, String newpw) {
		ResetPasswordRequest resetrequest = new ResetPasswordRequest(loginName,
				oldpw, newpw);
		resetrequest.method = "modifyPass";
		// ResetPasswordTask reads only requests[0]; the task id 2 comes back as the code argument
		// of onSuccess and onFailure.
		new ResetPasswordTask(this, this, 2).execute(resetrequest);
	}

	public void hideKeyboard(View view) {

		// Any view that is not an EditText hides the soft keyboard on touch; returning false lets
		// the view still handle the touch itself.
		if (!(view instanceof EditText)) {

			view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					hideSoftKeyboard(ResetPasswordActivity.this);
					return false;
				}

			});

		}

		// 如果View是容器,就算出当前容器上的所有子View,递归调用hideKeyboard

		if (view instanceof ViewGroup) {

			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View innerView = ((ViewGroup) view).getChildAt(i);
				hideKeyboard(innerView);
			}

		}
	}

	@Override
	public void onSuccess(Object result, int code) {
		dismissDialog();
		// Assumes the task delivered a BaseResult; isResultOK decides between saving the new
		// password and showing the server's msg.
		BaseResult baseresult = (BaseResult) result;
		if (baseresult.isResultOK()) {
			ToastUtil.show(ResetPasswordActivity.this,
					getString(R.string.rest_password_success));
			// The password is stored only after the server accepts it; onFailure and the not-OK
			// branch leave the saved password alone.
			MyApp.getInstance().setPassword("password", newpw);
			// 已改过默认密码，不再是首次登录
			LoginResult loginState = new LoginResult();
			// A fresh LoginResult with isFirst 1 replaces the stored login state that init() and
			// resetPasswordManager() compare against 0.
			loginState.isFirst = 1;
			MyApp.getInstance().setUserLoginState(loginState);
			finish();
			Log.i("密码", "修改成功");
		} else {
			ToastUtil.show(ResetPasswordActivity.this,
					getString(R.string.rest_password_fail) + baseresult.msg);
		}
	}

	@Override
	public void onFailure(String errorMessage, int code) {
		// On a network or exception failure, the error text is appended to the failure message and
		// the screen stays open for another attempt.
		dismissDialog();
		ToastUtil.show(this, getString(R.string.rest_password_fail) + errorMessage);
		Log.i("密码", "修改密码链接失败");
	}


}
