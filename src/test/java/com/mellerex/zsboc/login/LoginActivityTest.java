/*
 * Tests the login screen against the stub's accounts. A successful login stores the session in
 * MyApp and finishes with code 1. Bad input is caught on the screen before any dialog opens, and
 * the server's refusal appears in a dialog. The first login of FIRST_LOGIN with its default
 * password leads to ResetPasswordActivity; that test then changes the password again from settings
 * and checks that only the newest password logs in, so the stub keeps an account's password across
 * requests within one test.
 */
package com.mellerex.zsboc.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mellerex.zsboc.AppTestCase;
import com.mellerex.zsboc.MyApp;
import com.mellerex.zsboc.R;
import com.mellerex.zsboc.setting.ResetPasswordActivity;
import com.mellerex.zsboc.setting.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestCase {

	@Test
	public void logsInAndKeepsTheSession() {
		LoginActivity login = logIn(MEAT_SHOP, "meat2026");
		assertTrue(login.isFinishing());
		assertEquals(1, shadowOf(login).getResultCode());
		assertEquals(login.getString(R.string.app_login_success), ShadowToast.getTextOfLatestToast());
		// A normal account starts no further screen on success, unlike the first-login case.
		assertNull(shadowOf(login).getNextStartedActivity());
		MyApp app = MyApp.getInstance();
		assertTrue(app.isLogin());
		// The session holds the fields from the login answer, and the typed password is stored as
		// well.
		assertEquals("好味肉铺", app.getUserInfo("businessName"));
		assertEquals("2", app.getUserInfo("businessType"));
		assertEquals("N02", app.getUserInfo("nodeId"));
		assertEquals("meat2026", app.getUserInfo("password"));
	}

	@Test
	public void checksTheInputBeforeSending() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		TextView error = (TextView) login.findViewById(R.id.tv_error);
		// Each pair breaks one rule in turn: an empty account; 12 digits where MEAT_SHOP has 13;
		// and passwords of 5 and 13 characters, on either side of the lengths that pass elsewhere
		// (6 for 123456, 8 for meat2026).
		String[][] cases = { { "", "meat2026" }, { "139001390000", "meat2026" },
				{ MEAT_SHOP, "12345" }, { MEAT_SHOP, "1234567890123" } };
		int[] messages = { R.string.input_no_input, R.string.input_phonenum_limit,
				R.string.input_password_limit, R.string.input_password_limit };
		for (int i = 0; i < cases.length; i++) {
			((EditText) login.findViewById(R.id.login_phonenum)).setText(cases[i][0]);
			((EditText) login.findViewById(R.id.login_password)).setText(cases[i][1]);
			login.findViewById(R.id.btn_login).performClick();
			assertEquals(View.VISIBLE, error.getVisibility());
			assertEquals(login.getString(messages[i]), error.getText().toString());
		}
		// No dialog at all shows that none of the invalid forms got as far as the network step.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void showsTheServersRefusal() {
		LoginActivity login = logIn(MEAT_SHOP, "wrong2026");
		assertFalse(login.isFinishing());
		// The dialog shows the message text from the server's answer.
		assertEquals("账号或密码错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertFalse(MyApp.getInstance().isLogin());
	}

	@Test
	public void firstLoginChangesTheDefaultPassword() {
		LoginActivity login = logIn(FIRST_LOGIN, "123456");
		Intent next = shadowOf(login).getNextStartedActivity();
		ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();
		assertEquals("首次登陆", ((TextView) reset.findViewById(R.id.btn_title_tv)).getText());
		// On first login the old-password field is hidden and a notice is shown in its place.
		assertEquals(View.GONE, reset.findViewById(R.id.old_password).getVisibility());
		assertEquals(View.VISIBLE, reset.findViewById(R.id.chage_password_notice_first_login).getVisibility());

		((EditText) reset.findViewById(R.id.new_password)).setText("veg2026");
		((EditText) reset.findViewById(R.id.new_password_verify)).setText("veg2026");
		reset.findViewById(R.id.submit_new_password).performClick();
		// Submitting goes to the stub, so the test polls until the screen closes.
		waitFor(reset::isFinishing);
		assertEquals(reset.getString(R.string.rest_password_success), ShadowToast.getTextOfLatestToast());
		// The new password replaces the stored one in MyApp.
		assertEquals("veg2026", MyApp.getInstance().getUserInfo("password"));

		// then once more from settings, now with the old password
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.option_password_change).performClick();
		reset = Robolectric.buildActivity(ResetPasswordActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
		// Reached from settings, the form asks for the old password as well.
		assertEquals(View.VISIBLE, reset.findViewById(R.id.old_password).getVisibility());
		((EditText) reset.findViewById(R.id.old_password)).setText("veg2026");
		((EditText) reset.findViewById(R.id.new_password)).setText("veg2027");
		((EditText) reset.findViewById(R.id.new_password_verify)).setText("veg2027");
		reset.findViewById(R.id.submit_new_password).performClick();
		waitFor(reset::isFinishing);

		// The default password is now refused, which shows the stub kept the change; a failed
		// login leaves the screen open.
		assertFalse(logIn(FIRST_LOGIN, "123456").isFinishing());
		LoginActivity again = logIn(FIRST_LOGIN, "veg2027");
		assertTrue(again.isFinishing());
		// A login with the changed password no longer leads to the reset screen.
		assertNull(shadowOf(again).getNextStartedActivity());
	}
}
