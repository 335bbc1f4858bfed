/*
 * Gson model for one response item holding the Data array of categories; without a Data key the
 * list stays empty rather than null.
 */
package com.priverex.json.pojo.getcategory;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class Item {

  @SerializedName("Data")
  public List<Datum> data = new ArrayList();

  public final List<Datum> getData() {
    return this.data;
  }

  public final void setData(List<Datum> list) {
    this.data = list;
  }
}
