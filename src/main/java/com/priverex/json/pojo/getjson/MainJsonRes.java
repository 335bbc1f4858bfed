/*
 * Top-level Gson model of the JSON response, holding its Items array; an absent Items key leaves
 * an empty list, not null.
 */
package com.priverex.json.pojo.getjson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class MainJsonRes {

  @SerializedName("Items")
  public List<Item> items = new ArrayList();

  public final List<Item> getItems() {
    return this.items;
  }

  public final void setItems(List<Item> list) {
    this.items = list;
  }
}
