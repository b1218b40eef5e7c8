/*
 * Response body that pairs a server message with the list of promo banners.
 */
package com.brarizo.sejasa.customerapp.data.model.banner.resp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brarizo.sejasa.customerapp.data.model.banner.BannerPromo;

import java.util.List;

public class BannerPromoResp {

    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Null rather than empty when banner_promos is absent.
     */
    @SerializedName("banner_promos")
    @Expose
    public List<BannerPromo> bannerPromos = null;

}
