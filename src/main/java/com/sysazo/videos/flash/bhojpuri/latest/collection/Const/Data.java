/*
 * One video entry, built either by Gson from the keys thumbnil, id, title and vID or through the
 * four-argument constructor. Every field is a String and can only be read back.
 */
package com.sysazo.videos.flash.bhojpuri.latest.collection.Const;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Data implements Serializable {

    @SerializedName("thumbnil")
    @Expose
    private String thumbnil;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("vID")
    @Expose
    private String vID;

    /**
     * Used by Gson; all fields stay null until JSON fills them.
     */
    public Data() {
    }

    /**
     * Arguments run id, title, thumbnil, vID, not the order the fields are declared in, and all
     * are Strings, so swapping two compiles without error.
     */
    public Data(String id, String title, String thumbnil,String vID) {
        this.id = id;
        this.title = title;
        this.thumbnil = thumbnil;
        this.vID = vID;
    }

    public String getId() {
        return id;
    }

    public String getThumbnil() {
        return thumbnil;
    }

    public String getTitle() {
        return title;
    }
    public String getvID() {
        return vID;
    }
}
