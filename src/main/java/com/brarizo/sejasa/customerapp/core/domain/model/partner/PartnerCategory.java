/*
 * One business category of a partner, with an id, a name, an image and a web view link.
 */
package com.brarizo.sejasa.customerapp.core.domain.model.partner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * It is Serializable so it can travel inside a Partner.
 */
public class PartnerCategory implements Serializable{

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("name")
    @Expose
    public String name;
    /**
     * The type is Object, so Gson stores whatever JSON value arrives here, whether a string,
     * number, map, list or null.
     */
    @SerializedName("image_url")
    @Expose
    public Object imageUrl;
    @SerializedName("web_view_url")
    @Expose
    public String webViewUrl;

}
