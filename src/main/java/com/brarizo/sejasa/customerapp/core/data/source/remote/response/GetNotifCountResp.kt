/*
 * Holds a notification-count reply; both fields are nullable, so a missing key leaves null rather
 * than failing.
 */
package com.brarizo.sejasa.customerapp.core.data.source.remote.response

import com.google.gson.annotations.SerializedName

data class GetNotifCountResp(

    val message: String?,

    @SerializedName("unread_count")
    val unreadCount: Int?

)
