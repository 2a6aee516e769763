/*
 * Feeds every touch on the view to a GestureDetector and reports a fling as a swipe when it is
 * mostly horizontal and both long and fast enough. Subclasses override the two empty swipe
 * methods.
 */
package org.prinera.util;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a horizontal fling on the view into onSwipeRight() or onSwipeLeft().
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

	private static final int SWIPE_MIN_DISTANCE = 100;
	private static final int SWIPE_THRESHOLD_VELOCITY = 100;

	private final GestureDetector gestureDetector = new GestureDetector(
			new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onDown(MotionEvent e) {
					// Claiming the down event lets the detector see the rest of the gesture and
					// report a fling.
					return true;
				}

				@Override
				public boolean onFling(MotionEvent e1, MotionEvent e2,
						float velocityX, float velocityY) {
					if (e1 == null)
						return false;
					float diffX = e2.getX() - e1.getX();
					float diffY = e2.getY() - e1.getY();
					// For example, a fling 150 px right and 40 px down at 500 px/s calls
					// onSwipeRight, while one only 80 px long is ignored.
					if (Math.abs(diffX) <= Math.abs(diffY)
							|| Math.abs(diffX) < SWIPE_MIN_DISTANCE
							|| Math.abs(velocityX) < SWIPE_THRESHOLD_VELOCITY)
						return false;
					if (diffX > 0)
						onSwipeRight();
					else
						onSwipeLeft();
					return true;
				}
			});

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	public void onSwipeRight() {
	}

	public void onSwipeLeft() {
	}
}
