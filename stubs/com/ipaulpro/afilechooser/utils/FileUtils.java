// Local stand-in for the outside library aFileChooser (com.ipaulpro.afilechooser);
// it is not served by any registry this build reaches.
package com.ipaulpro.afilechooser.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class FileUtils {
	private static final String DATA = "_data";

	/** Intent that lets the user pick any openable file. */
	public static Intent createGetContentIntent() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		return intent;
	}

	/** File system path of a file or content uri; null when none is known. */
	public static String getPath(Context context, Uri uri) {
		// Unlike the library, which also resolves document provider uris, this stub only queries
		// _data.
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			Cursor cursor = null;
			try {
				cursor = context.getContentResolver().query(uri, new String[]{DATA}, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					int index = cursor.getColumnIndex(DATA);
					if (index >= 0) {
						return cursor.getString(index);
					}
				}
			} catch (Exception e) {
				Log.w("FileUtils", "no path for " + uri, e);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return null;
	}
}
