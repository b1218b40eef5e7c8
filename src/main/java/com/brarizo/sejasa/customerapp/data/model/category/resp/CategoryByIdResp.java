/*
 * Response for a single category group, paired with a server message.
 */
package com.brarizo.sejasa.customerapp.data.model.category.resp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brarizo.sejasa.customerapp.data.model.category.CategoryGroup;

public class CategoryByIdResp {

    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Despite the plural field name, the category_group key maps to one group object, not a list.
     */
    @SerializedName("category_group")
    @Expose
    public CategoryGroup categoryGroups = null;

}
