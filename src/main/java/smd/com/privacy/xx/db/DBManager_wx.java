/*
 * Sets up privacywx.db with the same four tables that wxDatabaseHelper.TABLES lists.
 */
package smd.com.privacy.xx.db;

import android.content.Context;

/**
 * Creates privacywx.db (wxDatabaseHelper).
 */
public class DBManager_wx extends DBManager {

	public DBManager_wx(Context context) {
		super(context, "privacywx.db", wxDatabaseHelper.TABLES);
	}
}
