/*
 * Reads phone numbers from the device contacts provider, lists them with checkboxes, and copies
 * the checked ones into the app's own contacts table. getPhoneContacts supplies name and number
 * pairs to ContactsListAdapter. Item taps toggle a checkbox, store its state in the adapter's
 * static selection map, and track the count in checkNum. Import rebuilds each row through getView
 * and skips any number already stored, found by selectContactsFromNumber. It saves the rest,
 * notifies the shared contact-list listener with null and finishes.
 */
package smd.com.privacy.xx.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import smd.com.privacy.xx.R;
import smd.com.privacy.xx.db.contacts_contact;
import smd.com.privacy.xx.db.contacts_contact_Dao;
import smd.privacy.adapter.ContactsListAdapter;
import smd.privacy.adapter.viewholder.ContactsListActivityHolder;
import smd.privacy.model.SMDObject;

/**
 * 联系人列表
 */
public class ContactsListActivity extends Activity {
	/**
	 * Column order fixes the indexes read in getPhoneContacts: index 0 is the display name and
	 * index 1 is the number.
	 */
	private static final String[] PHONES_PROJECTION = new String[]{
			Phone.DISPLAY_NAME, Phone.NUMBER};
	private ListView listview;
	private ContactsListAdapter adapter = null;
	/**
	 * Count of checked rows; import runs only while it is above zero.
	 */
	private int checkNum = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts_list);
		listview = (ListView) findViewById(R.id.activity_contacts_listview);
		TextView tvback = (TextView) findViewById(R.id.activity_contacts_list_back);
		Button btnimport = (Button) findViewById(R.id.activity_contacts_list_btn_import);
		tvback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ContactsListActivity.this.finish();
			}
		});

		List<contacts_contact> list = getPhoneContacts();
		adapter = new ContactsListAdapter(list, ContactsListActivity.this, "Activity");
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// 获取Checkbox
				final ContactsListActivityHolder holder = (ContactsListActivityHolder) view.getTag();

				// 改变CheckBox的选中状态
				holder.cbselect.toggle();
				ContactsListAdapter.getIsSelected().put(position,
						holder.cbselect.isChecked());

				if (holder.cbselect.isChecked())
					checkNum++;
				else
					checkNum--;
			}
		});

		btnimport.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.v("privacy.xx", "selected num=" + checkNum);
				if (checkNum > 0) {
					int countlength = adapter.getCount();
					contacts_contact_Dao dao = new contacts_contact_Dao(ContactsListActivity.this);
					for (int i = 0; i < countlength; i++) {
						// Null arguments make the adapter build a fresh row for position i, whose
						// holder gives the checked state, name and number.
						View item = adapter.getView(i, null, null);
						ContactsListActivityHolder temp = (ContactsListActivityHolder) item.getTag();
						if (temp.cbselect.isChecked()) {
							contacts_contact con = new contacts_contact();
							con.setName(temp.tvname.getText().toString());
							con.setNumber(temp.tvnumber.getText().toString());

							List<contacts_contact> conlist = dao
									.selectContactsFromNumber(temp.tvnumber.getText()
											.toString());
							// De-duplicates by number: a null or empty lookup counts as absent and
							// the contact is saved, so importing the same number twice stores it
							// once.
							if (conlist == null || conlist.size() == 0) {
								dao.saveData(con);
							}
						}
					}

					SMDObject.getInstance().getContactListListener().onLoadfileList(null);
					finish();
				}
			}
		});
	}


	/**
	 * 得到手机通讯录联系人信息
	 **/
	private List<contacts_contact> getPhoneContacts() {
		ContentResolver resolver = getContentResolver();
		// Stays null when the query returns no cursor, so the caller can receive null rather than
		// an empty list.
		List<contacts_contact> list = null;
		// 获取手机联系人
		Cursor phoneCursor = resolver.query(Phone.CONTENT_URI,
				PHONES_PROJECTION, null, null, null);

		if (phoneCursor != null) {
			list = new ArrayList<contacts_contact>();
			// Each cursor row is one phone-number data row, so a contact with two numbers yields
			// two entries with the same name.
			while (phoneCursor.moveToNext()) {
				//得到手机号码
				String phoneNumber = phoneCursor.getString(1);
				//当手机号码为空的或者为空字段 跳过当前循环
				if (TextUtils.isEmpty(phoneNumber))
					continue;
				contacts_contact tempContacts = new contacts_contact();
				//得到联系人名称
				String contactName = phoneCursor.getString(0);
				tempContacts.setName(contactName);
				tempContacts.setNumber(phoneNumber);
				list.add(tempContacts);
			}
			// The cursor is closed only after every row has been read.
			phoneCursor.close();
		}
		return list;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("contactslist"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("contactslist"); // 保证 onPageEnd 在 MobclickAgent.onPause 之前调用
		MobclickAgent.onPause(this);
	}
}
