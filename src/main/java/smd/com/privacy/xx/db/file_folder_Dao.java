/*
 * Exposes the folders table through the file_BaseDao operations by supplying the Dao the helper
 * caches for file_folder.
 */
package smd.com.privacy.xx.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class file_folder_Dao
		extends
			file_BaseDao<file_folder, Integer> {

	public file_folder_Dao(Context ctx) {
		super(ctx);
	}

	@Override
	public Dao<file_folder, Integer> getDao() throws SQLException {
		return getHelper().getDao(file_folder.class);
	}
}
