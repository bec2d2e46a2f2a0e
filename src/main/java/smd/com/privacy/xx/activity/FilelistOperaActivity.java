/*
 * Shows a grid of stored file records for one folder category, taken from the launching intent,
 * and reloads it whenever the shared SMDObject callback fires. onCreate reads the "pathtype" extra
 * to pick the A/B/C subfolder suffix and the category names. It then registers a load listener
 * that simply calls LoadData, and loads once. LoadData queries file_files_Dao with those
 * categories and installs a new FileListOperaAdapter. On destroy, FileUtil is asked to delete the
 * "zoom/" folder under the chosen decrypted path.
 */
package smd.com.privacy.xx.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import smd.com.privacy.xx.R;
import smd.com.privacy.xx.db.file_files;
import smd.com.privacy.xx.db.file_files_Dao;
import smd.privacy.adapter.FileListOperaAdapter;
import smd.privacy.model.CallbackInterface;
import smd.privacy.model.FileUtil;
import smd.privacy.model.SMDObject;

public class FilelistOperaActivity extends Activity {

	private static final int REQUEST_CODE = 6384;
	String tag = "FilelistActivity";
	GridView gv;
	FileListOperaAdapter adapter;
	Context context;
	String openType;
	String[] wherelist;

	/**
	 * Base folder on external storage. The field initializers build encryppath and decryppath from
	 * it before onCreate appends the category suffix.
	 */
	private final String SafePath = Environment.getExternalStorageDirectory()
			.toString() + "/smdsafe/";
	String encryppath = SafePath + "ensmd/";
	String decryppath = SafePath + "desmd/";

	private int FolderType_A = 1001;
	private int FolderType_B = 1002;
	private int FolderType_C = 1003;

	String filename = "";
	FileUtil fu = new FileUtil();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_filelist_opera);
		gv = (GridView) findViewById(R.id.box_filelist_opera_item_grid);
		TextView back = (TextView) findViewById(R.id.activity_file_list_opera_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Intent intent = getIntent();
		this.openType = intent.getStringExtra("type");

		// For example, 1003 gives ".../desmd/C/" and the categories Audio and Other. Any other
		// value leaves both paths without a suffix and wherelist null, and LoadData passes that to
		// the query as it is.
		int FolderType = intent.getIntExtra("pathtype", 0);
		if (FolderType == this.FolderType_A) {
			this.encryppath += "A/";
			this.decryppath += "A/";
			this.wherelist = new String[]{"Image"};
		} else if (FolderType == this.FolderType_B) {
			this.encryppath += "B/";
			this.decryppath += "B/";
			this.wherelist = new String[]{"Video"};
		} else if (FolderType == this.FolderType_C) {
			this.encryppath += "C/";
			this.decryppath += "C/";
			this.wherelist = new String[]{"Audio", "Other"};
		}

		CallbackInterface.loadFileListListener loadfilelistener = new CallbackInterface.loadFileListListener() {

			@Override
			public void onLoadfileList(ArrayList<HashMap<String, String>> filelist) {
				LoadData();
			}
		};
		// The listener is kept on the shared singleton. When it is invoked, its filelist argument
		// is ignored and the grid is re-read from the database instead.
		SMDObject.getInstance().saveLoadFileListListener(loadfilelistener);

		this.LoadData();
	}

	private void LoadData() {
		// Any failure in the query or adapter setup is caught and ignored, so the grid keeps
		// whatever adapter it had before, or none on first load.
		try {
			file_files_Dao filedao = new file_files_Dao(this);
			// The category names go to the DAO together with "or", which covers the case of more
			// than one name, such as type C's Audio and Other.
			List<file_files> filelist = filedao.selectFilesFromType(
					this.wherelist, "or");
			this.adapter = new FileListOperaAdapter(filelist, this, openType);
			gv.setAdapter(adapter);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This runs after super.onDestroy. Because decryppath already carries the A/B/C suffix,
		// only the zoom folder of this screen's category is targeted.
		this.fu.deleteAllFile(this.decryppath + "zoom/");
	}

	public void onResume() {
		super.onResume();
		// Page tracking opened here is paired with onPageEnd under the same page name in onPause.
		MobclickAgent.onPageStart("filelistopera");
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("filelistopera");
		MobclickAgent.onPause(this);
	}

}
