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
			Field instance = helper.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		DaoManager.clearCache();
		File[] files = new File("/data" + Environment.getDataDirectory().getAbsolutePath()
				+ "/smd.com.privacy.xx").listFiles();
		if (files != null)
			for (File f : files)
				f.delete();
	}

	/**
	 * Clicks a tab of the main screen. The tab it leaves draws its shot on a thread of its own; it
	 * is let finish first, as a view drawn off the main thread while the looper runs can leave the
	 * looper blocked.
	 */
	public static void tab(Activity main, int id) throws InterruptedException {
		main.findViewById(id).performClick();
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getClass().getName().startsWith("smd.com.privacy.xx."))
				t.join();
		shadowOf(getMainLooper()).idle();
	}
}
