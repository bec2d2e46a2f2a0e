package smd.privacy.adapter.viewholder;

import android.widget.TextView;

/** Views of one row of the kept contacts list, with its clean, delete and call actions. */
public class ContactsListViewHolder {
	/**
	 * Set once per inflated row and reused when the row is recycled.
	 */
	public TextView tvname;
	public TextView tvnumber;
	public TextView tvclean;
	public TextView tvdelete;
	public TextView tvcall;
}
