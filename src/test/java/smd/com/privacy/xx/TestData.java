/*
 * Shared helpers for the Robolectric tests. resetDatabases clears the three database helpers'
 * static instance fields, the ORMLite DAO cache and the files in the app's data folder, so any
 * helper built afterwards opens a new, empty database. tab clicks a tab of the main screen and
 * idles the looper.
 */
package smd.com.privacy.xx;

import android.app.Activity;
import android.os.Environment;

import com.j256.ormlite.dao.DaoManager;

import java.io.File;
import java.lang.reflect.Field;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import smd.com.privacy.xx.db.contactDatabaseHelper;
import smd.com.privacy.xx.db.fileDatabaseHelper;
import smd.com.privacy.xx.db.wxDatabaseHelper;

/**
 * The database files and helper singletons outlive a test: each test starts from empty databases.
 */
public final class TestData {

	public static void resetDatabases() throws Exception {
		for (Class<?> helper : new Class<?>[] { fileDatabaseHelper.class,
				contactDatabaseHelper.class, wxDatabaseHelper.class }) {
			// The field is set to null by reflection, so the next use of that helper builds a new
			// one instead of reusing one tied to the deleted file.
			Field instance = helper.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		// Cached DAOs would otherwise still point at the old helpers.
		DaoManager.clearCache();
		// The folder path is /data plus the data directory plus the package name, the same path
		// DaoTest checks; listFiles returns null when the folder does not exist yet.
		File[] files = new File("/data" + Environment.getDataDirectory().getAbsolutePath()
				+ "/smd.com.privacy.xx").listFiles();
		if (files != null)
			for (File f : files)
				f.delete();
	}

	/** Clicks a tab of the main screen. */
	public static void tab(Activity main, int id) {
		main.findViewById(id).performClick();
		shadowOf(getMainLooper()).idle();
	}
}
