/*
 * Gson fills this from a JSON category group, which has an id, a name, a logo and a nested list of
 * Category entries.
 */
package com.brarizo.sejasa.customerapp.core.domain.model.category;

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
     * Null when the JSON has no categories key.
     */
    @SerializedName("categories")
    @Expose
    public List<Category> categories = null;

}
