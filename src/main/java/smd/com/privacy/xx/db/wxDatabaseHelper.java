/*
 * Supplies one shared ORMLite helper for privacywx.db. getHelper builds it lazily on the
 * application context. The constructor creates the file through DBManager_wx when it is absent,
 * and both getters then open that path. getDao caches one Dao per entity simple name so repeated
 * DAO construction reuses it.
 */
package smd.com.privacy.xx.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.File;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Singleton helper for privacywx.db, in fileDatabaseHelper's form: it opens the file at
 * DATABASE_PATH directly, which DBManager_wx creates with its tables when missing.
 */
public class wxDatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String DB_NAME = "privacywx.db";
	/**
	 * The same array feeds DBManager_wx and onCreate/onUpgrade, so an entity added here gets its
	 * table from both.
	 */
	static final Class<?>[] TABLES = { apphide.class, wxcontacts.class,
			wx_pwdinfo.class, wx_settings.class };
	private static wxDatabaseHelper instance;
	@SuppressWarnings("rawtypes")
	private Map<String, Dao> daos = new HashMap<String, Dao>();
	/**
	 * Environment.getDataDirectory() is normally "/data", so this usually resolves to
	 * /data/data/smd.com.privacy.xx/privacywx.db.
	 */
	public String DATABASE_PATH = "/data"
			+ Environment.getDataDirectory().getAbsolutePath()
			+ "/smd.com.privacy.xx/" + DB_NAME;

	private wxDatabaseHelper(Context context) {
		// DB_NAME and version 4 go to the base class, but the overridden getters below bypass its
		// versioned open.
		super(context, DB_NAME, null, 4);
		try {
			// Only a missing file triggers creation; an existing file is left as is, and any
			// exception is swallowed so construction still completes.
			if (!new File(DATABASE_PATH).exists()) {
				DBManager_wx manager = new DBManager_wx(context);
				manager.openDatabase();
				manager.closeDatabase();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public synchronized SQLiteDatabase getWritableDatabase() {
		// Each call opens a new SQLiteDatabase on the path instead of returning a cached handle.
		return SQLiteDatabase.openDatabase(DATABASE_PATH, null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	@Override
	public synchronized SQLiteDatabase getReadableDatabase() {
		// Opened read-only, so a write through this handle throws.
		return SQLiteDatabase.openDatabase(DATABASE_PATH, null,
				SQLiteDatabase.OPEN_READONLY);
	}

	@Override
	public void onCreate(SQLiteDatabase database,
			ConnectionSource connectionSource) {
		try {
			for (Class<?> table : TABLES) {
				TableUtils.createTable(connectionSource, table);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			// An upgrade drops the tables with their data and recreates them empty.
			for (Class<?> table : TABLES) {
				// Passing true ignores drop errors such as a missing table, so the loop still
				// reaches the remaining tables.
				TableUtils.dropTable(connectionSource, table, true);
			}
			onCreate(database, connectionSource);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static synchronized wxDatabaseHelper getHelper(Context context) {
		if (instance == null) {
			// The application context is stored so the long-lived singleton never holds an
			// activity.
			instance = new wxDatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public synchronized Dao getDao(Class clazz) throws SQLException {
		// Keyed by simple name, so two entity classes with the same simple name in different
		// packages would share one cached Dao.
		String className = clazz.getSimpleName();
		Dao dao = daos.get(className);
		if (dao == null) {
			dao = super.getDao(clazz);
			daos.put(className, dao);
		}
		return dao;
	}
}
