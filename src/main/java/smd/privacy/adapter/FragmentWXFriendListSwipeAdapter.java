/*
 * Feeds a SwipeLayout list of wxcontacts. generateView inflates a row and adds a swipe listener,
 * and fillValues binds the name, id and delete button for a position. The delete button removes
 * the friend's rows by wxid through wx_contacts_Dao, then fires SMDObject's friend-list reload
 * callback with null. That reload replaces the list instead of this adapter editing its own.
 */
package smd.privacy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.util.List;

import smd.com.privacy.xx.R;
import smd.com.privacy.xx.db.wx_contacts_Dao;
import smd.com.privacy.xx.db.wxcontacts;
import smd.privacy.model.SMDObject;

/**
 * Swipe list of imported WX friends; the swiped-open row offers removal.
 */
public class FragmentWXFriendListSwipeAdapter extends BaseSwipeAdapter {

	/**
	 * The caller's list is kept as given and never modified here, so a deleted friend disappears
	 * only once a new list is loaded.
	 */
	private List<wxcontacts> list = null;
	private LayoutInflater inflater = null;
	private Context context;

	public FragmentWXFriendListSwipeAdapter(List<wxcontacts> list, Context context) {
		super();
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * The position doubles as the id, so ids change whenever rows before it are removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void fillValues(int position, View view) {
		// final so the click handler captures the friend bound now, not whichever position reuses
		// this view later.
		final wxcontacts friend = list.get(position);
		TextView tvname = (TextView) view
				.findViewById(R.id.fragment_wx_friendlist_listview_item_txt_name);
		TextView tvid = (TextView) view
				.findViewById(R.id.fragment_wx_friendlist_listview_item_txt_id);
		tvname.setText(friend.getWXName());
		tvid.setText(friend.getWXID());

		final Context context = this.context;
		// A new listener is set on every bind, replacing the one left from the view's previous
		// position.
		view.findViewById(R.id.fragment_wx_friendlist_listview_delete)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						wx_contacts_Dao dao = new wx_contacts_Dao(context);
						// Every row with that wxid is deleted, so duplicate imports of one friend
						// all go at once.
						dao.deleteData(new String[] { "wxid" },
								new String[] { friend.getWXID() });
						// WXFragment's listener reloads the list from the database.
						SMDObject.getInstance().getLoadWXFriendListListener()
								.onLoadFriendList(null);
					}
				});
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		// Inflated with a null parent, so the layout params in the item's root XML are not
		// applied.
		View view = inflater.inflate(
				R.layout.fragment_wx_friendlist_listview_item, null);
		SwipeLayout swiplayout = (SwipeLayout) view
				.findViewById(getSwipeLayoutResourceId(position));

		swiplayout.addSwipeListener(new SwipeLayout.SwipeListener() {
			@Override
			public void onUpdate(SwipeLayout layout, int leftOffset,
					int topOffset) {
			}

			@Override
			public void onStartOpen(SwipeLayout layout) {
			}

			@Override
			public void onStartClose(SwipeLayout layout) {
			}

			@Override
			public void onOpen(SwipeLayout layout) {
				// Once a row is fully open, its delete button plays a 500 ms Tada animation after
				// a 100 ms delay.
				YoYo.with(Techniques.Tada)
						.duration(500)
						.delay(100)
						.playOn(
								layout.findViewById(R.id.fragment_wx_friendlist_listview_delete));
			}

			@Override
			public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
			}

			@Override
			public void onClose(SwipeLayout layout) {
			}
		});

		return view;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		// Every row returns the same id, which BaseSwipeAdapter uses to find the SwipeLayout
		// inside each row.
		return R.id.fragment_wx_friendlist_swipe;
	}

}
