/*
 * Response with a server message and a flat category list that is not split into groups.
 */
package com.brarizo.sejasa.customerapp.data.model.category.resp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brarizo.sejasa.customerapp.data.model.category.Category;

import java.util.List;

public class CategoriesResp {

    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Null if categories is absent.
     */
    @SerializedName("categories")
    @Expose
    public List<Category> categories = null;

}
