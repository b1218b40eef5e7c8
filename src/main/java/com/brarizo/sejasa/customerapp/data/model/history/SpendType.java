/*
 * Holds the single badge string of one spend_type entry in a cashback history item.
 */
package com.brarizo.sejasa.customerapp.data.model.history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpendType {

    @SerializedName("badge")
    @Expose
    public String badge;

}
