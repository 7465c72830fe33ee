/*
 * Gson model that holds a list of Data items read from a JSON "data" key, and is Serializable like
 * Data itself.
 */
package com.sysazo.videos.flash.bhojpuri.latest.collection.Const;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Category implements Serializable {
    /**
     * Stays null, not an empty list, when the JSON has no data key, so callers of getData must
     * check for null.
     */
    @SerializedName("data")
    @Expose
    private List<Data> data = null;

    public List<Data> getData() {
        return data;
    }
}
