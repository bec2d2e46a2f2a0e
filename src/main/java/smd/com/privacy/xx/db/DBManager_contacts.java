/*
 * Sets up contactsandsms.db under the app data path with only the contacts_contact table.
 */
package smd.com.privacy.xx.db;

import android.content.Context;

/**
 * Creates contactsandsms.db (contactDatabaseHelper).
 */
public class DBManager_contacts extends DBManager {

	public DBManager_contacts(Context context) {
		super(context, "contactsandsms.db", contacts_contact.class);
	}
}
