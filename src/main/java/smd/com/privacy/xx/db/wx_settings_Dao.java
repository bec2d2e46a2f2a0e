package smd.com.privacy.xx.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * DAO for the single wx_settings row. Getters read false when the row is missing or on error;
 * setters create the row when missing.
 */
public class wx_settings_Dao
		extends
			wx_BaseDao<wx_settings, Integer> {

	public wx_settings_Dao(Context ctx) {
		super(ctx);
	}

	@Override
	public Dao<wx_settings, Integer> getDao() throws SQLException {
		return getHelper().getDao(wx_settings.class);
	}

	/**
	 * The first row, or a new unsaved one (all false) when there is none or on error.
	 */
	private wx_settings read() {
		wx_settings row = null;
		try {
			row = getDao().queryBuilder().queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// A new row has id 0, so createOrUpdate inserts it rather than updating.
		return row != null ? row : new wx_settings();
	}

	private void write(wx_settings row) {
		try {
			// Inserts a new row and updates a row read earlier by its id.
			getDao().createOrUpdate(row);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public boolean getRealPwdOpen() {
		return read().realpwdopen;
	}

	public void setRealPwdOpen(boolean on) {
		// Each setter reads the row first, so the fields it does not change keep their stored
		// values.
		wx_settings row = read();
		row.realpwdopen = on;
		write(row);
	}

	public boolean getFakePwdOpen() {
		return read().fakepwdopen;
	}

	public void setFakePwdOpen(boolean on) {
		wx_settings row = read();
		row.fakepwdopen = on;
		write(row);
	}

	public boolean getFakeApp() {
		return read().fakeapp;
	}

	/**
	 * Turns the icon disguise on or off; type is stored with it.
	 */
	public void setFakeApp(boolean on, int type) {
		wx_settings row = read();
		row.fakeapp = on;
		row.fakeapptype = type;
		write(row);
	}
}
