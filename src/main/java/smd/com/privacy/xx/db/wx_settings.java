package smd.com.privacy.xx.db;

import com.j256.ormlite.field.DatabaseField;

/**
 * The single settings row; wx_settings_Dao reads and writes its fields.
 */
public class wx_settings {
	/**
	 * Fields are package-private so wx_settings_Dao can change them directly; it reads only the
	 * first row.
	 */
	@DatabaseField(generatedId = true)
	int id;
	/**
	 * The user PIN is asked for on start.
	 */
	@DatabaseField(columnName = "realpwdopen")
	boolean realpwdopen;
	/**
	 * The fake PIN is accepted and opens the fake screen.
	 */
	@DatabaseField(columnName = "fakepwdopen")
	boolean fakepwdopen;
	/**
	 * The calculator icon disguise is on; fakeapptype is its kind.
	 */
	@DatabaseField(columnName = "fakeapp")
	boolean fakeapp;
	/**
	 * Kept when fakeapp is false, because setFakeApp writes both fields together.
	 */
	@DatabaseField(columnName = "fakeapptype")
	int fakeapptype;
}
