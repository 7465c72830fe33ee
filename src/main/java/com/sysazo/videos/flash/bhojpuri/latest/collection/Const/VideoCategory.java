/*
 * Gson model for a feed category. The three annotated fields are filled from the JSON keys of the
 * same names and read only through the getters. Because the class is Serializable, instances can
 * be put into an Intent or Bundle.
 */
package com.sysazo.videos.flash.bhojpuri.latest.collection.Const;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One category of the feed's "data" array. An empty image string marks a category without an
 * image.
 */
public class VideoCategory implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
