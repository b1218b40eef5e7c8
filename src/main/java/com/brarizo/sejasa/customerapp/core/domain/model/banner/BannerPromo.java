/*
 * Holds one promotional banner parsed from JSON by Gson, with separate mobile and desktop image
 * links next to a title and a target URL.
 */
package com.brarizo.sejasa.customerapp.core.domain.model.banner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BannerPromo {

    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("image_mobile")
    @Expose
    public String imageMobile;
    @SerializedName("image_desktop")
    @Expose
    public String imageDesktop;
    @SerializedName("url")
    @Expose
    public String url;

}
