/*
 * A RelativeLayout holding one centred TextView, placed, sized and dragged as a single sticker.
 * setInfo applies text, pixel size, colour, width and position. setCanvasSize and setListener must
 * come before the first touch, because drags measure against the stored canvas and call the
 * listener at each step. Each move reports the sticker's centre against the canvas centre through
 * exactly one of four callbacks.
 */
package com.priverex.json.module.utility;

import android.content.Context;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priverex.json.utils.AppUtils;

/** A text sticker: placed from its TextInfo, dragged by touch, reporting when its centre meets the canvas centre. */
public class AutofitTextRel extends RelativeLayout {

    public interface Listener {
        void onTouchDown(View view);
        void onTouchMove(View view);
        void onTouchUp(View view);
        void onCenterX(View view);
        void onCenterY(View view);
        void onCenterXY(View view);
        void onOtherXY(View view);
        void onScaleDown(View view);
        void onScaleMove(View view);
        void onScaleUp(View view);
        void onRotateDown(View view);
        void onRotateMove(View view);
        void onRotateUp(View view);
        void onEditRequested(View view, Uri text);
        void onEditorReady();
        void onEditorDismissed();
    }

    private final TextView textView;
    private Listener listener;
    private float canvasWidth;
    private float canvasHeight;
    private float lastX;
    private float lastY;

    public AutofitTextRel(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setInfo(TextInfo info) {
        textView.setText(info.text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, info.size);
        textView.setTextColor(info.color);
        // Width comes from the info and height follows the text, using
        // RelativeLayout.LayoutParams.
        setLayoutParams(new LayoutParams(info.width, LayoutParams.WRAP_CONTENT));
        setX(info.x);
        setY(info.y);
    }

    public String getText() {
        return textView.getText().toString();
    }

    public String getTextGravity() {
        // START and END resolve against the layout direction first, so START reads as R in a
        // right-to-left layout. Any other horizontal gravity, including the centred default, gives
        // C.
        int gravity = Gravity.getAbsoluteGravity(textView.getGravity(), getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return gravity == Gravity.LEFT ? "L" : gravity == Gravity.RIGHT ? "R" : "C";
    }

    /**
     * Until set, both are 0, which puts the target centre at the parent's top-left corner.
     */
    public void setCanvasSize(float width, float height) {
        canvasWidth = width;
        canvasHeight = height;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setBorderVisibility(boolean visible) {
        setBackground(visible ? StickerView.border(getContext()) : null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are kept because the view itself moves, and that would
                // skew local ones.
                lastX = event.getRawX();
                lastY = event.getRawY();
                listener.onTouchDown(this);
                break;
            case MotionEvent.ACTION_MOVE:
                // The sticker shifts by the raw delta since the last event: raw x going from 100
                // to 130 moves it 30 px right.
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                listener.onTouchMove(this);
                reportCentre();
                break;
            case MotionEvent.ACTION_UP:
                listener.onTouchUp(this);
                break;
        }
        return true;
    }

    private void reportCentre() {
        // The tolerance is 5 dp in px, which is 13 at density 2.625. On a canvas 1080 wide, a
        // sticker at x 300 and 480 wide has centre 540 and counts as centred horizontally.
        float snap = AppUtils.dpToPx(getContext(), 5);
        boolean centreX = Math.abs(getX() + getWidth() / 2f - canvasWidth / 2f) < snap;
        boolean centreY = Math.abs(getY() + getHeight() / 2f - canvasHeight / 2f) < snap;
        if (centreX && centreY) {
            listener.onCenterXY(this);
        } else if (centreX) {
            listener.onCenterX(this);
        } else if (centreY) {
            listener.onCenterY(this);
        } else {
            listener.onOtherXY(this);
        }
    }
}
