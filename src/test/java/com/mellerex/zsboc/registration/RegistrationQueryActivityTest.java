package com.mellerex.zsboc.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mellerex.zsboc.AppTestCase;
import com.mellerex.zsboc.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegistrationQueryActivityTest extends AppTestCase {

	/** Today's registrations as the look-up shows them, once loaded. */
	public static ListView lookUp(int rows) {
		RegistrationQueryActivity query = Robolectric.buildActivity(RegistrationQueryActivity.class).setup().get();
		ListView list = (ListView) query.findViewById(R.id.lv_registration);
		waitFor(() -> list.getChildCount() == rows);
		return list;
	}

	public static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTodaysGoodsAndOpensAnUnconfirmedOne() {
		logIn(FIRST_LOGIN, "123456");
		ListView list = lookUp(2);
		View confirmed = list.getChildAt(0);
		assertEquals("白菜", text(confirmed, R.id.tv_kind));
		assertEquals("120千克", text(confirmed, R.id.tv_weight));
		assertEquals("2.5元", text(confirmed, R.id.tv_price));
		assertEquals("从化基地", text(confirmed, R.id.tv_base));
		assertEquals(View.GONE, confirmed.findViewById(R.id.tv_alter).getVisibility());
		assertEquals(R.drawable.tick, shadowOf(confirmed.findViewById(R.id.iv_state).getBackground()).getCreatedFromResId());
		View unconfirmed = list.getChildAt(1);
		assertEquals(View.VISIBLE, unconfirmed.findViewById(R.id.tv_alter).getVisibility());
		assertEquals(View.GONE, unconfirmed.findViewById(R.id.ll_not_required).getVisibility());
		assertEquals(R.drawable.clock, shadowOf(unconfirmed.findViewById(R.id.iv_state).getBackground()).getCreatedFromResId());

		RegistrationQueryActivity query = (RegistrationQueryActivity) list.getContext();
		list.performItemClick(confirmed, 0, 0);
		assertEquals("系统已确认，无法修改!", ShadowToast.getTextOfLatestToast());
		list.performItemClick(unconfirmed, 1, 1);
		Intent intent = shadowOf(query).getNextStartedActivity();
		assertEquals(RegistrationActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(2, ((RegistrationQueryResult.Good) intent.getSerializableExtra("good")).id);
		assertTrue(query.isFinishing());
	}

	@Test
	public void showsWhenNothingWasEnteredTodayAndOpensANewRegistration() {
		logIn("1370013700003", "fruit2026");
		RegistrationQueryActivity query = Robolectric.buildActivity(RegistrationQueryActivity.class).setup().get();
		waitFor(() -> query.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
		query.findViewById(R.id.bar_ll_right).performClick();
		assertEquals(RegistrationActivity.class.getName(),
				shadowOf(query).getNextStartedActivity().getComponent().getClassName());
	}
}
