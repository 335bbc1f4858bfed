/*
 * Gson model for one item of the JSON response, grouping its Labels, Main_Images and User_Images
 * arrays into typed lists. Each list starts empty, so an absent key gives an empty list rather
 * than null.
 */
package com.priverex.json.pojo.getjson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class Item {

  @SerializedName("Labels")
  public List<Label> labels = new ArrayList();

  @SerializedName("Main_Images")
  public List<MainImage> mainImages = new ArrayList();

  @SerializedName("User_Images")
  public List<UserImage> userImages = new ArrayList();

  public final List<Label> getLabels() {
    return this.labels;
  }

  public final List<MainImage> getMainImages() {
    return this.mainImages;
  }

  public final List<UserImage> getUserImages() {
    return this.userImages;
  }

  public final void setLabels(List<Label> list) {
    this.labels = list;
  }

  public final void setMainImages(List<MainImage> list) {
    this.mainImages = list;
  }

  public final void setUserImages(List<UserImage> list) {
    this.userImages = list;
  }
}
