/*
 * Request body for paging cashback history, in which Gson writes type_cashback and page, both as
 * strings.
 */
package com.brarizo.sejasa.customerapp.core.domain.model.history.req;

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
