/*
 * Tests the goods registration form. Goods are added to a local list kept by RegistrationInfoDao
 * across screens, edited, deleted and submitted to the stub; the list is then emptied and the
 * look-up shows the entry. Missing fields are refused with toasts, an unconfirmed registration
 * from the look-up can be reopened and changed, and a refused submit keeps the goods. fill answers
 * the two pickers directly, and lookUp and text come from RegistrationQueryActivityTest.
 */
package com.mellerex.zsboc.registration;

import static com.mellerex.zsboc.registration.RegistrationQueryActivityTest.lookUp;
import static com.mellerex.zsboc.registration.RegistrationQueryActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.mellerex.zsboc.AppTestCase;
import com.mellerex.zsboc.R;
import com.mellerex.zsboc.area.cascade.activity.SelectAreaActivity;
import com.mellerex.zsboc.setting.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class RegistrationActivityTest extends AppTestCase {

	/** Picks the kind and the area as the two pickers answer, and types the weight. */
	private static void fill(RegistrationActivity form, String kind, String kindName, String weight) {
		form.findViewById(R.id.tv_kind_name).performClick();
		ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(SelectKindActivity.class.getName(), request.intent.getComponent().getClassName());
		// The result goes straight to the form with code 1, the code of the kind picker, so no
		// picker screen runs.
		shadowOf(form).receiveResult(request.intent, 1, new Intent().putExtra("id", kind).putExtra("name", kindName));
		form.findViewById(R.id.tv_area_name).performClick();
		request = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(SelectAreaActivity.class.getName(), request.intent.getComponent().getClassName());
		shadowOf(form).receiveResult(request.intent, 2,
				new Intent().putExtra("id", "310101").putExtra("name", "上海市-市区-黄浦区"));
		((EditText) form.findViewById(R.id.et_weight)).setText(weight);
	}

	private static void submit(RegistrationActivity form) {
		form.findViewById(R.id.btn_submit).performClick();
		// Same stop rule as logIn: the form finished, or the latest dialog is no longer a progress
		// dialog.
		waitFor(() -> form.isFinishing() || !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
	}

	@Test
	public void keepsGoodsLocallyThenSubmitsThemForTheLookUp() {
		logIn(MEAT_SHOP, "meat2026");
		RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
		fill(form, "K301", "五花肉", "25");
		((EditText) form.findViewById(R.id.et_base)).setText("崇明基地");
		// Add stores the filled goods locally, and the next fill reuses the same form.
		form.findViewById(R.id.btn_add).performClick();
		fill(form, "K302", "排骨", "12");
		form.findViewById(R.id.btn_add).performClick();

		// the list outlives the screen
		form = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
		// A new screen sees both goods, so they live in RegistrationInfoDao and not in the
		// activity.
		ListView goods = (ListView) form.findViewById(R.id.lv_goods);
		assertEquals(2, goods.getAdapter().getCount());
		// Clicking row 0 loads it back into the form; adding again replaces it instead of
		// appending, as the count staying at 2 shows.
		goods.performItemClick(null, 0, 0);
		assertEquals("25", ((EditText) form.findViewById(R.id.et_weight)).getText().toString());
		((EditText) form.findViewById(R.id.et_weight)).setText("30");
		form.findViewById(R.id.btn_add).performClick();
		assertEquals(2, goods.getAdapter().getCount());
		View second = goods.getAdapter().getView(1, null, goods);
		// The second row's state icon is checked by the drawable resource it was created from.
		assertEquals(R.drawable.pen, shadowOf(second.findViewById(R.id.iv_state).getBackground()).getCreatedFromResId());
		// Deleting the second row leaves only the edited first good in the store.
		second.findViewById(R.id.tv_delete).performClick();
		assertEquals(1, new RegistrationInfoDao(form).getCount());

		submit(form);
		assertTrue(form.isFinishing());
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals(RegistrationQueryActivity.class.getName(),
				shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		// A successful submit empties the local store and opens the look-up screen.
		assertEquals(0, new RegistrationInfoDao(form).getCount());
		// Row 1 of the look-up is taken as the new entry; its weight carries the unit 千克 and its
		// price row is hidden.
		View entered = lookUp(2).getChildAt(1);
		assertEquals("五花肉", text(entered, R.id.tv_kind));
		assertEquals("30千克", text(entered, R.id.tv_weight));
		assertEquals("上海市-市区-黄浦区", text(entered, R.id.tv_area));
		assertEquals("崇明基地", text(entered, R.id.tv_base));
		assertEquals(View.GONE, entered.findViewById(R.id.ll_price).getVisibility());
	}

	@Test
	public void refusesAFormWithAMissingField() {
		logIn(MEAT_SHOP, "meat2026");
		RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
		// An empty form is refused first for the missing kind.
		form.findViewById(R.id.btn_add).performClick();
		assertEquals("请选择品种", ShadowToast.getTextOfLatestToast());
		fill(form, "K301", "五花肉", "");
		form.findViewById(R.id.btn_add).performClick();
		assertEquals("请输入重量", ShadowToast.getTextOfLatestToast());
		// Submit with nothing added is refused with a toast, and nothing is stored.
		form.findViewById(R.id.btn_submit).performClick();
		assertEquals("请先添加登记", ShadowToast.getTextOfLatestToast());
		assertEquals(0, new RegistrationInfoDao(form).getCount());

		// A fresh form with a kind and a weight but no area gets the area message.
		form = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
		form.findViewById(R.id.tv_kind_name).performClick();
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, 1,
				new Intent().putExtra("id", "K301").putExtra("name", "五花肉"));
		((EditText) form.findViewById(R.id.et_weight)).setText("25");
		form.findViewById(R.id.btn_add).performClick();
		assertEquals("请选择产地", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void changesAnUnconfirmedRegistration() {
		logIn(FIRST_LOGIN, "123456");
		ListView list = lookUp(2);
		// Row 1 of FIRST_LOGIN's look-up is the unconfirmed entry that is reopened here.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent intent = shadowOf((RegistrationQueryActivity) list.getContext()).getNextStartedActivity();
		// Opening the same intent twice and then counting 1 checks that loading the entry does not
		// pile up copies in the store.
		Robolectric.buildActivity(RegistrationActivity.class, intent).setup();
		RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class, intent).setup().get();
		assertEquals(1, new RegistrationInfoDao(form).getCount());
		EditText weight = (EditText) form.findViewById(R.id.et_weight);
		assertEquals("80", weight.getText().toString());
		weight.setText("95");
		submit(form);
		assertTrue(form.isFinishing());
		View changed = lookUp(2).getChildAt(1);
		assertEquals("土豆", text(changed, R.id.tv_kind));
		assertEquals("95千克", text(changed, R.id.tv_weight));
	}

	@Test
	public void showsTheServersRefusalAndKeepsTheGoods() {
		logIn(FIRST_LOGIN, "123456");
		ListView list = lookUp(2);
		// Item 0 is passed directly as the "good" extra, and the stub refuses it as already
		// confirmed.
		Intent intent = new Intent().putExtra("good", (RegistrationQueryResult.Good) list.getAdapter().getItem(0));
		RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class, intent).setup().get();
		submit(form);
		assertFalse(form.isFinishing());
		assertEquals("系统已确认，无法修改：白菜", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(1, new RegistrationInfoDao(form).getCount());

		// After logging out and in as another account, that account starts with an empty local
		// list.
		Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.ll_logout).performClick();
		logIn(MEAT_SHOP, "meat2026");
		form = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
		assertEquals(0, ((ListView) form.findViewById(R.id.lv_goods)).getAdapter().getCount());
	}
}
