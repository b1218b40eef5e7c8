/*
 * Looks up a voucher code with a signed GET request and sends exactly one ApiResponse to the given
 * collector when the call succeeds or fails with an HTTP or unknown-host error. The HMAC signature
 * covers the method, the request path, the content type and a timestamp from Util. The same
 * timestamp goes to the call with the encrypted token from Persistent. Server replies and HTTP
 * errors are turned into Success or Error by checking the voucher code and the status code. Other
 * exceptions propagate to the flow.
 */
package com.brarizo.sejasa.customerapp.core.data.source.remote

import com.google.gson.Gson
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.ApiResponse
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetVoucherSearchResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.Voucher
import com.brarizo.sejasa.customerapp.core.utils.Util
import java.net.UnknownHostException
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject
import retrofit2.HttpException

internal suspend fun RemoteDataSource.searchVoucherFlow(collector: FlowCollector<ApiResponse<GetVoucherSearchResp>>, voucherCode: String){
    try {
        // Spaces are encoded only in the path that is signed; apiService.searchVoucher receives
        // the unmodified voucherCode.
        val code = voucherCode.replace(" ", "%20")
        val method = "GET"
        val contentType = "application/json"
        val requestPath = "api/partner/v1/voucherifies/search?code=$code&estimated_price=999999999"
        // Read once so the signature and the request header argument carry the identical timestamp
        // string.
        val durationStr = Util.dateTimeStamp


        val signature = authEncryption.generateHMACSignature(method, requestPath, contentType, durationStr)
        val authorization = "APIAuth $signature"
        val duration = durationStr

        val accessTokenEncrypted = accessTokenEncryption.encrypt(Persistent.authToken)

        val response = apiService.searchVoucher(authorization,duration, accessTokenEncrypted, voucherCode)
        // A reply with a null or blank voucher code is an Error whose text is voucherRules, which
        // reads "null" when vouchers is null.
        if (response.vouchers?.voucherCode.isNullOrBlank()){
            collector.emit(ApiResponse.Error("${response.vouchers?.voucherRules}"))
        }else{
            collector.emit(ApiResponse.Success(response))
        }
    }catch (e: HttpException) {
        // A 429 is emitted as Success, carrying a locally built Voucher with the values shown, so
        // callers handle it like a normal reply.
        if (e.code() == 429) {
            val response = GetVoucherSearchResp(
                null,
                Voucher("Retry later", "too_many_request", 429)
            )
            collector.emit(ApiResponse.Success(response))
        }else if(e.code() == 401){
            val jsonInString = e.response()?.errorBody()?.string()
            // JSONObject throws if the 401 body is not JSON with a "message" field, and that
            // exception leaves this function.
            val message = JSONObject(jsonInString).getString("message")
            collector.emit(ApiResponse.Error(message))
        }else{
            val gson = Gson()
            val jsonInString = e.response()?.errorBody()?.string()
            // Any other HTTP code is parsed from the error body with Gson and emitted as Success,
            // so callers must inspect its fields.
            val errorResponse = gson.fromJson(jsonInString, GetVoucherSearchResp::class.java)
            collector.emit(ApiResponse.Success(errorResponse))
        }
    } catch (e: UnknownHostException){
        collector.emit(ApiResponse.Error("Failed when connecting to server"))
    }
}
