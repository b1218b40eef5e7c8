/*
 * Gson model for one promo banner: a title, separate image URLs for mobile and desktop layouts,
 * and a target link.
 */
package com.brarizo.sejasa.customerapp.data.model.banner;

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
