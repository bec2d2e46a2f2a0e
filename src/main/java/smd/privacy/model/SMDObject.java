/*
 * Keeps one shared instance that stores the application context, a screen context and five
 * listener slots, each set by a save method and read back by the matching getter. Each slot holds
 * one value, so a later save replaces the earlier one, and a getter returns null until its save
 * has run. Two slots share the file-list listener type, one for files and one for the contact
 * list.
 */
package smd.privacy.model;

import android.content.Context;

/** Process-wide holder of the app context, the current screen's context and the reload listeners. */
public class SMDObject {
	private static final SMDObject instance = new SMDObject();

	/**
	 * AppInfo reads this when it is constructed, so saveAppContext must run before any AppInfo is
	 * made.
	 */
	private Context appContext;
	private Context fragmentContext;
	private CallbackInterface.loadDataListener loadDataListener;
	private CallbackInterface.loadFileListListener loadFileListListener;
	private CallbackInterface.loadWXFriendListListener loadWXFriendListListener;
	/**
	 * Same listener type as loadFileListListener but a separate slot, so saving one never replaces
	 * the other.
	 */
	private CallbackInterface.loadFileListListener contactListListener;
	private CallbackInterface.initFirstPinListener initFirstPinListener;

	private SMDObject() {
	}

	public static SMDObject getInstance() {
		return instance;
	}

	public void saveAppContext(Context context) {
		appContext = context;
	}

	public Context getAppContext() {
		return appContext;
	}

	public void saveFragmentContext(Context context) {
		fragmentContext = context;
	}

	public Context getFragmentContext() {
		return fragmentContext;
	}

	public void saveLoadDataListener(CallbackInterface.loadDataListener listener) {
		loadDataListener = listener;
	}

	public CallbackInterface.loadDataListener getLoadDataListener() {
		return loadDataListener;
	}

	public void saveLoadFileListListener(CallbackInterface.loadFileListListener listener) {
		loadFileListListener = listener;
	}

	public CallbackInterface.loadFileListListener getLoadFileListListener() {
		return loadFileListListener;
	}

	public void saveLoadWXFriendListListener(CallbackInterface.loadWXFriendListListener listener) {
		loadWXFriendListListener = listener;
	}

	public CallbackInterface.loadWXFriendListListener getLoadWXFriendListListener() {
		return loadWXFriendListListener;
	}

	public void saveContactListListener(CallbackInterface.loadFileListListener listener) {
		contactListListener = listener;
	}

	public CallbackInterface.loadFileListListener getContactListListener() {
		return contactListListener;
	}

	public void saveOnInitFirstPinListener(CallbackInterface.initFirstPinListener listener) {
		initFirstPinListener = listener;
	}

	public CallbackInterface.initFirstPinListener getOnInitFirstPinListener() {
		return initFirstPinListener;
	}
}
