package smd.com.privacy.xx;

import android.app.Application;

import smd.privacy.model.SMDObject;

/**
 * Runs before any activity, so SMDObject has the context before any DAO is built.
 */
public class SMDApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Shared context for DAOs and helpers that are built without an activity.
		SMDObject.getInstance().saveAppContext(getApplicationContext());
	}
}
