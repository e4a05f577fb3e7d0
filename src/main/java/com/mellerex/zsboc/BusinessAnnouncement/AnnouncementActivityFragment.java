/*
 * Shows a list of announcements fetched over the network, with a loading view that offers a retry.
 * The fragment owns the list the adapter displays, so each successful response replaces that
 * list's contents and then notifies the adapter. A load starts after the view is posted and again
 * on each retry, and the task reports back through onSuccess or onFailure with task code 1.
 */
package com.mellerex.zsboc.BusinessAnnouncement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mellerex.zsboc.R;
import com.mellerex.zsboc.view.LoadingView;
import com.lordeno.mellerex.androidframework.common.base.BaseRequest;
import com.lordeno.mellerex.androidframework.common.base.TaskCallBack;
import com.handmark.pulltorefresh.library.PullToRefreshScrollViewExtend;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务公告fragment
 */
public class AnnouncementActivityFragment extends Fragment implements TaskCallBack{

	/**
	 * Created in onCreate, before onCreateView hands it to the adapter, so the fragment and the
	 * adapter refer to the same list.
	 */
	private List<AnnouncementListResult.RespondInfo> mAnnouncementList;
	private AnnouncementListAdapter mAnnouncementListAdapter;
	private ListView mlistview;
	private PullToRefreshScrollViewExtend mRefreshScrollView;   //滚动控件
	private LoadingView mLoadingView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAnnouncementList = new ArrayList<AnnouncementListResult.RespondInfo>();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_announcement, container, false);
		this.init(view);
		return view;
	}
	
	private void init(View view) {
		mlistview = (ListView) view.findViewById(R.id.announcement_item);
		
		mRefreshScrollView = (PullToRefreshScrollViewExtend) view.findViewById(R.id.pull_refresh_scrollview);
		mLoadingView = (LoadingView) view.findViewById(R.id.loading_view);
		mAnnouncementListAdapter = new AnnouncementListAdapter(getActivity(), mAnnouncementList);
		mlistview.setAdapter(mAnnouncementListAdapter);
		mLoadingView.setOnRetryListener(new LoadingView.OnRetryListener() {
			@Override
			public void onRetry() {
				loadAnnouncements();
			}
		});
		// Loading starts once the view is attached.
		view.post(new Runnable() {
			@Override
			public void run() {
				loadAnnouncements();
			}
		});
	}

	/**
	 * Shows the loading view, then starts a task that sends a request with method name
	 * getAnnouncements; the result comes back through this fragment's callbacks.
	 */
	private void loadAnnouncements() {
		mLoadingView.show();
		BaseRequest request = new BaseRequest();
		request.method = "getAnnouncements";
		new AnnouncementListTask(getActivity(), this, 1).execute(request);
	}

	@Override
	public void onSuccess(Object t, int taskCode) {
		// The cast relies on the task producing an AnnouncementListResult; a null respondInfo
		// leaves the list empty instead of failing.
		AnnouncementListResult result = (AnnouncementListResult) t;
		mAnnouncementList.clear();
		if (result.respondInfo != null) {
			mAnnouncementList.addAll(result.respondInfo);
		}
		mAnnouncementListAdapter.notifyDataSetChanged();
		mLoadingView.close();
	}

	@Override
	public void onFailure(String msg, int taskCode) {
		mLoadingView.showRetryButton();
	}

}
