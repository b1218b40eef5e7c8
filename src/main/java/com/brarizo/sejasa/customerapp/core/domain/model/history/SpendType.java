/*
 * Wraps the single badge string of one spend_type entry.
 */
package com.brarizo.sejasa.customerapp.core.domain.model.history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpendType {

    @SerializedName("badge")
    @Expose
    public String badge;

}
