/*
 * Robolectric tests of the contacts tab against a fake phone contacts provider. Each test imports
 * every offered contact through the import screen. They then check that importing twice keeps one
 * row per number and that clean deletes the number's calls and messages but keeps the contact.
 * They also check that delete removes the row and that call opens the dialer with the number.
 */
package smd.com.privacy.xx;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver.DeleteStatement;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import smd.com.privacy.xx.activity.ContactsListActivity;
import smd.com.privacy.xx.activity.MainActivity;
import smd.com.privacy.xx.db.contacts_contact_Dao;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
	Activity main;

	/** The phone's contacts: Bo has no number. */
	public static class Phones extends ContentProvider {
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[] { Phone.DISPLAY_NAME, Phone.NUMBER });
			c.addRow(new Object[] { "Al", "111" });
			c.addRow(new Object[] { "Bo", null });
			c.addRow(new Object[] { "Cy", "333" });
			return c;
		}
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Before
	public void setUp() throws Exception {
		TestData.resetDatabases();
		// Registers Phones under the contacts authority, so the import screen reads these three
		// rows.
		Robolectric.setupContentProvider(Phones.class, "com.android.contacts");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Switches the main screen to the contacts tab before any of its views are clicked.
		TestData.tab(main, R.id.main_tab_contacts);
	}

	// Opens the import screen from the floating button, checks every row and imports.
	private void importAll() {
		main.findViewById(R.id.fragment_contacts_floatingaction).performClick();
		Intent i;
		// getNextStartedActivity returns null once the queue is empty, so if no import intent was
		// started this loop ends in an exception.
		do i = shadowOf(main).getNextStartedActivity();
		while (!ContactsListActivity.class.getName().equals(i.getComponent().getClassName()));
		Activity a = Robolectric.buildActivity(ContactsListActivity.class, i).setup().get();
		ListView l = (ListView) a.findViewById(R.id.activity_contacts_listview);
		// Only two of the three fake contacts are offered, so Bo, who has no number, is left out.
		assertEquals(2, l.getCount());
		// Clicking a row ticks it; the import button then saves the ticked contacts and closes the
		// screen.
		for (int n = 0; n < 2; n++)
			l.performItemClick(l.getChildAt(n), n, n);
		a.findViewById(R.id.activity_contacts_list_btn_import).performClick();
		assertTrue(a.isFinishing());
	}

	private ListView list() {
		// Runs queued main-thread work, such as a posted reload, before the list is read.
		shadowOf(getMainLooper()).idle();
		return (ListView) main.findViewById(R.id.fragment_contacts_list);
	}

	private String number(int row) {
		return ((TextView) list().getChildAt(row).findViewById(R.id.fragment_contacts_list_item_txt_number)).getText().toString();
	}

	@Test
	public void importKeepsOneRowPerNumber() {
		importAll();
		importAll();
		// No log message may contain 111, so imported numbers stay out of the log.
		for (ShadowLog.LogItem l : ShadowLog.getLogs())
			assertFalse(l.msg, l.msg.contains("111"));
		// The second import adds nothing: the store still holds two contacts, listed as 111 then
		// 333.
		assertEquals(2, new contacts_contact_Dao(main).getAllData().size());
		assertEquals(2, list().getCount());
		assertEquals("111", number(0));
		assertEquals("333", number(1));
	}

	@Test
	public void cleanDeletesCallsAndMessagesOfTheNumber() {
		importAll();
		// Row 1 holds 333; clean issues exactly two deletes, the call log first and SMS second,
		// each with 333 as its only argument.
		list().getChildAt(1).findViewById(R.id.fragment_contact_listview_clean).performClick();
		List<DeleteStatement> d = shadowOf(main.getContentResolver()).getDeleteStatements();
		assertEquals(2, d.size());
		assertEquals(CallLog.Calls.CONTENT_URI, d.get(0).getUri());
		assertEquals(Uri.parse("content://sms"), d.get(1).getUri());
		for (DeleteStatement s : d)
			assertEquals(Arrays.asList("333"), Arrays.asList(s.getSelectionArgs()));
		assertEquals(main.getString(R.string.a_key_delete_wx_deleted_des), ShadowToast.getTextOfLatestToast());
		// The contact itself stays in the store after clean.
		assertEquals(2, new contacts_contact_Dao(main).getAllData().size());
	}

	@Test
	public void deleteRemovesTheRowAndCallDials() {
		importAll();
		// Deleting row 0, which holds 111, leaves 333 at the top, and its call button starts a
		// dial intent for tel:333.
		list().getChildAt(0).findViewById(R.id.fragment_contact_listview_delete).performClick();
		assertEquals(1, new contacts_contact_Dao(main).getAllData().size());
		assertEquals(1, list().getCount());
		assertEquals("333", number(0));
		list().getChildAt(0).findViewById(R.id.fragment_contact_listview_call).performClick();
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals(Uri.parse("tel:333"), dial.getData());
	}
}
