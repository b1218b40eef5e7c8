/*
 * Response for one category group, holding a message and a single CategoryGroup read from
 * category_group, which stays null if that key is missing.
 */
package com.brarizo.sejasa.customerapp.core.domain.model.category.resp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brarizo.sejasa.customerapp.core.domain.model.category.CategoryGroup;

public class CategoryByIdResp {

    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("category_group")
    @Expose
    public CategoryGroup categoryGroups = null;
}
