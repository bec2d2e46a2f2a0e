package smd.privacy.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/** Reads the WeChat friend list from WeChat's own database. */
public class WXChatRecord {
	public static final String KEY_ID = "userid";
	public static final String KEY_NAME = "username";
	// WeChat is a host program that is not rebuilt here; its database is read as plain SQLite
	public static String DB_PATH = Environment.getDataDirectory().getAbsolutePath()
			+ "/data/com.tencent.mm/MicroMsg/EnMicroMsg.db";

	private static final WXChatRecord instance = new WXChatRecord();

	private WXChatRecord() {
	}

	public static WXChatRecord getInstance() {
		return instance;
	}

	/** One map per contact (KEY_ID, KEY_NAME); empty when the database is missing or unreadable. */
	public ArrayList<HashMap<String, String>> getWXFriendList() {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		// A missing file gives an empty list without opening anything.
		if (!new File(DB_PATH).exists()) {
			return list;
		}
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			// Opened read-only, so this never writes to the WX database.
			db = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READONLY);
			cursor = db.rawQuery("select username, nickname from rcontact", null);
			while (cursor.moveToNext()) {
				HashMap<String, String> friend = new HashMap<String, String>();
				friend.put(KEY_ID, cursor.getString(0));
				// nickname may be null, and the map then holds null for KEY_NAME.
				friend.put(KEY_NAME, cursor.getString(1));
				list.add(friend);
			}
		} catch (SQLiteException e) {
			// Only SQLiteException is caught. Rows read before the failure are still returned.
			Log.e("WXChatRecord", "cannot read " + DB_PATH, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return list;
	}
}
