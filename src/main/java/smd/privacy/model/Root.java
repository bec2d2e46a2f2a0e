package smd.privacy.model;

import java.io.File;

/** Tells whether the device is rooted. */
public class Root {
	private static final String[] SU_DIRS = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/vendor/bin/", "/su/bin/"};

	/** True when an "su" binary is in one of the usual folders. */
	public boolean haveRoot() {
		for (String dir : SU_DIRS) {
			// Only existence is checked; any file named su counts.
			if (new File(dir + "su").exists()) {
				return true;
			}
		}
		return false;
	}
}
