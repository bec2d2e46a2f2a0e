/*
 * Binds a list of contacts_contact records, each with a name and a number, in one of two row
 * styles chosen by the type string given at construction. In "Activity" mode each row has a
 * checkbox driven by a static position-keyed selection map that starts all false and is exposed
 * through getIsSelected. In "Fragment" mode each row carries three actions bound to the row's
 * number: clearing its call log and SMS entries, removing its contact record and asking the shared
 * contact-list listener to reload, and opening the dialer. Contexts and listeners for these
 * actions come from the SMDObject singleton.
 */
package smd.privacy.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import smd.com.privacy.xx.R;
import smd.com.privacy.xx.db.contacts_contact;
import smd.com.privacy.xx.db.contacts_contact_Dao;
import smd.privacy.adapter.viewholder.ContactsListActivityHolder;
import smd.privacy.adapter.viewholder.ContactsListViewHolder;
import smd.privacy.model.ContactsTool;
import smd.privacy.model.SMDObject;

public class ContactsListAdapter extends BaseAdapter {

	private Context context;
	private List<contacts_contact> list;
	private LayoutInflater inflater = null;
	/**
	 * Shared by all instances and rebuilt by each constructor; only the Activity row style reads
	 * it.
	 */
	private static HashMap<Integer, Boolean> isSelected;
	/**
	 * Compared with equals in getView, so it must not be null; a value other than "Activity" or
	 * "Fragment" makes getView bind nothing and return convertView as it was passed.
	 */
	private String type = "";

	public ContactsListAdapter(List<contacts_contact> list, Context context,
			String type) {
		this.list = list;
		this.context = context;
		this.type = type;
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

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (type.equals("Activity")) {
			ContactsListActivityHolder holder = null;
			if (convertView == null) {
				holder = new ContactsListActivityHolder();
				convertView = inflater.inflate(
						R.layout.activity_contacts_list_item, null);
				holder.tvname = (TextView) convertView
						.findViewById(R.id.activity_contacts_list_item_txt_name);
				holder.tvnumber = (TextView) convertView
						.findViewById(R.id.activity_contacts_list_item_txt_number);
				holder.cbselect = (CheckBox) convertView
						.findViewById(R.id.activity_contacts_list_item_cb_select);
				convertView.setTag(holder);
			} else {
				holder = (ContactsListActivityHolder) convertView.getTag();
			}
			contacts_contact info = list.get(position);
			holder.tvname.setText(info.getName());
			holder.tvnumber.setText(info.getNumber());
			// Unboxes the map entry, so this position must have existed when initData ran.
			holder.cbselect.setChecked(isSelected.get(position));
		} else if (type.equals("Fragment")) {
			Log.v("", "type=Fragment");
			ContactsListViewHolder holder = null;
			if (convertView == null) {
				holder = new ContactsListViewHolder();
				convertView = inflater.inflate(R.layout.fragment_contact_item,
						null);

				holder.tvname = (TextView) convertView
						.findViewById(R.id.fragment_contacts_list_item_txt_name);
				holder.tvnumber = (TextView) convertView
						.findViewById(R.id.fragment_contacts_list_item_txt_number);
				holder.tvclean = (TextView) convertView
						.findViewById(R.id.fragment_contact_listview_clean);
				holder.tvdelete = (TextView) convertView
						.findViewById(R.id.fragment_contact_listview_delete);
				holder.tvcall = (TextView) convertView
						.findViewById(R.id.fragment_contact_listview_call);
				convertView.setTag(holder);
			} else {
				holder = (ContactsListViewHolder) convertView.getTag();
			}
			contacts_contact info = list.get(position);
			holder.tvname.setText(info.getName());
			holder.tvnumber.setText(info.getNumber());
			// The three listeners below capture this value. They are set again on every bind, so a
			// recycled row acts on the number it now shows rather than the one it first displayed.
			final String number = holder.tvnumber.getText().toString();
			holder.tvclean.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.v("", "clean");
					MobclickAgent.onEvent(SMDObject.getInstance()
							.getAppContext(), "telephone_floating_cleanmsg");
					// Removes both the call records and the SMS for this number through
					// ContactsTool, then shows a long toast in the fragment's context.
					ContactsTool ct = new ContactsTool();
					ct.deleteCall(context, number);
					ct.deleteSMS(context, number);
					Toast.makeText(SMDObject.getInstance().getFragmentContext(),
							R.string.a_key_delete_wx_deleted_des,
							Toast.LENGTH_LONG).show();
				}
			});
			// delete list item
			holder.tvdelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.v("", "delete");
					MobclickAgent.onEvent(SMDObject.getInstance()
							.getAppContext(), "telephone_floating_delete");
					// Deletes every record whose number column equals this row's number, so
					// duplicates of that number go too; the listener is then called with null to
					// reload the list.
					contacts_contact_Dao dao = new contacts_contact_Dao(context);
					dao.deleteData(new String[] { "number" },
							new String[] { number });
					SMDObject.getInstance().getContactListListener()
							.onLoadfileList(null);

				}
			});

			holder.tvcall.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(SMDObject.getInstance()
							.getAppContext(), "telephone_floating_call");
					// ACTION_DIAL only opens the dialer with the number filled in; the user still
					// has to place the call.
					Intent intent = new Intent(Intent.ACTION_DIAL,
							Uri.parse("tel:" + number));
					context.startActivity(intent);
				}
			});
		}

		return convertView;
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}
}
