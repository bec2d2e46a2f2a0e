package smd.privacy.model;

import android.os.Environment;

public class Utils {

	/** True when external storage is mounted read-write. */
	public static boolean ExistSDCard() {
		// A read-only mount reports MEDIA_MOUNTED_READ_ONLY and so counts as absent.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
