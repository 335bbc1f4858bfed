/*
 * Gson model for one user image entry: an id and a box at x and y sized w by h, all boxed so that
 * missing keys read as null.
 */
package com.priverex.json.pojo.getjson;

import com.google.gson.annotations.SerializedName;

public final class UserImage {

  @SerializedName("h")
  public Double h;
  @SerializedName("id")
  public String id;
  /**
   * Is_Round is kept as the raw string from the JSON rather than a boolean, so callers compare its
   * text.
   */
  @SerializedName("Is_Round")
  public String isRound;
  @SerializedName("w")
  public Double w;
  @SerializedName("x")
  public Double x;
  @SerializedName("y")
  public Double y;

  public final Double getH() {
    return this.h;
  }

  public final String getId() {
    return this.id;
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

  /**
   * Despite the boolean-style name, this returns that string, which is null when the key is
   * absent.
   */
  public final String isRound() {
    return this.isRound;
  }

  public final void setH(Double d) {
    this.h = d;
  }

  public final void setId(String str) {
    this.id = str;
  }

  public final void setRound(String str) {
    this.isRound = str;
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
