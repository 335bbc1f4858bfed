/*
 * Shows a picture sticker; selecting it sets a dashed outline as its background, and the
 * package-visible builder lets AutofitTextRel draw the same outline.
 */
package com.priverex.json.module.utility;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.appcompat.widget.AppCompatImageView;

import com.priverex.json.utils.AppUtils;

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
        // A 1 dp blue stroke in 3 dp dashes with 3 dp gaps, built new on every call so no two
        // views share it.
        border.setStroke(AppUtils.dpToPx(context, 1), Color.BLUE, AppUtils.dpToPx(context, 3), AppUtils.dpToPx(context, 3));
        return border;
    }
}
