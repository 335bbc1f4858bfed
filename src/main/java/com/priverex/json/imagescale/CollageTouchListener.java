/*
 * Drags and pinches edit one Matrix kept by the listener, which is written back to the view after
 * each move. One pointer drags by the change since the last recorded position. Two or more
 * pointers scale about the view's centre by the ratio of the first two pointers' distance to its
 * last value. Position and distance carry across events, so one instance serves one view.
 */
package com.priverex.json.imagescale;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/** One finger drags the picture inside its slot, two fingers zoom it, through the image matrix. */
public class CollageTouchListener implements View.OnTouchListener {

    private final Matrix matrix = new Matrix();
    private float lastX;
    private float lastY;
    private float lastSpan;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ImageView imageView = (ImageView) view;
        // The first touch copies the matrix that the view's fitted scale type produced before
        // switching to MATRIX, so the picture does not jump.
        if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
            matrix.set(imageView.getImageMatrix());
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger at index 0 or 1 that stays down becomes the drag anchor, so the next
                // move does not jump.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float span = span(event);
                    // lastSpan stays 0 until a second finger first lands, which guards the
                    // division. A span going from 20 to 40 scales by 2.
                    if (lastSpan > 0) {
                        float scale = span / lastSpan;
                        matrix.postScale(scale, scale, view.getWidth() / 2f, view.getHeight() / 2f);
                    }
                    lastSpan = span;
                } else {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                imageView.setImageMatrix(matrix);
                break;
        }
        return true;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
