/*
 * Serializable response whose only field is the list of partner communities; it has no message
 * field.
 */
package com.brarizo.sejasa.customerapp.data.model.partner.resp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brarizo.sejasa.customerapp.data.model.partner.Partner;

import java.io.Serializable;
import java.util.List;

public class PartnerResp implements Serializable {

    /**
     * Null when communities is absent.
     */
    @SerializedName("communities")
    @Expose
    public List<Partner> communities = null;

}
