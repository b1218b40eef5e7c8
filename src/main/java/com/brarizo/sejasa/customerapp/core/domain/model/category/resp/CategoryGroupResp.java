/*
 * Response listing category groups, with a message and a user_status string.
 */
package com.brarizo.sejasa.customerapp.core.domain.model.category.resp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brarizo.sejasa.customerapp.core.domain.model.category.CategoryGroup;

import java.util.List;

public class CategoryGroupResp {

    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Both this list and userSts start as null and stay null when their keys are missing from the
     * JSON.
     */
    @SerializedName("category_groups")
    @Expose
    public List<CategoryGroup> categoryGroups = null;
    @SerializedName("user_status")
    @Expose
    public String userSts = null;

}
