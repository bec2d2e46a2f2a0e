package smd.com.privacy.xx.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

/**
 * Shared body of the DAOs; file_BaseDao, wx_BaseDao and contacts_BaseDao only pick the helper.
 * Values given as strings are bound as SQL parameters (SelectArg), never pasted into the SQL.
 */
public abstract class BaseDao<T, ID> {

	/**
	 * Passed on to the helper; wxDatabaseHelper keeps only its application context.
	 */
	protected Context mContext;

	public BaseDao(Context context) {
		mContext = context;
	}

	/**
	 * Each subclass returns the helper's Dao for its own entity class.
	 */
	public abstract Dao<T, ID> getDao() throws SQLException;

	public abstract OrmLiteSqliteOpenHelper getHelper();

	public int save(T t) throws SQLException {
		// Returns the number of rows created.
		return getDao().create(t);
	}

	/**
	 * Deletes the rows where columns[i] = values[i] for every i (joined with AND).
	 */
	public int delete(String[] columns, String[] values) throws SQLException {
		// values needs at least as many entries as columns, or the loop throws
		// ArrayIndexOutOfBoundsException; extra values are ignored.
		DeleteBuilder<T, ID> builder = getDao().deleteBuilder();
		Where<T, ID> where = builder.where();
		for (int i = 0; i < columns.length; i++) {
			if (i > 0) {
				where.and();
			}
			where.eq(columns[i], new SelectArg(values[i]));
		}
		// Returns the number of rows deleted.
		return builder.delete();
	}

	/**
	 * The first row whose column equals value, or null.
	 */
	public T queryById(String column, String value) throws SQLException {
		QueryBuilder<T, ID> builder = getDao().queryBuilder();
		builder.where().eq(column, new SelectArg(value));
		// No order is set, so when several rows match, SQLite decides which comes first.
		return builder.queryForFirst();
	}

	public List<T> queryAll() throws SQLException {
		return getDao().queryForAll();
	}

	public List<T> query(PreparedQuery<T> preparedQuery) throws SQLException {
		return getDao().query(preparedQuery);
	}
}
