/*
 * Lets the user pick a child kind under the kind whose id and name arrive as intent extras.
 * onCreate reads the extras, sets the title, shows a progress dialog and runs the
 * "searchKindByKindType" query with that id as the parent. A non-empty reply becomes a list of
 * maps holding name, id and pinyin. The list is sorted with PinYinComparator and handed to
 * KindChildRelativeLayout, which fills the list and the alphabet bar. Tapping a row returns its id
 * and name with result code 1 and closes the screen.
 */
package com.mellerex.zsboc.registration;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mellerex.zsboc.R;
import com.mellerex.zsboc.util.PinYinComparator;
import com.mellerex.zsboc.util.PinYinUtil;
import com.mellerex.zsboc.util.ToastUtil;
import com.lordeno.mellerex.androidframework.common.base.BaseActivity;
import com.lordeno.mellerex.androidframework.common.base.TaskCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class KindChildActivity extends BaseActivity implements View.OnClickListener {

    ListView lv_kind;
    String name;
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kind_child);
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        // Must run before the query, because the reply handler uses lv_kind and contact_layout,
        // which are found here, and the title uses the name read just above.
        initView();
        showDialog(getString(R.string.query_toast));
        childKindTask();
        Log.e("dev","dev"+new PinYinUtil().getStringPinYin("我"));
    }

    void initView() {
        // 事件
        findViewById(R.id.bar_ll_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.btn_title_tv)).setText(name);
        lv_kind = (ListView) findViewById(R.id.contact_list);
        contact_layout = (KindChildRelativeLayout) findViewById(R.id.contact_layout);
        // The alphabet bar stays hidden until data arrives; KindChildRelativeLayout.setAdapter
        // makes it visible again.
        findViewById(R.id.fast_scroller).setVisibility(View.GONE);
    }


    KindChildRelativeLayout contact_layout;

    void bindView(List<KindQueryResult.AllKind> kinds) {
        ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < kinds.size(); i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("name", kinds.get(i).name);
            map.put("id", kinds.get(i).id);
            // The "pinyin" entry holds each kind name converted by PinYinUtil, next to the raw
            // name and id.
            map.put("pinyin", new PinYinUtil().getStringPinYin(kinds.get(i).name));
            lstImageItem.add(map);
        }

        PinYinComparator pinYinComparator = new PinYinComparator();
        Collections.sort(lstImageItem, pinYinComparator);

        // initLayout must come before setAdapter, which uses the list view and alphabet bar that
        // initLayout looks up.
        contact_layout.initLayout(this);
        contact_layout.setAdapter(lstImageItem);

        // lv_kind is the same contact_list view the layout fills, so this listener handles the
        // rows its adapter shows.
        lv_kind.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The cast assumes the adapter hands back the same maps built above, with their
                // "id" and "name" keys.
                HashMap<String, Object> result = (HashMap<String, Object>) parent.getItemAtPosition(position);

                setResult(result.get("id").toString(), result.get("name").toString());
                finish();
            }

        });
    }

    void childKindTask() {
        KindQueryRequest kindQueryRequest = new KindQueryRequest();
        kindQueryRequest.method = "searchKindByKindType";
        // Sends the id received in the intent as the parent, so the reply is scoped to that kind.
        kindQueryRequest.parentId = id;

        new KindQueryTask(this, new TaskCallBack() {
            @Override
            public void onSuccess(Object result, int code) {
                dismissDialog();
                KindQueryResult kindQueryResult = (KindQueryResult) result;
                // A null reply and an empty reply both just show a toast, and the list stays
                // empty.
                if (kindQueryResult.kinds != null && kindQueryResult.kinds.size() > 0) {
                    bindView(kindQueryResult.kinds);
                } else {
                    ToastUtil.show(KindChildActivity.this, "无相关品种。。。");
                }
            }

            @Override
            public void onFailure(String message, int code) {
                // On failure only the dialog is closed; no message is shown.
                dismissDialog();
            }
        }, 5).execute(kindQueryRequest);
    }

    void cancel() {
        finish();
    }

    void setResult(String id, String name) {
        // Reuses the launching intent, so its "id" and "name" extras are overwritten with the
        // chosen child's values before it is returned.
        Intent intent = getIntent();
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        // The result code is 1, not RESULT_OK (-1), so the caller must test for 1.
        setResult(1, intent);
    }

    @Override
    public void onClick(View v) {
        // This local id hides the field that holds the parent kind's id.
        int id = v.getId();
        switch (id) {
            case R.id.bar_ll_left:
                cancel();
                break;
            default:
                break;
        }
    }
}
