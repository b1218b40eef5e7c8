/*
 * Serializable Gson model for one service category, holding a display name, an image reference and
 * a form URL under the JSON keys shown.
 */
package com.brarizo.sejasa.customerapp.data.model.category;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Category implements Serializable {

    @SerializedName("form_url")
    @Expose
    public String formUrl;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("image")
    @Expose
    public String image;

}
