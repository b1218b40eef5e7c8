/*
 * Gson-mapped category record that is also Serializable, so it can be passed in Intents or
 * Bundles.
 */
package com.brarizo.sejasa.customerapp.core.domain.model.category

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Category : Serializable {

    @Expose
    @SerializedName("category_id")
    var categoryId: Int? = null

    /**
     * The empty default stays when the key is missing, but an explicit JSON null overwrites it
     * with null.
     */
    @Expose
    @SerializedName("name")
    var name: String = ""

    @Expose
    @SerializedName("content_type")
    var contentType: String? = null

    @Expose
    @SerializedName("image")
    var image: String? = null

    @Expose
    @SerializedName("form_url")
    var formUrl: String? = null

}
