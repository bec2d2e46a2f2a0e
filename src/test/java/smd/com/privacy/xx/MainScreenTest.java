/*
 * Checks the main activity's tab switching and its launcher-icon switch. tab clicks a tab, idles
 * the looper and returns the fragment now in main_frame, asserting that its view exists; passing 0
 * only reads the current fragment. The first test walks all four tabs and checks that main_shot
 * holds a bitmap the same size as the hidden tab's container. The second opens FakeActivity from
 * the main_fake button and checks that its toggle flips which of two launcher components is
 * enabled, saves the choice in settings and updates the state text.
 */
package smd.com.privacy.xx;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import smd.com.privacy.xx.activity.FakeActivity;
import smd.com.privacy.xx.activity.MainActivity;
import smd.com.privacy.xx.activity.fragment.ContactsFragment;
import smd.com.privacy.xx.activity.fragment.FileFragment;
import smd.com.privacy.xx.activity.fragment.HiddenFragment;
import smd.com.privacy.xx.activity.fragment.WXFragment;
import smd.com.privacy.xx.db.wx_settings_Dao;

import static android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
import static android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private Application app;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		TestData.resetDatabases();
		app = RuntimeEnvironment.getApplication();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * An id of 0 skips the click and returns the fragment shown at startup.
	 */
	private Fragment tab(int id) {
		if (id != 0)
			TestData.tab(main, id);
		shadowOf(getMainLooper()).idle();
		Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
		assertNotNull(f.getView());
		return f;
	}

	@Test
	public void tabsSwitchFragmentsOverTheLeftOnesShot() throws Exception {
		// The startup fragment is the hidden-apps one; it is kept so the test can later check that
		// returning to its tab reuses this same instance.
		Fragment hidden = tab(0);
		assertTrue(hidden instanceof HiddenFragment);
		View box = hidden.getView().findViewById(R.id.container);
		// The container must be laid out at more than 100 pixels each way, so a zero-sized shot
		// cannot pass the size check below.
		assertTrue(box.getWidth() > 100 && box.getHeight() > 100);
		assertTrue(tab(R.id.main_tab_file) instanceof FileFragment);
		// the whole of the left tab, drawn before it goes
		Bitmap shot = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.main_shot)).getDrawable()).getBitmap();
		// Width and height are joined into one string so that a mismatch reports both sizes at
		// once.
		assertEquals(box.getWidth() + "x" + box.getHeight(), shot.getWidth() + "x" + shot.getHeight());
		assertTrue(tab(R.id.main_tab_wx) instanceof WXFragment);
		assertTrue(tab(R.id.main_tab_contacts) instanceof ContactsFragment);
		assertSame(hidden, tab(R.id.main_tab_hidden));
		tab(R.id.main_tab_file);
		// After leaving the hidden tab again, main_shot still holds a bitmap.
		assertTrue(((ImageView) main.findViewById(R.id.main_shot)).getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void iconSwitchSwapsLauncherComponents() {
		main.findViewById(R.id.main_fake).performClick();
		Intent i = shadowOf(main).getNextStartedActivity();
		assertEquals(FakeActivity.class.getName(), i.getComponent().getClassName());
		FakeActivity fake = Robolectric.buildActivity(FakeActivity.class, i).setup().get();
		PackageManager pm = app.getPackageManager();
		// The components are named by class-name strings, and these are the two launcher entries
		// the toggle swaps.
		ComponentName launcher = new ComponentName(app, "smd.com.privacy.xx.Launcher");
		ComponentName calc = new ComponentName(app, "smd.com.privacy.xx.Calculator.Calculator");

		// Turning the toggle on enables the calculator component, disables the normal launcher and
		// records getFakeApp as true.
		fake.findViewById(R.id.activity_pin_false_tb_pin).performClick();
		assertEquals(COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(calc));
		assertEquals(COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(launcher));
		assertTrue(new wx_settings_Dao(app).getFakeApp());
		assertEquals(app.getString(R.string.setup_start), state(fake));
		// A fresh FakeActivity reads the stored setting, so its toggle starts checked and the
		// state text stays setup_start.
		fake = Robolectric.buildActivity(FakeActivity.class, i).setup().get();
		assertTrue(((ToggleButton) fake.findViewById(R.id.activity_pin_false_tb_pin)).isChecked());
		assertEquals(app.getString(R.string.setup_start), state(fake));

		// Turning the toggle off restores the normal launcher, clears the setting and shows
		// setup_stop.
		fake.findViewById(R.id.activity_pin_false_tb_pin).performClick();
		assertEquals(COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(calc));
		assertEquals(COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(launcher));
		assertFalse(new wx_settings_Dao(app).getFakeApp());
		assertEquals(app.getString(R.string.setup_stop), state(fake));
	}

	private static String state(FakeActivity a) {
		return ((TextView) a.findViewById(R.id.activity_pin_false_state)).getText().toString();
	}
}
