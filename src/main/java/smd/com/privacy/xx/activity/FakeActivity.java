/*
 * Settings screen for the calculator disguise: it shows the state stored by wx_settings_Dao and
 * lets a toggle switch it on or off. Turning it on stores true and calls AppInfo.showCalculator;
 * turning it off stores false and calls closeCalculator. The status label follows each change.
 */
package smd.com.privacy.xx.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.umeng.analytics.MobclickAgent;

import smd.com.privacy.xx.R;
import smd.com.privacy.xx.db.wx_settings_Dao;
import smd.privacy.model.AppInfo;

/**
 * 隐私空间图标伪装
 */
public class FakeActivity extends Activity {

	private wx_settings_Dao settingsDao;
	private AppInfo appinfo;
	private TextView tvback;
	private TextView tvstate;
	private ToggleButton tbswitch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fake);
		tvback = (TextView) findViewById(R.id.activity_pin_false_back);
		tvstate = (TextView) findViewById(R.id.activity_pin_false_state);
		tbswitch = (ToggleButton) findViewById(R.id.activity_pin_false_tb_pin);
		settingsDao = new wx_settings_Dao(FakeActivity.this);
		appinfo = new AppInfo();
		// Only the enabled case is applied here; otherwise the layout defaults stay. setChecked
		// runs before the change listener is attached, so restoring the stored state does not
		// store the setting again.
		if (settingsDao.getFakeApp()) {
			tvstate.setText(getApplicationContext().getResources().getString(R.string.setup_start));
			tbswitch.setChecked(true);
		}
		tvback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FakeActivity.this.finish();
			}
		});
		tbswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					settingsDao.setFakeApp(true, 0);
					appinfo.showCalculator();
					tvstate.setText(getApplicationContext().getResources().getString(R.string.setup_start));
				} else {
					settingsDao.setFakeApp(false, 0);
					appinfo.closeCalculator();
					tvstate.setText(getApplicationContext().getResources().getString(R.string.setup_stop));
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("fake"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("fake"); // 保证 onPageEnd 在 MobclickAgent.onPause 之前调用
		MobclickAgent.onPause(this);
	}
}
