/*
 * Gson model for one category entry, mapping JSON keys C_ID, Name and Count to fields. Count is a
 * primitive int, so a missing Count reads as 0, while a missing C_ID stays null.
 */
package com.priverex.json.pojo.getcategory;

import com.google.gson.annotations.SerializedName;

public final class Datum {

  @SerializedName("C_ID")
  public Integer cid;
  @SerializedName("Name")
  public String name;
  @SerializedName("Count")
  public int count;

  public final Integer getCid() {
    return this.cid;
  }

  public final int getCount() {
    return this.count;
  }

  public final String getName() {
    return this.name;
  }

  public final void setCid(Integer num) {
    this.cid = num;
  }

  public final void setCount(int count) {
    this.count = count;
  }

  public final void setName(String str) {
    this.name = str;
  }
}
