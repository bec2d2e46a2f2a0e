/*
 * Sets up filemanagement.db with the file_files and file_folder tables, each created when missing.
 */
package smd.com.privacy.xx.db;

import android.content.Context;

/**
 * Creates filemanagement.db (fileDatabaseHelper).
 */
public class DBManager_file extends DBManager {

	public DBManager_file(Context context) {
		super(context, "filemanagement.db", file_files.class, file_folder.class);
	}
}
