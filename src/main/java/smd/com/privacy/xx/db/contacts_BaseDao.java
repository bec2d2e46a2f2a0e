/*
 * Binds BaseDao to the shared contactDatabaseHelper singleton; each subclass still supplies getDao
 * for its entity.
 */
package smd.com.privacy.xx.db;

import android.content.Context;

/**
 * BaseDao on contactsandsms.db.
 */
public abstract class contacts_BaseDao<T, ID> extends BaseDao<T, ID> {

	public contacts_BaseDao(Context context) {
		super(context);
	}

	@Override
	public contactDatabaseHelper getHelper() {
		return contactDatabaseHelper.getHelper(mContext);
	}
}
