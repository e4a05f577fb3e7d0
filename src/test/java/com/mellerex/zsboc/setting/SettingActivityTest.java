package com.mellerex.zsboc.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.mellerex.zsboc.AppTestCase;
import com.mellerex.zsboc.MyApp;
import com.mellerex.zsboc.R;
import com.mellerex.zsboc.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingActivityTest extends AppTestCase {

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheAccountAndOpensItsScreens() {
		logIn(MEAT_SHOP, "meat2026");
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals("好味肉铺", text(setting, R.id.user_info_name));
		assertEquals("账号  " + MEAT_SHOP, text(setting, R.id.user_info_account_name));
		assertEquals("位置  城西农贸市场", text(setting, R.id.user_info_location));

		int[] options = { R.id.option_password_change, R.id.option_share, R.id.option_about };
		Class<?>[] screens = { ResetPasswordActivity.class, BarcodeShareActivity.class, AboutActivity.class };
		for (int i = 0; i < options.length; i++) {
			setting.findViewById(options[i]).performClick();
			assertEquals(screens[i].getName(),
					shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
		}
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("版本 3.5.3", text(about, R.id.tv_version));
	}

	@Test
	public void remembersThePasswordAndLogsOut() {
		logIn(MEAT_SHOP, "meat2026");
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.option_remember_password).performClick();
		assertTrue(MyApp.getInstance().isPasswordRememberchecked());
		setting.findViewById(R.id.ll_logout).performClick();
		assertTrue(setting.isFinishing());
		assertFalse(MyApp.getInstance().isLogin());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(MEAT_SHOP, text(login, R.id.login_phonenum));
		assertEquals("meat2026", text(login, R.id.login_password));

		setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		((ToggleButton) setting.findViewById(R.id.toggle_remember_password)).performClick();
		assertFalse(MyApp.getInstance().isPasswordRememberchecked());
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("", text(login, R.id.login_password));
	}

	private static ResetPasswordActivity submit(ResetPasswordActivity reset, String old, String... news) {
		((EditText) reset.findViewById(R.id.old_password)).setText(old);
		((EditText) reset.findViewById(R.id.new_password)).setText(news[0]);
		((EditText) reset.findViewById(R.id.new_password_verify)).setText(news[1]);
		reset.findViewById(R.id.submit_new_password).performClick();
		return reset;
	}

	@Test
	public void changesThePasswordThatLogsInNext() {
		logIn(MEAT_SHOP, "meat2026");
		ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
		assertEquals("修改密码", text(reset, R.id.btn_title_tv));
		assertEquals(View.GONE, reset.findViewById(R.id.chage_password_notice_first_login).getVisibility());

		submit(reset, "wrong2026", "pork2027", "pork2027");
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertEquals(reset.getString(R.string.rest_password_fail) + "原密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(reset.isFinishing());

		submit(reset, "meat2026", "pork2027", "pork2027");
		waitFor(reset::isFinishing);
		assertEquals(reset.getString(R.string.rest_password_success), ShadowToast.getTextOfLatestToast());
		assertEquals("pork2027", MyApp.getInstance().getUserInfo("password"));
		assertTrue(logIn(MEAT_SHOP, "pork2027").isFinishing());
	}

	@Test
	public void offlineChangeSaysSoAndClosesItsDialog() {
		logIn(MEAT_SHOP, "meat2026");
		ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
		shadowOf((ConnectivityManager) reset.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		submit(reset, "meat2026", "pork2027", "pork2027");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(reset.getString(R.string.rest_password_fail) + "网络未连接", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void checksThePasswordsBeforeSending() {
		logIn(MEAT_SHOP, "meat2026");
		ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
		String[][] cases = { { "", "pork2027", "pork2027" }, { "meat", "pork2027", "pork2027" },
				{ "meat2026", "", "" }, { "meat2026", "pork", "pork" }, { "meat2026", "pork2027", "pork2028" } };
		int[] messages = { R.string.input_password_empty, R.string.input_password_limit,
				R.string.input_password_empty, R.string.input_password_limit, R.string.input_not_match };
		for (int i = 0; i < cases.length; i++) {
			submit(reset, cases[i][0], cases[i][1], cases[i][2]);
			assertEquals(reset.getString(messages[i]), text(reset, R.id.tv_reset_error));
		}
		assertFalse(reset.isFinishing());
	}
}
