/*
 * Builds the settings screen: intiView looks up the rows and fills the user panel from MyApp
 * user-info keys, then bindView attaches the listeners, and onCreate finally hides the
 * notification and help rows. Taps open the password-change, QR-share or about screens, flip the
 * remember-password toggle, or log out. The remember-password choice is written to MyApp as the
 * string true or false whenever the toggle changes, whether the toggle itself or its row was
 * tapped.
 */
package com.mellerex.zsboc.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.mellerex.zsboc.MyApp;
import com.mellerex.zsboc.R;
import com.mellerex.zsboc.registration.RegistrationInfoDao;

/**
 * 设置主栏目
 */
public class SettingActivity extends Activity implements View.OnClickListener {

	private ImageView iv_left;
	
	//user infomation 
	private TextView btn_title;
	private TextView user_name;
	private TextView user_account;
	private TextView user_location;//nodeName
	
	//调整通知提醒功能
	private LinearLayout option_noticification;
	private ToggleButton option_noticification_toggle;
	//退出登录button
	private LinearLayout ll_logout;
	//记住密码窗口
	 private LinearLayout option_remember_password;
	 private ToggleButton toggle_remember_password;

	//改密码窗口
	private LinearLayout option_password_change;

	//二维码分享窗口
	private LinearLayout option_share;

	//常见问题页面
	private LinearLayout option_help;

	//关于界面
	private LinearLayout option_about;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		// intiView must run before bindView, which sets listeners on the fields that intiView
		// assigns.
		intiView();
		bindView();
		
		//过滤设置页面的某些设置选项
		option_noticification.setVisibility(View.GONE);
		option_help.setVisibility(View.GONE);
	}


	private void intiView() {

		//获取标题栏
		iv_left = (ImageView) findViewById(R.id.iv_left);

		//绑定消息通知barView
		option_noticification = (LinearLayout) findViewById(R.id.option_noticification);
		option_noticification_toggle = (ToggleButton) findViewById(R.id.option_noticification_toggle);
		//绑定记住密码barView
		toggle_remember_password = (ToggleButton) findViewById(R.id.toggle_remember_password);
		option_remember_password = (LinearLayout) findViewById(R.id.option_remember_password);
		//绑定修改密码barView
		option_password_change = (LinearLayout) findViewById(R.id.option_password_change);
		//绑定二维码分享
		option_share = (LinearLayout) findViewById(R.id.option_share);
		//绑定常见问题反馈页面
		option_help = (LinearLayout) findViewById(R.id.option_help);
		//绑定关于界面
		option_about = (LinearLayout) findViewById(R.id.option_about);

		//绑定用户信息部分
		user_name = (TextView) findViewById(R.id.user_info_name);
		user_account = (TextView) findViewById(R.id.user_info_account_name);
		user_location = (TextView) findViewById(R.id.user_info_location);
		btn_title = (TextView) findViewById(R.id.btn_title_tv);
		btn_title.setText("设置");
		// Each user-info field is read from MyApp by key; the account and location values get a
		// fixed label prefix.
		user_name.setText(MyApp.getInstance().getUserInfo("businessName"));
		user_account.setText("账号  " + MyApp.getInstance().getUserInfo("businessId"));
		user_location.setText("位置  " + MyApp.getInstance().getUserInfo("nodeName"));
		//设置记住密码按钮初态
		toggle_remember_password.setChecked(MyApp.getInstance().isPasswordRememberchecked());

		//绑定退出登录按钮
		ll_logout = (LinearLayout) findViewById(R.id.ll_logout);

	}


	/**
	 * 绑定控件的点击监听事件
	 */
	private void bindView() {
		iv_left.setOnClickListener(this);
		option_noticification.setOnClickListener(this);
		option_password_change.setOnClickListener(this);
		option_share.setOnClickListener(this);
		option_help.setOnClickListener(this);
		option_about.setOnClickListener(this);
		option_remember_password.setOnClickListener(this);
		toggle_remember_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(toggle_remember_password.isChecked()){
					MyApp.getInstance().setPasswordRemember("true");
				}else{
					MyApp.getInstance().setPasswordRemember("false");
				}
			}
		});
		ll_logout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ids with no case here, such as the notification and help rows, do nothing.
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		//打开或者关闭密码保存界面
		case R.id.option_remember_password:
			// Tapping the row inverts the toggle, which fires the change listener set in bindView
			// and so saves the new value.
			toggle_remember_password.setChecked(!toggle_remember_password.isChecked());
			break;
		//链接到密码修改界面
		case R.id.option_password_change:
			LinkToPasswordChange();
			break;
            //链接到分享二维码界面
        case R.id.option_share:
                Intent it = new Intent(SettingActivity.this,
                        BarcodeShareActivity.class);
                startActivity(it);
            break;
		case R.id.option_about:
			Intent aboutIntent = new Intent(SettingActivity.this, AboutActivity.class);
			startActivity(aboutIntent);
			break;
		case R.id.ll_logout:
			logout();
			break;
		}
	}


	/**
	 * 链接到密码修改界面
	 */
	private void LinkToPasswordChange() {
		// No extras are passed; ResetPasswordActivity takes the account from MyApp itself.
		Intent i = new Intent(getApplicationContext(), ResetPasswordActivity.class);
		startActivity(i);
	}

	/**
	 *退出账号功能
	 */
	void logout() {
		// Clears the login flag in MyApp, deletes all locally stored registrations, then closes
		// this screen; no other activity is finished here.
		MyApp.getInstance().setLogin(false);
		// 本地待提交的登记属于本账号，不带给下一个登录的账号
		new RegistrationInfoDao(this).deleteAll();
		finish();
	}
}
