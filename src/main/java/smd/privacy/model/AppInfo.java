/*
 * Lists the installed non-system packages other than this app, with label, version and icon, and
 * switches packages or this app's own launcher components on and off through the PackageManager.
 * Hiding and showing a package share one helper that logs failures. The calculator toggle enables
 * one of two components of this app and disables the other.
 */
package smd.privacy.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;

import smd.privacy.entity.AppInfoEntity;

/** Installed user apps, hiding/showing them, and the calculator disguise of the launcher icon. */
public class AppInfo {
	/**
	 * Component class names inside this package; useCalculatorIcon leaves one of the two enabled
	 * and the other disabled.
	 */
	private static final String LAUNCHER = "smd.com.privacy.xx.Launcher";
	private static final String CALCULATOR = "smd.com.privacy.xx.Calculator.Calculator";

	/**
	 * Read when the object is built, so SMDObject must already hold the app context; otherwise
	 * every method here fails on a null context.
	 */
	private final Context context = SMDObject.getInstance().getAppContext();

	/** User-installed apps other than this one. */
	public ArrayList<AppInfoEntity> getAppList() {
		PackageManager pm = context.getPackageManager();
		ArrayList<AppInfoEntity> list = new ArrayList<AppInfoEntity>();
		for (PackageInfo p : pm.getInstalledPackages(0)) {
			ApplicationInfo ai = p.applicationInfo;
			// Packages with no application info, with the system flag, or equal to this app's own
			// package are skipped, so only other user apps are listed.
			if (ai == null || (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0
					|| p.packageName.equals(context.getPackageName())) {
				continue;
			}
			AppInfoEntity entity = new AppInfoEntity();
			entity.appname = ai.loadLabel(pm).toString();
			entity.packagename = p.packageName;
			entity.versionname = p.versionName;
			entity.versioncode = p.versionCode;
			entity.appicon = ai.loadIcon(pm);
			list.add(entity);
		}
		return list;
	}

	public void setHiddenApp(String pkg) {
		setAppEnabled(pkg, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
	}

	public void setShowApp(String pkg) {
		setAppEnabled(pkg, PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
	}

	/** The launcher icon becomes the calculator. */
	public void showCalculator() {
		useCalculatorIcon(true);
	}

	/** The normal launcher icon comes back. */
	public void closeCalculator() {
		useCalculatorIcon(false);
	}

	private void setAppEnabled(String pkg, int state) {
		try {
			// The last argument passes no flags; a failing call is caught and logged, so callers
			// get no exception and no result.
			context.getPackageManager().setApplicationEnabledSetting(pkg, state, 0);
		} catch (RuntimeException e) {
			// not allowed (no system rights) or no such package
			Log.e("AppInfo", "cannot change " + pkg, e);
		}
	}

	/**
	 * true enables CALCULATOR and disables LAUNCHER, and false does the reverse; DONT_KILL_APP
	 * keeps this app's process running through the switch.
	 */
	private void useCalculatorIcon(boolean calculator) {
		PackageManager pm = context.getPackageManager();
		String pkg = context.getPackageName();
		int on = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
		int off = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
		// enable the new icon before disabling the old one
		pm.setComponentEnabledSetting(new ComponentName(pkg, calculator ? CALCULATOR : LAUNCHER), on,
				PackageManager.DONT_KILL_APP);
		pm.setComponentEnabledSetting(new ComponentName(pkg, calculator ? LAUNCHER : CALCULATOR), off,
				PackageManager.DONT_KILL_APP);
	}
}
