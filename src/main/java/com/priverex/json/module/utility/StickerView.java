package com.priverex.json.module.utility;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.appcompat.widget.AppCompatImageView;

import e.e.b.b.f.a.i21;

/** A picture sticker on the editor; selected, it shows a border. */
public class StickerView extends AppCompatImageView {

    public StickerView(Context context) {
        super(context);
    }

    public void setBorderVisibility(boolean visible) {
        setBackground(visible ? border(getContext()) : null);
    }

    static Drawable border(Context context) {
        GradientDrawable border = new GradientDrawable();
        border.setStroke(i21.a(context, 1), Color.WHITE, i21.a(context, 3), i21.a(context, 3));
        return border;
    }
}
