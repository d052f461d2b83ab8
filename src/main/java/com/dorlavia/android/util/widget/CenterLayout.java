/*
 * Keeps one replaceable centre view. After each layout pass it compares that view's height with
 * the last height reported and calls onCenterSizeChanged when the two differ.
 */
package com.dorlavia.android.util.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame that holds one centre view across its width, at the top. Subclasses hear of each change
 * of that view's height.
 */
public class CenterLayout extends FrameLayout {

	private View center;
	/**
	 * No view can have a height of -1, so the first layout with a centre view always reports, even
	 * a height of 0.
	 */
	private int centerHeight = -1;

	public CenterLayout(Context context) {
		super(context);
	}

	public void setCenter(View view) {
		if (center != null) {
			// The old centre view is removed so that only one is ever held.
			removeView(center);
		}
		center = view;
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.CENTER_HORIZONTAL));
	}

	/**
	 * An empty hook for subclasses; it runs inside onLayout.
	 */
	public void onCenterSizeChanged(int height) {
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// setCenter doesn't reset the last height, so a new centre view of the same height is not
		// reported.
		if (center != null && center.getHeight() != centerHeight) {
			centerHeight = center.getHeight();
			onCenterSizeChanged(centerHeight);
		}
	}
}
