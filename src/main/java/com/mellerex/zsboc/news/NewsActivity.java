/*
 * Shows the news notice list. onCreate sets up a RecyclerView with a linear layout and dividers
 * and binds the header and placeholder views. It then runs the "getNotices" query, or shows the
 * no-network panel when no network is available. The query runs on NewsQueryTask and reports back
 * through a TaskCallBack. A non-empty list goes to a NewsAdapter, while a null or empty list and
 * any failure all show the no-content panel and hide the news container.
 */
package com.mellerex.zsboc.news;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellerex.zsboc.R;
import com.mellerex.zsboc.util.NetIOUtils;
import com.lordeno.mellerex.androidframework.common.base.BaseActivity;
import com.lordeno.mellerex.androidframework.common.base.TaskCallBack;

import java.util.List;

public class NewsActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private NewsAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    private TextView btn_title;// 标题栏
    private LinearLayout ll_no_net;
    private RelativeLayout rl_news_container;
    private ImageView iv_left;
    private LinearLayout ll_no_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        btn_title = (TextView) findViewById(R.id.btn_title_tv);
        btn_title.setText("新闻公告");
        mRecyclerView = (RecyclerView) findViewById(R.id.rc_news);
        // Fixed size lets the RecyclerView skip re-measuring itself when its items change.
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView
                .addItemDecoration(new DividerItemDecoration(this,
                        null));
        // Must run before the network check, because the offline branch below uses ll_no_net and
        // rl_news_container, which are only looked up here.
        intiData();
        if (NetIOUtils.isNetworkAvailable(this)) {
            getNewsTask();
        } else {
            ll_no_net.setVisibility(View.VISIBLE);
            rl_news_container.setVisibility(View.GONE);
        }
    }

    private void intiData() {
        ll_no_net = (LinearLayout) findViewById(R.id.ll_no_net);
        rl_news_container = (RelativeLayout) findViewById(R.id.rl_news_container);
        ll_no_content = (LinearLayout) findViewById(R.id.ll_no_content);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        // The left arrow in the title bar closes the screen.
        iv_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * 新闻数据请求
     */
    void getNewsTask() {
        NewsRequest newsRequest = new NewsRequest();
        // Only the method name is set on the request; it has no other fields.
        newsRequest.method = "getNotices";

        // The number 7 is passed to the task as its request code.
        new NewsQueryTask(this, new TaskCallBack() {
            @Override
            public void onSuccess(Object result, int code) {

                List<NewsResult.News> news = ((NewsResult) result).list;
                // A null list and an empty list take the same path, so one no-content panel covers
                // both.
                if (news != null && news.size() > 0) {
                    Log.d("新闻的size", String.valueOf(news.size()));
                    mAdapter = new NewsAdapter(news);
                    mRecyclerView.setAdapter(mAdapter);


                } else {
                    Log.d("新闻的size", "size可能小于0或者null");
                    ll_no_content.setVisibility(View.VISIBLE);
                    rl_news_container.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String message, int code) {
                // The failure message is not shown; the user sees the same panel as for an empty
                // list.
                ll_no_content.setVisibility(View.VISIBLE);
                rl_news_container.setVisibility(View.GONE);
            }
        }, 7).execute(newsRequest);
    }
}
