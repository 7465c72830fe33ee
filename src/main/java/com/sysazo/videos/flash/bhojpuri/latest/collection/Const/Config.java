/*
 * Process-wide mutable static state: category, trending and other-app lists plus the current
 * video's url, name and thumbnail that any class can read or replace. Nothing here synchronizes
 * access or resets values.
 */
package com.sysazo.videos.flash.bhojpuri.latest.collection.Const;

import java.util.ArrayList;
import java.util.List;

public class Config {


    /**
     * Both category lists start empty, not null, so they can be iterated before anything fills
     * them.
     */
    public static List<VideoCategory> categories_without_image = new ArrayList<>();
    public static List<VideoCategory> categories_with_image = new ArrayList<>();

    public static List<Data> trending_data = new ArrayList<>();
    public static List<OtherApps> otherApps = new ArrayList<>();

    public static String ads = "";
    /**
     * Unlike the other strings, id starts as null.
     */
    public static String id;
    /**
     * Starts at 0.
     */
    public static int rate_show_dialog = 0;

    public static ArrayList<Data> data_category_list=new ArrayList<>();
    public static String video_url="";
    public static String video_name = "";
    public static String video_thumbnil = "";
}
