/*
 * Response for a cashback history request, holding a server message and the HistoryCashback list,
 * which is left null when the cashbacks key is missing.
 */
package com.brarizo.sejasa.customerapp.core.domain.model.history.resp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brarizo.sejasa.customerapp.core.domain.model.history.HistoryCashback;

import java.util.List;

public class HistoryCashbackResp {

    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("cashbacks")
    @Expose
    public List<HistoryCashback> cashbacks = null;

}
