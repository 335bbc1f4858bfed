/*
 * Draws an image with optional dashed black center guides, one vertical and one horizontal, that
 * each appear for a single frame. setHighlight stores which guides to show and invalidates the
 * view. onDraw paints the image, then strokes both guide paths with the shared dashed paint. It
 * colors a guide black only if its flag is set, then clears that flag, so the next redraw hides
 * the guide unless setHighlight is called again.
 */
package com.priverex.json.module.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.priverex.json.utils.AppUtils;

public class GuidelineImageView extends AppCompatImageView {

    /**
     * Shared stroke paint, 1dp wide and dashed 3dp on and 3dp off; onDraw switches its color for
     * each guide.
     */
    public Paint paint;
    public boolean highlightVertical = false;
    public boolean highlightHorizontal = false;

    public GuidelineImageView(Context context) {
        super(context);
        initPaint(context);
    }

    public final void initPaint(Context context) {
        paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        paint.setStrokeWidth(AppUtils.dpToPx(context, 1));

        paint.setPathEffect(new DashPathEffect(new float[]{AppUtils.dpToPx(context, 3), AppUtils.dpToPx(context, 3)}, 1f));

        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();


        paint.setColor(Color.WHITE);
        int cx = width / 2;
        int cy = height / 2;


        // Each guide starts transparent, so a path whose flag is false is still drawn but cannot
        // be seen.
        paint.setColor(Color.TRANSPARENT);


        // a highlighted guide is drawn once, then hidden again on the next draw
        if (highlightVertical) {
            paint.setColor(Color.BLACK);
            highlightVertical = false;
        }

        // Both guides sit 2 px right of and below the true center; for a 100x60 view the lines run
        // at x=52 and y=32.
        cx = cx + 2;
        Path verticalPath = new Path();
        verticalPath.moveTo(cx, 0f);
        verticalPath.lineTo(cx, height);
        canvas.drawPath(verticalPath, paint);

        paint.setColor(Color.TRANSPARENT);

        if (highlightHorizontal) {
            paint.setColor(Color.BLACK);
            highlightHorizontal = false;
        }

        cy = cy + 2;
        Path horizontalPath = new Path();
        horizontalPath.moveTo(0f, cy);
        horizontalPath.lineTo(width, cy);
        canvas.drawPath(horizontalPath, paint);


        paint.setColor(Color.TRANSPARENT);
    }

    public GuidelineImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public GuidelineImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    public void setHighlight(boolean highlightVertical, boolean highlightHorizontal) {
        this.highlightVertical = highlightVertical;
        this.highlightHorizontal = highlightHorizontal;
        invalidate();
    }
}
