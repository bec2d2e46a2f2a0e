package smd.com.privacy.xx.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;

/**
 * DAO for the stored PINs (wx_pwdinfo rows), one per target.
 */
public class wx_pwdinfo_Dao
		extends
			wx_BaseDao<wx_pwdinfo, Integer> {

	public wx_pwdinfo_Dao(Context ctx) {
		super(ctx);
	}

	@Override
	public Dao<wx_pwdinfo, Integer> getDao() throws SQLException {
		return getHelper().getDao(wx_pwdinfo.class);
	}

	/**
	 * Replaces the PIN of the same target. Returns the result of save, or -1 on SQLException.
	 */
	public int saveData(wx_pwdinfo info) {
		int result;
		try {
			// The delete and the save are separate statements, so a failed save leaves this target
			// with no row.
			this.delete(new String[] { "target" },
					new String[] { String.valueOf(info.getPwdTarget()) });
			result = this.save(info);
		} catch (SQLException e) {
			e.printStackTrace();
			// Also -1 when the delete fails; the old row then remains.
			result = -1;
		}
		return result;
	}

	/**
	 * The stored MD5 of the PIN with that target and type; "" when none or on error.
	 */
	public String getMD5(int target, int type) {
		// MainActivity treats "" as no user PIN, so an SQL error here looks like a first start.
		String md5 = "";
		try {
			wx_pwdinfo info = getDao().queryBuilder().where()
					.eq("target", new SelectArg(target)).and()
					.eq("type", new SelectArg(type))
					.queryForFirst();
			if (info != null && info.getPassword() != null) {
				md5 = info.getPassword();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return md5;
	}
}
