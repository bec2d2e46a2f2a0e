/*
 * Binds BaseDao to the fileDatabaseHelper singleton; each concrete file DAO adds only its own
 * getDao.
 */
package smd.com.privacy.xx.db;

import android.content.Context;

/**
 * BaseDao on filemanagement.db.
 */
public abstract class file_BaseDao<T, ID> extends BaseDao<T, ID> {

	public file_BaseDao(Context context) {
		super(context);
	}

	@Override
	public fileDatabaseHelper getHelper() {
		return fileDatabaseHelper.getHelper(mContext);
	}
}
