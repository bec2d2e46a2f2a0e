/*
 * Shows the rows read through wx_contacts_Dao in a ListView. The adapter is rebuilt when the view
 * is created and again whenever the listener registered with SMDObject reports a loaded friend
 * list. The floating button opens IMFriendImportActivity. The fragment also meets the
 * ScreenShotable contract by capturing its container view into a bitmap, and reports page start
 * and end to MobclickAgent as it resumes and pauses.
 */
package smd.com.privacy.xx.activity.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import smd.com.privacy.xx.R;
import smd.com.privacy.xx.activity.IMFriendImportActivity;
import smd.com.privacy.xx.db.wx_contacts_Dao;
import smd.com.privacy.xx.db.wxcontacts;
import smd.privacy.adapter.FragmentWXFriendListSwipeAdapter;
import smd.privacy.model.CallbackInterface;
import smd.privacy.model.MainClass;
import smd.privacy.model.SMDObject;

import yalantis.com.sidemenu.interfaces.ScreenShotable;

public class WXFragment extends Fragment implements
		ScreenShotable {

	private View containerView;
	private Bitmap bitmap;
	private ListView listview;

	public static WXFragment newInstance() {
		return new WXFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getActivity() is non-null here because a fragment is attached before onCreate runs; the
		// activity is handed to the SMDObject singleton.
		SMDObject.getInstance().saveFragmentContext(this.getActivity());
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		containerView = view.findViewById(R.id.container);
		// onViewCreated runs after onCreateView, so listview is already assigned when LoadData
		// uses it.
		LoadData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragemnt_wx, container, false);

		FloatingActionButton fabWX = (FloatingActionButton) rootView
				.findViewById(R.id.fragment_wx_floatingaction_wx);
		listview = (ListView) rootView
				.findViewById(R.id.fragment_wx_friendlist_list);
		fabWX.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.v("privacy.xx", "import wx friend list");
				Intent intent = new Intent(WXFragment.this.getActivity(),
						IMFriendImportActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});

		// The list passed to the callback is ignored; the fragment re-reads every stored row
		// through LoadData instead.
		CallbackInterface.loadWXFriendListListener loadwxfriendlistener = new CallbackInterface.loadWXFriendListListener() {

			@Override
			public void onLoadFriendList(ArrayList<HashMap<String, String>> dic) {
				LoadData();
			}
		};
		SMDObject.getInstance()
				.saveLoadWXFriendListListener(loadwxfriendlistener);
		return rootView;
	}

	@Override
	public void takeScreenShot() {
		// containerView is only set in onViewCreated, so a call before the view exists passes null
		// to screenShot.
		bitmap = MainClass.getInstance().screenShot(containerView);
	}

	@Override
	public Bitmap getBitmap() {
		// Null until takeScreenShot has run at least once.
		return bitmap;
	}

	/**
	 * Builds a fresh adapter over all stored rows on each call. Any exception from the DAO or the
	 * adapter is swallowed, and the list then keeps whatever adapter it had before.
	 */
	private void LoadData() {
		wx_contacts_Dao dao = new wx_contacts_Dao(getActivity());
		try {
			List<wxcontacts> dataList = dao.getAllData();

			FragmentWXFriendListSwipeAdapter adapter = new FragmentWXFriendListSwipeAdapter(
					dataList, getActivity());
			listview.setAdapter(adapter);
		} catch (Exception ex) {

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("wxfragment"); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("wxfragment");
	}
}
