/*
 * One cashback history entry from the server, with an Integer id and a title, subtitle, amount and
 * expiry that are all kept as JSON strings.
 */
package com.brarizo.sejasa.customerapp.core.domain.model.history;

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
     * The amount is a string and not a number, so it needs parsing before any arithmetic.
     */
    @SerializedName("amount")
    @Expose
    public String amount;
    @SerializedName("expire")
    @Expose
    public String expire;
    /**
     * Null, not empty, when spend_type is absent.
     */
    @SerializedName("spend_type")
    @Expose
    public List<SpendType> spendType = null;

}
