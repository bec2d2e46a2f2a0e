/*
 * Shows the main screen: four tab fragments swapped into one frame, plus buttons that open the
 * fake screen or the PIN screen with an action code. When it is launched from the launcher with
 * the real PIN on, it opens the PIN screen and closes itself instead. On a first start with no
 * stored user PIN, it registers a callback on SMDObject and opens the PIN screen in first-time
 * mode. That callback either turns the real PIN on or closes this activity.
 */
package smd.com.privacy.xx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;

import smd.com.privacy.xx.R;
import smd.com.privacy.xx.activity.fragment.ContactsFragment;
import smd.com.privacy.xx.activity.fragment.FileFragment;
import smd.com.privacy.xx.activity.fragment.HiddenFragment;
import smd.com.privacy.xx.activity.fragment.WXFragment;
import smd.com.privacy.xx.db.wx_pwdinfo_Dao;
import smd.com.privacy.xx.db.wx_settings_Dao;
import smd.privacy.model.CallbackInterface;
import smd.privacy.model.SMDObject;

import yalantis.com.sidemenu.interfaces.ScreenShotable;

/**
 * Main screen: four tabs (hidden apps, files, WX friends, contacts) and the PIN settings.
 */
public class MainActivity extends FragmentActivity {

	/**
	 * Each tab fragment is built once in onCreate and reused, so returning to a tab shows the same
	 * instance.
	 */
	private Fragment hiddenFragment, fileFragment, wxFragment, contactsFragment;
	/**
	 * The fragment now in the frame; it is null until the first switchTo.
	 */
	private Fragment current;
	private ImageView shot;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Started from the launcher with the real PIN on: unlock first, as the calculator does.
		if (Intent.ACTION_MAIN.equals(getIntent().getAction()) && new wx_settings_Dao(this).getRealPwdOpen()) {
			// 10022 is sent as the doaction extra, and finish() removes this activity so backing
			// out of the PIN screen does not land here.
			openPin(10022, 0);
			finish();
			return;
		}
		setContentView(R.layout.activity_main);
		shot = (ImageView) findViewById(R.id.main_shot);
		hiddenFragment = HiddenFragment.newInstance();
		fileFragment = FileFragment.newInstance();
		wxFragment = WXFragment.newInstance();
		contactsFragment = ContactsFragment.newInstance();

		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.main_tab_hidden:
						switchTo(hiddenFragment);
						break;
					case R.id.main_tab_file:
						switchTo(fileFragment);
						break;
					case R.id.main_tab_wx:
						switchTo(wxFragment);
						break;
					case R.id.main_tab_contacts:
						switchTo(contactsFragment);
						break;
					case R.id.main_fake:
						startActivity(new Intent(MainActivity.this, FakeActivity.class));
						break;
					case R.id.main_change_pin:
						openPin(10021, 0);
						break;
					case R.id.main_fake_pin:
						// The fake PIN flag is set on before the PIN screen opens, whether or not
						// a fake PIN is then entered.
						new wx_settings_Dao(MainActivity.this).setFakePwdOpen(true);
						openPin(10023, 0);
						break;
				}
			}
		};
		int[] ids = {R.id.main_tab_hidden, R.id.main_tab_file, R.id.main_tab_wx, R.id.main_tab_contacts,
				R.id.main_fake, R.id.main_change_pin, R.id.main_fake_pin};
		for (int id : ids) {
			findViewById(id).setOnClickListener(listener);
		}
		// The hidden-apps tab is shown first; current is still null, so no screenshot is taken.
		switchTo(hiddenFragment);

		// First start: no user PIN yet, so one must be set; backing out closes the app.
		if (TextUtils.isEmpty(new wx_pwdinfo_Dao(this).getMD5(10035, 10036))) {
			SMDObject.getInstance().saveOnInitFirstPinListener(new CallbackInterface.initFirstPinListener() {
				@Override
				public void onFirstPin(int state) {
					// State 1 turns the real PIN on and state 0 closes the main screen; any other
					// value does nothing.
					if (state == 1) {
						new wx_settings_Dao(MainActivity.this).setRealPwdOpen(true);
					} else if (state == 0) {
						MainActivity.this.finish();
					}
				}
			});
			// With isfirst 1 the extra is added; with 0 openPin leaves it out entirely rather than
			// sending 0.
			openPin(10021, 1);
		}
	}

	// Shows the leaving tab's screenshot behind the frame, then swaps in the new tab.
	private void switchTo(Fragment fragment) {
		// Tapping the tab already shown makes no screenshot and no transaction.
		if (fragment == current) {
			return;
		}
		// The cast requires every tab fragment to implement ScreenShotable; a fragment whose view
		// does not exist yet is skipped.
		if (current != null && current.getView() != null) {
			ScreenShotable old = (ScreenShotable) current;
			old.takeScreenShot();
			shot.setImageBitmap(old.getBitmap());
		}
		// commit schedules the transaction rather than running it at once, so the new fragment's
		// view exists only after it has executed.
		getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, fragment).commit();
		current = fragment;
	}

	private void openPin(int doaction, int isfirst) {
		Intent i = new Intent(this, InputPasswordActivity.class);
		i.putExtra("doaction", doaction);
		if (isfirst == 1) {
			i.putExtra("isfirst", 1);
		}
		startActivity(i);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("main");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("main");
		MobclickAgent.onPause(this);
	}
}
