/*
 * Robolectric tests of the calculator screen. They find buttons by their label text, press them in
 * order and read the display, checking arithmetic, functions, errors and deletion. They also check
 * the long press on equals, which leaves for the main screen or the PIN screen.
 */
package smd.com.privacy.xx.Calculator;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import smd.com.privacy.xx.R;
import smd.com.privacy.xx.TestData;
import smd.com.privacy.xx.activity.InputPasswordActivity;
import smd.com.privacy.xx.activity.MainActivity;
import smd.com.privacy.xx.db.wx_settings_Dao;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {
	private Calculator calc;

	@Before
	public void setUp() throws Exception {
		TestData.resetDatabases();
		calc = Robolectric.buildActivity(Calculator.class).setup().get();
	}

	/**
	 * Depth-first search of the view tree for the first Button whose text equals the label;
	 * returns null when none matches.
	 */
	private static Button find(View v, String label) {
		if (v instanceof Button && ((Button) v).getText().toString().equals(label))
			return (Button) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				Button b = find(((ViewGroup) v).getChildAt(i), label);
				if (b != null)
					return b;
			}
		return null;
	}

	private Button btn(String label) {
		return find(calc.getWindow().getDecorView(), label);
	}

	/**
	 * A label with no matching button makes the click throw and fails the test; with no labels it
	 * only reads the display.
	 */
	private String press(String... labels) {
		for (String l : labels)
			btn(l).performClick();
		return ((EditText) calc.findViewById(R.id.display)).getText().toString();
	}

	@Test
	public void evaluatesTypedExpressions() {
		// 7×8 − 6÷2 gives 56 − 3 = 53, so multiplication and division bind tighter than
		// subtraction.
		assertEquals("53", press("7", "×", "8", "−", "6", "÷", "2", "="));
		// an operator goes on from the result, a function starts anew
		assertEquals("54", press("+", "1", "="));
		assertEquals("cos(0)+log(100)×ln(2)",
				press("cos", "0", ")", "+", "log", "1", "0", "0", ")", "×", "ln", "2", ")"));
		// cos 0 + log 100 × ln 2 is 1 + 2·ln 2, shown with the same text String.valueOf gives for
		// that double.
		assertEquals(String.valueOf(1 + 2 * Math.log(2)), press("="));
	}

	@Test
	public void badExpressionsDelAndClear() {
		String error = calc.getString(R.string.calc_error);
		// A trailing operator and division by zero both show the error text, and DEL on that text
		// empties the display.
		assertEquals(error, press("5", "+", "="));
		assertEquals(error, press("1", "÷", "0", "="));
		assertEquals("", press("DEL"));
		assertEquals("12", press("1", "2", "3", "DEL"));
		assertEquals("", press("C"));
		press("4", "5");
		// A long press on DEL clears the whole "45" at once.
		btn("DEL").performLongClick();
		assertEquals("", press());
	}

	@Test
	public void longPressEqualLeavesForPinOrMainScreen() {
		btn("=").performLongClick();
		Intent i = shadowOf(calc).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
		assertTrue(calc.isFinishing());
		// With the real-password setting on, a fresh calculator sends the long press to the PIN
		// screen with action code 10022 instead.
		new wx_settings_Dao(RuntimeEnvironment.getApplication()).setRealPwdOpen(true);
		calc = Robolectric.buildActivity(Calculator.class).setup().get();
		btn("=").performLongClick();
		i = shadowOf(calc).getNextStartedActivity();
		assertEquals(InputPasswordActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(10022, i.getIntExtra("doaction", 0));
		assertTrue(calc.isFinishing());
	}
}
