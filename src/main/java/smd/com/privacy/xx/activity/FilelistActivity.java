/*
 * Shows the encrypted files of one category in a grid and hands decrypt or delete work to
 * FilelistOperaActivity. The "pathtype" extra picks the A, B or C subfolders and the file types
 * passed to file_files_Dao; LoadData queries by those types and rebuilds the adapter. onCreate
 * registers a file-list listener with SMDObject so other screens can trigger LoadData. It also
 * creates the folders and, if zoom.zip exists, extracts it with a password into the decrypt
 * folder. onDestroy deletes the files listed in the adapter's static viewed list.
 */
package smd.com.privacy.xx.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nochump.util.extend.ZipFileWithPassword;

import smd.com.privacy.xx.R;
import smd.com.privacy.xx.db.file_files;
import smd.com.privacy.xx.db.file_files_Dao;
import smd.privacy.adapter.FileListAdapter;
import smd.privacy.model.CallbackInterface;
import smd.privacy.model.FileUtil;
import smd.privacy.model.SMDObject;

/**
 * 加密文件列表
 */
public class FilelistActivity extends Activity {
	String tag = "FilelistActivity";
	/**
	 * Base folder on external storage; encryppath and decryppath get a category subfolder appended
	 * in onCreate.
	 */
	private final String SafePath = Environment.getExternalStorageDirectory().toString()
			+ "/smdsafe/";
	String encryppath = SafePath + "ensmd/";
	String decryppath = SafePath + "desmd/";
	/**
	 * Declared here but not read in this class.
	 */
	private static final int REQUEST_CODE = 6384;

	private int FolderType_A = 1001;
	private int FolderType_B = 1002;
	private int FolderType_C = 1003;

	GridView gv;
	String filename = "";

	FileUtil fu = new FileUtil();
	String[] wherelist;
	FileListAdapter adapter;

	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filelist);
		context = this;
		gv = (GridView) findViewById(R.id.box_private_main_res_listview_item_grid);

		TextView back = (TextView) findViewById(R.id.activity_file_list_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FilelistActivity.this.finish();
			}
		});

		// Final so the button listeners below can pass the same category on to the operation
		// screen.
		final int FolderType = getIntent().getIntExtra("pathtype", 0);

		// 自定义的回调方法（实现了接口）
		CallbackInterface.loadFileListListener loadfilelistener = new CallbackInterface.loadFileListListener() {
			@Override
			public void onLoadfileList(ArrayList<HashMap<String, String>> value) {
				LoadData();
			}
		};
		SMDObject.getInstance().saveLoadFileListListener(loadfilelistener);

		// Example: pathtype 1002 gives paths ending "ensmd/B/" and "desmd/B/" with wherelist
		// {"Video"}; any other value leaves wherelist null and adds no subfolder.
		if (FolderType == FolderType_A) {
			encryppath += "A/";
			decryppath += "A/";
			wherelist = new String[]{"Image"};
		} else if (FolderType == FolderType_B) {
			encryppath += "B/";
			decryppath += "B/";
			wherelist = new String[]{"Video"};
		} else if (FolderType == FolderType_C) {
			encryppath += "C/";
			decryppath += "C/";
			wherelist = new String[]{"Audio", "Other"};
		}

		file_files_Dao filedao = new file_files_Dao(this);
		// This first query only logs each stored path; the grid itself is filled by LoadData
		// below.
		List<file_files> filelist = filedao.selectFilesFromType(wherelist, "or");

		if (filelist != null)
			for (int i = 0; i < filelist.size(); i++) {
				Log.v(tag, filelist.get(i).getFilepath());
			}
		fu.createFolder(encryppath);
		//解密到本地
		fu.createFolder(decryppath + "zoom/");

		// 解密文件zip文件
		File zipfile = new File(encryppath + "zoom.zip");
		if (zipfile.exists()) {
			// Extracts zoom.zip into the desmd category's zoom folder created just above, using
			// FileUtil.encryptkey as the password.
			ZipFileWithPassword
					.DecryptZipFile(encryppath + "zoom.zip", decryppath + "zoom/",
							FileUtil.encryptkey);
		}
		// Runs after extraction so the grid is built once the zoom folder has been filled.
		LoadData();

		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Taps only pass the position to the adapter; the activity keeps no selection of
				// its own.
				adapter.choiceState(position);
			}
		});

		FloatingActionButton fabDeAllFile = (FloatingActionButton) findViewById(R.id.file_selected_deall);
		fabDeAllFile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.v("", "fabDeAllFile");
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					// The "type" extra chooses the operation ("decrypt" here, "del" in the other
					// button), and pathtype keeps the operation on the same category; this screen
					// closes once the other one starts.
					intent.putExtra("type", "decrypt");
					intent.putExtra("pathtype", FolderType);
					intent.setClass(context, FilelistOperaActivity.class);
					context.startActivity(intent);
					FilelistActivity.this.finish();
				} catch (Exception e) {

				}
			}
		});

		FloatingActionButton fabDelFile = (FloatingActionButton) findViewById(R.id.file_selected_del);
		fabDelFile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.v("", "fabDelFile");
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					intent.putExtra("type", "del");
					intent.putExtra("pathtype", FolderType);
					intent.setClass(context, FilelistOperaActivity.class);
					context.startActivity(intent);
					FilelistActivity.this.finish();
				} catch (Exception e) {

				}
			}
		});
	}

	/**
	 * Each call builds a new adapter, dropping any state held by the previous one; exceptions are
	 * swallowed and the grid is left as it was.
	 */
	private void LoadData() {
		try {
			file_files_Dao filedao = new file_files_Dao(this);
			List<file_files> filelist = filedao.selectFilesFromType(wherelist, "or");

			adapter = new FileListAdapter(filelist, this);
			gv.setAdapter(adapter);
		} catch (Exception e) {

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static list is cleared after deletion so a later screen does not try to remove the
		// same files again.
		for (File f : FileListAdapter.viewed)
			f.delete();
		FileListAdapter.viewed.clear();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("filelist"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("filelist"); // 保证 onPageEnd 在 MobclickAgent.onPause 之前调用
		MobclickAgent.onPause(this);
	}
}
