package com.priverex.json.module.utility;

/** Text, size, place and colour of a text sticker, in pixels. */
public class TextInfo {
    public String text;
    public int width;
    /**
     * The size is applied with COMPLEX_UNIT_PX, so it is never scaled by density.
     */
    public int size;
    public int x;
    public int y;
    public int color;
}
