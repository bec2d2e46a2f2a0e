// Local stand-in for the outside library daimajia AndroidSwipeLayout (com.daimajia.swipe);
// it is not served by any registry this build reaches.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** Child 0 is the bottom (action) view, child 1 the surface; a left drag opens, a right drag closes. */
public class SwipeLayout extends FrameLayout {

	public interface SwipeListener {
		void onStartOpen(SwipeLayout layout);
		void onOpen(SwipeLayout layout);
		void onStartClose(SwipeLayout layout);
		void onClose(SwipeLayout layout);
		/**
		 * Never called in this stub; the real library reports each change of the surface's offset
		 * while it moves.
		 */
		void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);
		void onHandRelease(SwipeLayout layout, float xvel, float yvel);
	}

	private final List<SwipeListener> listeners = new ArrayList<SwipeListener>();
	private final int touchSlop;
	private float downX, downY;
	private boolean dragging, opened;

	public SwipeLayout(Context context) {
		this(context, null);
	}

	public SwipeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void addSwipeListener(SwipeListener l) {
		listeners.add(l);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		if (getChildAt(0) == child) child.setVisibility(INVISIBLE); // the bottom shows only while open
	}

	/**
	 * Jumps straight to the open position with no animation, so listeners get onStartOpen and
	 * onOpen back to back; the real open() slides the surface there by default.
	 */
	public void open() {
		if (opened || getChildCount() < 2) return;
		opened = true;
		for (SwipeListener l : listeners) l.onStartOpen(this);
		getChildAt(0).setVisibility(VISIBLE);
		getChildAt(1).setTranslationX(-getChildAt(0).getWidth());
		for (SwipeListener l : listeners) l.onOpen(this);
	}

	/**
	 * Likewise snaps shut at once, where the real close() slides the surface back by default.
	 */
	public void close() {
		if (!opened || getChildCount() < 2) return;
		opened = false;
		for (SwipeListener l : listeners) l.onStartClose(this);
		getChildAt(1).setTranslationX(0);
		getChildAt(0).setVisibility(INVISIBLE);
		for (SwipeListener l : listeners) l.onClose(this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		track(ev);
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean wasDragging = dragging;
		track(ev);
		if (ev.getActionMasked() == MotionEvent.ACTION_UP && !wasDragging) {
			itemClick();
		}
		return true;
	}

	/** Follows one gesture: past the touch slop a left drag opens, a right drag closes. */
	private void track(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			if (!dragging && Math.abs(dx) > touchSlop) {
				dragging = true;
				if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
				if (dx < 0) open(); else close();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				float secs = Math.max(1, ev.getEventTime() - ev.getDownTime()) / 1000f;
				for (SwipeListener l : listeners) l.onHandRelease(this, (ev.getX() - downX) / secs, (ev.getY() - downY) / secs);
			}
			dragging = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
	}

	/** Passes a tap to the enclosing list's item click, as a plain row would. */
	private void itemClick() {
		View row = this;
		ViewParent p = getParent();
		while (p instanceof View && !(p instanceof AdapterView)) {
			row = (View) p;
			p = p.getParent();
		}
		if (!(p instanceof AdapterView)) return;
		AdapterView<?> list = (AdapterView<?>) p;
		int pos = list.getPositionForView(row);
		if (pos != AdapterView.INVALID_POSITION) list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
	}
}
