/*
 * Tests importing WeChat friends into the WeChat tab. setUp writes a SQLite file at
 * WXChatRecord.DB_PATH with an rcontact table of three users, and the import screen offers these
 * as rows. openImport builds the main activity, switches to the WeChat tab and builds the import
 * screen from the intent its button starts. The tests check which checked rows are stored and
 * shown in the tab, that delete removes one, and that getWXFriendList returns an empty list once
 * the file is removed.
 */
package smd.com.privacy.xx;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import smd.com.privacy.xx.activity.IMFriendImportActivity;
import smd.com.privacy.xx.activity.MainActivity;
import smd.com.privacy.xx.db.wx_contacts_Dao;
import smd.com.privacy.xx.db.wxcontacts;
import smd.privacy.model.WXChatRecord;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** WeChat tab: friends offered from a made WeChat database, imported when checked, deleted. */
@RunWith(RobolectricTestRunner.class)
public class WeChatFriendsTest {

	private Activity main;

	@Before
	public void setUp() throws Exception {
		TestData.resetDatabases();
		File f = new File(WXChatRecord.DB_PATH);
		// The parent folders are made first so the database file can be created at that path.
		f.getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(f, null);
		// Columns are untyped; the table has only username and nickname, which the tab later shows
		// as id and name.
		db.execSQL("create table rcontact(username, nickname)");
		for (int i = 1; i <= 3; i++)
			db.execSQL("insert into rcontact values('wxid_" + i + "', 'nick" + i + "')");
		db.close();
	}

	@After
	public void tearDown() {
		// The made WeChat file is removed after each test, and the second test also calls this
		// early to check the no-database case.
		SQLiteDatabase.deleteDatabase(new File(WXChatRecord.DB_PATH));
	}

	/** The WeChat tab's import button starts the import screen, built here as the program would. */
	private IMFriendImportActivity openImport() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestData.tab(main, R.id.main_tab_wx);
		// Clears intents queued while the main screen started, so the next read returns the one
		// from the import button.
		shadowOf(main).clearNextStartedActivities();
		main.findViewById(R.id.fragment_wx_floatingaction_wx).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(IMFriendImportActivity.class.getName(), next.getComponent().getClassName());
		IMFriendImportActivity imp = Robolectric.buildActivity(IMFriendImportActivity.class, next).setup().get();
		// Idled so that the friend list is filled before any rows are read.
		shadowOf(getMainLooper()).idle();
		return imp;
	}

	private static void clickRow(ListView lv, int i) {
		// Clicks row i through its laid-out child view, so i must be a row that is currently laid
		// out.
		lv.performItemClick(lv.getChildAt(i), i, lv.getItemIdAtPosition(i));
	}

	private List<wxcontacts> stored() {
		return new wx_contacts_Dao(RuntimeEnvironment.getApplication()).getAllData();
	}

	@Test
	public void importTwoOfThree_listedInTab_deleteRemovesOne() throws Exception {
		IMFriendImportActivity imp = openImport();
		ListView lv = (ListView) imp.findViewById(R.id.activity_im_import_friendlist_list);
		assertEquals(3, lv.getChildCount());
		// Rows 0 and 2 are checked, so wxid_1 and wxid_3 are imported and wxid_2 is not.
		clickRow(lv, 0);
		clickRow(lv, 2);
		imp.findViewById(R.id.activity_im_import_friendlist_btn_import).performClick();
		assertTrue(imp.isFinishing());

		shadowOf(getMainLooper()).idle();
		ListView tab = (ListView) main.findViewById(R.id.fragment_wx_friendlist_list);
		// The tab lists the two in import order, checked here through the first row's name and the
		// second row's id.
		assertEquals(2, tab.getChildCount());
		assertEquals("nick1", text(tab, 0, R.id.fragment_wx_friendlist_listview_item_txt_name));
		assertEquals("wxid_3", text(tab, 1, R.id.fragment_wx_friendlist_listview_item_txt_id));

		// Deleting the first row leaves wxid_3 alone in the list and one row in the contacts
		// table.
		tab.getChildAt(0).findViewById(R.id.fragment_wx_friendlist_listview_delete).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(1, tab.getChildCount());
		assertEquals("wxid_3", text(tab, 0, R.id.fragment_wx_friendlist_listview_item_txt_id));
		assertEquals(1, stored().size());
	}

	@Test
	public void nothingImportedWhenNoneChecked_noFriendsWithoutDatabase() throws Exception {
		IMFriendImportActivity imp = openImport();
		ListView lv = (ListView) imp.findViewById(R.id.activity_im_import_friendlist_list);
		// Clicking the same row twice checks it and then unchecks it, so import has nothing to
		// store and the screen stays open.
		clickRow(lv, 1);
		clickRow(lv, 1);
		imp.findViewById(R.id.activity_im_import_friendlist_btn_import).performClick();
		assertFalse(imp.isFinishing());
		assertTrue(stored().isEmpty());

		// With the file deleted, the friend list read from it is empty.
		tearDown();
		assertTrue(WXChatRecord.getInstance().getWXFriendList().isEmpty());
	}

	private static String text(ListView lv, int row, int id) {
		return ((TextView) lv.getChildAt(row).findViewById(id)).getText().toString();
	}
}
