package com.mellerex.zsboc.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mellerex.zsboc.AppTestCase;
import com.mellerex.zsboc.R;
import com.mellerex.zsboc.util.PinYinComparator;
import com.mellerex.zsboc.util.PinYinUtil;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SelectKindActivityTest extends AppTestCase {

	private static AdapterView<?> loaded(AdapterView<?> view) {
		waitFor(() -> view.getAdapter() != null);
		return view;
	}

	private static String name(AdapterView<?> view, int position) {
		return ((HashMap<?, ?>) view.getAdapter().getItem(position)).get("name").toString();
	}

	@Test
	public void commonKindReachesTheRegistrationForm() {
		logIn(FIRST_LOGIN, "123456");
		RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
		form.findViewById(R.id.tv_kind_name).performClick();
		ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
		SelectKindActivity select = Robolectric.buildActivity(SelectKindActivity.class, request.intent).setup().get();
		AdapterView<?> common = loaded((AdapterView<?>) select.findViewById(R.id.gv_common));
		assertEquals(2, common.getAdapter().getCount());
		assertEquals("土豆", name(common, 1));
		common.performItemClick(null, 1, 1);
		assertTrue(select.isFinishing());
		shadowOf(form).receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		assertEquals("土豆", ((TextView) form.findViewById(R.id.tv_kind_name)).getText().toString());
		assertEquals("K201", form.form.kindCode);
	}

	@Test
	public void categoryOpensItsKindsInPinyinOrderAndPassesThePickOn() {
		logIn(FIRST_LOGIN, "123456");
		SelectKindActivity select = Robolectric.buildActivity(SelectKindActivity.class).setup().get();
		AdapterView<?> categories = loaded((AdapterView<?>) select.findViewById(R.id.gv_kind));
		assertEquals(Arrays.asList("叶菜类", "根茎类"), Arrays.asList(name(categories, 0), name(categories, 1)));
		View cell = categories.getAdapter().getView(0, null, categories);
		int icon = shadowOf(((ImageView) cell.findViewById(R.id.itemImage)).getDrawable()).getCreatedFromResId();
		assertTrue(icon == R.drawable.dot7 || icon == R.drawable.pic3);

		categories.performItemClick(null, 0, 0);
		ShadowActivity.IntentForResult request = shadowOf(select).getNextStartedActivityForResult();
		KindChildActivity child = Robolectric.buildActivity(KindChildActivity.class, request.intent).setup().get();
		assertEquals("叶菜类", ((TextView) child.findViewById(R.id.btn_title_tv)).getText().toString());
		ListView list = (ListView) loaded((AdapterView<?>) child.findViewById(R.id.contact_list));
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(name(list, i));
		}
		assertEquals(Arrays.asList("白菜", "菠菜", "韭菜", "生菜", "油麦菜"), names);
		assertEquals(View.VISIBLE, child.findViewById(R.id.fast_scroller).getVisibility());
		View second = list.getAdapter().getView(1, null, list);
		assertEquals(View.GONE, second.findViewById(R.id.tv_alpha).getVisibility());
		View third = list.getAdapter().getView(2, null, list);
		assertEquals("J", ((TextView) third.findViewById(R.id.tv_alpha)).getText().toString());

		list.performItemClick(null, 2, 2);
		assertTrue(child.isFinishing());
		shadowOf(select).receiveResult(request.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		assertTrue(select.isFinishing());
		assertEquals(1, shadowOf(select).getResultCode());
		assertEquals("K105", shadowOf(select).getResultIntent().getStringExtra("id"));
		assertEquals("韭菜", shadowOf(select).getResultIntent().getStringExtra("name"));
	}

	@Test
	public void categoryWithoutKindsSaysSo() {
		KindChildActivity child = Robolectric.buildActivity(KindChildActivity.class,
				new Intent().putExtra("id", "T9").putExtra("name", "水果类")).setup().get();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("无相关品种。。。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchesByNameAfterTypingStops() {
		logIn(FIRST_LOGIN, "123456");
		SelectKindActivity select = Robolectric.buildActivity(SelectKindActivity.class).setup().get();
		select.findViewById(R.id.tv_hint).performLongClick();
		assertEquals(View.VISIBLE, select.findViewById(R.id.ll_kind_query).getVisibility());
		assertEquals(View.GONE, select.findViewById(R.id.ll_kind_choice).getVisibility());
		EditText search = (EditText) select.findViewById(R.id.et_kind);
		search.setText("萝");
		search.setText("萝卜");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		AdapterView<?> found = (AdapterView<?>) select.findViewById(R.id.lv_kind);
		assertEquals(null, found.getAdapter());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		loaded(found);
		assertEquals(1, found.getAdapter().getCount());
		assertEquals("胡萝卜", name(found, 0));
		found.performItemClick(null, 0, 0);
		assertTrue(select.isFinishing());
		assertEquals("K202", shadowOf(select).getResultIntent().getStringExtra("id"));
	}

	@Test
	public void emptySearchListsNothingAndDeleteLeavesSearchMode() {
		logIn(FIRST_LOGIN, "123456");
		SelectKindActivity select = Robolectric.buildActivity(SelectKindActivity.class).setup().get();
		select.findViewById(R.id.tv_hint).performClick();
		EditText search = (EditText) select.findViewById(R.id.et_kind);
		search.setText("排骨");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		AdapterView<?> found = loaded((AdapterView<?>) select.findViewById(R.id.lv_kind));
		assertEquals(0, found.getAdapter().getCount());

		select.findViewById(R.id.ib_delete).performClick();
		assertEquals("", search.getText().toString());
		assertEquals(View.VISIBLE, select.findViewById(R.id.ll_kind_query).getVisibility());
		select.findViewById(R.id.ib_delete).performClick();
		assertEquals(View.VISIBLE, select.findViewById(R.id.tv_hint).getVisibility());
		assertEquals(View.VISIBLE, select.findViewById(R.id.ll_kind_choice).getVisibility());
		assertEquals(View.GONE, search.getVisibility());
	}

	@Test
	public void refusedSearchListsNothing() throws Exception {
		logIn(FIRST_LOGIN, "123456");
		HttpServer busy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		busy.createContext("/", exchange -> {
			byte[] body = "{\"result\":1,\"msg\":\"系统繁忙\"}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		busy.start();
		System.setProperty("http.proxyPort", String.valueOf(busy.getAddress().getPort()));
		SelectKindActivity select = Robolectric.buildActivity(SelectKindActivity.class).setup().get();
		select.findViewById(R.id.tv_hint).performClick();
		((EditText) select.findViewById(R.id.et_kind)).setText("萝卜");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		AdapterView<?> found = loaded((AdapterView<?>) select.findViewById(R.id.lv_kind));
		assertEquals(0, found.getAdapter().getCount());
		busy.stop(0);
	}

	@Test
	public void ordersByPinyinAndIndexesEachLetter() {
		assertEquals("baicai", new PinYinUtil().getStringPinYin("白菜"));
		assertEquals("A1youmai", new PinYinUtil().getStringPinYin("A1油麦"));
		List<HashMap<String, Object>> kinds = new ArrayList<HashMap<String, Object>>();
		for (String name : new String[] { "油麦菜", "1号菜", "白菜", "Bok choy", "菠菜" }) {
			HashMap<String, Object> kind = new HashMap<String, Object>();
			kind.put("name", name);
			kind.put("pinyin", new PinYinUtil().getStringPinYin(name));
			kinds.add(kind);
		}
		Collections.sort(kinds, new PinYinComparator());
		assertEquals("1号菜", kinds.get(0).get("name"));
		assertEquals("白菜", kinds.get(1).get("name"));
		assertEquals("Bok choy", kinds.get(3).get("name"));

		final int[] selected = { -1 };
		ListView list = new ListView(RuntimeEnvironment.getApplication()) {
			@Override
			public void setSelection(int position) {
				selected[0] = position;
			}
		};
		QuickAlphabeticBar bar = new QuickAlphabeticBar(RuntimeEnvironment.getApplication());
		new KindChildAdapter(RuntimeEnvironment.getApplication(), kinds, bar);
		bar.setListView(list);
		bar.setHight(270);
		int[] rows = { 0, 1, 4 };
		float[] letters = { 5, 25, 255 }; // #, B, Y: each letter is 10 high
		for (int i = 0; i < rows.length; i++) {
			long now = SystemClock.uptimeMillis();
			bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, letters[i], 0));
			assertEquals(rows[i], selected[0]);
		}
		long now = SystemClock.uptimeMillis();
		bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 45, 0)); // D: none
		assertEquals(4, selected[0]);
	}
}
