// Stand-in for the ViewFlow widget library: the adapter's views side by side, one screen wide
// each, moved a screen at a time by snapToScreen or a horizontal swipe.
package org.taptwo.android.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Scroller;

public class ViewFlow extends ViewGroup {
	public Scroller mScroller;
	private int currentScreen;
	private CircleFlowIndicator indicator;
	private final int touchSlop;
	private float downX;

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * All adapter views are built and kept at once, while the library keeps only a few around the
	 * current one and recycles the rest.
	 */
	public void setAdapter(Adapter adapter, int initialPosition) {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this));
		}
		currentScreen = Math.max(0, Math.min(initialPosition, getChildCount() - 1));
		requestLayout();
	}

	public void setFlowIndicator(CircleFlowIndicator flowIndicator) {
		indicator = flowIndicator;
		indicator.setViewFlow(this);
	}

	public int getCurrentScreenNum() {
		return currentScreen;
	}

	public void snapToScreen(int screen) {
		currentScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
		int dx = currentScreen * getWidth() - getScrollX();
		mScroller.startScroll(getScrollX(), 0, dx, 0, 400);
		postOnAnimation(new Runnable() {
			public void run() {
				if (mScroller.computeScrollOffset()) {
					scrollTo(mScroller.getCurrX(), 0);
					postOnAnimation(this);
				}
			}
		});
		if (indicator != null) {
			indicator.invalidate();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		mScroller.forceFinished(true);
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		}
		if (mScroller.isFinished()) {
			scrollTo(currentScreen * width, 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
		}
		return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			scrollTo(Math.max(0, Math.min(currentScreen * getWidth() + (int) (downX - ev.getX()), (getChildCount() - 1) * getWidth())), 0);
			break;
		case MotionEvent.ACTION_UP:
			float dx = ev.getX() - downX;
			// Here a page turns only on distance past the touch slop, while the library also turns
			// it on fling velocity.
			if (dx < -touchSlop) {
				snapToScreen(currentScreen + 1);
			} else if (dx > touchSlop) {
				snapToScreen(currentScreen - 1);
			} else {
				snapToScreen(currentScreen);
			}
			break;
		}
		return true;
	}
}
