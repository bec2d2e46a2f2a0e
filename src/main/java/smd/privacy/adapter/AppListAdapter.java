/*
 * Backs a list of installed-app entries with a checkbox per row, and fills each row's icon, name,
 * package, version name and version code from an AppInfoEntity. The constructor puts false into a
 * position-keyed selection map for every entry. getView reads that map to set each checkbox, and
 * callers reach the same map through the static getIsSelected to read or change which rows are
 * chosen. Rows are recycled through a view holder kept in the view's tag.
 */
package smd.privacy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import smd.com.privacy.xx.R;
import smd.privacy.adapter.viewholder.AppListViewHolder;
import smd.privacy.entity.AppInfoEntity;

public class AppListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<AppInfoEntity> list;
	private LayoutInflater inflater = null;
	/**
	 * Static, so every adapter instance shares it and each new construction replaces it; a map
	 * obtained from an older adapter is no longer the one getView reads.
	 */
	private static HashMap<Integer, Boolean> isSelected;

	public AppListAdapter(ArrayList<AppInfoEntity> list, Context context) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		isSelected = new HashMap<Integer, Boolean>();
		initData();
	}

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
		AppListViewHolder holder = null;
		if (convertView == null) {
			holder = new AppListViewHolder();
			convertView = inflater.inflate(R.layout.activity_app_import_listview_item,
					null);

			holder.imgicon = (ImageView) convertView
					.findViewById(R.id.activity_app_import_listview_item_txt_appicon);
			holder.tvappname = (TextView) convertView
					.findViewById(R.id.activity_app_import_listview_item_txt_appname);
			holder.tvapppakgname = (TextView) convertView
					.findViewById(R.id.activity_app_import_listview_item_txt_packagename);
			holder.tvappvername = (TextView) convertView
					.findViewById(R.id.activity_app_import_listview_item_txt_appvername);
			holder.tvappvercode = (TextView) convertView
					.findViewById(R.id.activity_app_import_listview_item_txt_appvercode);
			holder.cbselect = (CheckBox) convertView
					.findViewById(R.id.activity_app_import_listview_item_cb_select);
			convertView.setTag(holder);
		} else {
			holder = (AppListViewHolder) convertView.getTag();
		}
		AppInfoEntity info = list.get(position);
		holder.imgicon.setImageDrawable(info.appicon);

		holder.tvappname.setText(info.appname);
		holder.tvapppakgname.setText(info.packagename);
		holder.tvappvercode.setText(String.valueOf(info.versioncode));
		holder.tvappvername.setText(info.versionname);
		// Unboxes the stored flag, so it relies on initData having put an entry for this position;
		// a value changed through getIsSelected shows only after the list redraws.
		holder.cbselect.setChecked(isSelected.get(position));
		return convertView;
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

}
