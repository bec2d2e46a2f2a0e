/*
 * Binds a list of friend maps to checkable rows, where each map gives a row's name and id text and
 * a position-keyed map of booleans holds whether that row's checkbox is ticked. The constructor
 * fills that map with false for every position. getView reuses rows through a view holder kept in
 * each view's tag. Other code reads and changes the ticks through the static getter.
 */
package smd.privacy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import smd.com.privacy.xx.R;
import smd.privacy.adapter.viewholder.IMFriendListViewHolder;
import smd.privacy.model.WXChatRecord;

/**
 * Checkable list of WX friends read from the chat record, for the import screen.
 */
public class IMFriendListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<HashMap<String, String>> list;
	private LayoutInflater inflater = null;
	/**
	 * Static, so each new adapter replaces the map that getIsSelected hands out; its keys are list
	 * positions.
	 */
	private static HashMap<Integer, Boolean> isSelected;

	public IMFriendListAdapter(ArrayList<HashMap<String, String>> list, Context context) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		isSelected = new HashMap<Integer, Boolean>();
		initData();
	}

	/**
	 * Puts one key per position present at construction, so a list of three rows gets keys 0, 1
	 * and 2, all false.
	 */
	private void initData() {
		for (int i = 0; i < list.size(); i++) {
			isSelected.put(i, false);
		}
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		IMFriendListViewHolder holder = null;
		// Inflation and view lookup run once per new row; a recycled convertView brings its holder
		// back from the tag instead.
		if (convertView == null) {
			holder = new IMFriendListViewHolder();
			convertView = inflater.inflate(R.layout.activity_im_import_listview_item,
					null);
			holder.cbselect = (CheckBox) convertView
					.findViewById(R.id.activity_im_import_listview_item_cb_select);
			holder.tvusername = (TextView) convertView
					.findViewById(R.id.activity_im_import_listview_item_txt_username);
			holder.tvuserid = (TextView) convertView
					.findViewById(R.id.activity_im_import_listview_item_txt_userid);
			convertView.setTag(holder);
		} else {
			holder = (IMFriendListViewHolder) convertView.getTag();
		}
		HashMap<String, String> friend = list.get(position);
		holder.tvusername.setText(friend.get(WXChatRecord.KEY_NAME));
		holder.tvuserid.setText(friend.get(WXChatRecord.KEY_ID));
		// Each position must have a key here, since a missing one returns null and fails on
		// unboxing to the boolean setChecked takes.
		holder.cbselect.setChecked(isSelected.get(position));
		return convertView;
	}

	/**
	 * Callers change ticks in place through this map; the adapter shows them on the next getView
	 * of that position.
	 */
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

}
