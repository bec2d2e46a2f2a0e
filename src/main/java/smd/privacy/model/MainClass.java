package smd.privacy.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;

/** Shared helpers: PIN hashing, image shrinking and the tabs' screenshots. */
public class MainClass {
	private static final MainClass instance = new MainClass();

	private MainClass() {
	}

	public static MainClass getInstance() {
		return instance;
	}

	/** 32 lowercase hex digits of the MD5 of the UTF-8 bytes. */
	public String MD5(String text) {
		try {
			// UTF-8 keeps the hash the same on every device; "abc" gives
			// 900150983cd24fb0d6963f7d28e17f72.
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Writes the high nibble, then the low one, one digit each, so leading zeros stay
				// and the length is always 32.
				sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException("MD5 unavailable", e);
		}
	}

	/** JPEG copy of the image, quality lowered by 10 while it is over 100 KB. */
	public Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// Quality steps 100, 90 ... 0. At 0 the result is kept even if it is still over 100 KB.
		while (out.size() > 100 * 1024 && quality > 0) {
			out.reset();
			quality -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
	}

	/**
	 * The view drawn on the calling (main) thread into a bitmap of its size. The bitmap passes
	 * through compressImage and is then copied as mutable, because Canvas needs a mutable bitmap.
	 */
	public Bitmap screenShot(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		bitmap = compressImage(bitmap).copy(Bitmap.Config.ARGB_8888, true);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
