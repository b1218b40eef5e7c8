/*
 * Gson target for a banner promo reply: a message and a list of promos, each null when its key is
 * absent.
 */
package com.brarizo.sejasa.customerapp.core.domain.model.banner.resp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.brarizo.sejasa.customerapp.core.domain.model.banner.BannerPromo

class BannerPromoResp  {

    /**
     * Expose only takes effect when Gson is set to exclude fields that lack it.
     */
    @Expose
    @SerializedName("message")
    var message: String? = null

    @Expose
    @SerializedName("banner_promos")
    var bannerPromos: List<BannerPromo>? = null

}
