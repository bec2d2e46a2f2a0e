package smd.privacy.model;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

/** AES file encryption with a 128-bit key made from FileUtil.encryptkey. */
public class SimpleCrypto {

	/** Writes srcPath encrypted to destDir/name. */
	public static void encryptfile(String srcPath, String destDir, String name) throws Exception {
		crypt(Cipher.ENCRYPT_MODE, srcPath, destDir, name);
	}

	/** Writes encPath decrypted to destDir/name. */
	public static void decryptfile(String encPath, String destDir, String name) throws Exception {
		crypt(Cipher.DECRYPT_MODE, encPath, destDir, name);
	}

	private static void crypt(int mode, String src, String destDir, String name) throws Exception {
		// the MD5 digest of the key seed is exactly 16 bytes: an AES-128 key
		byte[] key = MessageDigest.getInstance("MD5").digest(FileUtil.encryptkey.getBytes("UTF-8"));
		// PKCS5 padding rounds output up to the next 16 bytes, so 5 bytes become 16 when
		// encrypted.
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, "AES"));
		File dir = new File(destDir);
		// The mkdirs result is not checked; a missing folder surfaces as FileNotFoundException
		// below.
		dir.mkdirs();
		// CipherOutputStream writes the final padded block on close, which the try-with-resources
		// performs.
		try (InputStream in = new FileInputStream(src);
				OutputStream out = new CipherOutputStream(new FileOutputStream(new File(dir, name)), cipher)) {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		}
	}
}
