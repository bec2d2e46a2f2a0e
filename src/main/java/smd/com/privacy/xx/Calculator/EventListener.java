/*
 * Routes calculator button clicks, long presses and hardware key events to a Logic handler, and
 * uses a long press on the equals key to leave the calculator screen. setHandler must run before
 * any event arrives, because every callback dereferences mHandler; the pager may be null and is
 * only read after a null check. A long press on equals reads a stored setting and either opens
 * InputPasswordActivity with a "doaction" extra or opens MainActivity directly, then finishes the
 * Calculator instance.
 */
package smd.com.privacy.xx.Calculator;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import smd.com.privacy.xx.R;
import smd.com.privacy.xx.activity.InputPasswordActivity;
import smd.com.privacy.xx.activity.MainActivity;
import smd.com.privacy.xx.db.wx_settings_Dao;
import smd.privacy.model.SMDObject;

/**
 * This class both handles key events and click events for the Buttons. A
 * user of this class needs to call setHandler() before
 * any of the key or click events will be processed.
 */
class EventListener
		implements View.OnKeyListener, View.OnClickListener, View.OnLongClickListener {

	Logic mHandler;
	ViewPager mPager;

	void setHandler(Logic handler, ViewPager pager) {
		mHandler = handler;
		mPager = pager;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.del:
				mHandler.onDelete();
				break;
			case R.id.clear:
				mHandler.onClear();
				break;
			case R.id.equal:
				mHandler.onEnter();
				break;
			default:
				if (v instanceof Button) {
					String text = ((Button) v).getText().toString();
					// A button label of two or more characters gets an opening parenthesis
					// appended, so a label such as "sin" is inserted as "sin(" while a single
					// digit "7" is inserted unchanged.
					if (text.length() >= 2) {
						text += '(';
					}
					mHandler.insert(text);
					// After an insert, a pager showing page 1 is switched back to page 0.
					if (mPager != null && mPager.getCurrentItem() == 1) {
						mPager.setCurrentItem(0);
					}
				}
				break;
		}
	}

	@Override
	public boolean onLongClick(View view) {
		int id = view.getId();
		boolean rtn;
		// A long press on delete clears the whole expression and returns true, which consumes the
		// long press.
		if (id == R.id.del) {
			mHandler.onClear();
			rtn = true;
		} else if (id == R.id.equal) {
			wx_settings_Dao settingsDao = new wx_settings_Dao(SMDObject.getInstance().getAppContext());
			boolean realPwdOpen = settingsDao.getRealPwdOpen();
			if (realPwdOpen) {
				Intent i = new Intent(SMDObject.getInstance().getAppContext(),
						InputPasswordActivity.class);
				i.putExtra("doaction", 10022);
				Calculator.instance.startActivity(i);
			} else {

				Intent i = new Intent(SMDObject.getInstance().getAppContext(), MainActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Calculator.instance.startActivity(i);
			}
			Calculator.instance.finish();
			// The result is false here even though the calculator screen has been finished.
			rtn = false;
		} else {
			rtn = false;
		}
		return rtn;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// rtn starts true, so each branch that leaves it alone consumes the event; only the
		// printing-key branch, the final else and a false answer from eatHorizontalMove let the
		// event pass on.
		boolean rtn = true;
		int action = event.getAction();
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			// Left and right moves are consumed only when the handler reports that it used them.
			rtn = mHandler.eatHorizontalMove(keyCode == KeyEvent.KEYCODE_DPAD_LEFT);
		} else if (action == KeyEvent.ACTION_MULTIPLE && keyCode == KeyEvent.KEYCODE_UNKNOWN) {
			// Multiple key events are consumed without further handling.
		} else if (event.getUnicodeChar() == '=') {
			// Equals acts on key release only, but the key-down event is consumed as well because
			// rtn stays true.
			if (action == KeyEvent.ACTION_UP) {
				mHandler.onEnter();
			}
			// eat all KeyEvents with '='
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
				|| keyCode == KeyEvent.KEYCODE_DPAD_UP
				|| keyCode == KeyEvent.KEYCODE_DPAD_DOWN
				|| keyCode == KeyEvent.KEYCODE_ENTER) {
			if (action == KeyEvent.ACTION_UP) {
				switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_CENTER:
					case KeyEvent.KEYCODE_ENTER:
						mHandler.onEnter();
						break;
					case KeyEvent.KEYCODE_DPAD_UP:
						mHandler.onUp();
						break;
					case KeyEvent.KEYCODE_DPAD_DOWN:
						mHandler.onDown();
						break;
				}
			}
		} else if (event.isPrintingKey()) {
			// Elevate KEY_UP to TEXT_CHANGED; the key itself is not consumed.
			if (action == KeyEvent.ACTION_UP) {
				// Printing keys notify the handler on release and return false, so the view still
				// receives the typed character.
				mHandler.onTextChanged();
			}
			return false;
		} else {
			rtn = false;
		}

		return rtn;
	}
}
