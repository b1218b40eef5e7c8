/*
 * Claims a voucher code through a signed POST that also sends the encrypted stored auth token,
 * then emits one ApiResponse. A 400 reply is parsed from its error body and emitted as Success, so
 * callers read the server's rejection fields through the normal success path.
 */
package com.brarizo.sejasa.customerapp.core.data.source.remote

import com.google.gson.Gson
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.ApiResponse
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetVoucherClaimResp
import com.brarizo.sejasa.customerapp.core.utils.Util
import java.net.UnknownHostException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

fun RemoteDataSource.claimVoucher(code: String): Flow<ApiResponse<GetVoucherClaimResp>> = flow {
    try {
        // Only spaces are escaped before signing: "NEW USER" signs as "claim?code=NEW%20USER".
        val secretKey =
            "api/partner/v1/voucherifies/claim?code=${code.replace(" ", "%20")}"
        val contentType = "application/json"
        val dateTimeStamp = Util.getDateTimeStamp()

        val response = apiService.claimVoucher(
            "APIAuth " + authEncryption.generateHMACSignature("POST", secretKey, contentType, dateTimeStamp),
            dateTimeStamp,
            accessTokenEncryption.encrypt(Persistent.authToken),
            code
        )

        emit(ApiResponse.Success(response))
    } catch (e: HttpException) {
        if (e.code() == 400) {
            val gSon = Gson()
            val responseBody = e.response()?.errorBody()?.string()
            // The 400 body is parsed as JSON shaped like a successful claim response.
            val resp: GetVoucherClaimResp = gSon.fromJson(responseBody, GetVoucherClaimResp::class.java)
            emit(ApiResponse.Success(resp))
        } else {
            // Other HTTP statuses and an unreachable host get the same generic message; other
            // exception types are not caught here and reach the collector.
            emit(ApiResponse.Error("Failed when connecting to server"))
        }
    } catch (e: UnknownHostException) {
        emit(ApiResponse.Error("Failed when connecting to server"))
    }
}
