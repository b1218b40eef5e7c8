/*
 * Most public methods return a cold Flow that makes one server call when collected and emits one
 * ApiResponse. Unsigned calls go through call. Signed ones go through signed, which stamps the
 * time and builds the APIAuth value inside the same flow, so a failure while signing also ends as
 * Error. Calls that need the user's session add accessToken(), which is computed again for each
 * request.
 */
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

    /**
     * Nothing runs until the flow is collected, and each collection sends the request again.
     * UnknownHostException, a failed host lookup, becomes "Connection Error". Any other Exception
     * becomes its toString, for example "java.net.SocketTimeoutException: timeout". This helper
     * never emits ApiResponse.Empty.
     */
    private fun <T> call(request: suspend () -> T): Flow<ApiResponse<T>> = flow {
        try {
            emit(ApiResponse.Success(request()))
        } catch (e: UnknownHostException) {
            emit(ApiResponse.Error("Connection Error"))
        } catch (e: Exception) {
            emit(ApiResponse.Error("$e"))
        }
    }

    /** A call signed over [path] with one timestamp, which the request also sends as its date. */
    private fun <T> signed(method: String, path: String, request: suspend (authorization: String, date: String) -> T) = call {
        // Read once, so the string that is signed and the date handed to the request are the same
        // value.
        val date = Util.getDateTimeStamp()
        // The content type is always signed as application/json, and the path must match the one
        // the request sends, query included. HMACSignature strips leading slashes and adds one, so
        // "api/x" and "/api/x" sign alike.
        request("APIAuth " + authEncryption.generateHMACSignature(method, path, "application/json", date), date)
    }

    /**
     * Encrypted anew on each call with a random salt, so two calls give different strings for the
     * same token. A null token is encrypted as an empty string.
     */
    private fun accessToken() = accessTokenEncryption.encrypt(Persistent.authToken)

    fun getBanner(): Flow<ApiResponse<BannerPromoResp>> = call { apiService.bannerPromo() }

    fun getAvailableCities(): Flow<ApiResponse<GetCityResp>> =
        signed("GET", "${ApiService.AVAILABLE_CITIES_ENDPOINT}?jabo=true") { auth, date -> apiService.getAvailableCities(auth, date) }

    fun geNotificationCount(): Flow<ApiResponse<GetNotifCountResp>> = call { apiService.getNotificationCount() }

    fun getVouchers(): Flow<ApiResponse<GetVouchersResp>> =
        signed("GET", ApiService.GET_VOUCHER_ENDPOINT) { auth, date -> apiService.getVouchers(auth, date, accessToken()) }

    /**
     * The page goes into both the signed query and the request, and the two must agree: for page 3
     * the signed path ends in ?page=3.
     */
    fun getStandAloneVoucher(page: Int): Flow<ApiResponse<GetVouchersResp>> =
        signed("GET", "${ApiService.GET_VOUCHER_ENDPOINT}?page=$page") { auth, date ->
            apiService.getAllVouchers(auth, date, accessToken(), page)
        }

    /**
     * The signed query puts limit before page, so limit 10 and page 2 sign "...?limit=10&page=2".
     */
    fun getBulkVoucher(limit: Int, page: Int): Flow<ApiResponse<GetVouchersResp>> =
        signed("GET", "${ApiService.GET_BULK_VOUCHER_ENDPOINT}?limit=$limit&page=$page") { auth, date ->
            apiService.getBulkVoucher(auth, date, accessToken(), limit, page)
        }

    fun usedVoucher(): Flow<ApiResponse<GetVoucherUsedResp>> =
        signed("GET", ApiService.USED_VOUCHER_ENDPOINT) { auth, date -> apiService.getUsedVoucher(auth, date, accessToken()) }

    fun searchVoucher(code: String): Flow<ApiResponse<GetVoucherSearchResp>> = flow { searchVoucherFlow(this, code) }

    fun useVoucher(code: String): Flow<ApiResponse<PostAppliedVoucherResp>> = flow { useVoucherFlow(this, code) }

    /**
     * Unlike accessToken(), this sends Persistent.getAccessToken() without encrypting it, and a
     * null value is sent as an empty string.
     */
    fun getAuthToken(): Flow<ApiResponse<GetAuthTokenResp>> =
        signed("GET", "api/partner/v1/voucherifies/get_auth_token") { auth, date ->
            apiService.getAuthToken(auth, date, Persistent.getAccessToken().orEmpty())
        }

    fun checkRegisteredAccount(requestBody: NewAuthReq): Flow<ApiResponse<NewAuthResp>> =
        signed("POST", ApiService.NEW_SIGN_UP_CHECK) { auth, date -> apiService.signUpCheck(date, auth, newAuthReq = requestBody) }

    fun getReorderList(): Flow<ApiResponse<GetReorderListResp>> =
        signed("GET", ApiService.REORDER_LIST) { auth, date -> apiService.getReorderList(auth, date, accessToken()) }

    /**
     * Unsigned. Only page is named, so every other parameter of getRequestHistoryList takes its
     * default.
     */
    fun getReqHistoryList(page: Int): Flow<ApiResponse<RequestHistoryResp>> = call { apiService.getRequestHistoryList(page = page) }
}
