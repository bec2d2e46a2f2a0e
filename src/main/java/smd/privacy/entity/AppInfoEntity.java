package smd.privacy.entity;

import android.graphics.drawable.Drawable;

/** One installed app as shown in the import list. */
public class AppInfoEntity {
	public String appname;
	public String packagename;
	public String versionname;
	/**
	 * Taken from PackageInfo.versionCode; appicon is loaded for every listed app.
	 */
	public int versioncode;
	public Drawable appicon;
}
