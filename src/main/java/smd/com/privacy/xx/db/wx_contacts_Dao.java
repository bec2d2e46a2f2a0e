/*
 * Saves, lists and deletes wxcontacts rows through wx_BaseDao, closing the helper after each
 * operation. Errors are printed and swallowed; getAllData returns null when a read fails.
 */
package smd.com.privacy.xx.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class wx_contacts_Dao
		extends
			wx_BaseDao<wxcontacts, Integer> {

	public wx_contacts_Dao(Context ctx) {
		super(ctx);
	}

	@Override
	public Dao<wxcontacts, Integer> getDao() throws SQLException {
		return getHelper().getDao(wxcontacts.class);
	}

	/**
	 * No result reaches the caller, so a failed save goes unnoticed apart from the stack trace.
	 */
	public void saveData(wxcontacts check) {
		try {
			getHelper().getWritableDatabase();
			this.save(check);
			getHelper().getWritableDatabase().close();
			getHelper().close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null on SQLException; WXFragment passes this result straight to its list adapter.
	 */
	public List<wxcontacts> getAllData() {
		List<wxcontacts> list;
		try {
			getHelper().getReadableDatabase();
			list = this.queryAll();
			getHelper().getReadableDatabase().close();
			getHelper().close();
		} catch (SQLException e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	public void deleteData(String[] columsname, String[] value) {
		try {
			getHelper().getWritableDatabase();
			this.delete(columsname, value);
			getHelper().getWritableDatabase().close();
			getHelper().close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
