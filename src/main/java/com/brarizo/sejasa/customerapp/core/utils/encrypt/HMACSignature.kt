package com.brarizo.sejasa.customerapp.core.utils.encrypt

import android.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Signs a request for the "Authorization: APIAuth <value>" header. The value is
 * "<ACCESS_ID>:<base64 HMAC-SHA256>" over "METHOD,content-type,/path,date", where path is the
 * request path (with its query, if the caller passes one) and date is the X-Date header value.
 */
class HMACSignature {

    fun generateHMACSignature(method: String, path: String, contentType: String, date: String): String {
        val canonical = "${method.uppercase()},$contentType,/${path.trimStart('/')},$date"
        val mac = Mac.getInstance(ALGORITHM)
        mac.init(SecretKeySpec(SECRET_KEY.toByteArray(Charsets.UTF_8), ALGORITHM))
        val signature = Base64.encodeToString(mac.doFinal(canonical.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
        return "$ACCESS_ID:$signature"
    }

    companion object {
        const val ALGORITHM = "HmacSHA256"
        const val ACCESS_ID = "customer_app"
        const val SECRET_KEY = "customer-app-hmac-secret"
    }
}
