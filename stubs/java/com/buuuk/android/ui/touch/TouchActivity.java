/*
 * Stand-in for the outside touch-zoom base activity that ImageViewFlipper extends, which can't be
 * had here: one finger drags the image, two fingers pinch-zoom it on the ImageView's matrix, never
 * below getMinZoomScale(), and onScaleChanged() is called whenever the scale changes.
 */
package com.buuuk.android.ui.touch;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Each move rebuilds the matrix from a snapshot taken when a finger goes down, so moves do not add
 * up. A second finger closer than 10 pixels to the first keeps the drag going instead of starting
 * a zoom.
 */
public abstract class TouchActivity extends Activity {

	private static final int NONE = 0, DRAG = 1, ZOOM = 2;

	protected Matrix matrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	private int mode = NONE;
	private PointF start = new PointF();
	private PointF mid = new PointF();
	private float oldDist = 1f;

	public abstract void resetImage(ImageView iv, Drawable draw);

	public abstract float getMinZoomScale();

	protected void onScaleChanged() {
	}

	public void onTouchEvented(ImageView iv, MotionEvent event) {
		if (iv == null)
			return;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			if (oldDist > 10f) {
				savedMatrix.set(matrix);
				mid.set((event.getX(0) + event.getX(1)) / 2,
						(event.getY(0) + event.getY(1)) / 2);
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
			} else if (mode == ZOOM && event.getPointerCount() > 1) {
				float scale = spacing(event) / oldDist;
				float current = scaleOf(savedMatrix);
				if (current * scale < getMinZoomScale())
					scale = getMinZoomScale() / current;
				matrix.set(savedMatrix);
				matrix.postScale(scale, scale, mid.x, mid.y);
				if (scale != 1f)
					onScaleChanged();
			}
			break;
		}
		iv.setImageMatrix(matrix);
	}

	private static float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	private static float scaleOf(Matrix m) {
		float[] values = new float[9];
		m.getValues(values);
		return values[Matrix.MSCALE_X];
	}
}
