/*
 * Shows stored files as swipeable grid cells. Each file is kept encrypted under an
 * external-storage folder, and decrypted copies and thumbnails sit in a sibling folder. The swipe
 * base class calls generateView to inflate a cell and fillValues to bind it. fillValues picks the
 * A, B or C subfolder from the record's type, sets the thumbnail, and wires a delete action on the
 * swipe panel and a long press that decrypts and opens the file. A per-position choice array,
 * toggled by choiceState, adds a watermark to the thumbnails of chosen cells, and reloads after a
 * deletion go through the listener held by SMDObject.
 */
package smd.privacy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nochump.util.extend.ZipFileWithPassword;

import smd.com.privacy.xx.R;
import smd.com.privacy.xx.db.file_files;
import smd.com.privacy.xx.db.file_files_Dao;
import smd.privacy.model.FileUtil;
import smd.privacy.model.SMDObject;
import smd.privacy.model.SimpleCrypto;

public class FileListAdapter extends BaseSwipeAdapter {


	private List<file_files> list = null;
	private Context context;
	/**
	 * One flag per position, sized from the list at construction; positions beyond that size have
	 * no flag.
	 */
	private boolean[] isChoice;
	private LayoutInflater inflater = null;
	private final String SafePath = Environment.getExternalStorageDirectory()
			.toString() + "/smdsafe/";

	FileUtil fu = new FileUtil();
	/** Plain copies decrypted for viewing; FilelistActivity deletes them when it is destroyed. */
	public static final List<File> viewed = new ArrayList<File>();

	public FileListAdapter(List<file_files> list, Context context) {
		isChoice = new boolean[list.size()];
		for (int i = 0; i < list.size(); i++) {
			isChoice[i] = false;
		}
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(this.context);

	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.fragment_file_flist_swipe;
	}


	/**
	 * An empty filepath means the cell has no thumbnail file, so the drawable resource is decoded
	 * instead; a chosen cell then gets the play_watermark image merged on top by
	 * FileUtil.createBitmap.
	 */
	private Bitmap getThumbnail(final int position, String filepath, int drawable) {
		Bitmap bitmap = null;
		Log.v("", "position=" + position + ",filepath=" + filepath + ",drawable="
				+ drawable);
		if (filepath.equals("")) {
			bitmap = BitmapFactory.decodeResource(this.context.getResources(),
					drawable);
		} else {
			bitmap = BitmapFactory.decodeFile(filepath);
		}

		// selected items get a watermark overlay
		Bitmap watermark;
		if (isChoice[position]) {
			watermark = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.play_watermark);
		} else {
			watermark = null;
		}

		if (watermark != null) {
			bitmap = FileUtil.createBitmap(bitmap, watermark);
		}
		return bitmap;
	}

	public void choiceState(int position) {
		// notifyDataSetChanged makes the list rebind the visible cells, so getThumbnail runs again
		// and adds or drops the watermark.
		isChoice[position] = !isChoice[position];
		notifyDataSetChanged();
	}

	@Override
	public void fillValues(final int position, View view) {
		final file_files files = list.get(position);
		String encryppath = SafePath + "ensmd/";
		String decryppath = SafePath + "desmd/";
		ImageView iv = (ImageView) view
				.findViewById(R.id.fragment_ile_flist_listview_item_txt_iv);
		final TextView fileid = (TextView) view
				.findViewById(R.id.fragment_ile_flist_listview_item_txt_fileid);
		fileid.setText(String.valueOf(files.getID()));
		String zoompath = "";
		int drawable = 0;
		// For example, an Image record gets SafePath plus "ensmd/A/" and "desmd/A/", and its
		// thumbnail path is desmd/A/zoom/ plus the first part of the split file name plus .jpg.
		// Audio and Other share C/ and use a built-in icon, and any other type keeps the base
		// folders and a zero drawable.
		if (files.getExtensionname().equals("Image")) {
			decryppath += "A/";
			encryppath += "A/";
			zoompath = decryppath + "zoom/"
					+ fu.getFileNameSplit(files.getFilename())[0] + ".jpg";
			iv.setImageURI(Uri.parse(zoompath));
		} else if (files.getExtensionname().equals("Video")) {
			decryppath += "B/";
			encryppath += "B/";
			zoompath = decryppath + "zoom/"
					+ fu.getFileNameSplit(files.getFilename())[0] + ".jpg";
			iv.setImageURI(Uri.parse(zoompath));
		} else if (files.getExtensionname().equals("Audio")) {
			decryppath += "C/";
			encryppath += "C/";
			drawable = R.drawable.fragment_file_audio;
			iv.setImageResource(R.drawable.fragment_file_audio);
		} else if (files.getExtensionname().equals("Other")) {
			decryppath += "C/";
			encryppath += "C/";
			drawable = R.drawable.fragment_file_other;
			iv.setImageResource(R.drawable.fragment_file_other);
		}

		final String depath = decryppath;
		final String enpath = encryppath;
		// Local copy that the listeners below capture.
		Context context = this.context;
		// set delete listener
		view.findViewById(R.id.fragment_file_flist_listview_delete)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(SMDObject.getInstance()
								.getAppContext(), "file_file_delete");
						file_files_Dao filedao = new file_files_Dao(context);
						filedao.deleteData(new String[] { "id" },
								new String[] { String.valueOf(files.getID()) });
						// Images and videos also lose their thumbnail, after which the remaining
						// thumbnails are zipped again into zoom.zip in the encrypted folder with
						// FileUtil.encryptkey; every type then loses its encrypted file.
						if (files.getExtensionname().equals("Image")) {
							fu.DeleteFolder(depath
									+ "zoom/"
									+ fu.getFileNameSplit(files.getFilename())[0]
									+ ".jpg");
							ZipFileWithPassword.EncryptZipFile(
									depath + "zoom/", enpath + "zoom.zip",
									FileUtil.encryptkey);
							fu.DeleteFolder(enpath + files.getFilename());
						} else if (files.getExtensionname().equals("Video")) {
							fu.DeleteFolder(depath
									+ "zoom/"
									+ fu.getFileNameSplit(files.getFilename())[0]
									+ ".jpg");
							ZipFileWithPassword.EncryptZipFile(
									depath + "zoom/", enpath + "zoom.zip",
									FileUtil.encryptkey);
							fu.DeleteFolder(enpath + files.getFilename());
						} else {
							fu.DeleteFolder(enpath + files.getFilename());
						}
						// Notifies the shared load-file listener with null once the record and the
						// files are gone.
						SMDObject.getInstance().getLoadFileListListener()
								.onLoadfileList(null);
					}
				});

		// set open file listener
		iv.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// The id is read back from the id text view set above, and the record is fetched
				// again from the database, so the file name used is the one stored at the moment
				// of the press.
				String fid = fileid.getText().toString();
				file_files_Dao fdao = new file_files_Dao(context);
				file_files file = fdao.selectFileInfoFromID(fid);
				String name = file.getFilename();
				try {
					SimpleCrypto.decryptfile(enpath + name, depath, name);
					File plain = new File(depath + name);
					// The copy is registered only after decryption returns without throwing, and
					// stays registered if opening it fails. Exceptions are only printed, and
					// returning false leaves the long press unconsumed.
					viewed.add(plain);
					fu.openFile(plain, context);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return false;
			}
		});
		// Replaces whatever setImageURI or setImageResource set above with the decoded, possibly
		// watermarked bitmap.
		iv.setImageBitmap(getThumbnail(position, zoompath, drawable));
	}

	@Override
	public View generateView(final int position,
			ViewGroup parent) {
		View view = inflater.inflate(R.layout.activity_filelist_grid_item,
				null);
		SwipeLayout swiplayout = (SwipeLayout) view
				.findViewById(getSwipeLayoutResourceId(position));

		// Only onOpen acts: it plays a 500 ms Tada animation, starting after 100 ms, on the delete
		// button that the swipe reveals.
		swiplayout.addSwipeListener(new SwipeLayout.SwipeListener() {

			@Override
			public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

			}

			@Override
			public void onStartOpen(SwipeLayout layout) {
			}

			@Override
			public void onStartClose(SwipeLayout layout) {

			}

			@Override
			public void onOpen(SwipeLayout layout) {
				YoYo.with(Techniques.Tada)
						.duration(500)
						.delay(100)
						.playOn(
								layout.findViewById(R.id.fragment_file_flist_listview_delete));
			}

			@Override
			public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

			}

			@Override
			public void onClose(SwipeLayout layout) {
			}
		});
		return view;
	}

	static class ViewHolder {
		ImageView imageView;
	}
}
