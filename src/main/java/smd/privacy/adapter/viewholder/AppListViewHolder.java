package smd.privacy.adapter.viewholder;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/** Views of one row of the app import list. */
public class AppListViewHolder {
	/**
	 * Set once per inflated row and reused when the row is recycled.
	 */
	public ImageView imgicon;
	public TextView tvappname;
	public TextView tvapppakgname;
	public TextView tvappvername;
	public TextView tvappvercode;
	public CheckBox cbselect;
}
