package com.brarizo.sejasa.customerapp.core.data.source.remote

import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.ApiResponse
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.ApiService
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetAuthTokenResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetCityResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetNotifCountResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetReorderListResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetVoucherSearchResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetVoucherUsedResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetVouchersResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.PostAppliedVoucherResp
import com.brarizo.sejasa.customerapp.core.domain.model.banner.resp.BannerPromoResp
import com.brarizo.sejasa.customerapp.core.domain.model.history.resp.RequestHistoryResp
import com.brarizo.sejasa.customerapp.core.domain.model.user.req.NewAuthReq
import com.brarizo.sejasa.customerapp.core.domain.model.user.resp.NewAuthResp
import com.brarizo.sejasa.customerapp.core.utils.Util
import com.brarizo.sejasa.customerapp.core.utils.encrypt.CypherCryptoJS
import com.brarizo.sejasa.customerapp.core.utils.encrypt.HMACSignature
import java.net.UnknownHostException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The server calls of the repository. The partner API's calls are signed with an APIAuth HMAC over
 * the path as sent, and carry the auth token encrypted as access-token.
 */
@Singleton
class RemoteDataSource @Inject constructor(
    val apiService: ApiService,
    val authEncryption: HMACSignature,
    val accessTokenEncryption: CypherCryptoJS
) {

    private fun <T> call(request: suspend () -> T): Flow<ApiResponse<T>> = flow {
        try {
            emit(ApiResponse.Success(request()))
        } catch (e: UnknownHostException) {
            emit(ApiResponse.Error("Connection Error"))
        } catch (e: Exception) {
            emit(ApiResponse.Error("$e"))
        }
    }

    private fun signature(method: String, path: String) =
        "APIAuth " + authEncryption.generateHMACSignature(method, path, "application/json", Util.getDateTimeStamp())

    private fun accessToken() = accessTokenEncryption.encrypt(Persistent.authToken)

    fun getBanner(): Flow<ApiResponse<BannerPromoResp>> = call { apiService.bannerPromo() }

    fun getAvailableCities(): Flow<ApiResponse<GetCityResp>> = call {
        apiService.getAvailableCities(
            signature("GET", "${ApiService.AVAILABLE_CITIES_ENDPOINT}?jabo=true"), Util.getDateTimeStamp()
        )
    }

    fun geNotificationCount(): Flow<ApiResponse<GetNotifCountResp>> = call { apiService.getNotificationCount() }

    fun getVouchers(): Flow<ApiResponse<GetVouchersResp>> = call {
        apiService.getVouchers(signature("GET", ApiService.GET_VOUCHER_ENDPOINT), Util.getDateTimeStamp(), accessToken())
    }

    fun getStandAloneVoucher(page: Int): Flow<ApiResponse<GetVouchersResp>> = call {
        apiService.getAllVouchers(
            signature("GET", "${ApiService.GET_VOUCHER_ENDPOINT}?page=$page"), Util.getDateTimeStamp(), accessToken(), page
        )
    }

    fun getBulkVoucher(limit: Int, page: Int): Flow<ApiResponse<GetVouchersResp>> = call {
        apiService.getBulkVoucher(
            signature("GET", "${ApiService.GET_BULK_VOUCHER_ENDPOINT}?limit=$limit&page=$page"),
            Util.getDateTimeStamp(), accessToken(), limit, page
        )
    }

    fun usedVoucher(): Flow<ApiResponse<GetVoucherUsedResp>> = call {
        apiService.getUsedVoucher(signature("GET", ApiService.USED_VOUCHER_ENDPOINT), Util.getDateTimeStamp(), accessToken())
    }

    fun searchVoucher(code: String): Flow<ApiResponse<GetVoucherSearchResp>> = flow { searchVoucherFlow(this, code) }

    fun useVoucher(code: String): Flow<ApiResponse<PostAppliedVoucherResp>> = flow { useVoucherFlow(this, code) }

    fun getAuthToken(): Flow<ApiResponse<GetAuthTokenResp>> = call {
        apiService.getAuthToken(
            signature("GET", "api/partner/v1/voucherifies/get_auth_token"), Util.getDateTimeStamp(),
            Persistent.getAccessToken().orEmpty()
        )
    }

    fun checkRegisteredAccount(requestBody: NewAuthReq): Flow<ApiResponse<NewAuthResp>> = call {
        apiService.signUpCheck(
            Util.getDateTimeStamp(), signature("POST", ApiService.NEW_SIGN_UP_CHECK), newAuthReq = requestBody
        )
    }

    fun getReorderList(): Flow<ApiResponse<GetReorderListResp>> = call {
        apiService.getReorderList(signature("GET", ApiService.REORDER_LIST), Util.getDateTimeStamp(), accessToken())
    }

    fun getReqHistoryList(page: Int): Flow<ApiResponse<RequestHistoryResp>> = call { apiService.getRequestHistoryList(page = page) }
}
