/*
 * Gson model of a promoted app with link, banner, package, icon and title keys; fields are
 * readable only through getters and stay null when a key is missing.
 */
package com.sysazo.videos.flash.bhojpuri.latest.collection.Const;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MoreApps {
    @SerializedName("link")
    @Expose
    private String link;
    @SerializedName("banner")
    @Expose
    private String banner;
    /**
     * The JSON key package maps to package_name because package is a Java keyword.
     */
    @SerializedName("package")
    @Expose
    private String package_name;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("title")
    @Expose
    private String title;

    public String getBanner() {
        return banner;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getTitle() {
        return title;
    }
}
