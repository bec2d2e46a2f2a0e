/*
 * Displays the fixed activity_fake_show layout and reports page start, page end and session time
 * to MobclickAgent in onResume and onPause.
 */
package smd.com.privacy.xx.activity;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;

import smd.com.privacy.xx.R;

/**
 * 隐私空间图标伪装
 */
public class FakeShowActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fake_show);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("fakeshow"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("fakeshow"); // 保证 onPageEnd 在 MobclickAgent.onPause 之前调用
		MobclickAgent.onPause(this);
	}
}
