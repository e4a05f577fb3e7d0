/*
 * Tests the news screen against the stub. It covers two listed items with a cut-down first title
 * and a date, opening an item in ShowWebActivity, the no-content view when requests cannot
 * connect, and the no-network view when ConnectivityManager reports no active network. A last test
 * traces how NetworkAccess.getUrl builds a request address.
 */
package com.mellerex.zsboc.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lordeno.mellerex.androidframework.common.net.http.NetworkAccess;
import com.mellerex.zsboc.AppTestCase;
import com.mellerex.zsboc.R;
import com.mellerex.zsboc.web.ShowWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

public class NewsActivityTest extends AppTestCase {

	@Test
	public void listsTheNewsAndOpensOne() {
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
		RecyclerView list = (RecyclerView) news.findViewById(R.id.rc_news);
		waitFor(() -> list.getChildCount() == 2);
		View first = list.getChildAt(0);
		// The long first title is cut short with a trailing ellipsis, while the short second title
		// is shown whole.
		assertEquals("关于进一步规范农贸市场进货登...",
				((TextView) first.findViewById(R.id.tv_news_title_item)).getText());
		assertEquals("2026-12-01", ((TextView) first.findViewById(R.id.tv_create_time)).getText());
		assertEquals("元旦休市安排",
				((TextView) list.getChildAt(1).findViewById(R.id.tv_news_title_item)).getText());

		first.performClick();
		Intent intent = shadowOf(news).getNextStartedActivity();
		ShowWebActivity web = Robolectric.buildActivity(ShowWebActivity.class, intent).setup().get();
		// The item's address travels in the intent and is what ShowWebActivity loads, read back
		// through the WebView shadow.
		assertEquals("http://www.example.com/notice/1",
				shadowOf((WebView) web.findViewById(R.id.wv_content)).getLastLoadedUrl());
	}

	@Test
	public void showsWhenTheNewsCannotBeLoaded() {
		// Port 1 makes connections fail; AppTestCase sets the property again before each test, so
		// this does not carry over to other tests.
		System.setProperty("http.proxyPort", "1");
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
		waitFor(() -> news.findViewById(R.id.ll_no_content).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, news.findViewById(R.id.rl_news_container).getVisibility());
	}

	@Test
	public void showsWhenThereIsNoNetwork() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the screen shows the no-net view right after setup, with no
		// waiting.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
		assertEquals(View.VISIBLE, news.findViewById(R.id.ll_no_net).getVisibility());
		assertEquals(View.GONE, news.findViewById(R.id.rl_news_container).getVisibility());
	}

	@Test
	public void getAddressKeepsItsQueryAndEveryValue() {
		// LinkedHashMap keeps insertion order, which the expected string depends on.
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("page", 2);
		params.put("kind", null);
		params.put("method", "getNotices");
		// Trace: the base already contains ?v=1, so each parameter is added with & in map order:
		// page=2, then kind= (null becomes empty), then method=getNotices.
		assertEquals("http://host/call?v=1&page=2&kind=&method=getNotices",
				new NetworkAccess().getUrl(params, "http://host/call?v=1"));
	}
}
