/*
 * Lists the app entries stored in the apphide table and offers a button that opens the app import
 * screen. On creation it shows a dismissible dialog when the root check fails. The list is filled
 * in onViewCreated and again whenever the load-data listener registered in onCreateView is fired
 * through the shared SMDObject, so other screens can refresh it.
 */
package smd.com.privacy.xx.activity.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import smd.com.privacy.xx.R;
import smd.com.privacy.xx.activity.AppListImportActivity;
import smd.com.privacy.xx.db.apphide;
import smd.com.privacy.xx.db.wx_apphide_Dao;
import smd.privacy.adapter.FragmentAppListSwipeAdapter;
import smd.privacy.model.CallbackInterface;
import smd.privacy.model.MainClass;
import smd.privacy.model.Root;
import smd.privacy.model.SMDObject;

import yalantis.com.sidemenu.interfaces.ScreenShotable;

public class HiddenFragment extends Fragment implements ScreenShotable {
    private View containerView;
    private Bitmap bitmap;

    private FragmentAppListSwipeAdapter adapter;
    private ListView listview;
    public static HiddenFragment newInstance() {
        return new HiddenFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保留当前窗口的context
        SMDObject.getInstance().saveFragmentContext(getActivity());


        //检测是否获取ROOT权限，如果没有，则弹出提示
        Root root = new Root();
        // When haveRoot returns false, the dialog can be dismissed with back or by tapping
        // outside, and the fragment carries on either way.
        if(!root.haveRoot())
        {
            Log.v("privacy.xx", "no root");
            SweetAlertDialog pDialog = new SweetAlertDialog(getActivity());
            pDialog.setContentText(getActivity().getResources().getString(R.string.root_no_have));
            pDialog.setCancelable(true);
            pDialog.setCanceledOnTouchOutside(true);
            pDialog.show();
        }


    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        containerView = view.findViewById(R.id.container);

        LoadData();

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_hidden, container, false);
        FloatingActionButton fabApp = (FloatingActionButton)rootView.findViewById(R.id.fragment_hidden_floatingaction_app);
        listview=(ListView)rootView.findViewById(R.id.fragment_hidden_applist_list);
        adapter = null; // a new list view (the tab shown again) needs its own adapter

        fabApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转APP列表
                Intent intent = new Intent(getActivity(), AppListImportActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        CallbackInterface.loadDataListener loaddatalistener = new CallbackInterface.loadDataListener() {

            @Override
            public void onLoadData() {
                LoadData();
            }
        };
        // Lets other screens refresh this list through the shared singleton; each view creation
        // registers a new listener tied to the current list view.
        SMDObject.getInstance().saveLoadDataListener(loaddatalistener);


        return rootView;
    }

    @Override
    public void takeScreenShot() {
        bitmap = MainClass.getInstance().screenShot(containerView);
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }


    /**
     * Runs only after onCreateView has set listview. With no rows and no adapter yet, nothing is
     * attached. Once an adapter exists, data is swapped through changeData even when the list is
     * empty, so removing the last entry clears the list.
     */
    private void LoadData() {
        wx_apphide_Dao dao=new wx_apphide_Dao(getActivity());
        List<apphide> list = dao.getAllData();
        if (list.size() > 0 || adapter != null) {
            if (adapter == null) {
                adapter = new FragmentAppListSwipeAdapter(list,getActivity());
                listview.setAdapter(adapter);
            } else {
                adapter.changeData(list);
                Log.v("delete app info", "delete app info");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page start and end are paired in onResume and onPause under the same name.
        MobclickAgent.onPageStart("hiddenfragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("hiddenfragment");
    }
}
