/*
 * Lets the user pick friends from the list held by WXChatRecord and saves the picks as wxcontacts
 * rows. A row tap toggles that row's checkbox, copies the new state into the adapter's static
 * selection map, and adjusts a running count. The import button does nothing while that count is
 * zero or below. Otherwise it walks every adapter position, saves each checked row's name and id
 * through wx_contacts_Dao, notifies the shared friend-list listener and closes the screen.
 */
package smd.com.privacy.xx.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import smd.com.privacy.xx.R;
import smd.com.privacy.xx.db.wx_contacts_Dao;
import smd.com.privacy.xx.db.wxcontacts;
import smd.privacy.adapter.IMFriendListAdapter;
import smd.privacy.adapter.viewholder.IMFriendListViewHolder;
import smd.privacy.model.SMDObject;
import smd.privacy.model.WXChatRecord;

public class IMFriendImportActivity extends Activity {
	private IMFriendListAdapter adapter = null;
	private ListView listview;

	/**
	 * Goes up by one on each check and down by one on each uncheck in the item click handler. It
	 * only gates the import button and does not limit the loop, which visits every position.
	 */
	private int checkNum = 0; // 记录选中的条目数量
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_im_import);

		this.listview = (ListView) findViewById(R.id.activity_im_import_friendlist_list);
		TextView tvback = (TextView) findViewById(R.id.activity_im_import_back);
		Button btnimport = (Button) findViewById(R.id.activity_im_import_friendlist_btn_import);
		tvback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ArrayList<HashMap<String, String>> list = WXChatRecord.getInstance().getWXFriendList();
		this.adapter = new IMFriendListAdapter(list, this);
		listview.setAdapter(adapter);

		/* 响应listView的点击事件，切换ViewHolder的单选按钮状态 */
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row view's tag is the adapter's view holder, so the checkbox is flipped
				// directly and its new state is stored in the map under the row's position.
				IMFriendListViewHolder holder = (IMFriendListViewHolder) view.getTag();
				holder.cbselect.toggle();
				IMFriendListAdapter.getIsSelected().put(position, holder.cbselect.isChecked());

				if (holder.cbselect.isChecked()) {
					checkNum++;
				} else {
					checkNum--;
				}
			}
		});

		btnimport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.v("privacy.xx", "selected num=" + checkNum);
				// A count of zero or below means there is nothing to import, and the screen stays
				// open.
				if (checkNum <= 0) {
					return;
				} else {
					int count = adapter.getCount();
					
					wx_contacts_Dao dao = new wx_contacts_Dao(SMDObject.getInstance().getAppContext());
					for (int i = 0; i < count; ++i) {
						// A fresh row is built for each position, with no recycled view and no
						// parent. The checkbox in that row's holder decides whether the entry is
						// saved.
						View view = adapter.getView(i, null, null);
						IMFriendListViewHolder holder = (IMFriendListViewHolder) view.getTag();
						if (holder.cbselect.isChecked()) {
							String username = holder.tvusername.getText().toString();
							String userid = holder.tvuserid.getText().toString();
							
							wxcontacts contact = new wxcontacts();
							contact.setWXID(userid);
							contact.setWXName(username);
							
							// A failed save is only logged, so the remaining checked rows are
							// still imported.
							try {
								dao.saveData(contact);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}					
					}
					
					// Called with null once all saves are done and before the screen closes.
					SMDObject.getInstance().getLoadWXFriendListListener().onLoadFriendList(null);
					finish();
				}
			}

		});
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("wxfriendimport");
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("wxfriendimport");
		MobclickAgent.onPause(this);
	}

}
