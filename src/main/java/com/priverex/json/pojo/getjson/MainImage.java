/*
 * Gson fills it from one JSON object: "id" as a string and the four one-letter keys as nullable
 * Doubles.
 */
package com.priverex.json.pojo.getjson;

import com.google.gson.annotations.SerializedName;

public final class MainImage {

  @SerializedName("h")
  public Double h;
  @SerializedName("id")
  public String id;
  @SerializedName("w")
  public Double w;
  @SerializedName("x")
  public Double x;
  @SerializedName("y")
  public Double y;
}
