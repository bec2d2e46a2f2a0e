/*
 * Lists installed apps with checkboxes and saves the checked ones as hidden apps. Each tap toggles
 * a row's checkbox, stores the new state in the adapter's static selection map under that
 * position, and moves checkNum up or down. The import button does nothing unless checkNum is
 * positive. On import, every row is rebuilt through adapter.getView, and the labels of each
 * checked row are copied into an apphide record. The package is marked hidden only when saveData
 * returns 1. The shared SMDObject load-data listener is then told to reload, and the screen
 * closes.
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

import smd.com.privacy.xx.R;
import smd.com.privacy.xx.db.apphide;
import smd.com.privacy.xx.db.wx_apphide_Dao;
import smd.privacy.adapter.AppListAdapter;
import smd.privacy.adapter.viewholder.AppListViewHolder;
import smd.privacy.entity.AppInfoEntity;
import smd.privacy.model.AppInfo;
import smd.privacy.model.SMDObject;

/*
 * 应用列表
 *
 * */
public class AppListImportActivity extends Activity {
	private ListView listview;
	/**
	 * Running count of checked rows, changed by one on each toggle; only a positive value lets the
	 * import proceed.
	 */
	private int checkNum = 0;
	private AppListAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_import);
		listview = (ListView) findViewById(R.id.activity_app_import_applist_list);
		TextView tvback = (TextView) findViewById(R.id.activity_app_import_back);
		Button btnimport = (Button) findViewById(R.id.activity_app_import_applist_btn_import);
		tvback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppListImportActivity.this.finish();
			}
		});

		AppInfo appinfo = new AppInfo();
		ArrayList<AppInfoEntity> list = appinfo.getAppList();
		adapter = new AppListAdapter(list, AppListImportActivity.this);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// 获取Checkbox
				final AppListViewHolder holder = (AppListViewHolder) view.getTag();

				// 改变CheckBox的选中状态
				holder.cbselect.toggle();
				AppListAdapter.getIsSelected().put(position,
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
					wx_apphide_Dao dao = new wx_apphide_Dao
							(SMDObject.getInstance().getAppContext());
					for (int i = 0; i < countlength; i++) {
						// Null convertView and parent make the adapter build a fresh row for
						// position i, whose holder carries the checkbox state and labels read
						// below.
						View item = adapter.getView(i, null, null);
						AppListViewHolder temp = (AppListViewHolder) item.getTag();
						if (temp.cbselect.isChecked()) {
							apphide hideapp = new apphide();
							hideapp.setAppName(temp.tvappname.getText().toString());
							hideapp.setAppPackageName(temp.tvapppakgname.getText().toString());
							hideapp.setAppVersion(temp.tvappvername.getText().toString());

							// setHiddenApp runs only when saveData reports 1, so a record that was
							// not saved leaves the app visible.
							if (dao.saveData(hideapp) == 1) {
								AppInfo info = new AppInfo();
								info.setHiddenApp(hideapp.getAppPackageName());
							}
						}
					}

					// getLoadDataListener is used without a null check, so a listener must already
					// be registered in SMDObject.
					SMDObject.getInstance().getLoadDataListener().onLoadData();
					finish();
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("applistimport"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("applistimport"); // 保证 onPageEnd 在 MobclickAgent.onPause 之前调用
		MobclickAgent.onPause(this);
	}
}
