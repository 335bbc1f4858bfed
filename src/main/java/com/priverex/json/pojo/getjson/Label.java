/*
 * Gson model for one text label, holding its text, font name, color, size and rotation, plus a box
 * given by x, y, w and h. Every numeric field is a boxed Double, so any key missing from the JSON
 * leaves null, and callers must check for it before unboxing. The color is kept as the string that
 * was sent.
 */
package com.priverex.json.pojo.getjson;

import com.google.gson.annotations.SerializedName;

public final class Label {

  @SerializedName("Font_Color")
  public String fontColor;

  @SerializedName("Font_Name")
  public String fontName;

  @SerializedName("Font_Rotation")
  public Double fontRotation;

  @SerializedName("Font_Size")
  public Double fontSize;

  /**
   * The box fields x, y, w and h are stored exactly as parsed; nothing here scales or checks them.
   */
  @SerializedName("h")
  public Double h;

  @SerializedName("id")
  public String id;

  /**
   * LblText carries the label's text, and id is kept as a string, not a number.
   */
  @SerializedName("LblText")
  public String lblText;

  @SerializedName("w")
  public Double w;

  @SerializedName("x")
  public Double x;

  @SerializedName("y")
  public Double y;

  public final String getFontColor() {
    return this.fontColor;
  }

  public final String getFontName() {
    return this.fontName;
  }

  public final Double getFontRotation() {
    return this.fontRotation;
  }

  public final Double getFontSize() {
    return this.fontSize;
  }

  public final Double getH() {
    return this.h;
  }

  public final String getId() {
    return this.id;
  }

  public final String getLblText() {
    return this.lblText;
  }

  public final Double getW() {
    return this.w;
  }

  public final Double getX() {
    return this.x;
  }

  public final Double getY() {
    return this.y;
  }

  public final void setFontColor(String str) {
    this.fontColor = str;
  }

  public final void setFontName(String str) {
    this.fontName = str;
  }

  public final void setFontRotation(Double d) {
    this.fontRotation = d;
  }

  public final void setFontSize(Double d) {
    this.fontSize = d;
  }

  public final void setH(Double d) {
    this.h = d;
  }

  public final void setId(String str) {
    this.id = str;
  }

  public final void setLblText(String str) {
    this.lblText = str;
  }

  public final void setW(Double d) {
    this.w = d;
  }

  public final void setX(Double d) {
    this.x = d;
  }

  public final void setY(Double d) {
    this.y = d;
  }
}
