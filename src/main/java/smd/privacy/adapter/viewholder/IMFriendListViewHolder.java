package smd.privacy.adapter.viewholder;

import android.widget.CheckBox;
import android.widget.TextView;

/** Views of one row of the WeChat friend import list. */
public class IMFriendListViewHolder {
	/**
	 * Set once per inflated row and reused when the row is recycled.
	 */
	public CheckBox cbselect;
	public TextView tvusername;
	public TextView tvuserid;
}
