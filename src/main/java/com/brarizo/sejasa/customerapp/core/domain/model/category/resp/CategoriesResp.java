/*
 * Response body for a flat category listing, holding a server message and the Category list, which
 * stays null if the categories key is absent.
 */
package com.brarizo.sejasa.customerapp.core.domain.model.category.resp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brarizo.sejasa.customerapp.core.domain.model.category.Category;

import java.util.List;

public class CategoriesResp {

    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("categories")
    @Expose
    public List<Category> categories = null;
}
