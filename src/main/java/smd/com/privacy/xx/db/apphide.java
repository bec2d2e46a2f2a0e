/*
 * Maps one apphide row through ORMLite: an app's name, package name, version, icon string, an int
 * date and an isdisplay flag, with an id the database generates. Every String field starts as ""
 * and every int as 0, so an unset value is stored as one of those rather than as null.
 */
package smd.com.privacy.xx.db;

import com.j256.ormlite.field.DatabaseField;

public class apphide {
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(columnName = "date")
	private int date = 0;
	@DatabaseField(columnName = "appname")
	private String appname = "";
	@DatabaseField(columnName = "apppackagename")
	private String apppackagename = "";
	@DatabaseField(columnName = "appversion")
	private String appversion = "";
	@DatabaseField(columnName = "appicon")
	private String appicon = "";
	/**
	 * Kept as an int flag rather than a boolean; wx_apphide_Dao.updateData sets it by package
	 * name.
	 */
	@DatabaseField(columnName = "isdisplay")
	private int isdisplay = 0;

	public void setDate(int date) {
		this.date = date;
	}

	public int getDate() {
		return date;
	}

	public void setAppName(String appname) {
		this.appname = appname;
	}

	public String getAppName() {
		return appname;
	}

	public void setAppPackageName(String apppackagename) {
		this.apppackagename = apppackagename;
	}

	public String getAppPackageName() {
		return apppackagename;
	}

	public void setAppVersion(String appversion) {
		this.appversion = appversion;
	}

	public String getAppVersion() {
		return appversion;
	}

	public void setAppIcon(String appicon) {
		this.appicon = appicon;
	}

	public String getAppIcon() {
		return appicon;
	}

	public void setDisplay(int isdisplay) {
		this.isdisplay = isdisplay;
	}

	public int getDisplay() {
		return isdisplay;
	}

}
