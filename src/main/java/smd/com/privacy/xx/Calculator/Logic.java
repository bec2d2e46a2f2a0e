package smd.com.privacy.xx.Calculator;

import android.content.Context;
import android.widget.EditText;

import net.objecthunter.exp4j.ExpressionBuilder;

import java.util.ArrayList;
import java.util.List;

import smd.com.privacy.xx.R;

/**
 * Edits the calculator display and evaluates it with exp4j.
 */
public class Logic {

	/**
	 * Both the display signs and their ASCII forms count, so "×" and "*" both continue a result.
	 */
	private static final String OPERATORS = "+-−×÷*/^";

	private final EditText display;
	private final String errorText;
	/**
	 * Entered expressions, oldest first; nothing trims the list.
	 */
	private final List<String> history = new ArrayList<String>();
	/**
	 * Ranges from 0 to history.size(); size is the empty line past the newest entry.
	 */
	private int historyPos = 0;
	// True while the display shows the last result or the error text.
	private boolean showingResult = false;

	public Logic(Context ctx, EditText display) {
		this.display = display;
		this.errorText = ctx.getString(R.string.calc_error);
	}

	/**
	 * Replaces the selection, or inserts at the cursor, and puts the cursor after the text. After
	 * result "12", "+" gives "12+" but "3" gives "3"; the error text is always cleared first.
	 */
	public void insert(String text) {
		if (showingResult) {
			showingResult = false;
			// An operator continues from the result; anything else starts anew.
			boolean operator = text.length() == 1 && OPERATORS.indexOf(text.charAt(0)) >= 0;
			if (!operator || display.getText().toString().equals(errorText)) {
				show("");
			}
		}
		int[] sel = selection();
		display.getText().replace(sel[0], sel[1], text);
		display.setSelection(sel[0] + text.length());
	}

	public void onDelete() {
		if (showingResult && display.getText().toString().equals(errorText)) {
			onClear();
			return;
		}
		showingResult = false;
		int[] sel = selection();
		// Without a selection this removes the character before the cursor. With the cursor at 3
		// in "123" it deletes [2,3); at 0 nothing is deleted.
		int start = sel[0] == sel[1] ? Math.max(sel[0] - 1, 0) : sel[0];
		if (start < sel[1]) {
			display.getText().delete(start, sel[1]);
		}
	}

	public void onClear() {
		show("");
		showingResult = false;
	}

	public void onEnter() {
		String expr = display.getText().toString();
		// "=" on a shown result or an empty line does nothing, so repeated presses add no history
		// entries and never evaluate the error text.
		if (showingResult || expr.length() == 0) {
			return;
		}
		history.add(expr);
		// A new entry resets browsing to the empty slot past the newest entry.
		historyPos = history.size();
		show(evaluate(expr));
		// Set after show(), so any onTextChanged call made while the text is replaced cannot clear
		// it.
		showingResult = true;
	}

	public void onUp() {
		if (historyPos > 0) {
			historyPos--;
			showHistory();
		}
	}

	public void onDown() {
		// One step past the newest entry shows an empty line.
		if (historyPos < history.size()) {
			historyPos++;
			showHistory();
		}
	}

	/**
	 * True when the cursor already sits at that edge of the text, so the move cannot go further.
	 */
	public boolean eatHorizontalMove(boolean left) {
		return left ? display.getSelectionStart() == 0
				: display.getSelectionEnd() == display.length();
	}

	public void onTextChanged() {
		showingResult = false;
	}

	private String evaluate(String expr) {
		// "log(" becomes log10 before "ln(" becomes exp4j's natural "log(".
		String e = expr.replace("×", "*").replace("÷", "/").replace("−", "-")
				.replace("log(", "log10(").replace("ln(", "log(");
		try {
			double v = new ExpressionBuilder(e).build().evaluate();
			// NaN and infinity (e.g. sqrt(-1)) show the error text instead of a number.
			if (Double.isNaN(v) || Double.isInfinite(v)) {
				return errorText;
			}
			// Whole values below 1e15 print without ".0": 8/2 gives "4" and 7/2 gives "3.5".
			// Larger values keep Double's form, e.g. "1.0E15".
			if (v == Math.rint(v) && Math.abs(v) < 1e15) {
				return String.valueOf((long) v);
			}
			return String.valueOf(v);
		} catch (Exception ex) {
			// exp4j throws on division by zero and on malformed input.
			return errorText;
		}
	}

	private void showHistory() {
		// At historyPos == size the display shows an empty line.
		show(historyPos < history.size() ? history.get(historyPos) : "");
		showingResult = false;
	}

	private void show(String text) {
		display.setText(text);
		display.setSelection(text.length());
	}

	// Ordered selection bounds; no selection means the end of the text.
	private int[] selection() {
		int a = display.getSelectionStart();
		int b = display.getSelectionEnd();
		if (a < 0 || b < 0) {
			a = b = display.length();
		}
		// Example: a drag from 5 back to 2 gives {2, 5}.
		return new int[]{Math.min(a, b), Math.max(a, b)};
	}
}
