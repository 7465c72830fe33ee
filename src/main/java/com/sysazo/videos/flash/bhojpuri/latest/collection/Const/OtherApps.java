/*
 * Gson model of an app listing whose twenty fields are all Strings, each filled from its own JSON
 * key and exposed only through a getter. Missing keys leave fields null, and nothing here parses
 * numbers or dates out of the strings.
 */
package com.sysazo.videos.flash.bhojpuri.latest.collection.Const;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Unlike Data and Category, this class is not Serializable.
 */
public class OtherApps {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * The JSON key short maps to short_decs because short is a Java keyword.
     */
    @SerializedName("short")
    @Expose
    private String short_decs;
    @SerializedName("privacy")
    @Expose
    private String privacy;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("banner")
    @Expose
    private String banner;
    /**
     * Kept as a String like every other field here.
     */
    @SerializedName("accountID")
    @Expose
    private String accountID;
    @SerializedName("published")
    @Expose
    private String published;
    /**
     * The key spelling catagory must match the JSON exactly; changing it breaks the mapping
     * without any error.
     */
    @SerializedName("catagory")
    @Expose
    private String catagory;
    @SerializedName("subCatagory")
    @Expose
    private String subCatagory;
    /**
     * Stored as a String, so any counting needs parsing by the caller.
     */
    @SerializedName("click")
    @Expose
    private String click;
    /**
     * The JSON key package maps to package_name because package is a Java keyword.
     */
    @SerializedName("package")
    @Expose
    private String package_name;
    /**
     * ss1 to ss8 are eight separate fields with their own getters, so a count other than eight
     * cannot be held.
     */
    @SerializedName("ss1")
    @Expose
    private String ss1;
    @SerializedName("ss2")
    @Expose
    private String ss2;
    @SerializedName("ss3")
    @Expose
    private String ss3;
    @SerializedName("ss4")
    @Expose
    private String ss4;
    @SerializedName("ss5")
    @Expose
    private String ss5;
    @SerializedName("ss6")
    @Expose
    private String ss6;
    @SerializedName("ss7")
    @Expose
    private String ss7;
    @SerializedName("ss8")
    @Expose
    private String ss8;
    /**
     * Left as raw text; no format is checked here.
     */
    @SerializedName("timestamp")
    @Expose
    private String timestamp;

    public String getAccountID() {
        return accountID;
    }

    public String getBanner() {
        return banner;
    }

    public String getCatagory() {
        return catagory;
    }

    public String getClick() {
        return click;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getPrivacy() {
        return privacy;
    }

    public String getPublished() {
        return published;
    }

    public String getShort_decs() {
        return short_decs;
    }

    public String getSs1() {
        return ss1;
    }

    public String getSs2() {
        return ss2;
    }

    public String getSs3() {
        return ss3;
    }

    public String getSs4() {
        return ss4;
    }

    public String getSs5() {
        return ss5;
    }

    public String getSs6() {
        return ss6;
    }

    public String getSs7() {
        return ss7;
    }

    public String getSs8() {
        return ss8;
    }

    public String getSubCatagory() {
        return subCatagory;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }
}
