/*
 * Exercises the ORMLite-backed DAOs against their SQLite files, which TestData empties before each
 * test. Each test saves a few rows and then checks the DAO's lookup, update and delete methods by
 * reading back: file records by type, path and ID, contacts by exact number, hidden-app rows by
 * package, and PIN hashes by target. db builds the expected file path so a test can see when a
 * file first appears.
 */
package smd.com.privacy.xx.db;

import android.content.Context;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import smd.com.privacy.xx.TestData;

import static org.junit.Assert.*;

/** The DAOs on their real SQLite files, each file made by the first call. */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	@Before
	public void reset() throws Exception {
		TestData.resetDatabases();
	}

	private static File db(String name) {
		// The path is /data plus the data directory plus the package folder, the same folder
		// TestData clears.
		return new File("/data" + Environment.getDataDirectory().getAbsolutePath()
				+ "/smd.com.privacy.xx/" + name);
	}

	private static file_files file(String type, String path) {
		file_files f = new file_files();
		f.setExtensionname(type);
		f.setFilepath(path);
		return f;
	}

	@Test
	public void filesByTypeAndPath_idUpdate_deleteByColumn() throws Exception {
		// The file does not exist before a DAO is used; a lookup of a missing path returns -1 and
		// creates the file.
		assertFalse(db("filemanagement.db").exists());
		file_files_Dao dao = new file_files_Dao(ctx);
		assertEquals(-1, dao.selectFileIDFromPath("/a.mp3"));
		assertTrue(db("filemanagement.db").exists());
		file_files audio = file("Audio", "/a.mp3");
		dao.save(file("Image", "/i.jpg"));
		dao.save(audio);
		dao.save(file("Other", "/o.txt"));

		// The types are joined with "or", so the Audio and Other rows match and the Image row does
		// not; here they come back in insertion order.
		List<file_files> c = dao.selectFilesFromType(new String[] { "Audio", "Other" }, "or");
		assertEquals(2, c.size());
		assertEquals("Audio", c.get(0).getExtensionname());
		assertEquals("Other", c.get(1).getExtensionname());
		// save fills in the object's ID, which the path lookup then returns.
		assertEquals(audio.getID(), dao.selectFileIDFromPath("/a.mp3"));

		// updateFileFromID moves the row to ID 50, and both a path lookup and an ID lookup with
		// the string "50" then find it.
		dao.updateFileFromID(audio, 50);
		assertEquals(50, dao.selectFileIDFromPath("/a.mp3"));
		assertEquals("/a.mp3", dao.selectFileInfoFromID("50").getFilepath());

		// deleteData pairs column names with values by index; deleting /a.mp3 leaves the other two
		// rows.
		dao.deleteData(new String[] { "filepath" }, new String[] { "/a.mp3" });
		assertEquals(-1, dao.selectFileIDFromPath("/a.mp3"));
		assertEquals(2, dao.queryAll().size());

		file_folder_Dao folders = new file_folder_Dao(ctx);
		file_folder folder = new file_folder();
		folder.setFolderPath("/enc/A/");
		folders.save(folder);
		// A saved folder reads back with its path unchanged.
		assertEquals("/enc/A/", folders.queryAll().get(0).getFolderPath());
	}

	@Test
	public void contactByNumber_deleteByNumber() {
		contacts_contact_Dao dao = new contacts_contact_Dao(ctx);
		for (String n : new String[] { "10086", "13800138000" }) {
			contacts_contact c = new contacts_contact();
			c.setName("n" + n);
			c.setNumber(n);
			// saveData returns 1 for each saved row.
			assertEquals(1, dao.saveData(c));
		}
		assertTrue(db("contactsandsms.db").exists());
		List<contacts_contact> found = dao.selectContactsFromNumber("13800138000");
		assertEquals(1, found.size());
		assertEquals("n13800138000", found.get(0).getName());
		// Number lookup matches the whole number only, so a prefix finds nothing.
		assertTrue(dao.selectContactsFromNumber("138").isEmpty());

		dao.deleteData(new String[] { "number" }, new String[] { "10086" });
		assertEquals(1, dao.getAllData().size());
		assertEquals("13800138000", dao.getAllData().get(0).getNumber());
	}

	@Test
	public void apphideUpdateByPackage_deleteByPackage() {
		wx_apphide_Dao dao = new wx_apphide_Dao(ctx);
		for (String p : new String[] { "com.a", "com.b" }) {
			apphide a = new apphide();
			a.setAppPackageName(p);
			assertEquals(1, dao.saveData(a));
		}
		assertTrue(db("privacywx.db").exists());
		// updateData sets display to 1 only for the matching package, and com.a stays at 0.
		dao.updateData("com.b", 1);
		List<apphide> all = dao.getAllData();
		assertEquals(0, all.get(0).getDisplay());
		assertEquals(1, all.get(1).getDisplay());

		dao.deleteData(new String[] { "apppackagename" }, new String[] { "com.a" });
		all = dao.getAllData();
		assertEquals(1, all.size());
		assertEquals("com.b", all.get(0).getAppPackageName());
	}

	@Test
	public void pinReplacedPerTarget_md5ByTarget() {
		wx_pwdinfo_Dao dao = new wx_pwdinfo_Dao(ctx);
		// With nothing saved, getMD5 returns an empty string.
		assertEquals("", dao.getMD5(10035, 10036));
		dao.saveData(pin(10035, "old"));
		dao.saveData(pin(10045, "fake"));
		// A second save for target 10035 replaces the first, while target 10045 keeps its own
		// value; a different second argument finds nothing.
		dao.saveData(pin(10035, "new"));
		assertEquals("new", dao.getMD5(10035, 10036));
		assertEquals("fake", dao.getMD5(10045, 10036));
		assertEquals("", dao.getMD5(10035, 1));
	}

	/**
	 * Builds a PIN row with the given target and stored text, always with type 10036.
	 */
	private static wx_pwdinfo pin(int target, String md5) {
		wx_pwdinfo p = new wx_pwdinfo();
		p.savePwdTarget(target);
		p.savePwdType(10036);
		p.savePassword(md5);
		return p;
	}
}
