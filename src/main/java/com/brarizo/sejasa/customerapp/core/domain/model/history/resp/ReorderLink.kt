/*
 * Gson-mapped reorder links: the same_sp and diff_sp strings plus the nested business profile,
 * each null when its key is absent.
 */
package com.brarizo.sejasa.customerapp.core.domain.model.history.resp

import com.google.gson.annotations.SerializedName

data class ReorderLink(
        @SerializedName("same_sp")
        var sameSp: String? = null,

        @SerializedName("diff_sp")
        var diffSp: String? = null,

        @SerializedName("business_profile")
        var bpReorder: BPReorder? = null
)
