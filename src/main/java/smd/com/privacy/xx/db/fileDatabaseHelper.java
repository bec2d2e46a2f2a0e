/*
 * Serves filemanagement.db to ORMLite as a lazily built singleton from getHelper. If the file is
 * missing, the constructor opens and closes a DBManager_file once. Every read or write database
 * request then opens its own SQLiteDatabase on DATABASE_PATH. getDao hands out one cached Dao per
 * entity class simple name, and the DAO classes in this package reach the database through it.
 */
package smd.com.privacy.xx.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.File;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import smd.privacy.model.Utils;

public class fileDatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String DB_NAME = "filemanagement.db";
	private static fileDatabaseHelper instance;
	String tag = "fileDatabaseHelper";
	@SuppressWarnings("rawtypes")
	private Map<String, Dao> daos = new HashMap<String, Dao>();
	/**
	 * With a data directory of "/data", this becomes
	 * /data/data/smd.com.privacy.xx/filemanagement.db.
	 */
	public String DATABASE_PATH = "/data"
			+ Environment.getDataDirectory().getAbsolutePath()
			+ "/smd.com.privacy.xx/filemanagement.db";
	public String DATABASE_PATH_JOURN = "/data"
			+ Environment.getExternalStorageDirectory()
			+ "/smd.com.privacy.xx/filemanagement.db-journal";

	private Context mContext;

	private fileDatabaseHelper(Context context) {
		super(context, DB_NAME, null, 4);
		Log.v(tag, "fileDatabaseHelper=" + DATABASE_PATH);
		mContext = context;
		try {
			File f = new File(DATABASE_PATH);
			// The DBManager_file step runs only when no file is at DATABASE_PATH. Its exceptions
			// are caught and dropped, so a failure here shows up later, when opening the path.
			if (!f.exists()) {
				DBManager_file dbHelper_file = new DBManager_file(context);
				dbHelper_file.openDatabase();
				dbHelper_file.closeDatabase();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public synchronized SQLiteDatabase getWritableDatabase() {
		Log.v(tag, "DATABASE_PATH=" + DATABASE_PATH);
		return SQLiteDatabase.openDatabase(DATABASE_PATH, null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	@Override
	public synchronized SQLiteDatabase getReadableDatabase() {
		// OPEN_READONLY handle, opened per call like the writable one.
		return SQLiteDatabase.openDatabase(DATABASE_PATH, null,
				SQLiteDatabase.OPEN_READONLY);
	}

	private void initDataBasePath() {
		if (!Utils.ExistSDCard()) {
			DATABASE_PATH = mContext.getFilesDir().getAbsolutePath() + "/"
					+ DB_NAME;
			DATABASE_PATH_JOURN = mContext.getFilesDir().getAbsolutePath()
					+ "/" + DB_NAME + "-journal";
		}
	}

	@Override
	public void onCreate(SQLiteDatabase database,
			ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, file_files.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {

		try {
			// ignoreErrors is true, so a missing table does not abort the upgrade. Recreating the
			// table afterwards leaves it empty.
			TableUtils.dropTable(connectionSource, file_files.class, true);
			// after we drop the old databases, we create the new ones
			onCreate(database, connectionSource);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	public static synchronized fileDatabaseHelper getHelper(Context context) {
		// The application context replaces the argument before it is used, so the cached instance
		// outlives any Activity that asked for it.
		context = context.getApplicationContext();
		if (instance == null) {
			synchronized (fileDatabaseHelper.class) {
				if (instance == null)
					instance = new fileDatabaseHelper(context);
			}
		}

		return instance;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public synchronized Dao getDao(Class clazz) throws SQLException {
		Dao dao = null;
		String className = clazz.getSimpleName();

		if (daos.containsKey(className)) {
			dao = daos.get(className);
		}
		if (dao == null) {
			dao = super.getDao(clazz);
			daos.put(className, dao);
		}
		return dao;
	}

	@Override
	public void close() {
		super.close();
	}
}
