/*
 * A partner parsed from JSON, with a message, an id, a name and its business categories.
 */
package com.brarizo.sejasa.customerapp.core.domain.model.partner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of a Partner also writes the list, which works only because PartnerCategory
 * is Serializable too.
 */
public class Partner implements Serializable{

    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("business_categories")
    @Expose
    public List<PartnerCategory> businessCategories = null;

}
