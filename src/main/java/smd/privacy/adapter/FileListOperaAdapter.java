/*
 * Binds a list of file_files records to swipe rows that show a preview image or type icon and
 * expose a delete and a decrypt button. Each record's extension name picks a subfolder (A for
 * Image, B for Video, C for Audio and Other) under smdsafe/ensmd and smdsafe/desmd on external
 * storage. Delete removes the database row by id and the stored files; decrypt re-reads the row by
 * id and hands its encrypted path to SimpleCrypto. Both then call the shared SMDObject
 * load-file-list listener with null so the owner reloads. The type string from the constructor
 * decides which button becomes visible, and isChoice holds per-position toggles read by
 * getThumbnail.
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
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.sql.SQLException;
import java.util.List;

import smd.com.privacy.xx.R;
import smd.com.privacy.xx.db.file_files;
import smd.com.privacy.xx.db.file_files_Dao;
import smd.privacy.model.FileUtil;
import smd.privacy.model.SMDObject;
import smd.privacy.model.SimpleCrypto;

public class FileListOperaAdapter extends BaseSwipeAdapter {

	private List<file_files> list = null;
	private LayoutInflater inflater = null;
	private Context context;
	FileUtil fu = new FileUtil();
	private final String SafePath = Environment.getExternalStorageDirectory()
			.toString() + "/smdsafe/";
	/**
	 * Overwritten by the constructor; "del" shows the delete icon, "decrypt" shows the decrypt
	 * icon, and any other value leaves both at their layout visibility.
	 */
	private String type = "del";
	/**
	 * One flag per row, sized once from the list length in the constructor, so positions at or
	 * beyond that size throw in choiceState and getThumbnail.
	 */
	private boolean[] isChoice;

	public FileListOperaAdapter(List<file_files> list, Context context,
			String type) {
		super();
		this.type = type;
		this.list = list;
		isChoice = new boolean[list.size()];
		Log.v("", "FileListOperaAdapter=" + list.size());
		this.context = context;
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
	public void fillValues(final int position, View view) {
		final file_files files = list.get(position);
		Log.v("", "filesname=" + files.getFilename() + ",position=" + position);
		// Built fresh on each bind so the type suffix is appended only once; an Image row ends up
		// with .../smdsafe/desmd/A/ and .../smdsafe/ensmd/A/.
		String encryppath = SafePath + "ensmd/";
		String decryppath = SafePath + "desmd/";
		ImageView iv = (ImageView) view
				.findViewById(R.id.fragment_ile_flist_list_opera_item_txt_iv);
		TextView fileid = (TextView) view
				.findViewById(R.id.fragment_ile_flist_list_opera_item_txt_fileid);
		fileid.setText(String.valueOf(files.getID()));
		// getExtensionname() must not be null; a value matching none of the four branches leaves
		// both paths at the ensmd/desmd roots and the icon unchanged.
		if (files.getExtensionname().equals("Image")) {
			decryppath += "A/";
			encryppath += "A/";
			// The preview is the first element returned by getFileNameSplit for the file name plus
			// ".jpg" in the zoom folder of the decrypted tree; if that element is "x", the Image
			// path is desmd/A/zoom/x.jpg.
			iv.setImageURI(Uri.parse(decryppath + "zoom/"
					+ fu.getFileNameSplit(files.getFilename())[0] + ".jpg"));
		} else if (files.getExtensionname().equals("Video")) {
			decryppath += "B/";
			encryppath += "B/";
			iv.setImageURI(Uri.parse(decryppath + "zoom/"
					+ fu.getFileNameSplit(files.getFilename())[0] + ".jpg"));
		} else if (files.getExtensionname().equals("Audio")) {
			decryppath += "C/";
			encryppath += "C/";
			iv.setImageResource(R.drawable.fragment_file_audio);
		} else if (files.getExtensionname().equals("Other")) {
			decryppath += "C/";
			encryppath += "C/";
			iv.setImageResource(R.drawable.fragment_file_other);
		}
		// Final copies let the anonymous click listeners below capture the per-row paths and
		// context.
		final String depath = decryppath;
		final String enpath = encryppath;
		final Context context = this.context;
		ImageView ivdel = (ImageView) view
				.findViewById(R.id.fragment_file_list_opera_listview_delete);
		if (type.equals("del")) {
			ivdel.setVisibility(View.VISIBLE);
		}
		ivdel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				file_files_Dao filedao = new file_files_Dao(context);
				Log.v("", "del=" + files.getFilename());
				// The database row goes first; file deletion below runs whether or not this
				// matched a row.
				filedao.deleteData(new String[] { "id" },
						new String[] { String.valueOf(files.getID()) });
				if (files.getExtensionname().equals("Image")) {
					String zoompath = depath + "zoom/"
							+ fu.getFileNameSplit(files.getFilename())[0]
							+ ".jpg";
					Log.v("", "delzoom=" + files.getFilename());
					// Images and videos have both a zoom preview and an encrypted file to remove;
					// every other type removes only the encrypted file.
					fu.DeleteFolder(zoompath);
					fu.DeleteFolder(enpath + files.getFilename());
				} else if (files.getExtensionname().equals("Video")) {
					String zoompath = depath + "zoom/"
							+ fu.getFileNameSplit(files.getFilename())[0]
							+ ".jpg";
					Log.v("", "delzoom=" + files.getFilename());
					fu.DeleteFolder(zoompath);
					fu.DeleteFolder(enpath + files.getFilename());
				} else {
					fu.DeleteFolder(enpath + files.getFilename());
				}

				// The adapter's own list and isChoice are not changed here; the listener is relied
				// on to rebuild the screen with a fresh adapter or data.
				SMDObject.getInstance().getLoadFileListListener().onLoadfileList(null);
				try {
					// The re-queried rows are only logged, so a SQLException here affects nothing
					// but the log.
					List<file_files> temp = filedao.queryAll();
					for (int i = 0; i < temp.size(); i++) {
						Log.v("",
								"temp,filename=" + temp.get(i).getFilename());
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}

			}
		});

		ImageView ivdecrypt = (ImageView) view
				.findViewById(R.id.fragment_file_list_opera_listview_decrypt);
		if (type.equals("decrypt")) {
			ivdecrypt.setVisibility(View.VISIBLE);
		}
		ivdecrypt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				file_files_Dao filedao = new file_files_Dao(context);
				// Reads the record again by id, so the file name used is the one currently stored
				// in the database.
				file_files fileitem = filedao.selectFileInfoFromID(String
						.valueOf(files.getID()));
				try {
					// Arguments are the encrypted source file, the decrypted folder for this type,
					// and the file name.
					SimpleCrypto.decryptfile(
							enpath + fileitem.getFilename(),
							depath,
							fileitem.getFilename()
							);
					// The toast appears only when decryptfile returns normally; any exception is
					// printed and no message is shown.
					Toast.makeText(SMDObject.getInstance().getFragmentContext(),"Success",Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs after both success and failure, so the list reloads either way.
				SMDObject.getInstance().getLoadFileListListener().onLoadfileList(null);
			}
		});

	}

	@Override
	public View generateView(final int position, ViewGroup parent) {

		View view = inflater.inflate(
				R.layout.activity_filelist_opera_grid_item, null);
		final SwipeLayout swiplayout = (SwipeLayout) view
				.findViewById(getSwipeLayoutResourceId(position));

		// Only onOpen does anything: both action icons play a 500 ms Tada animation after a 100 ms
		// delay.
		swiplayout.addSwipeListener(new SwipeLayout.SwipeListener() {
			@Override
			public void onUpdate(SwipeLayout layout, int leftOffset,
					int topOffset) {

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
								layout.findViewById(R.id.fragment_file_list_opera_listview_delete));
				YoYo.with(Techniques.Tada)
						.duration(500)
						.delay(100)
						.playOn(
								layout.findViewById(R.id.fragment_file_list_opera_listview_decrypt));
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

	@Override
	public int getSwipeLayoutResourceId(int position) {
		// Every row uses the same id; BaseSwipeAdapter looks the SwipeLayout up with it inside
		// each generated view.
		return R.id.fragment_file_list_opera_swipe;
	}

	static class ViewHolder {
		ImageView imageView;
	}

	/*
	 * Loads the bitmap from a file or resource and overlays the watermark when
	 * the item is marked.
	 */
	private Bitmap getThumbnail(int position, String filepath, int drawable) {
		Log.v("", "position=" + position + ",filepath=" + filepath + ",drawable="
				+ drawable);

		Bitmap bitmap;
		// An empty filepath selects the drawable resource id instead of decoding a file.
		if (filepath.equals("")) {
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					drawable);
		} else {
			bitmap = BitmapFactory.decodeFile(filepath);
		}
		Bitmap watermark = null;
		// position must lie within isChoice; a marked row gets the play_watermark overlay through
		// FileUtil.createBitmap.
		if (isChoice[position]) {
			watermark = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.play_watermark);
		}
		if (watermark != null) {
			bitmap = FileUtil.createBitmap(bitmap, watermark);
		}
		return bitmap;
	}

	public void choiceState(int position) {
		// Flips the flag and calls notifyDataSetChanged so rows rebind.
		isChoice[position] = !isChoice[position];
		notifyDataSetChanged();

	}
}
