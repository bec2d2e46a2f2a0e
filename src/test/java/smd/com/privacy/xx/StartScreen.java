/*
 * Builds the main activity and prints the visible texts of its window, then builds and prints the
 * activity it started, if there is one. The output is only printed; the test asserts nothing
 * beyond these steps not throwing.
 */
package smd.com.privacy.xx;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import smd.com.privacy.xx.activity.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Start: builds the launcher screen in its host (Robolectric) and prints what it shows, then the
 * screen it opens (the first-start PIN screen when no PIN is stored yet).
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {

	@Test
	public void start() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		print(main);
		Intent next = shadowOf(main).getNextStartedActivity();
		if (next != null && next.getComponent() != null) {
			try {
				// The started class is loaded by name and must extend Activity; otherwise
				// asSubclass throws ClassCastException.
				Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName())
						.asSubclass(Activity.class);
				print(Robolectric.buildActivity(cls, next).setup().get());
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	private static void print(Activity a) {
		System.out.println("== " + a.getClass().getSimpleName());
		StringBuilder sb = new StringBuilder();
		texts(a.getWindow().getDecorView(), sb);
		System.out.println(sb);
	}

	private static void texts(View v, StringBuilder sb) {
		// A view that is not visible drops its whole subtree, because its children are never
		// visited.
		if (v.getVisibility() != View.VISIBLE)
			return;
		// Texts are appended depth first in child order, each one in brackets, and empty texts are
		// skipped.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			sb.append('[').append(((TextView) v).getText()).append("] ");
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), sb);
	}
}
