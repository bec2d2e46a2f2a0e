package smd.com.privacy.xx.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.File;
import java.sql.SQLException;

/**
 * Creates a database file at its helper's DATABASE_PATH with the given tables. The helpers open
 * that file directly, so their onCreate never runs: the file and its tables come from here.
 */
public class DBManager {

	private final String path;
	private final Class<?>[] tables;
	private SQLiteDatabase db;

	public DBManager(Context context, String dbName, Class<?>... tables) {
		// With data directory "/data" this gives "/data/data/smd.com.privacy.xx/<dbName>". It must
		// equal the helper's DATABASE_PATH.
		this.path = "/data" + Environment.getDataDirectory().getAbsolutePath()
				+ "/smd.com.privacy.xx/" + dbName;
		this.tables = tables;
	}

	/**
	 * Opens (creating when missing) the file and creates the tables it lacks.
	 */
	public SQLiteDatabase openDatabase() {
		// The parent directories are made first because opening a database does not create them.
		new File(path).getParentFile().mkdirs();
		db = SQLiteDatabase.openOrCreateDatabase(path, null);
		try {
			AndroidConnectionSource source = new AndroidConnectionSource(db);
			for (Class<?> table : tables) {
				// Tables that already exist are left as they are, and their columns are not
				// altered.
				TableUtils.createTableIfNotExists(source, table);
			}
		} catch (SQLException e) {
			// The table that fails is logged, no later table in the array is tried, and the
			// database is still returned.
			e.printStackTrace();
		}
		return db;
	}

	/**
	 * Does nothing when openDatabase has not run.
	 */
	public void closeDatabase() {
		if (db != null) {
			db.close();
		}
	}
}
