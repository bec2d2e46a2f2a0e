/*
 * Queries and changes file_files rows through the Dao from the file helper: lookups by path, id or
 * extension, id changes and deletes. Failures show up as printed stack traces plus a sentinel
 * return value rather than thrown exceptions.
 */
package smd.com.privacy.xx.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class file_files_Dao
		extends
			file_BaseDao<file_files, Integer> {

	public file_files_Dao(Context ctx) {
		super(ctx);
	}

	@Override
	public Dao<file_files, Integer> getDao() throws SQLException {
		return getHelper().getDao(file_files.class);
	}

	public void updateFileFromID(file_files file, int fileid) {
		try {
			// Changes the row's primary key to fileid.
			getDao().updateId(file, fileid);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public file_files getFileFromPath(String path) {
		file_files file = null;
		try {
			Where<file_files, Integer> where = getDao().queryBuilder()
					.where();
			where.eq("filepath", path).prepare();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return file;
	}

	public int selectFileIDFromPath(String FilePath) {
		// Raw SQL against the files table with the path bound to ?. Only the first matching row
		// counts: a row with id 7 yields 7, and no match or a SQLException leaves -1. A
		// non-numeric first column would throw NumberFormatException, which the catch does not
		// cover.
		String sql = "select id from files where filepath=?";
		int id = -1;
		try {
			GenericRawResults<String[]> rawresult = getDao().queryRaw(sql,
					FilePath);
			String[] result = rawresult.getFirstResult();
			if (result != null)
				id = Integer.valueOf(result[0]);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * Adds one eq per extension and joins neighbours with rela; for example, {"jpg","png"} with
	 * "or" prepares extensionname='jpg' OR extensionname='png'. rela is read only between items,
	 * so a one-element array never touches it. Returns null on SQLException.
	 */
	public List<file_files> selectFilesFromType(String[] typeitem, String rela) {
		List<file_files> list;
		try {
			QueryBuilder<file_files, Integer> queryBuilder = getDao()
					.queryBuilder();
			Where<file_files, Integer> wheres = queryBuilder.where();
			for (int i = 0; i < typeitem.length; i++) {
				wheres.eq("extensionname", typeitem[i]);
				if (i < typeitem.length - 1) {
					if (rela.equals("or")) {
						wheres.or();
					} else if (rela.equals("and")) {
						wheres.and();
					}
				}
			}
			PreparedQuery<file_files> preparedQuery = queryBuilder.prepare();
			list = this.query(preparedQuery);
		} catch (SQLException e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	public void deleteData(String[] columsname, String[] value) {
		try {
			getHelper().getWritableDatabase();
			// The close runs only when the delete does not throw.
			this.delete(columsname, value);
			getHelper().close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public file_files selectFileInfoFromID(String fileid) {
		file_files file = null;
		try {
			// Returns null on SQLException.
			file = this.queryById("id", fileid);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return file;
	}
}
