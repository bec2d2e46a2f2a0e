/*
 * Exercises the PIN flow between MainActivity and InputPasswordActivity. type presses keypad
 * buttons whose ids it builds from resource names, open builds the PIN screen from an intent, and
 * next reports which activity a screen started. The first test covers first start: entering and
 * confirming a PIN, a mismatched confirmation, back closing the main screen, and a later launcher
 * start asking for the PIN before the tabs appear. The second sets a real PIN and a fake PIN from
 * the main buttons, checks which screen each one opens, and checks that the fake PIN stops working
 * once its setting is off.
 */
package smd.com.privacy.xx;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import smd.com.privacy.xx.activity.FakeShowActivity;
import smd.com.privacy.xx.activity.InputPasswordActivity;
import smd.com.privacy.xx.activity.MainActivity;
import smd.com.privacy.xx.db.wx_pwdinfo_Dao;
import smd.com.privacy.xx.db.wx_settings_Dao;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PinTest {
	/**
	 * A launcher-style intent; a MainActivity built with it is expected to send the user through
	 * the PIN screen.
	 */
	private static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
	private Application app;

	@Before
	public void setUp() throws Exception {
		TestData.resetDatabases();
		app = RuntimeEnvironment.getApplication();
	}

	// Types digits; 'd' presses del.
	private static Activity type(Activity a, String keys) {
		// Each character maps to a view named activity_password_input_ plus the digit, or del for
		// 'd'; an unknown name resolves to id 0, findViewById finds nothing, and the click throws.
		for (char c : keys.toCharArray())
			a.findViewById(a.getResources().getIdentifier("activity_password_input_" + (c == 'd' ? "del" : c),
					"id", a.getPackageName())).performClick();
		return a;
	}

	private static Activity open(Intent i) {
		return Robolectric.buildActivity(InputPasswordActivity.class, i).setup().get();
	}

	private static String next(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		// Returns null when nothing was started, which lets a test assert that a wrong PIN opens
		// no screen.
		return i == null ? null : i.getComponent().getClassName();
	}

	private String md5(int target) {
		// Reads the stored hash for a target, always with 10036 as the second argument, as the
		// rest of these tests do.
		return new wx_pwdinfo_Dao(app).getMD5(target, 10036);
	}

	@Test
	public void firstStartAsksForUserPin() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, LAUNCHER).setup().get();
		Intent i = shadowOf(main).getNextStartedActivity();
		assertEquals(InputPasswordActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(10021, i.getIntExtra("doaction", 0));
		assertEquals(1, i.getIntExtra("isfirst", 0));
		// Four digits complete the first entry, and the title then switches to the re-entry
		// prompt.
		Activity pin = type(open(i), "1234");
		assertEquals(app.getString(R.string.password_reinput),
				((TextView) pin.findViewById(R.id.activity_password_title)).getText().toString());
		// A different second entry shows an error toast and stores nothing.
		type(pin, "1243");
		assertEquals(app.getString(R.string.password_reinput_error), ShadowToast.getTextOfLatestToast());
		assertEquals("", md5(10035));
		// del drops the 5: the second entry is 1234
		type(pin, "125d34");
		// After a matching pair, the hash is saved under 10035, the real-PIN setting turns on, and
		// the PIN screen finishes while the main screen stays open.
		assertEquals("81dc9bdb52d04dc20036dbd8313ed055", md5(10035));
		assertTrue(new wx_settings_Dao(app).getRealPwdOpen());
		assertTrue(pin.isFinishing());
		assertFalse(main.isFinishing());
		// back on the first PIN screen closes the main screen
		open(i).onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
		// with the PIN set, a start from the launcher asks for it before the tabs
		MainActivity launched = Robolectric.buildActivity(MainActivity.class, LAUNCHER).create().get();
		Intent unlock = shadowOf(launched).getNextStartedActivity();
		assertEquals(10022, unlock.getIntExtra("doaction", 0));
		assertTrue(launched.isFinishing());
		assertNull(launched.findViewById(R.id.main_frame));
		// The correct PIN starts an intent for the main screen, and a MainActivity built from that
		// intent shows the tabs and starts no further PIN screen.
		Intent opened = shadowOf(type(open(unlock), "1234")).getNextStartedActivity();
		main = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
		assertNull(next(main));
		assertNotNull(main.findViewById(R.id.main_frame));
	}

	@Test
	public void mainButtonsSetPinsThatUnlockTheirScreens() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Drains the startup intent so that the next read returns the one started by the
		// change-PIN button.
		shadowOf(main).getNextStartedActivity();
		main.findViewById(R.id.main_change_pin).performClick();
		Intent change = shadowOf(main).getNextStartedActivity();
		assertEquals(10021, change.getIntExtra("doaction", 0));
		// Eight digits enter and then confirm the same four-digit PIN.
		type(open(change), "12341234");
		// The fake-PIN button turns the fake-PIN setting on before the screen it starts is used.
		main.findViewById(R.id.main_fake_pin).performClick();
		wx_settings_Dao settings = new wx_settings_Dao(app);
		assertTrue(settings.getFakePwdOpen());
		Intent fake = shadowOf(main).getNextStartedActivity();
		assertEquals(10023, fake.getIntExtra("doaction", 0));
		type(open(fake), "56785678");

		// An unlock intent built directly; each open call builds a new PIN screen from it.
		Intent unlock = new Intent(app, InputPasswordActivity.class).putExtra("doaction", 10022);
		Activity a = type(open(unlock), "1234");
		assertEquals(MainActivity.class.getName(), next(a));
		assertTrue(a.isFinishing());
		// The fake PIN opens FakeShowActivity instead of MainActivity.
		a = type(open(unlock), "5678");
		assertEquals(FakeShowActivity.class.getName(), next(a));
		assertTrue(a.isFinishing());
		// An unknown PIN shows the login_error toast and keeps the screen open.
		a = type(open(unlock), "0000");
		assertEquals(app.getString(R.string.login_error), ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		// fake-PIN setting off
		settings.setFakePwdOpen(false);
		// The toast record is cleared so the next assertion can only pass on a toast shown by this
		// attempt.
		ShadowToast.reset();
		assertNull(next(type(open(unlock), "5678")));
		assertEquals(app.getString(R.string.login_error), ShadowToast.getTextOfLatestToast());
	}
}
