package smd.privacy.model;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** File and folder helpers for the encrypted file space. */
public class FileUtil {
	private static final String TAG = "FileUtil";

	/** Password of the thumbnail zips and seed of the AES file key. */
	public static final String encryptkey = "smd.privacy.xx.safe";

	/** Makes the folder and its parents; true when it exists afterwards. */
	public boolean createFolder(String dir) {
		File f = new File(dir);
		// mkdirs returns false when the folder already exists, which is why isDirectory is checked
		// first.
		return f.isDirectory() || f.mkdirs();
	}

	/** Deletes everything inside the folder, keeping the folder. */
	public void deleteAllFile(String dir) {
		// listFiles is null for a missing folder or a plain file, and then nothing is deleted.
		File[] children = new File(dir).listFiles();
		if (children != null) {
			for (File child : children) {
				deleteTree(child);
			}
		}
	}

	/** Deletes a file or a whole folder tree. */
	public boolean DeleteFolder(String path) {
		return deleteTree(new File(path));
	}

	/**
	 * Children go first, because File.delete fails on a non-empty folder. Only the top delete
	 * decides the result.
	 */
	private static boolean deleteTree(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteTree(child);
			}
		}
		return f.delete();
	}

	/** Base name without extension: "/a/cat.png" gives "cat". */
	public String getFileName(String path) {
		return getFileNameSplit(getFileNameAndSuffix(path))[0];
	}

	/** Name with extension: "/a/cat.png" gives "cat.png". */
	public String getFileNameAndSuffix(String path) {
		return new File(path).getName();
	}

	/** {base, extension} split at the last dot; no dot gives {name, ""}. */
	public String[] getFileNameSplit(String name) {
		// Splits at the last dot: "a.tar.gz" gives {"a.tar", "gz"} and ".hidden" gives {"",
		// "hidden"}.
		int dot = name.lastIndexOf('.');
		if (dot < 0) {
			return new String[]{name, ""};
		}
		return new String[]{name.substring(0, dot), name.substring(dot + 1)};
	}

	/** Decodes the image scaled down by a power of two while it stays at least w x h. */
	public Bitmap decodeSampledBitmapFromPath(String path, int w, int h) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// This bounds-only pass fills outWidth and outHeight without allocating pixels.
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		// Math.max stops a 0 target from doubling forever. Example: 4000x3000 with w=h=500 gives
		// sample 4, which is 1000x750.
		while (opts.outWidth / (sample * 2) >= Math.max(w, 1)
				&& opts.outHeight / (sample * 2) >= Math.max(h, 1)) {
			sample *= 2;
		}
		opts.inSampleSize = sample;
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, opts);
	}

	/** Writes the bitmap as a JPEG (quality 100), making the parent folders. */
	public void saveBitmapFile(String path, Bitmap bm) {
		if (bm == null) {
			Log.w(TAG, "no bitmap for " + path);
			return;
		}
		File f = new File(path);
		// getParentFile is null for a bare name, and then no folder is made.
		if (f.getParentFile() != null) {
			f.getParentFile().mkdirs();
		}
		try (OutputStream out = new FileOutputStream(f)) {
			// JPEG keeps no alpha channel.
			bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			Log.e(TAG, "cannot write " + path, e);
		}
	}

	/** Opens the file in a viewer app chosen by its MIME type. */
	public void openFile(File f, Context ctx) {
		String ext = getFileNameSplit(f.getName())[1].toLowerCase(Locale.US);
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(f), type != null ? type : "*/*");
		// NEW_TASK lets a non-activity Context start the viewer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			ctx.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.w(TAG, "no viewer for " + f, e);
		}
	}

	/** A frame of the video, or null when it cannot be read. */
	public static Bitmap createVideoThumbnail(String path) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(path);
			// Returns null when no frame can be taken.
			return retriever.getFrameAtTime();
		} catch (RuntimeException e) {
			Log.w(TAG, "no thumbnail for " + path, e);
			return null;
		} finally {
			try {
				// Runs on both the success and the failure path.
				retriever.release();
			} catch (Exception ignored) {
				// nothing left to free
			}
		}
	}

	/** A copy of src with the watermark drawn in its centre. */
	public static Bitmap createBitmap(Bitmap src, Bitmap watermark) {
		int w = src.getWidth();
		int h = src.getHeight();
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		canvas.drawBitmap(src, 0, 0, null);
		// Example: a 200x100 source with a 40x40 mark draws it at (80,30). A larger mark gets
		// negative offsets and is clipped.
		canvas.drawBitmap(watermark, (w - watermark.getWidth()) / 2f, (h - watermark.getHeight()) / 2f, null);
		return out;
	}

	/** Size of a file or folder tree, such as "0B", "1.5KB", "2.25MB". */
	public static String getAutoFileOrFilesSize(String path) {
		double size = sizeOf(new File(path));
		DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
		String[] units = {"B", "KB", "MB", "GB"};
		int unit = 0;
		// Stops at GB, so 1536 bytes give "1.5KB" and 5 TB gives "5120GB".
		while (size >= 1024 && unit < units.length - 1) {
			size /= 1024;
			unit++;
		}
		return df.format(size) + units[unit];
	}

	/**
	 * A plain file gives length(), and a missing one gives 0. A folder sums its whole tree.
	 */
	private static long sizeOf(File f) {
		File[] children = f.listFiles();
		if (children == null) {
			return f.length();
		}
		long total = 0;
		for (File child : children) {
			total += sizeOf(child);
		}
		return total;
	}
}
