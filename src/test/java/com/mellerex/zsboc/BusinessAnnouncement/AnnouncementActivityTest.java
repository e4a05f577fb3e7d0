/*
 * Robolectric tests of the announcement screen against the stub server from AppTestCase. They
 * cover the loaded list with its pictures, recovery through the retry view after a failed load, a
 * single list after the activity is recreated, and the loading view closing while the content is
 * hidden. Each test polls with waitFor because the list fills only after the request answers.
 */
package com.mellerex.zsboc.BusinessAnnouncement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mellerex.zsboc.AppTestCase;
import com.mellerex.zsboc.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AnnouncementActivityTest extends AppTestCase {

	@Test
	public void listsEveryAnnouncementWithItsPicture() {
		AnnouncementActivity screen = Robolectric.buildActivity(AnnouncementActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.announcement_item);
		// Three laid-out rows means the stub's three announcements have arrived.
		waitFor(() -> list.getChildCount() == 3);
		assertEquals(View.GONE, screen.findViewById(R.id.loading_view).getVisibility());
		View last = list.getChildAt(2);
		assertEquals("储蓄卡", ((TextView) last.findViewById(R.id.tv_prod_name)).getText());
		assertEquals("开卡即享积分", ((TextView) last.findViewById(R.id.tv_prod_title)).getText());
		ImageView picture = (ImageView) last.findViewById(R.id.iv_prod_img);
		// Pictures load separately after the rows appear, so they need their own wait.
		waitFor(() -> picture.getDrawable() != null);
	}

	@Test
	public void retriesAfterAFailure() {
		String port = System.getProperty("http.proxyPort");
		// Port 1 makes every request fail to connect, which brings up the retry view; the real
		// port is kept so it can be restored.
		System.setProperty("http.proxyPort", "1");
		AnnouncementActivity screen = Robolectric.buildActivity(AnnouncementActivity.class).setup().get();
		ViewGroup loading = (ViewGroup) screen.findViewById(R.id.loading_view);
		// The retry control is taken as the loading view's first child.
		View retry = loading.getChildAt(0);
		waitFor(() -> retry.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, loading.getVisibility());

		// The proxy is restored before the click, so the retry reaches the stub and fills the
		// list.
		System.setProperty("http.proxyPort", port);
		retry.performClick();
		ListView list = (ListView) screen.findViewById(R.id.announcement_item);
		waitFor(() -> list.getChildCount() == 3);
		assertEquals(View.GONE, loading.getVisibility());
		assertNotNull(list.getAdapter().getItem(0));
	}

	@Test
	public void restoredScreenKeepsOneList() {
		ActivityController<AnnouncementActivity> controller = Robolectric.buildActivity(AnnouncementActivity.class).setup();
		// recreate destroys and rebuilds the activity; the content must still hold exactly one
		// child afterwards, not a second list added on restore.
		controller.recreate();
		ViewGroup content = (ViewGroup) controller.get().findViewById(R.id.announcement_content);
		assertEquals(1, content.getChildCount());
	}

	@Test
	public void loadingClosesWhileTheListIsHidden() {
		AnnouncementActivity screen = Robolectric.buildActivity(AnnouncementActivity.class).setup().get();
		View content = screen.findViewById(R.id.announcement_content);
		// With the content GONE the list lays out no rows, so the wait uses the adapter count; the
		// loading view must then close because the data arrived, not because rows were drawn.
		content.setVisibility(View.GONE);
		ListView list = (ListView) screen.findViewById(R.id.announcement_item);
		waitFor(() -> list.getAdapter().getCount() == 3);
		content.setVisibility(View.VISIBLE);
		assertEquals(View.GONE, screen.findViewById(R.id.loading_view).getVisibility());
	}
}
