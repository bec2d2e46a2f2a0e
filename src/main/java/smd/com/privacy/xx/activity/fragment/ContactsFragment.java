/*
 * Shows the stored contacts in a list and reloads them from contacts_contact_Dao whenever the
 * saved contact-list callback fires. The floating button opens ContactsListActivity. onCreateView
 * builds the list and registers that callback, and the first load runs in onViewCreated once the
 * view exists. As a ScreenShotable, it captures its container view into a bitmap when asked, which
 * MainActivity shows while tabs change.
 */
package smd.com.privacy.xx.activity.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import smd.com.privacy.xx.activity.ContactsListActivity;
import smd.com.privacy.xx.db.contacts_contact;
import smd.com.privacy.xx.db.contacts_contact_Dao;
import smd.privacy.adapter.ContactsListAdapter;
import smd.privacy.model.CallbackInterface;
import smd.privacy.model.MainClass;
import smd.privacy.model.SMDObject;

import yalantis.com.sidemenu.interfaces.ScreenShotable;

/**
 * Fragment listing the kept contacts; it also supplies a bitmap of its container view.
 */
public class ContactsFragment extends Fragment implements ScreenShotable {

	private View containerView;
	private Bitmap bitmap;
	private ListView listview;

	public static ContactsFragment newInstance() {
		return new ContactsFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The hosting activity is stored on the shared SMDObject; fragment onCreate runs before
		// onCreateView.
		SMDObject.getInstance().saveFragmentContext(this.getActivity());
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// containerView is what takeScreenShot captures, and LoadData can run here because
		// onCreateView has already set listview.
		containerView = view.findViewById(R.id.container);
		LoadData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_contacts, container, false);
		FloatingActionButton fab = (FloatingActionButton) rootView
				.findViewById(R.id.fragment_contacts_floatingaction);
		listview = (ListView) rootView.findViewById(R.id.fragment_contacts_list);
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ContactsFragment.this.getActivity(),
						ContactsListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});

		// Import and delete call this listener with null; the list is reloaded from the database.
		SMDObject.getInstance().saveContactListListener(
				new CallbackInterface.loadFileListListener() {
					@Override
					public void onLoadfileList(ArrayList<HashMap<String, String>> list) {
						// The list argument is ignored; LoadData always reads the whole table
						// again.
						LoadData();
					}
				});
		return rootView;
	}

	@Override
	public void takeScreenShot() {
		// MainActivity calls this only when getView() is non-null, by which point onViewCreated
		// has set containerView.
		bitmap = MainClass.getInstance().screenShot(containerView);
	}

	@Override
	public Bitmap getBitmap() {
		// Null until takeScreenShot first runs; each capture replaces the previous bitmap.
		return bitmap;
	}

	// A null list (database error) is swallowed and the old adapter stays.
	private void LoadData() {
		try {
			// Each load makes a fresh DAO and a new adapter over the full list rather than
			// updating the existing adapter.
			List<contacts_contact> list = new contacts_contact_Dao(getActivity()).getAllData();
			listview.setAdapter(new ContactsListAdapter(list, getActivity(), "Fragment"));
		} catch (Exception ex) {

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only page tracking happens here; the session calls with a context are made by the host
		// activity.
		MobclickAgent.onPageStart("contactsfragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("contactsfragment");
	}
}
