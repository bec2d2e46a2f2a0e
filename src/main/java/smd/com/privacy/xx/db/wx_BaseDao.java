/*
 * Binds BaseDao to the wxDatabaseHelper singleton, so all wx DAOs share one helper and its Dao
 * cache.
 */
package smd.com.privacy.xx.db;

import android.content.Context;

/**
 * BaseDao on privacywx.db.
 */
public abstract class wx_BaseDao<T, ID> extends BaseDao<T, ID> {

	public wx_BaseDao(Context context) {
		super(context);
	}

	@Override
	public wxDatabaseHelper getHelper() {
		return wxDatabaseHelper.getHelper(mContext);
	}
}
