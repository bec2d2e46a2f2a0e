/*
 * Deletes, through the content resolver, the call log rows whose number column and the SMS rows
 * whose address column equal the given text. Any exception is logged and swallowed, so callers
 * learn nothing of a failure.
 */
package smd.privacy.model;

import android.content.Context;
import android.net.Uri;
import android.provider.CallLog;
import android.util.Log;

/** Removes a number's traces from the phone's call log and SMS store. */
public class ContactsTool {
	private static final String TAG = "ContactsTool";

	public void deleteCall(Context ctx, String number) {
		try {
			// The number is bound as a selection argument, so only rows holding that exact text
			// match.
			ctx.getContentResolver().delete(CallLog.Calls.CONTENT_URI, "number=?", new String[]{number});
		} catch (Exception e) {
			Log.e(TAG, "cannot delete calls", e);
		}
	}

	public void deleteSMS(Context ctx, String number) {
		try {
			ctx.getContentResolver().delete(Uri.parse("content://sms"), "address=?", new String[]{number});
		} catch (Exception e) {
			Log.e(TAG, "cannot delete messages", e);
		}
	}
}
