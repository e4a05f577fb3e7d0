/*
 * Lets the user pick a goods kind and hands it back to the caller with result code 1 and id and
 * name extras. On create it loads the business's common kinds into one grid and the kind
 * categories into another. Tapping a common kind returns it at once. Tapping a category opens
 * KindChildActivity and passes its pick back. Tapping or long-pressing the hint switches to search
 * mode, where typing runs a by-name query two seconds after input stops and fills a list whose
 * taps also return the kind.
 */
package com.mellerex.zsboc.registration;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.mellerex.zsboc.MyApp;
import com.mellerex.zsboc.R;
import com.lordeno.mellerex.androidframework.common.base.BaseActivity;
import com.lordeno.mellerex.androidframework.common.base.TaskCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 选择品相
 */
public class SelectKindActivity extends BaseActivity implements
		View.OnClickListener {
	TextView tv_hint;
	EditText et_kind;
	ImageButton ib_delete;
	GridView gv_common;
	GridView gv_kind;

	/**
	 * ll_kind_choice holds the two grids and ll_kind_query holds the search list; every toggle in
	 * this class shows one and hides the other.
	 */
	LinearLayout ll_kind_choice;
	LinearLayout ll_kind_query;
	ListView lv_kind;

	/**
	 * Debounces input: it handles only what-1 messages, each carrying the typed text.
	 */
	Handler inputHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_kind);

		// Created before the views so the text watcher always has a handler to post to.
		initInputHandler();
		initView();
		// Both loads start together; each callback calls dismissDialog on success and on failure.
		showDialog();
		commonKindTask();

		showDialog();
		allKindTask();
	}

	void initInputHandler() {
		// The no-argument Handler binds to the looper of the thread running onCreate, so queries
		// start on the main thread.
		inputHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					// Empty text sends no query, so the last results stay on screen.
					if (msg.obj.toString().length() > 0) {
						showDialog(getString(R.string.query_toast));
						queryKindTask(msg.obj.toString());
					}
				}
				super.handleMessage(msg);
			}
		};
	}

	public void initView() {
		findViewById(R.id.bar_ll_left).setOnClickListener(this);
		tv_hint = (TextView) findViewById(R.id.tv_hint);
		tv_hint.setOnClickListener(this);
		// Does the same as tapping the hint in onClick; returning true consumes the press so no
		// click follows.
		tv_hint.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				et_kind.setVisibility(View.VISIBLE);
				et_kind.requestFocus();
				tv_hint.setVisibility(View.GONE);
				ib_delete.setVisibility(View.VISIBLE);
				ll_kind_choice.setVisibility(View.GONE);
				ll_kind_query.setVisibility(View.VISIBLE);
				return true;
			}
		});
		et_kind = (EditText) findViewById(R.id.et_kind);
		et_kind.setOnClickListener(this);
		et_kind.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// 输入停止2秒后再查询
				Message message = new Message();
				message.what = 1;
				message.obj = s.toString();
				// Dropping the pending what-1 message restarts the 2000 ms wait on every edit. For
				// example, typing "a" at 0 ms and "ab" at 500 ms runs only one query, for "ab", at
				// 2500 ms.
				inputHandler.removeMessages(message.what);
				inputHandler.sendMessageDelayed(message, 2000);
			}
		});
		ib_delete = (ImageButton) findViewById(R.id.ib_delete);
		ib_delete.setOnClickListener(this);
		ll_kind_choice = (LinearLayout) findViewById(R.id.ll_kind_choice);
		gv_common = (GridView) findViewById(R.id.gv_common);
		gv_kind = (GridView) findViewById(R.id.gv_kind);
		ll_kind_query = (LinearLayout) findViewById(R.id.ll_kind_query);
		lv_kind = (ListView) findViewById(R.id.lv_kind);
	}

	/**
	 * A null list leaves the grid untouched; an empty list binds an empty adapter. Each map keeps
	 * the id for the result beside the name that is shown.
	 */
	void bindGvCommon(List<CommonKindQueryResult.Kind> kinds) {
		if (kinds != null) {
			// 图像列表
			ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
			// 生成图像对象列表
			for (int i = 0; i < kinds.size(); i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("name", kinds.get(i).name);
				map.put("id", kinds.get(i).id);
				lstImageItem.add(map);
			}
			// 生成适配器的ImageItem <====> 动态数组的元素，两者一一对应
			SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem,
					R.layout.gridview_common_item, new String[] { "name" },
					new int[] { R.id.itemText });
			gv_common.setAdapter(saImageItems);
			gv_common.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// SimpleAdapter returns the same map that was bound; toString turns
							// the stored id back into the string sent in the result.
							HashMap<String, Object> result = (HashMap<String, Object>) parent
									.getItemAtPosition(position);
							// Common kinds return directly and skip the child screen.
							setResult(result.get("id").toString(), result.get(
									"name").toString());
							finish();
						}
					});
		}
	}

	/**
	 * Task-常用品相查询
	 */
	void commonKindTask() {
		CommonKindQueryRequest commonKindQueryRequest = new CommonKindQueryRequest();
		// Server method name for the request; the business id comes from MyApp's user info.
		commonKindQueryRequest.method = "searchCommanKind";
		commonKindQueryRequest.businessId = MyApp.getInstance().getUserInfo(
				"businessId");
		CommonKindQueryTask commonKindQueryTask = new CommonKindQueryTask(this,
				new TaskCallBack() {
					@Override
					public void onSuccess(Object result, int type) {
						dismissDialog();
						CommonKindQueryResult commonKindQueryResult = (CommonKindQueryResult) result;
						// There is no isResultOK check here; bindGvCommon ignores a null kinds
						// list.
						bindGvCommon(commonKindQueryResult.kinds);
					}

					@Override
					public void onFailure(String msg, int type) {
						dismissDialog();
					}
				}, 1);
		commonKindQueryTask.execute(commonKindQueryRequest);
	}

	/**
	 * Task-查询所有品相（大类）
	 */
	void allKindTask() {
		KindQueryRequest kindQueryRequest = new KindQueryRequest();
		kindQueryRequest.method = "searchKindType";
		// The kind type comes from the businessType entry in MyApp's user info.
		kindQueryRequest.type = MyApp.getInstance().getUserInfo(
				"businessType");
		new KindQueryTask(this, new TaskCallBack() {
			@Override
			public void onSuccess(Object result, int type) {
				dismissDialog();
				KindQueryResult kindQueryResult = (KindQueryResult) result;
				// Only a successful reply binds; otherwise the grid stays as laid out.
				if (kindQueryResult.isResultOK()) {
					bindGvKind(kindQueryResult.kindTypes);
				}
			}

			@Override
			public void onFailure(String msg, int type) {
				dismissDialog();
			}
		}, 4).execute(kindQueryRequest);
	}

	void bindGvKind(List<KindQueryResult.AllKind> kinds) {
		// A null or empty list leaves the grid unbound.
		if (kinds != null && kinds.size() > 0) {
			// 图像列表
			ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
			// 随机选用的图标
			int[] images = new int[] { R.drawable.dot7, R.drawable.pic3 };
			// 生成图像对象列表
			for (int i = 0; i < kinds.size(); i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				// A new Random picks one of the two icons for each tile, so icons can differ
				// between loads.
				map.put("itemImage", images[new Random().nextInt(images.length)]);
				map.put("name", kinds.get(i).name);
				map.put("id", kinds.get(i).id);
				lstImageItem.add(map);
			}
			// 生成适配器的ImageItem <====> 动态数组的元素，两者一一对应
			SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem,
					R.layout.gridview_kind_item, new String[] { "itemImage",
							"name" }, new int[] { R.id.itemImage,
							R.id.itemText });
			gv_kind.setAdapter(saImageItems);
			gv_kind.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							HashMap<String, Object> result = (HashMap<String, Object>) parent
									.getItemAtPosition(position);
							// A category tap returns nothing itself; the pick made in the child
							// screen comes back through onActivityResult.
							toKindChildActivity(result.get("id").toString(), result
									.get("name").toString());
						}
					});
		}
	}

	/**
	 * Task-按名称查询品相
	 * 
	 * @param kindName
	 */
	void queryKindTask(String kindName) {
		KindQueryRequest kindQueryRequest = new KindQueryRequest();
		kindQueryRequest.method = "searchKindListByType";
		kindQueryRequest.type = MyApp.getInstance().getUserInfo(
				"businessType");
		// The debounced text from the handler, never empty.
		kindQueryRequest.kindName = kindName;
		new KindQueryTask(this, new TaskCallBack() {
			@Override
			public void onSuccess(Object result, int type) {
				dismissDialog();
				KindQueryResult kindQueryResult = (KindQueryResult) result;
				// Binds the reply's kinds list, not kindTypes as in allKindTask.
				bindKindListView(kindQueryResult.kinds);
			}

			@Override
			public void onFailure(String msg, int type) {
				dismissDialog();
			}
		}, 5).execute(kindQueryRequest);
	}

	/**
	 * Search result list. Each query replaces the adapter, and a tap returns the kind and closes. A
	 * null list, as an unsuccessful reply gives, binds an empty list.
	 */
	void bindKindListView(List<KindQueryResult.AllKind> kinds) {
		// 图像列表
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		// 生成图像对象列表
		for (int i = 0; kinds != null && i < kinds.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("name", kinds.get(i).name);
			map.put("id", kinds.get(i).id);
			lstImageItem.add(map);
		}
		// 生成适配器的ImageItem <====> 动态数组的元素，两者一一对应
		SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem,
				R.layout.listview_kind_item, new String[] { "name" },
				new int[] { R.id.itemText });
		lv_kind.setAdapter(saImageItems);
		lv_kind.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						HashMap<String, Object> result = (HashMap<String, Object>) parent
								.getItemAtPosition(position);
						setResult(result.get("id").toString(), result.get(
								"name").toString());
						finish();
					}
				});
	}

	void toKindChildActivity(String id, String name) {
		Intent intent = new Intent(this, KindChildActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("name", name);
		// Request code 1 is the one onActivityResult checks.
		startActivityForResult(intent, 1);
	}

	/**
	 * Overloads Activity.setResult(int, Intent). It reuses the launching intent as the result
	 * data, so the caller's own extras come back too, with id and name overwritten. The result
	 * code is 1, not RESULT_OK, so callers must check for 1.
	 */
	void setResult(String id, String name) {
		Intent intent = getIntent();
		intent.putExtra("id", id);
		intent.putExtra("name", name);
		setResult(1, intent);
	}

	/**
	 * Finishes without setting a result, so the caller gets the default RESULT_CANCELED.
	 */
	void cancel() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bar_ll_left:
			cancel();
			break;
		// Same switch into search mode as the long press.
		case R.id.tv_hint:
			et_kind.setVisibility(View.VISIBLE);
			et_kind.requestFocus();
			tv_hint.setVisibility(View.GONE);
			ib_delete.setVisibility(View.VISIBLE);
			ll_kind_choice.setVisibility(View.GONE);
			ll_kind_query.setVisibility(View.VISIBLE);
			break;
		case R.id.ib_delete:
			// The first tap clears the text. That fires afterTextChanged with empty text, which
			// cancels any pending query and posts one the handler skips. A second tap on empty
			// text leaves search mode.
			if (et_kind.getText().toString().length() > 0) {
				et_kind.setText("");
			} else {
				et_kind.setVisibility(View.GONE);
				tv_hint.setVisibility(View.VISIBLE);
				ib_delete.setVisibility(View.GONE);
				ll_kind_choice.setVisibility(View.VISIBLE);
				ll_kind_query.setVisibility(View.GONE);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 1 with result code 1 counts, so KindChildActivity must also return code 1.
		if (requestCode == 1
				&& resultCode == 1) {
			// The id extra is required; name is passed on as-is, even if it is null.
			if (data != null && data.getStringExtra("id") != null) {
				setResult(data.getStringExtra("id"), data.getStringExtra("name"));
				finish();
			}
		}
		// super runs for every request and result code.
		super.onActivityResult(requestCode, resultCode, data);
	}

}
