/*
 * Saves, lists, deletes and updates apphide rows through wx_BaseDao, closing the helper after each
 * call. Errors are printed: saveData then returns -1, getAllData returns null, and the other
 * methods return nothing.
 */
package smd.com.privacy.xx.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class wx_apphide_Dao
		extends
			wx_BaseDao<apphide, Integer> {

	public wx_apphide_Dao(Context ctx) {
		super(ctx);
	}

	@Override
	public Dao<apphide, Integer> getDao() throws SQLException {
		return getHelper().getDao(apphide.class);
	}

	public int saveData(apphide check) {
		int result;
		try {
			getHelper().getWritableDatabase();
			// The close steps after the save run only if it did not throw.
			result = this.save(check);
			getHelper().getWritableDatabase().close();
			getHelper().close();
		} catch (SQLException e) {
			e.printStackTrace();
			result = -1;
		}
		return result;
	}

	public List<apphide> getAllData() {
		List<apphide> list;
		try {
			getHelper().getReadableDatabase();
			list = this.queryAll();
			// Returns null on SQLException; the close calls are skipped in that case.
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

	public void updateData(String packagename, int isDisplay) {
		try {
			// isDisplay is formatted into the SQL as digits, while the package name is bound to ?.
			// For example, 1 and a package p give update apphide set isdisplay=1 where
			// apppackagename=?, with p bound.
			String sql = String.format(
					"update apphide set isdisplay=%s where apppackagename=?",
					String.valueOf(isDisplay));
			getHelper().getWritableDatabase();
			this.getDao().updateRaw(sql, packagename);
			getHelper().getWritableDatabase().close();
			getHelper().close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
