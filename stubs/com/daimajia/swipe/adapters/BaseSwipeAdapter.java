// Local stand-in for the outside library daimajia AndroidSwipeLayout (com.daimajia.swipe);
// it is not served by any registry this build reaches.
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/** Adapter whose rows are built once by generateView and refilled by fillValues. */
public abstract class BaseSwipeAdapter extends BaseAdapter {

	/**
	 * Unlike the library, this stub never calls this.
	 */
	public abstract int getSwipeLayoutResourceId(int position);

	public abstract View generateView(int position, ViewGroup parent);

	public abstract void fillValues(int position, View convertView);

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = generateView(position, parent);
		}
		fillValues(position, view);
		return view;
	}
}
