/*
 * One cashback history entry: id, title, subtitle, amount and expiry, plus a list of SpendType
 * badges.
 */
package com.brarizo.sejasa.customerapp.data.model.history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HistoryCashback {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("sub_title")
    @Expose
    public String subTitle;
    /**
     * Amount and expiry arrive as strings, so any numeric or date handling happens outside this
     * class.
     */
    @SerializedName("amount")
    @Expose
    public String amount;
    @SerializedName("expire")
    @Expose
    public String expire;
    @SerializedName("spend_type")
    @Expose
    public List<SpendType> spendType = null;

}
