/*
 * Maps one stored PIN row: the hashed value, which PIN it is, its kind, and counters for failed
 * attempts, freezing and photographs. Only password and target can be read back.
 */
package smd.com.privacy.xx.db;

import com.j256.ormlite.field.DatabaseField;

/**
 * A stored PIN. target tells which PIN it is (10035 user, 10045 fake), type its kind (10036).
 */
public class wx_pwdinfo {
	/**
	 * Generated on insert; because saveData deletes rows with the same target first, each target
	 * keeps one row.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	/**
	 * MD5 of the PIN, never the PIN itself.
	 */
	@DatabaseField(columnName = "password")
	private String password;
	@DatabaseField(columnName = "target")
	private int target;
	@DatabaseField(columnName = "type")
	private int type;
	/**
	 * Written through saveErrorCount, which, like the freezing and photograph setters, has no
	 * matching getter in this class.
	 */
	@DatabaseField(columnName = "errorcount")
	private int errorcount;
	@DatabaseField(columnName = "freezingtime")
	private long freezingtime;
	@DatabaseField(columnName = "photograph")
	private int photograph;

	public String getPassword() {
		return password;
	}

	public void savePassword(String password) {
		this.password = password;
	}

	public int getPwdTarget() {
		return target;
	}

	public void savePwdTarget(int target) {
		this.target = target;
	}

	public void savePwdType(int type) {
		this.type = type;
	}

	public void saveErrorCount(int errorcount) {
		this.errorcount = errorcount;
	}

	public void saveFreezingTime(long freezingtime) {
		this.freezingtime = freezingtime;
	}

	public void savePhotoGraph(int photograph) {
		this.photograph = photograph;
	}
}
