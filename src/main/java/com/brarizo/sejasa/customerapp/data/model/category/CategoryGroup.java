/*
 * Named group of categories with an id and a logo, nesting its Category list under the categories
 * key.
 */
package com.brarizo.sejasa.customerapp.data.model.category;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryGroup {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("logo")
    @Expose
    public String logo;
    /**
     * Null when the key is missing.
     */
    @SerializedName("categories")
    @Expose
    public List<Category> categories = null;

}
