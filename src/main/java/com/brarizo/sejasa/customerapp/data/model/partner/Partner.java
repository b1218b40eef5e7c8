/*
 * Serializable community partner with an id, a name, a message and its business categories;
 * PartnerCategory is Serializable too, so the nested categories serialize with it.
 */
package com.brarizo.sejasa.customerapp.data.model.partner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Partner implements Serializable {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("business_categories")
    @Expose
    public List<PartnerCategory> businessCategories = null;
    @SerializedName("message")
    @Expose
    public String message;

}
