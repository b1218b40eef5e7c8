/*
 * Serializable business category of a partner, with an id, a name, a web view URL and an image
 * URL.
 */
package com.brarizo.sejasa.customerapp.data.model.partner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PartnerCategory implements Serializable {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("web_view_url")
    @Expose
    public String webViewUrl;
    /**
     * Typed Object, so Gson accepts any JSON value here and yields a String, number, boolean, map,
     * list or null.
     */
    @SerializedName("image_url")
    @Expose
    public Object imageUrl;

}
