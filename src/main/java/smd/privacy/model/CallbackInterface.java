/*
 * Declares four one-method listener types that SMDObject stores, so one screen can make another
 * reload its data, a file or friend list, or react to a first-PIN state.
 */
package smd.privacy.model;

import java.util.ArrayList;
import java.util.HashMap;

/** Listeners through which one screen asks another to reload. */
public interface CallbackInterface {

	interface loadDataListener {
		void onLoadData();
	}

	interface loadFileListListener {
		void onLoadfileList(ArrayList<HashMap<String, String>> list);
	}

	interface loadWXFriendListListener {
		void onLoadFriendList(ArrayList<HashMap<String, String>> list);
	}

	interface initFirstPinListener {
		void onFirstPin(int state);
	}
}
