/*
 * Classifies a path as image, video or audio by looking up the lowercased text after its last dot
 * in three fixed lists.
 */
package smd.privacy.model;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Kind of a file by its (case-insensitive) extension. */
public class MediaFile {
	private static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
	private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "avi", "mkv", "mov", "wmv", "flv", "rmvb");
	private static final List<String> AUDIO = Arrays.asList("mp3", "wav", "amr", "ogg", "aac", "flac", "m4a", "wma", "mid");

	public static boolean isImageFileType(String path) {
		return IMAGE.contains(extension(path));
	}

	public static boolean isVideoFileType(String path) {
		return VIDEO.contains(extension(path));
	}

	public static boolean isAudioFileType(String path) {
		return AUDIO.contains(extension(path));
	}

	private static String extension(String path) {
		// A null path or one with no dot yields an empty extension, which no list holds, so all
		// three checks return false; "/a/clip.MP4" gives "mp4" and counts as video.
		int dot = path == null ? -1 : path.lastIndexOf('.');
		return dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.US);
	}
}
