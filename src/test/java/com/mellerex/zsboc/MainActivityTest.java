/*
 * Tests the home screen. After logging in as MEAT_SHOP it loads two banners from the stub, shows
 * their titles and pictures, opens a banner's address in ShowWebActivity, and opens each of four
 * entries in its screen. Without a login it first asks for the login screen for a result, and it
 * finishes when that screen comes back with code 0.
 */
package com.mellerex.zsboc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellerex.zsboc.BusinessAnnouncement.AnnouncementActivity;
import com.mellerex.zsboc.login.LoginActivity;
import com.mellerex.zsboc.news.NewsActivity;
import com.mellerex.zsboc.registration.RegistrationQueryActivity;
import com.mellerex.zsboc.setting.SettingActivity;
import com.mellerex.zsboc.view.AsynImageView;
import com.mellerex.zsboc.web.ShowWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestCase {

	@Test
	public void loadsBannersAndOpensEachScreen() {
		// The later checks of the next started activity rely on no login screen being started
		// first.
		logIn(MEAT_SHOP, "meat2026");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		LinearLayout banners = (LinearLayout) main.findViewById(R.id.ll_banner);
		waitFor(() -> banners.getChildCount() == 2);
		assertEquals("冬季蔬菜保供", ((TextView) banners.getChildAt(0).findViewById(R.id.tv_banner_title)).getText());
		AsynImageView picture = (AsynImageView) banners.getChildAt(1).findViewById(R.id.iv_banner);
		waitFor(() -> picture.getDrawable() != null);
		// The drawable's intrinsic width matches the picture the stub serves for the second
		// banner, which shows the decoded bitmap reached the view.
		assertEquals(64, picture.getDrawable().getIntrinsicWidth());

		banners.getChildAt(1).performClick();
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(ShowWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.example.com/banner/2", web.getStringExtra("url"));

		// The two arrays are paired by index: each entry view must start the screen class at the
		// same position.
		int[] entries = { R.id.tv_registration, R.id.tv_news, R.id.tv_announcement, R.id.tv_setting };
		Class<?>[] screens = { RegistrationQueryActivity.class, NewsActivity.class, AnnouncementActivity.class, SettingActivity.class };
		for (int i = 0; i < entries.length; i++) {
			main.findViewById(entries[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void logsInFirstAndClosesWhenLoginIsLeft() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// Code 0 is Activity.RESULT_CANCELED, the result when the login screen is left without
		// logging in.
		shadowOf(main).receiveResult(login, 0, null);
		assertTrue(main.isFinishing());
	}
}
