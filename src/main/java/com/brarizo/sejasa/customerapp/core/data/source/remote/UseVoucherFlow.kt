/*
 * Applies a voucher code through a signed POST and sends exactly one ApiResponse to the collector.
 * The signing steps match searchVoucherFlow, with the request path using used_voucher. A reply is
 * mapped by checks in order. An exact "expired_session" status gives an Error. An "ok" status in
 * any case gives Success. A statusCode of 400 gives an Error. Everything else is Success.
 * Unknown-host and HTTP failures get their own Error messages, and any other exception from the
 * try block becomes a fixed Error.
 */
package com.brarizo.sejasa.customerapp.core.data.source.remote

import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.ApiResponse
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.PostAppliedVoucherResp
import com.brarizo.sejasa.customerapp.core.utils.Util
import java.net.UnknownHostException
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject
import retrofit2.HttpException

internal suspend fun RemoteDataSource.useVoucherFlow(collector: FlowCollector<ApiResponse<PostAppliedVoucherResp>>, voucherCode: String){
    try {
        val code = voucherCode.replace(" ", "%20")
        val method = "POST"
        val contentType = "application/json"
        val requestPath = "api/partner/v1/voucherifies/used_voucher?code=$code"
        // The one timestamp feeds both the signature and the duration argument at the call below.
        val durationStr = Util.dateTimeStamp


        val signature = authEncryption.generateHMACSignature(method, requestPath, contentType, durationStr)
        val authorization = "APIAuth $signature"
        val duration = durationStr
        val accessTokenEncrypted = accessTokenEncryption.encrypt(Persistent.authToken)

        val response = apiService.appliedVoucher(authorization,duration, accessTokenEncrypted, voucherCode)

        // Checked first and case-sensitive; a null message falls back to the fixed Indonesian
        // text.
        if (response.status == "expired_session"){
            val message = response.message ?: "Maaf, sesi Anda telah berakhir. Silakan memuat ulang halaman."
            collector.emit(ApiResponse.Error(message))
        }else if(response.status.equals("ok", ignoreCase = true)){
            collector.emit(ApiResponse.Success(response))
        }else if (response.statusCode !== 200 && response.statusCode == 400){
            // Otherwise only statusCode 400 becomes an error; every other code is emitted as Success.
            val message = response.message ?: "Maaf, voucher tidak dapat digunakan"
            collector.emit(ApiResponse.Error(message))
        }else{
            collector.emit(ApiResponse.Success(response))
        }
    } catch (e: UnknownHostException){
        collector.emit(ApiResponse.Error("Failed when connecting to server"))
    } catch (e: HttpException) {
        // The error body is read once into this string and reused for both the validity check and
        // the parse.
        val jsonInString = e.response()?.errorBody()?.string()

        // orEmpty turns a missing body into an empty string before the JSON check, which leads to
        // the generic connection message.
        if (Util.isJSONValid(jsonInString.orEmpty())) {
            val message = JSONObject(jsonInString).getString("message")
            // The server's own message is shown only when Util.checkBlocked accepts this body and
            // exception; otherwise the generic connection text is emitted.
            if (Util.checkBlocked(jsonInString, e)){
                collector.emit(ApiResponse.Error(message))
            }else{
                collector.emit(ApiResponse.Error("Failed when connecting to server"))
            }
        } else {
            collector.emit(ApiResponse.Error("Failed when connecting to server"))
        }
    } catch (e: Exception){
        // Listed last so the more specific catches above take precedence; failures such as token
        // encryption errors end here.
        collector.emit(ApiResponse.Error("Sorry, the voucher cannot be applied"))
    }
}
