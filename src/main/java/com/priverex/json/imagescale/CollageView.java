package com.priverex.json.imagescale;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** One photo slot of a template; CollageTouchListener moves and zooms its picture. */
public class CollageView extends AppCompatImageView {

    public CollageView(Context context) {
        super(context);
    }

    /**
     * This constructor lets layouts inflate the slot from XML.
     */
    public CollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
