/*
 * Draws this layout and its children into a new ARGB_8888 bitmap of the view's current size,
 * giving callers a snapshot image of what it shows.
 */
package com.dorratra.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class CustomFrameLayout
        extends FrameLayout {

    /**
     * Call only after layout, because Bitmap.createBitmap throws when width or height is zero.
     */
    public final Bitmap captureBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        return bitmap;
    }

    public CustomFrameLayout(Context context) {
        super(context);
    }

    public CustomFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
