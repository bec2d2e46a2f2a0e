/*
 * Robolectric tests that drive the files tab end to end. Each file is written to external storage
 * and handed back as the chooser's result. It is then checked through the file table rows, the
 * encrypted folder smdsafe/ensmd, the decrypted folder smdsafe/desmd and the password-protected
 * thumbnail zips. As the asserted paths show, stored files land in kind folders: A for images, B
 * for video and C for the rest. The browse and bulk screens are built from the intents the main
 * screen or the application starts.
 */
package smd.com.privacy.xx;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import net.lingala.zip4j.ZipFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import smd.com.privacy.xx.activity.FilelistActivity;
import smd.com.privacy.xx.activity.FilelistOperaActivity;
import smd.com.privacy.xx.activity.MainActivity;
import smd.com.privacy.xx.db.file_files;
import smd.com.privacy.xx.db.file_files_Dao;
import smd.privacy.adapter.FileListOperaAdapter;
import smd.privacy.model.FileUtil;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Files tab: encrypt a chosen file, browse and open it per kind, bulk decrypt and delete. */
@RunWith(RobolectricTestRunner.class)
public class EncryptedFilesTest {
	private File ext, en, de;
	private Activity main;
	/**
	 * Kept as a controller so a test can run the browse screen's pause, stop and destroy and then
	 * check what it cleans up.
	 */
	private ActivityController<FilelistActivity> list;

	@Before
	public void setUp() throws Exception {
		TestData.resetDatabases();
		ext = Environment.getExternalStorageDirectory();
		en = new File(ext, "smdsafe/ensmd");
		de = new File(ext, "smdsafe/desmd");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Switches the main screen to the files tab before its buttons are clicked.
		TestData.tab(main, R.id.main_tab_file);
	}

	/**
	 * A 40x30 PNG filled with one colour, so the centre pixel of its thumbnail shows which image
	 * it came from.
	 */
	private static byte[] png(int color) {
		Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** Picks the file in the files tab's chooser. */
	private Intent choose(String name, byte[] bytes) throws Exception {
		File f = new File(ext, name);
		Files.write(f.toPath(), bytes);
		main.findViewById(R.id.filefragemnt_selected_file).performClick();
		Intent chooser = shadowOf(main).getNextStartedActivity();
		// Answers the chooser with RESULT_OK and a file URI, which makes the tab encrypt that file
		// at once.
		shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
		return chooser;
	}

	/**
	 * Maps each file table row's name to its kind, size and source path joined by spaces, such as
	 * "Other 5B" followed by the note's path.
	 */
	private Map<String, String> rows() throws Exception {
		Map<String, String> m = new HashMap<String, String>();
		for (file_files f : new file_files_Dao(main).queryAll())
			m.put(f.getFilename(), f.getExtensionname() + " " + f.getFilesize() + " " + f.getFilepath());
		return m;
	}

	/**
	 * Clicks a category tile on the main screen, checks the pathtype extra (1001 for photos and
	 * 1003 for files in these tests) and builds the browse screen from that intent.
	 */
	private GridView browse(int tile, int pathtype) {
		main.findViewById(tile).performClick();
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(pathtype, i.getIntExtra("pathtype", 0));
		list = Robolectric.buildActivity(FilelistActivity.class, i).setup();
		return (GridView) list.get().findViewById(R.id.box_private_main_res_listview_item_grid);
	}

	/** Near red: the thumbnail is a JPEG. */
	private static boolean red(View tile) {
		Bitmap b = ((BitmapDrawable) ((ImageView) tile).getDrawable()).getBitmap();
		int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
		// The thresholds leave room for JPEG colour drift away from pure red.
		return Color.red(c) > 200 && Color.green(c) < 60 && Color.blue(c) < 60;
	}

	@Test
	public void encryptsChosenFileByKind() throws Exception {
		byte[] png = png(Color.RED), txt = "hello".getBytes(), mp3 = {1, 2, 3};
		Intent chooser = choose("cat.png", png);
		// The chooser carries the title 请选择 and wraps an ACTION_GET_CONTENT intent, and the toast
		// confirms encryption.
		assertEquals("请选择", chooser.getStringExtra(Intent.EXTRA_TITLE));
		assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		assertEquals(main.getString(R.string.file_fragment_encryption_success), ShadowToast.getTextOfLatestToast());
		choose("note.txt", txt);
		choose("song.mp3", mp3);
		// The PNG's size is shown in KB with decimals while 5 and 3 bytes stay in B; the stored
		// path is the file's original location.
		assertTrue(rows().get("cat.png").matches("Image [0-9.]+KB " + ext + "/cat.png"));
		assertEquals("Other 5B " + ext + "/note.txt", rows().get("note.txt"));
		assertEquals("Audio 3B " + ext + "/song.mp3", rows().get("song.mp3"));
		// Each file sits in its kind folder under ensmd, its original is gone from external
		// storage, and the stored bytes differ from the plain ones.
		String[] stored = {"A/cat.png", "C/note.txt", "C/song.mp3"};
		byte[][] plain = {png, txt, mp3};
		for (int k = 0; k < 3; k++) {
			assertFalse(new File(ext, new File(stored[k]).getName()).exists());
			assertFalse(Arrays.equals(plain[k], Files.readAllBytes(new File(en, stored[k]).toPath())));
		}
	}

	@Test
	public void kindIgnoresCaseAndVideoGetsWatermarkedThumbnail() throws Exception {
		Bitmap frame = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		frame.eraseColor(Color.GREEN);
		// Registers a 200x100 green frame for the uppercase path, so the video thumbnail has a
		// known picture.
		ShadowMediaMetadataRetriever.addFrame(ext + "/clip.MP4", 1, frame);
		choose("clip.MP4", new byte[] {9, 9});
		choose("PHOTO.JPG", png(Color.BLUE));
		// readme has no dot, so it is filed as Other.
		choose("readme", new byte[] {7});
		Map<String, String> r = rows();
		assertTrue(r.get("clip.MP4").startsWith("Video") && r.get("PHOTO.JPG").startsWith("Image")
				&& r.get("readme").startsWith("Other"));
		assertTrue(new File(en, "B/clip.MP4").exists());
		// a real picture, behind the app's password
		File out = new File(ext, "out");
		// Extracting B/zoom.zip with encryptkey as the password yields clip.jpg, named from the
		// video's base name.
		new ZipFile(new File(en, "B/zoom.zip"), FileUtil.encryptkey.toCharArray()).extractAll(out.getPath());
		Bitmap thumb = BitmapFactory.decodeFile(out + "/clip.jpg");
		assertTrue(Color.green(thumb.getPixel(2, 2)) > 200 && Color.red(thumb.getPixel(2, 2)) < 60);
		// A green corner with a different centre shows the watermark drawn over the middle of the
		// frame.
		assertNotEquals(thumb.getPixel(2, 2), thumb.getPixel(100, 50));
		// The image folder's thumbnail zip, made for PHOTO.JPG, is password-protected too.
		assertTrue(new ZipFile(new File(en, "A/zoom.zip")).isEncrypted());
	}

	@Test
	public void browseMarksOpensAndSwipeDeletes() throws Exception {
		byte[] cat = png(Color.RED);
		choose("cat.png", cat);
		choose("dog.png", png(Color.BLUE));
		// Both images are in the photo grid, and the first thumbnail is still the red JPEG.
		GridView gv = browse(R.id.container_photo, 1001);
		assertEquals(2, gv.getAdapter().getCount());
		View tile = gv.getChildAt(0).findViewById(R.id.fragment_ile_flist_listview_item_txt_iv);
		assertTrue(red(tile));
		// An item click changes the tile so it no longer looks red, which marks the item.
		gv.performItemClick(gv.getChildAt(0), 0, 0);
		shadowOf(getMainLooper()).idle();
		tile = gv.getChildAt(0).findViewById(R.id.fragment_ile_flist_listview_item_txt_iv);
		assertFalse(red(tile));
		// A long press decrypts cat.png into desmd/A and opens it with ACTION_VIEW and the
		// image/png type; the copy matches the original bytes.
		tile.performLongClick();
		Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("image/png", view.getType());
		assertEquals(Uri.fromFile(new File(de, "A/cat.png")), view.getData());
		assertArrayEquals(cat, Files.readAllBytes(new File(de, "A/cat.png").toPath()));

		// The row's delete button removes the row, the table entry, the encrypted file and cat's
		// thumbnail in the zip, leaving only dog.jpg.
		gv.getChildAt(0).findViewById(R.id.fragment_file_flist_listview_delete).performClick();
		assertEquals(1, gv.getAdapter().getCount());
		assertNull(rows().get("cat.png"));
		assertFalse(new File(en, "A/cat.png").exists());
		ZipFile zip = new ZipFile(new File(en, "A/zoom.zip"), FileUtil.encryptkey.toCharArray());
		assertEquals(1, zip.getFileHeaders().size());
		assertEquals("dog.jpg", zip.getFileHeaders().get(0).getFileName());
		// the plain copy that was opened goes with the list
		list.pause().stop().destroy();
		assertFalse(new File(de, "A/cat.png").exists());
	}

	@Test
	public void bulkDecryptsAndDeletes() throws Exception {
		choose("note.txt", "hello".getBytes());
		choose("song.mp3", new byte[] {1, 2, 3});
		choose("cat.png", png(Color.RED));
		choose("dog.png", png(Color.BLUE));
		// Only note.txt and song.mp3 fall in the files category, so the grid shows two.
		GridView gv = browse(R.id.container_file, 1003);
		assertEquals(2, gv.getAdapter().getCount());
		// The decrypt-all button starts the bulk screen with type "decrypt".
		gv.getRootView().findViewById(R.id.file_selected_deall).performClick();
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("decrypt", i.getStringExtra("type"));
		GridView og = (GridView) Robolectric.buildActivity(FilelistOperaActivity.class, i).setup().get()
				.findViewById(R.id.box_filelist_opera_item_grid);
		og.getChildAt(0).findViewById(R.id.fragment_file_list_opera_listview_decrypt).performClick();
		assertEquals("Success", ShadowToast.getTextOfLatestToast());
		// Decrypting the first row writes the plain text back to desmd/C and shows the Success
		// toast.
		assertArrayEquals("hello".getBytes(), Files.readAllBytes(new File(de, "C/note.txt").toPath()));
		// nothing to decrypt: no success shown
		new File(en, "C/song.mp3").delete();
		// Counts toasts and idles the looper first, so toasts queued earlier cannot change the
		// count after the click.
		int toasts = ShadowToast.shownToastCount();
		shadowOf(getMainLooper()).idle();
		og.getChildAt(1).findViewById(R.id.fragment_file_list_opera_listview_decrypt).performClick();
		assertEquals(toasts, ShadowToast.shownToastCount());
		((FileListOperaAdapter) og.getAdapter()).choiceState(0);

		// The delete-all button on the photo grid starts the bulk screen with type "del".
		gv = browse(R.id.container_photo, 1001);
		gv.getRootView().findViewById(R.id.file_selected_del).performClick();
		i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("del", i.getStringExtra("type"));
		ActivityController<FilelistOperaActivity> opera = Robolectric.buildActivity(FilelistOperaActivity.class, i).setup();
		og = (GridView) opera.get().findViewById(R.id.box_filelist_opera_item_grid);
		// Deleting cat removes its row, its encrypted file and its extracted thumbnail, while
		// dog.jpg stays in desmd/A/zoom.
		og.getChildAt(0).findViewById(R.id.fragment_file_list_opera_listview_delete).performClick();
		assertEquals(1, og.getAdapter().getCount());
		assertNull(rows().get("cat.png"));
		assertFalse(new File(en, "A/cat.png").exists() || new File(de, "A/zoom/cat.jpg").exists());
		assertTrue(new File(de, "A/zoom/dog.jpg").exists());
		opera.pause().stop().destroy();
		// Destroying the bulk screen empties the extracted thumbnail folder.
		assertEquals(0, new File(de, "A/zoom").list().length);
	}
}
