/*
 * Reads and writes contacts_contact rows through the Dao the helper caches for that class. Each
 * call into the base class is wrapped so that a SQLException is printed and turned into a
 * sentinel: null from the lookup and list methods, -1 from saveData. A failed deleteData is only
 * printed.
 */
package smd.com.privacy.xx.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class contacts_contact_Dao
		extends contacts_BaseDao<contacts_contact, Integer> {

	public contacts_contact_Dao(Context ctx) {
		super(ctx);
	}

	@Override
	public Dao<contacts_contact, Integer> getDao() throws SQLException {
		return getHelper().getDao(contacts_contact.class);
	}

	/**
	 * Matches the "number" column exactly. It returns null on SQLException.
	 */
	public List<contacts_contact> selectContactsFromNumber(String number) {
		List<contacts_contact> list;
		try {
			QueryBuilder<contacts_contact, Integer> queryBuilder = getDao()
					.queryBuilder();
			Where<contacts_contact, Integer> wheres = queryBuilder.where();
			wheres.eq("number", number);
			PreparedQuery<contacts_contact> preparedQuery = queryBuilder
					.prepare();
			list = this.query(preparedQuery);
		} catch (SQLException e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	/**
	 * Returns what the base save reports, or -1 on SQLException. Because the close sits inside the
	 * try, it is skipped whenever save throws.
	 */
	public int saveData(contacts_contact check) {
		int result;
		try {
			getHelper().getWritableDatabase();
			result = this.save(check);
			getHelper().close();
		} catch (SQLException e) {
			e.printStackTrace();
			result = -1;
		}
		return result;
	}

	public void deleteData(String[] columsname, String[] value) {
		try {
			getHelper().getWritableDatabase();
			// The column names and values go to the base delete as parallel arrays; the close
			// after it runs only if the delete succeeds.
			this.delete(columsname, value);
			getHelper().close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public contacts_contact selectFileInfoFromID(String fileid) {
		contacts_contact file = null;
		try {
			// Looks up by the "id" column using the string value; returns null on SQLException.
			file = this.queryById("id", fileid);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * Returns null, not an empty list, on SQLException, so callers have to check for null before
	 * iterating.
	 */
	public List<contacts_contact> getAllData() {
		List<contacts_contact> list;
		try {
			getHelper().getReadableDatabase();
			list = this.queryAll();
			getHelper().close();
		} catch (SQLException e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}
}
