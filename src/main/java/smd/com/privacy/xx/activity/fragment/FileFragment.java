/*
 * Lets the user pick a file through the system chooser. It encrypts the file into one of three
 * folders under the external-storage smdsafe directory (images, videos, everything else), records
 * it in the file table, and deletes the plaintext original. onCreateView creates the folder trees,
 * registers each encrypted folder once, and wires three tiles that open the file list screen with
 * a type code, plus a button that starts the chooser. The path fields set in onCreateView are read
 * later by onActivityResult and decrypfile, so the view must be created before either runs.
 */
package smd.com.privacy.xx.activity.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.ipaulpro.afilechooser.utils.FileUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.sql.SQLException;
import java.util.List;

import nochump.util.extend.ZipFileWithPassword;

import smd.com.privacy.xx.R;
import smd.com.privacy.xx.activity.FilelistActivity;
import smd.com.privacy.xx.db.DBManager_contacts;
import smd.com.privacy.xx.db.DBManager_file;
import smd.com.privacy.xx.db.DBManager_wx;
import smd.com.privacy.xx.db.file_files;
import smd.com.privacy.xx.db.file_files_Dao;
import smd.com.privacy.xx.db.file_folder;
import smd.com.privacy.xx.db.file_folder_Dao;
import smd.privacy.model.FileUtil;
import smd.privacy.model.MainClass;
import smd.privacy.model.MediaFile;
import smd.privacy.model.SMDObject;
import smd.privacy.model.SimpleCrypto;

import yalantis.com.sidemenu.interfaces.ScreenShotable;

public class FileFragment extends Fragment implements ScreenShotable {
    private View containerView;
    private Bitmap bitmap;

    Context context;
    String tag="FileFragment";

    public DBManager_file dbHelper_file;
    public DBManager_wx dbHelper_wx;
    public DBManager_contacts dbHelper_contacts;

    /**
     * Passed to startActivityForResult in showChooser and matched again in onActivityResult; it
     * only has to differ from other request codes this fragment uses.
     */
    private static final int REQUEST_CODE = 6384; // 任意數字

    /**
     * These three codes are passed unchanged as the "pathtype" extra by the tile listeners in
     * onCreateView.
     */
    private int FolderType_A = 1001;// A--image
    private int FolderType_B = 1002;// B--video
    private int FolderType_C = 1003;// C--other


    /**
     * Everything lives under this root: encrypted copies under ensmd/A|B|C/, and temporary
     * plaintext under desmd/A|B|C/.
     */
    private final String SafePath = Environment
            .getExternalStorageDirectory().toString() + "/smdsafe/";

    String encryppath = SafePath + "ensmd/";
    String decryppath = SafePath + "desmd/";

    /**
     * Name plus suffix of the most recently chosen file, set in onActivityResult and used as the
     * encrypted file's name.
     */
    String filename="";

    /**
     * Empty until onCreateView builds them, e.g. encryppathA becomes SafePath + "ensmd/A/"; A
     * holds images, B videos, C everything else.
     */
    String encryppathA="";
    String decryppathA="";
    String encryppathB="";
    String decryppathB="";
    String encryppathC="";
    String decryppathC="";

    String showencryppath="";
    String showdecryppath="";

    FileUtil fu = new FileUtil();

    public static FileFragment newInstance() {
        return new FileFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保留当前窗口的context
        SMDObject.getInstance().saveFragmentContext(getActivity());
        // Intents are started from this application context rather than an activity, which is why
        // each tile listener adds FLAG_ACTIVITY_NEW_TASK.
        context = SMDObject.getInstance().getAppContext();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Used by takeScreenShot and for the video watermark resources in onActivityResult; it
        // stays null until the view exists.
        containerView = view.findViewById(R.id.filecontainer);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_file, container, false);

        RelativeLayout filerl = (RelativeLayout) rootView.findViewById(R.id.container_file);
        RelativeLayout photorl = (RelativeLayout) rootView.findViewById(R.id.container_photo);
        RelativeLayout videorl = (RelativeLayout) rootView.findViewById(R.id.container_video);

        // Each encrypted folder is registered only when getfolder returns -1 for this exact path
        // string, trailing slash included, so recreating the view adds no duplicate rows.
        encryppathA = encryppath + "A/";
        fu.createFolder(encryppathA);
        if (getfolder(encryppathA) == -1) {
            savefolderinfo(encryppathA, "encrypA");
        }

        encryppathB = encryppath + "B/";
        fu.createFolder(encryppathB);
        if (getfolder(encryppathB) == -1) {
            savefolderinfo(encryppathB, "encrypB");
        }

        encryppathC = encryppath + "C/";
        fu.createFolder(encryppathC);
        if (getfolder(encryppathC) == -1) {
            savefolderinfo(encryppathC, "encrypC");
        }

        // Decrypted folders are created on disk through their zoom/ subfolder but are never
        // registered in the folder table.
        decryppathA = decryppath + "A/";
        fu.createFolder(decryppathA+"zoom/");

        decryppathB = decryppath + "B/";
        fu.createFolder(decryppathB+"zoom/");

        decryppathC = decryppath + "C/";
        fu.createFolder(decryppathC+"zoom/");


        filerl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens and immediately closes the contacts database before launching the list;
                // nothing is read from it here.
                dbHelper_contacts = new DBManager_contacts(getActivity());
                dbHelper_contacts.openDatabase();
                dbHelper_contacts.closeDatabase();
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // 由目前頁面轉到功能頁面
                try {
                    // Type C opens the catch-all folder; a launch failure is only logged and the
                    // user sees nothing.
                    intent.putExtra("pathtype", FolderType_C);
                    intent.setClass(context,
                            FilelistActivity.class);
                    context.startActivity(intent);
                } catch (Exception ex) {
                    // 有問題顯示錯誤，並紀錄在Log裡面
                    Log.v("PaPaMain", "PaPatests|tranActivity|" + ex.toString());
                }
            }
        });

        photorl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // 由目前頁面轉到功能頁面
                try {
                    // Same launch with type A for the photo tile; any exception is swallowed
                    // without logging.
                    intent.putExtra("pathtype", FolderType_A);
                    intent.setClass(context,
                            FilelistActivity.class);
                    context.startActivity(intent);
                } catch (Exception ex) {

                }
            }
        });
        videorl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // 由目前頁面轉到功能頁面
                try {
                    // Same launch with type B for the video tile; any exception is swallowed
                    // without logging.
                    intent.putExtra("pathtype", FolderType_B);
                    intent.setClass(context,
                            FilelistActivity.class);
                    context.startActivity(intent);
                } catch (Exception ex) {

                }
            }
        });

        FloatingActionButton fabSelectedFile = (FloatingActionButton) rootView.findViewById(R.id.filefragemnt_selected_file);
        fabSelectedFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen file comes back later in onActivityResult under REQUEST_CODE.
                showChooser();
            }
        });
        return rootView;
    }

    /**
     * Maps the stored kind to its folders ("Image" to A, "Video" to B, anything else including
     * "Audio" to C), then decrypts the file of the same name into the decrypted folder; returns
     * false only if decryption throws.
     */
    private boolean decrypfile(file_files fileitem) {
        String enpath, depath;

        if (fileitem.getExtensionname().equals("Image")) {
            enpath = encryppathA;
            depath = decryppathA;
        } else if (fileitem.getExtensionname().equals("Video")) {
            enpath = encryppathB;
            depath = decryppathB;
        } else {
            enpath = encryppathC;
            depath = decryppathC;
        }

        Log.v("", fileitem.getFilepath());
        try {
            SimpleCrypto.decryptfile(enpath + fileitem.getFilename(),depath,fileitem.getFilename());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void takeScreenShot() {
        // Captures the container view for ScreenShotable callers; called before onViewCreated it
        // would pass a null view.
        bitmap = MainClass.getInstance().screenShot(containerView);
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    private void showChooser() {
        // Wraps a get-content intent from aFileChooser in the system chooser using the shown
        // title.
        Intent target = FileUtils.createGetContentIntent();
        Intent intent = Intent.createChooser(target, "请选择");
        try {
            // When no app can handle the intent, the ActivityNotFoundException is caught and the
            // tap does nothing.
            startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            // The reason for the existence of aFileChooser
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE:
                // If the file selection was successful
                if (resultCode == Activity.RESULT_OK) {
                    // A cancelled pick or null data skips all the work below and shows no toast.
                    if (data != null) {
                        // Get the URI of the selected file
                        final Uri uri = data.getData();
                        Log.i(tag, "Uri = " + uri.toString());
                        try {
                            // Get the file path from the URI
                            if(SMDObject.getInstance().getFragmentContext()==null)
                            {
                                Log.i(tag, "Context = null");
                            }
                            // Resolves the content URI to a filesystem path using the activity
                            // context saved in onCreate; a null context is only logged here, not
                            // handled.
                            final String path = FileUtils.getPath(SMDObject.getInstance().getFragmentContext(), uri);
                            filename = fu.getFileNameAndSuffix(path);
                            String filetype="";
                            int folderid = -1;
                            fu.createFolder(decryppath);


                            // Image branch: unpack any existing zoom.zip into the plaintext zoom
                            // folder, add a thumbnail sampled toward 105 by 105 and named after
                            // the file with .jpg, re-pack the whole folder with the shared key,
                            // delete it, then encrypt the original into folder A.
                            if(MediaFile.isImageFileType(path))
                            {

                                folderid=getfolder(encryppathA);
                                // When there is no archive yet, the zoom folder is only created,
                                // so the first image starts a new zoom.zip.
                                File zipfile = new File(encryppathA + "zoom" + ".zip");
                                if (zipfile.exists()) {
                                    ZipFileWithPassword.DecryptZipFile(encryppathA + "zoom.zip", decryppathA + "zoom/", FileUtil.encryptkey);
                                } else {
                                    fu.createFolder(decryppathA + "zoom/");
                                }

                                Bitmap bm = fu.decodeSampledBitmapFromPath(path, 105, 105);
                                fu.saveBitmapFile(decryppathA+"zoom/"+fu.getFileName(path)+".jpg",bm);
                                ZipFileWithPassword.EncryptZipFile(decryppathA+"zoom/",encryppathA+"zoom.zip",FileUtil.encryptkey);
                                // Deleting the folder right after re-packing leaves the thumbnails
                                // stored only inside the password-protected archive.
                                fu.DeleteFolder(decryppathA+"zoom/");

                                SimpleCrypto.encryptfile(path, encryppathA,filename);
                                filetype="Image";
                            }else if(MediaFile.isVideoFileType(path))
                            {

                                // Video branch: the same archive round trip, but the thumbnail is
                                // built from a frame saved as VideoTemp.jpg, resampled toward 100
                                // by 100 and overlaid with the play watermark; the temp file is
                                // deleted before the final thumbnail is written.
                                folderid=getfolder(encryppathB);
                                File zipfile = new File(encryppathB + "zoom" + ".zip");
                                if (zipfile.exists()) {
                                    ZipFileWithPassword.DecryptZipFile(encryppathB + "zoom.zip", decryppathB + "zoom/", FileUtil.encryptkey);
                                } else {
                                    fu.createFolder(decryppathB + "zoom/");
                                }

                                Bitmap tempthumb = FileUtil.createVideoThumbnail(path);
                                String temppath = decryppathB + "zoom/"+"VideoTemp"+ ".jpg";
                                fu.saveBitmapFile(temppath, tempthumb);

                                Bitmap bm =fu.decodeSampledBitmapFromPath(temppath, 100, 100);

                                // Reads containerView, so a result that arrives before
                                // onViewCreated throws here and is caught below, with no file
                                // encrypted.
                                Resources res = containerView.getResources();
                                Bitmap watermarkbmp = BitmapFactory.decodeResource(res,R.drawable.play_watermark);
                                Bitmap bitmap = FileUtil.createBitmap(bm, watermarkbmp);

                                fu.DeleteFolder(temppath);

                                fu.saveBitmapFile(decryppathB+"zoom/"+fu.getFileName(path)+".jpg",bitmap);
                                ZipFileWithPassword.EncryptZipFile(decryppathB+"zoom/",encryppathB+"zoom.zip",FileUtil.encryptkey);
                                fu.DeleteFolder(decryppathB+"zoom/");

                                SimpleCrypto.encryptfile(path, encryppathB,filename);
                                filetype="Video";
                            }else {
                                // Other files get no thumbnail; audio is told apart only for the
                                // stored type label.
                                folderid=getfolder(encryppathC);

                                SimpleCrypto.encryptfile(path, encryppathC,filename);

                                if(MediaFile.isAudioFileType(path))
                                {
                                    Log.v("","isAudio");
                                    filetype="Audio";
                                }else {
                                    Log.v("","isOther");
                                    filetype ="Other";
                                }
                            }

                            // Every branch above sets filetype, so the record is saved and the
                            // plaintext source deleted each time; if encryption or saving throws,
                            // the catch skips both the delete and the success toast.
                            if (!filetype.equals("")) {
                                savefileinfo(path, filetype, folderid);
                                new File(path).delete();
                            }

                            //提示加密成功
                            Toast.makeText(SMDObject.getInstance().getFragmentContext(),getString(R.string.file_fragment_encryption_success),Toast.LENGTH_LONG).show();

                        } catch (Exception e) {
                            Log.e("FileSelectorTestActivity", "File select error", e);
                        }
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a record from the source path (name, path, size, current time, kind, parent folder
     * id) and upserts it: an id above zero from the path lookup updates that row, otherwise a new
     * row is inserted. SQL errors are rethrown so onActivityResult keeps the plaintext file.
     */
    private void savefileinfo(String filepath, String extensionName, int folderid) throws SQLException {
        file_files_Dao files_Dao = new file_files_Dao(context);
        file_files files = new file_files();
        files.setDate(System.currentTimeMillis());
        files.setExtensionname(extensionName);
        files.setFatherid(folderid);
        files.setFilename(fu.getFileNameAndSuffix(filepath));
        files.setFilepath(filepath);
        files.setFilesize(FileUtil.getAutoFileOrFilesSize(filepath));
        Log.v("", "filepath=" + filepath);
        try {
            int fileid = files_Dao.selectFileIDFromPath(filepath);
            Log.v("", "fileid=" + fileid);
            if (fileid > 0) {
                files_Dao.updateFileFromID(files, fileid);
            } else {
                Log.v("", "fileid=" + fileid+",filepath="+files.getFilepath());
                files_Dao.save(files);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }
        getfile();
    }

    /**
     * Writes a top-level folder row (parent 0), marked undeletable, with an empty password, zero
     * files and size "0B"; a failed save is only printed, so the next view creation tries again.
     */
    private void savefolderinfo(String filepath, String name) {
        file_folder_Dao folder_Dao = new file_folder_Dao(context);
        file_folder folder = new file_folder();
        folder.setDate(System.currentTimeMillis());
        folder.setPassWord("");
        folder.setFolderName(name);
        folder.setFatherid(0);
        folder.setFolderPath(filepath);
        folder.setUndeletable(1);
        folder.setFilenum(0);
        folder.setFolderSize("0B");
        try {
            folder_Dao.save(folder);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans every folder row for an exact path match and returns its id, or -1 when nothing
     * matches or the query fails; with duplicate paths the last match wins, because the loop does
     * not stop early.
     */
    private int getfolder(String filepath) {
        int folder = -1;
        file_folder_Dao folder_Dao = new file_folder_Dao(context);
        try {
            List<file_folder> folderlist = folder_Dao.queryAll();
            if (folderlist.size() > 0) {
                for (int i = 0; i < folderlist.size(); i++) {
                    file_folder temp = folderlist.get(i);
                    if (temp.getFolderPath().equals(filepath)) {
                        folder = temp.getId();
                        Log.v(tag, "i=" + i + ",id=" + temp.getId() + ",Date=" + temp.getDate() + ",Fatherid=" + temp.getFatherid() + ",Filenum=" + temp.getFilenum() + ",FolderName=" + temp.getFolderName() + ",FolderPath=" + temp.getFolderPath() + ",FolderSize=" + temp.getFolderSize());
                    }

                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return folder;
    }

    /**
     * Only logs each stored file row; it returns nothing and changes nothing.
     */
    private void getfile() {

        file_files_Dao files_Dao = new file_files_Dao(context);
        try {
            List<file_files> fileslist = files_Dao.queryAll();
            if (fileslist.size() > 0) {
                for (int i = 0; i < fileslist.size(); i++) {
                    file_files temp = fileslist.get(i);
                    Log.v(tag, "i=" + i + ",Date=" + temp.getDate() + ",Extensionname=" + temp.getExtensionname() + ",Fatherid=" + temp.getFatherid() + ",Filename=" + temp.getFilename() + ",Filepath=" + temp.getFilepath() + ",Filesize=" + temp.getFilesize());

                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page start and end are paired in onResume and onPause under the same page
        // name.
        MobclickAgent.onPageStart("filefragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("filefragment");
    }
}
