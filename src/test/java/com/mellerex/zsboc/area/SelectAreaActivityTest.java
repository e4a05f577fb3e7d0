/*
 * Tests the three-wheel area picker against the stub's area data. The cases are the answer it
 * hands back to the registration form, starting at a given area id, falling back to the first area
 * for an unknown id, refilling the lower wheels when the province turns, and closing without an
 * answer. A confirmed pick finishes with result code 2 and two extras: "id", the chosen district's
 * id, and "name", province, city and district joined with hyphens. The helpers open, confirm and
 * current wrap these steps for every test.
 */
package com.mellerex.zsboc.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.mellerex.zsboc.AppTestCase;
import com.mellerex.zsboc.R;
import com.mellerex.zsboc.area.cascade.activity.SelectAreaActivity;
import com.mellerex.zsboc.area.widget.WheelView;
import com.mellerex.zsboc.registration.RegistrationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class SelectAreaActivityTest extends AppTestCase {

	/** Opens the picker with the area already chosen, and waits till its wheels have turned there. */
	private static SelectAreaActivity open(String areaId) {
		SelectAreaActivity area = Robolectric.buildActivity(SelectAreaActivity.class,
				new Intent().putExtra("areaId", areaId)).setup().get();
		// The latest dialog is taken as the picker's loading dialog; if the picker showed no
		// dialog, getLatestDialog would be null and this call would throw.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return area;
	}

	private static Intent confirm(SelectAreaActivity area) {
		area.findViewById(R.id.btn_confirm).performClick();
		assertTrue(area.isFinishing());
		// Code 2 is also what fill in RegistrationActivityTest uses when it answers the form as
		// this picker.
		assertEquals(2, shadowOf(area).getResultCode());
		return shadowOf(area).getResultIntent();
	}

	/** The wheel's middle row, its current item. */
	private static String current(SelectAreaActivity area, int wheel) {
		WheelView view = (WheelView) area.findViewById(wheel);
		// For 5 visible rows, 5 / 2 = 2 gives the third row, the middle one.
		return ((TextView) view.getChildAt(view.getChildCount() / 2)).getText().toString();
	}

	@Test
	public void pickedAreaReachesTheRegistrationForm() {
		RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
		form.findViewById(R.id.tv_area_name).performClick();
		ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
		SelectAreaActivity area = Robolectric.buildActivity(SelectAreaActivity.class, request.intent).setup().get();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// The form's request carries no area, so the picker starts at its first entries.
		assertEquals("市区", current(area, R.id.id_city));
		Intent answer = confirm(area);
		assertEquals("310101", answer.getStringExtra("id"));
		assertEquals("上海市-市区-黄浦区", answer.getStringExtra("name"));
		// The answer is delivered to the form with the same code 2, and the form shows the name
		// from it.
		shadowOf(form).receiveResult(request.intent, 2, answer);
		assertEquals("上海市-市区-黄浦区", ((TextView) form.findViewById(R.id.tv_area_name)).getText().toString());
	}

	@Test
	public void startsAtTheKnownArea() {
		SelectAreaActivity area = open("440305");
		assertEquals("广东省", current(area, R.id.id_province));
		assertEquals("深圳市", current(area, R.id.id_city));
		assertEquals("南山区", current(area, R.id.id_district));
		Intent answer = confirm(area);
		assertEquals("440305", answer.getStringExtra("id"));
		assertEquals("广东省-深圳市-南山区", answer.getStringExtra("name"));

		// A district outside the first city checks that both the city wheel and the district wheel
		// are moved to it.
		answer = confirm(open("310151"));
		assertEquals("310151", answer.getStringExtra("id"));
		assertEquals("上海市-郊区-崇明区", answer.getStringExtra("name"));
	}

	@Test
	public void unknownAreaStartsAtTheFirst() {
		// An id absent from the data gives the same answer as the form's empty request: the first
		// province, city and district.
		Intent answer = confirm(open("999999"));
		assertEquals("310101", answer.getStringExtra("id"));
		assertEquals("上海市-市区-黄浦区", answer.getStringExtra("name"));
	}

	@Test
	public void turningTheProvinceRefillsCitiesAndDistricts() {
		SelectAreaActivity area = open("310104");
		WheelView province = (WheelView) area.findViewById(R.id.id_province);
		// With rows of height h and n visible children, the middle row spans h*(n/2) to h*(n/2+1),
		// so y = h*(n/2 + 1.5) falls in the middle of the row just below it. For example, h=40 and
		// n=5 give 40*3.5 = 140, inside that row's range of 120 to 160.
		float below = province.getChildAt(0).getHeight() * (province.getChildCount() / 2 + 1.5f);
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same point 50 ms apart make a tap, which moves the wheel one
		// item to the tapped row.
		province.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, below, 0));
		province.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, below, 0));
		assertEquals("广东省", current(area, R.id.id_province));
		assertEquals("广州市", current(area, R.id.id_city));
		// A new province sets the city wheel to the new province's first city and resets the
		// district wheel to index 0.
		assertEquals(0, ((WheelView) area.findViewById(R.id.id_district)).getCurrentItem());
		Intent answer = confirm(area);
		assertEquals("440104", answer.getStringExtra("id"));
		assertEquals("广东省-广州市-越秀区", answer.getStringExtra("name"));
	}

	@Test
	public void backClosesWithoutAnAnswer() {
		SelectAreaActivity area = open(null);
		area.findViewById(R.id.bar_ll_left).performClick();
		assertTrue(area.isFinishing());
		// 0 equals Activity.RESULT_CANCELED, the code left when no result was set.
		assertEquals(0, shadowOf(area).getResultCode());
	}
}
