/*
 * Response wrapping the communities list of Partner objects, which is null when communities is
 * missing.
 */
package com.brarizo.sejasa.customerapp.core.domain.model.partner.resp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brarizo.sejasa.customerapp.core.domain.model.partner.Partner;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable like its elements.
 */
public class PartnerResp implements Serializable {

    @SerializedName("communities")
    @Expose
    public List<Partner> communities = null;

}
