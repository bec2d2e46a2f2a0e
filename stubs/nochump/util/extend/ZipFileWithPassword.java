// Local stand-in for the outside library nochump zip-with-password (nochump.util.extend);
// it is not served by any registry this build reaches. Built on zip4j.
package nochump.util.extend;

import android.util.Log;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ZipFileWithPassword {
	private static final String TAG = "ZipFileWithPassword";

	/** Replaces zipPath with a password zip of the files directly in srcDir; no files, no zip. */
	public static void EncryptZipFile(String srcDir, String zipPath, String password) {
		File zip = new File(zipPath);
		if (zip.exists()) {
			zip.delete();
		}
		List<File> files = new ArrayList<File>();
		File[] children = new File(srcDir).listFiles();
		if (children != null) {
			for (File f : children) {
				if (f.isFile()) {
					files.add(f);
				}
			}
		}
		if (files.isEmpty()) {
			return;
		}
		ZipParameters params = new ZipParameters();
		params.setEncryptFiles(true);
		params.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
		try {
			new ZipFile(zip, password.toCharArray()).addFiles(files, params);
		} catch (ZipException e) {
			Log.e(TAG, "cannot write " + zipPath, e);
		}
	}

	/** Extracts every entry of the password zip into destDir. */
	public static void DecryptZipFile(String zipPath, String destDir, String password) {
		try {
			new ZipFile(zipPath, password.toCharArray()).extractAll(destDir);
		} catch (ZipException e) {
			Log.e(TAG, "cannot extract " + zipPath, e);
		}
	}
}
