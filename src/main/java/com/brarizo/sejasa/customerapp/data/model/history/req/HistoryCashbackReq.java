/*
 * Request body with a cashback type and a page number, both sent as strings.
 */
package com.brarizo.sejasa.customerapp.data.model.history.req;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HistoryCashbackReq {

    @SerializedName("type_cashback")
    @Expose
    public String typeCashback;
    @SerializedName("page")
    @Expose
    public String page;

}
