/*
 * Response listing category groups, along with a server message and a user status string.
 */
package com.brarizo.sejasa.customerapp.data.model.category.resp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brarizo.sejasa.customerapp.data.model.category.CategoryGroup;

import java.util.List;

public class CategoryGroupResp {

    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Kept as a raw string; its values are not interpreted in this class.
     */
    @SerializedName("user_status")
    @Expose
    public String userSts;
    @SerializedName("category_groups")
    @Expose
    public List<CategoryGroup> categoryGroups = null;

}
