/*
 * Binds apphide records to swipe rows showing app name, version, package name and the installed
 * icon, with a show/hide toggle and a delete button. Delete removes the record by package name and
 * replaces the adapter's list with a fresh getAllData result through changeData. The toggle flips
 * the stored display value between 0 and 1, calls AppInfo setShowApp or setHiddenApp, then asks
 * SMDObject's load-data listener to reload. The constructor keeps the caller's list reference
 * rather than copying it.
 */
package smd.privacy.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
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

import java.util.List;

import smd.com.privacy.xx.R;
import smd.com.privacy.xx.db.apphide;
import smd.com.privacy.xx.db.wx_apphide_Dao;
import smd.privacy.model.AppInfo;
import smd.privacy.model.SMDObject;

public class FragmentAppListSwipeAdapter extends BaseSwipeAdapter {

	private List<apphide> list = null;
	private LayoutInflater inflater = null;
	private Context context;

	public FragmentAppListSwipeAdapter(List<apphide> list, Context context) {
		super();
		this.list = list;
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

	public void changeData(List<apphide> list) {
		// clear() empties the list held until now, which may be the caller's own list, before the
		// reference is replaced; the new list is then used as is.
		this.list.clear();
		this.list = list;
		this.notifyDataSetChanged();
	}

	@Override
	public void fillValues(int position, View view) {

		final apphide hide = list.get(position);

		ImageView imgicon = (ImageView) view
				.findViewById(R.id.fragment_hidden_applist_listview_item_img_icon);
		TextView tvappname = (TextView) view
				.findViewById(R.id.fragment_hidden_applist_listview_item_txt_appname);
		TextView tvappcode = (TextView) view
				.findViewById(R.id.fragment_hidden_applist_listview_item_txt_vercode);
		TextView tvpackagename = (TextView) view
				.findViewById(R.id.fragment_hidden_applist_listview_item_txt_packagename);
		TextView btnshow = (TextView) view
				.findViewById(R.id.fragment_hidden_applist_listview_show);
		tvappname.setText(hide.getAppName());
		tvappcode.setText(hide.getAppVersion());
		tvpackagename.setText(hide.getAppPackageName());
		// Display 1 labels the button with hideapp_hide, any other value with hideapp_show,
		// matching the toggle below where 0 leads to setShowApp.
		if (hide.getDisplay() == 1) {
			btnshow.setText(SMDObject.getInstance().getAppContext().getResources()
					.getString(R.string.hideapp_hide));
		} else {
			btnshow.setText(SMDObject.getInstance().getAppContext().getResources()
					.getString(R.string.hideapp_show));
		}
		PackageManager pm = this.context.getPackageManager();
		ApplicationInfo appinfo = null;
		// An app that is no longer installed throws NameNotFoundException; the row then shows the
		// default icon.
		try {
			appinfo = pm.getApplicationInfo(hide.getAppPackageName(), 0);
			imgicon.setImageDrawable(appinfo.loadIcon(pm));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			imgicon.setImageDrawable(pm.getDefaultActivityIcon());
		}
		final Context context = this.context;
		View btn = view
				.findViewById(R.id.fragment_hidden_applist_listview_delete);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// setShowApp is called with the package before its record is deleted.
				AppInfo app = new AppInfo();
				app.setShowApp(hide.getAppPackageName());
				Log.v("privacy.xx", hide.getAppPackageName());

				wx_apphide_Dao dao = new wx_apphide_Dao(context);
				dao.deleteData(new String[] { "apppackagename" },
						new String[] { hide.getAppPackageName() });

				// Re-reads every stored record; changeData swaps it in and refreshes the list.
				wx_apphide_Dao appdao = new wx_apphide_Dao(context);
				List<apphide> list = appdao.getAllData();
				changeData(list);
			}
		});

		btnshow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppInfo appinfo = new AppInfo();
				wx_apphide_Dao dao = new wx_apphide_Dao(
						SMDObject.getInstance().getAppContext());
				// A row with display 0 calls setShowApp and stores 1; any other value calls
				// setHiddenApp and stores 0.
				if (hide.getDisplay() == 0) {
					appinfo.setShowApp(hide.getAppPackageName());
					dao.updateData(hide.getAppPackageName(), 1);
				} else {
					appinfo.setHiddenApp(hide.getAppPackageName());
					dao.updateData(hide.getAppPackageName(), 0);
				}
				// The captured hide object is not updated, so the button label changes only after
				// this listener reloads the data.
				SMDObject.getInstance().getLoadDataListener().onLoadData();
			}
		});

	}

	@Override
	public View generateView(int position, ViewGroup parent) {

		View view = inflater.inflate(
				R.layout.fragment_hidden_applist_listview_item, null);
		SwipeLayout swiplayout = (SwipeLayout) view
				.findViewById(getSwipeLayoutResourceId(position));

		// Only onOpen acts: the show and delete buttons each play a 500 ms Tada animation after
		// 100 ms.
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
								layout.findViewById(R.id.fragment_hidden_applist_listview_show));
				YoYo.with(Techniques.Tada)
						.duration(500)
						.delay(100)
						.playOn(
								layout.findViewById(R.id.fragment_hidden_applist_listview_delete));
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
		// The same id for every row; BaseSwipeAdapter finds each row's SwipeLayout with it.
		return R.id.fragment_hidden_applist_swipe;
	}

}
