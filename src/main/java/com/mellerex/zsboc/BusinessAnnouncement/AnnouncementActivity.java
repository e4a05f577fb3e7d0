package com.mellerex.zsboc.BusinessAnnouncement;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.mellerex.zsboc.R;

/**
 * 业务公告
 */
public class AnnouncementActivity extends FragmentActivity {

	private FragmentTransaction ft;
	private AnnouncementActivityFragment mFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_announcement);
		// activity_announcement must already be set, since the fragment is placed into its
		// announcement_content container. A restored screen already holds its restored fragment.
		if (savedInstanceState == null) {
			ft = getSupportFragmentManager().beginTransaction();
			mFragment = new AnnouncementActivityFragment();
			ft.add(R.id.announcement_content, mFragment);
			ft.commit();
		}
	}

}
