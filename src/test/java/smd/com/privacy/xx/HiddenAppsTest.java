/*
 * Drives the hidden-apps tab of the main screen from start to finish under Robolectric. setUp
 * empties the app databases, installs two shadow packages and builds the main activity.
 * importScreen then follows the floating button to the import screen, checks the rows it wants and
 * presses import. The tests read the hide DAO, the package manager's enabled settings and the
 * tab's list to see that importing disables a package, that the show button toggles it, and that
 * delete re-enables and forgets it. hiddenList and row0 idle the main looper first, so each read
 * sees posted list updates.
 */
package smd.com.privacy.xx;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import smd.com.privacy.xx.activity.AppListImportActivity;
import smd.com.privacy.xx.activity.MainActivity;
import smd.com.privacy.xx.db.wx_apphide_Dao;

import static android.content.pm.PackageManager.*;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HiddenAppsTest {
	Application app;
	PackageManager pm;
	Activity main;

	@Before
	public void setUp() throws Exception {
		// Databases are emptied before the activity is built, so the tab starts with no hidden
		// apps left by earlier tests.
		TestData.resetDatabases();
		app = RuntimeEnvironment.getApplication();
		pm = app.getPackageManager();
		// Exactly two packages are installed here, and importScreen expects exactly these two rows
		// on the import screen.
		for (String p : new String[] { "t.one", "t.two" }) {
			PackageInfo pi = new PackageInfo();
			pi.packageName = p;
			pi.applicationInfo = new ApplicationInfo();
			// nonLocalizedLabel gives each app a label without any resources; here the label is
			// the package name itself.
			pi.applicationInfo.nonLocalizedLabel = p;
			shadowOf(pm).installPackage(pi);
		}
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	// The import screen from the floating button: the rows of pkgs clicked, then import.
	private AppListImportActivity importScreen(String... pkgs) {
		main.findViewById(R.id.fragment_hidden_floatingaction_app).performClick();
		Intent i;
		// Other activities may have been started before the import screen, so started intents are
		// drained until the import one appears; if it never does, i ends up null and the loop
		// throws.
		do i = shadowOf(main).getNextStartedActivity();
		while (!AppListImportActivity.class.getName().equals(i.getComponent().getClassName()));
		AppListImportActivity a = Robolectric.buildActivity(AppListImportActivity.class, i).setup().get();
		ListView list = (ListView) a.findViewById(R.id.activity_app_import_applist_list);
		assertEquals(2, list.getCount());
		// Each named package clicks its row once, so naming a package twice checks it and then
		// unchecks it; only rows currently laid out as child views are searched.
		for (String p : pkgs)
			for (int n = 0; n < list.getChildCount(); n++)
				if (p.equals(text(list.getChildAt(n), R.id.activity_app_import_listview_item_txt_packagename)))
					list.performItemClick(list.getChildAt(n), n, n);
		a.findViewById(R.id.activity_app_import_applist_btn_import).performClick();
		// Idling lets the import's posted work and the main tab's refresh run before the caller
		// inspects any results.
		shadowOf(getMainLooper()).idle();
		return a;
	}

	private ListView hiddenList() {
		shadowOf(getMainLooper()).idle();
		return (ListView) main.findViewById(R.id.fragment_hidden_applist_list);
	}

	// A view of the apps tab's first row.
	private TextView row0(int id) {
		return (TextView) hiddenList().getChildAt(0).findViewById(id);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void importHideShowAndDelete() throws Exception {
		// On start MainActivity shows a dialog whose text is the root_no_have string, and it is
		// checked before anything is imported.
		SweetAlertDialog d = (SweetAlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals(app.getString(R.string.root_no_have), text(d.getWindow().getDecorView(), R.id.content_text));

		// Importing one checked app finishes the import screen, stores one row, disables only
		// t.two and leaves t.one in its default state.
		assertTrue(importScreen("t.two").isFinishing());
		assertEquals(1, new wx_apphide_Dao(app).getAllData().size());
		assertEquals(COMPONENT_ENABLED_STATE_DISABLED, pm.getApplicationEnabledSetting("t.two"));
		assertEquals(COMPONENT_ENABLED_STATE_DEFAULT, pm.getApplicationEnabledSetting("t.one"));
		assertEquals(1, hiddenList().getCount());
		assertEquals("t.two", row0(R.id.fragment_hidden_applist_listview_item_txt_packagename).getText());

		// still listed when the tab is shown again
		TestData.tab(main, R.id.main_tab_contacts);
		TestData.tab(main, R.id.main_tab_hidden);
		assertEquals(1, hiddenList().getCount());

		// The show button's label follows the current state: while the app is disabled it reads
		// hideapp_show, and each click flips both the enabled setting and the label.
		int show = R.id.fragment_hidden_applist_listview_show;
		assertEquals(app.getString(R.string.hideapp_show), row0(show).getText());
		row0(show).performClick();
		assertEquals(COMPONENT_ENABLED_STATE_ENABLED, pm.getApplicationEnabledSetting("t.two"));
		assertEquals(app.getString(R.string.hideapp_hide), row0(show).getText());
		row0(show).performClick();
		assertEquals(COMPONENT_ENABLED_STATE_DISABLED, pm.getApplicationEnabledSetting("t.two"));
		assertEquals(app.getString(R.string.hideapp_show), row0(show).getText());

		// Delete re-enables the package and drops it from both the list and the table.
		row0(R.id.fragment_hidden_applist_listview_delete).performClick();
		assertEquals(COMPONENT_ENABLED_STATE_ENABLED, pm.getApplicationEnabledSetting("t.two"));
		assertEquals(0, hiddenList().getCount());
		assertEquals(0, new wx_apphide_Dao(app).getAllData().size());
	}

	@Test
	public void importWithNothingCheckedStoresNothing() {
		// With no row checked, import keeps the screen open.
		assertFalse(importScreen().isFinishing());
		// checked, then unchecked again
		assertFalse(importScreen("t.one", "t.one").isFinishing());
		assertEquals(0, new wx_apphide_Dao(app).getAllData().size());
		assertEquals(COMPONENT_ENABLED_STATE_DEFAULT, pm.getApplicationEnabledSetting("t.one"));
	}
}
