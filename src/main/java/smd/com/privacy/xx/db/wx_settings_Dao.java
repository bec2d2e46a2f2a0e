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
			wx_BaseDao<wx_settings, java.lang.Integer> {

	public wx_settings_Dao(Context ctx) {
		super(ctx);
	}

	@Override
	public Dao<wx_settings, java.lang.Integer> getDao() throws SQLException {
		return getHelper().getDao(wx_settings.class);
	}

	/**
	 * The first row, or a new unsaved one (all false) when there is none.
	 */
	private wx_settings read() throws SQLException {
		wx_settings row = getDao().queryBuilder().queryForFirst();
		return row != null ? row : new wx_settings();
	}

	public boolean getRealPwdOpen() {
		try {
			return read().realpwdopen;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	public void setRealPwdOpen(boolean on) {
		try {
			wx_settings row = read();
			row.realpwdopen = on;
			getDao().createOrUpdate(row);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public boolean getFakePwdOpen() {
		try {
			return read().fakepwdopen;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	public void setFakePwdOpen(boolean on) {
		try {
			wx_settings row = read();
			row.fakepwdopen = on;
			getDao().createOrUpdate(row);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public boolean getFakeApp() {
		try {
			return read().fakeapp;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Turns the icon disguise on or off; type is stored with it.
	 */
	public void setFakeApp(boolean on, int type) {
		try {
			wx_settings row = read();
			row.fakeapp = on;
			row.fakeapptype = type;
			getDao().createOrUpdate(row);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
