/*
 * Maps one imported WeChat friend row. The swipe adapter deletes rows by the wxid column, so that
 * value is what identifies a friend.
 */
package smd.com.privacy.xx.db;

import com.j256.ormlite.field.DatabaseField;

/**
 * An imported WeChat friend (user id and name).
 */
public class wxcontacts {
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(columnName = "wxid")
	private String wxid;
	@DatabaseField(columnName = "wxname")
	private String wxname;

	public String getWXID() {
		return wxid;
	}

	public void setWXID(String wxid) {
		this.wxid = wxid;
	}

	public String getWXName() {
		return wxname;
	}

	public void setWXName(String wxname) {
		this.wxname = wxname;
	}
}
