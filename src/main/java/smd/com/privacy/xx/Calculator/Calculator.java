/*
 * Hosts the calculator screen. It inflates the layout and builds one Logic on the display. All
 * button clicks, the long presses on delete and equals, and the display's key events go through
 * one shared EventListener. Analytics page tracking starts in onResume and ends in onPause.
 */
package smd.com.privacy.xx.Calculator;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;

import smd.com.privacy.xx.R;

/**
 * Calculator disguise; a long press on "=" leaves it (see EventListener).
 */
public class Calculator extends Activity {

	/**
	 * Static reference to the latest created instance, reassigned on every onCreate.
	 */
	static Calculator instance;
	private EventListener listener = new EventListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_calculator);
		EditText display = (EditText) findViewById(R.id.display);
		// The handler is set before any listener is attached below, so no event can arrive before
		// the Logic exists; the second argument is passed as null.
		listener.setHandler(new Logic(this, display), null);
		// android.R.id.content is the root holding the inflated layout, so the recursive walk
		// starts above every Button in it.
		setClickListener(findViewById(android.R.id.content));
		findViewById(R.id.del).setOnLongClickListener(listener);
		findViewById(R.id.equal).setOnLongClickListener(listener);
		display.setOnKeyListener(listener);
	}

	// Every Button in the tree gets the shared click listener.
	private void setClickListener(View v) {
		if (v instanceof Button) {
			v.setOnClickListener(listener);
		} else if (v instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) v;
			for (int i = 0; i < group.getChildCount(); i++) {
				setClickListener(group.getChildAt(i));
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("calculator");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("calculator");
		MobclickAgent.onPause(this);
	}
}
