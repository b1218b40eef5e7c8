/*
 * Response that pairs a server message with the list of cashback history entries.
 */
package com.brarizo.sejasa.customerapp.data.model.history.resp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brarizo.sejasa.customerapp.data.model.history.HistoryCashback;

import java.util.List;

public class HistoryCashbackResp {

    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Null when cashbacks is absent from the JSON.
     */
    @SerializedName("cashbacks")
    @Expose
    public List<HistoryCashback> cashbacks = null;

}
