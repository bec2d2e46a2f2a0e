package smd.privacy.adapter.viewholder;

import android.widget.CheckBox;
import android.widget.TextView;

/** Views of one row of the phone contacts import list. */
public class ContactsListActivityHolder {
	/**
	 * Set once per inflated row and reused when the row is recycled.
	 */
	public TextView tvname;
	public TextView tvnumber;
	public CheckBox cbselect;
}
