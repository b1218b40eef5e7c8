/*
 * Declares the Retrofit HTTP interface for the customer app. Each annotated method maps to one
 * endpoint, and its path is built by joining companion-object constants; Retrofit generates the
 * implementation. Two call styles sit side by side. The customer_api endpoints return RxJava
 * Observables that emit the parsed response. The partner endpoints are suspend functions that
 * return the parsed body directly, and they take their Authorization, X-Date and usually
 * access-token headers from the caller. The paths have no leading slash, so they resolve against
 * the base URL set on the Retrofit builder.
 */
package com.brarizo.sejasa.customerapp.core.data.source.remote.network

import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetAuthTokenResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetAvailableCategoriesResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetCityResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetNotifCountResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetReorderListResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetVoucherClaimResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetVoucherSearchResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetVoucherUsedResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetVouchersResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.PostAppliedVoucherResp
import com.brarizo.sejasa.customerapp.core.domain.model.banner.resp.BannerPromoResp
import com.brarizo.sejasa.customerapp.core.domain.model.category.resp.CategoriesResp
import com.brarizo.sejasa.customerapp.core.domain.model.category.resp.CategoryByIdResp
import com.brarizo.sejasa.customerapp.core.domain.model.category.resp.CategoryGroupResp
import com.brarizo.sejasa.customerapp.core.domain.model.history.resp.HistoryCashbackResp
import com.brarizo.sejasa.customerapp.core.domain.model.history.resp.RequestHistoryResp
import com.brarizo.sejasa.customerapp.core.domain.model.location.resp.LocationResp
import com.brarizo.sejasa.customerapp.core.domain.model.notif.resp.NotificationResp
import com.brarizo.sejasa.customerapp.core.domain.model.partner.resp.PartnerResp
import com.brarizo.sejasa.customerapp.core.domain.model.user.req.AuthReq
import com.brarizo.sejasa.customerapp.core.domain.model.user.req.NewAuthReq
import com.brarizo.sejasa.customerapp.core.domain.model.user.resp.AuthResp
import com.brarizo.sejasa.customerapp.core.domain.model.user.resp.NewAuthResp
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {
    /**
     * The path joins two constants: CUSTOMER_API plus LOGIN gives
     * "customer_api/v1/authentications/sign_in". Every other "$CUSTOMER_API$..." path is built the
     * same way.
     */
    @POST("$CUSTOMER_API$LOGIN")
    fun login(@Body loginReq: AuthReq): Observable<AuthResp>

    @POST("$CUSTOMER_API$NEW_LOGIN")
    fun newLogin(@Body newAuthReq: NewAuthReq): Observable<NewAuthResp>

    @POST("$CUSTOMER_API$NEW_LOGIN_CHECK")
    fun newLoginCheck(@Body newAuthReq: NewAuthReq): Observable<NewAuthResp>

    @POST("$CUSTOMER_API$REGISTER")
    fun register(@Body registerReq: AuthReq): Observable<AuthResp>

    @POST("$CUSTOMER_API$NEW_SIGN_UP")
    fun signUp(@Body newAuthReq: NewAuthReq): Observable<NewAuthResp>

    /**
     * NEW_SIGN_UP_CHECK already starts with "customer_api/", so it is used alone; prefixing
     * CUSTOMER_API would repeat that segment. As with any Retrofit suspend method that returns a
     * body type, a non-2xx reply throws instead of returning a value. Content-Type defaults to
     * application/json.
     */
    @POST(NEW_SIGN_UP_CHECK)
    suspend fun signUpCheck(
        @Header("X-Date") xDate: String,
        @Header("Authorization") auth: String,
        @Header("Content-Type") contentType: String = "application/json",
        @Body newAuthReq: NewAuthReq
    ): NewAuthResp

    @POST("$CUSTOMER_API$SEND_OTP")
    fun sendOtp(@Body newAuthReq: NewAuthReq): Observable<NewAuthResp>

    @POST("$CUSTOMER_API$CHECK_OTP")
    fun checkOtp(@Body newAuthReq: NewAuthReq): Observable<NewAuthResp>

    @POST("$CUSTOMER_API$COMPLETE_SIGN_UP")
    fun completeSignUp(@Body newAuthReq: NewAuthReq): Observable<NewAuthResp>

    @POST("$CUSTOMER_API$NEW_OAUTH")
    fun oauth(@Body newAuthReq: NewAuthReq): Observable<NewAuthResp>

    @POST("$CUSTOMER_API$LOGIN_SOCMED")
    fun loginSocmed(@Body loginReq: AuthReq): Observable<AuthResp>

    @POST("$CUSTOMER_API$FORGOT_PASSWORD")
    fun forgotPassword(@Body email: AuthReq): Observable<AuthResp>

    @PUT("$CUSTOMER_API$CHANGE_PASSWORD")
    fun changePassword(@Body user: AuthReq): Observable<AuthResp>

    @GET("$CUSTOMER_API$SEARCH")
    fun search(@Query(KEYWORD) keyword: String): Observable<CategoriesResp>

    @GET("$CUSTOMER_API$SEARCH_LOCATION")
    fun searchLocation(@Query(KEYWORD) keyword: String): Observable<LocationResp>

    /**
     * The argument is named keyword, but it is sent as the device_id query parameter, for example
     * "?device_id=<value>".
     */
    @GET("$CUSTOMER_API$PROFILE")
    fun profileData(@Query(DEVICE_ID) keyword: String): Observable<AuthResp>

    @GET("$CUSTOMER_API$CATEGORY_LISTING")
    fun categoryDataListing(): Observable<CategoryGroupResp>

    @GET("$CUSTOMER_API$CATEGORY")
    fun categoryData(): Observable<CategoryGroupResp>

    @GET("$CUSTOMER_API$POPULAR")
    fun popularData(): Observable<CategoryGroupResp>

    @GET("$CUSTOMER_API$BANNER")
    suspend fun bannerPromo(): BannerPromoResp

    @GET("$CUSTOMER_API$PARTNER")
    fun partnerData(): Observable<PartnerResp>

    @GET("$CUSTOMER_API$CATEGORY_LISTING/{id}/categories")
    fun categoryByid(@Path(ID) id: Int): Observable<CategoryByIdResp>

    /**
     * This uses the same PROFILE path as profileData, but with PUT and a multipart body. Each map
     * key becomes a part name and its RequestBody becomes that part's content, so the caller
     * decides which fields are sent.
     */
    @Multipart
    @PUT("$CUSTOMER_API$PROFILE")
    fun editProfile(@PartMap params: Map<String, RequestBody>): Observable<AuthResp>

    @GET("$CUSTOMER_API$NOTIFICATION")
    fun allNotification(@Query(PAGE) page: Int): Observable<NotificationResp>

    @PUT("$CUSTOMER_API$READ_EACH/{$UUID}/$READ")
    fun readEachNotification(@Path("uuid") id: String): Observable<NotificationResp>

    @POST("$CUSTOMER_API$READ_ALL")
    fun readAllNotification(): Observable<NotificationResp>

    /**
     * Here page is a String, unlike the Int pages elsewhere; both query parameters are appended as
     * given.
     */
    @GET("$CUSTOMER_API$CASHBACK")
    fun cashbackList(
        @Query(PAGE) page: String,
        @Query(TYPE_CASHBACK) typeCashback: String
    ): Observable<HistoryCashbackResp>

    /**
     * getVouchers and getAllVouchers hit the same endpoint with the same three headers; they
     * differ only in that getAllVouchers adds a page query.
     */
    @GET(GET_VOUCHER_ENDPOINT)
    suspend fun getVouchers(
        @Header("Authorization") auth: String,
        @Header("X-Date") xDate: String,
        @Header("access-token") accessToken: String
    ): GetVouchersResp

    @GET(GET_VOUCHER_ENDPOINT)
    suspend fun getAllVouchers(
        @Header("Authorization") auth: String,
        @Header("X-Date") xDate: String,
        @Header("access-token") accessToken: String,
        @Query(PAGE) page: Int
    ): GetVouchersResp

    @GET(USED_VOUCHER_ENDPOINT)
    suspend fun getUsedVoucher(
        @Header("Authorization") auth: String,
        @Header("X-Date") xDate: String,
        @Header("access-token") accessToken: String
    ): GetVoucherUsedResp

    /**
     * Because jabo defaults to true, "?jabo=true" is sent unless the caller passes false.
     */
    @GET(AVAILABLE_CITIES_ENDPOINT)
    suspend fun getAvailableCities(
        @Header("Authorization") auth: String,
        @Header("X-Date") xDate: String,
        @Query("jabo") jabo: Boolean = true
    ): GetCityResp

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null cityId sends the same
     * request as the overload without city_id below.
     */
    @GET(AVAILABLE_CATEGORIES_ENDPOINT)
    suspend fun getAvailableCategories(
        @Header("Authorization") auth: String,
        @Header("X-Date") xDate: String,
        @Query("city_id") cityId: Int?
    ): GetAvailableCategoriesResp

    @GET(AVAILABLE_CATEGORIES_ENDPOINT)
    suspend fun getAvailableCategories(
        @Header("Authorization") auth: String,
        @Header("X-Date") xDate: String
    ): GetAvailableCategoriesResp

    /**
     * This literal path equals VOUCHERIFY + "/claim". The voucher code goes in the query string,
     * not the body.
     */
    @POST("api/partner/v1/voucherifies/claim")
    suspend fun claimVoucher(
        @Header("Authorization") auth: String,
        @Header("X-Date") xDate: String,
        @Header("access-token") accessToken: String,
        @Query("code") code: String
    ): GetVoucherClaimResp

    /**
     * Same header set as claimVoucher, but it posts to the used_voucher endpoint with the code as
     * a query parameter.
     */
    @POST(POST_USE_VOUCHER)
    suspend fun appliedVoucher(
        @Header("Authorization") auth: String,
        @Header("X-Date") xDate: String,
        @Header("access-token") accessToken: String,
        @Query("code") code: String
    ): PostAppliedVoucherResp

    /**
     * This is the only method here that takes a mobile-token header instead of access-token, next
     * to the usual Authorization and X-Date.
     */
    @GET("api/partner/v1/voucherifies/get_auth_token")
    suspend fun getAuthToken(
        @Header("Authorization") auth: String,
        @Header("X-Date") xDate: String,
        @Header("mobile-token") mobileToken: String
    ): GetAuthTokenResp

    //Store
    @GET(GET_BULK_VOUCHER_ENDPOINT)
    suspend fun getBulkVoucher(
        @Header("Authorization") auth: String,
        @Header("X-Date") xDate: String,
        @Header("access-token") accessToken: String,
        @Query("limit") limit: Int,
        @Query(PAGE) page: Int
    ): GetVouchersResp

    /**
     * When no estimatedPrice is given, 999999999 is sent. That value fits in an Int, whose maximum
     * is 2147483647.
     */
    @GET("api/partner/v1/voucherifies/search")
    suspend fun searchVoucher(
        @Header("Authorization") auth: String,
        @Header("X-Date") xDate: String,
        @Header("access-token") accessToken: String,
        @Query("code") code: String,
        @Query("estimated_price") estimatedPrice: Int = 999_999_999
    ): GetVoucherSearchResp

    /**
     * A Kotlin default argument is evaluated on every call, so the header is rebuilt from
     * Persistent.getAccessToken() each time and reflects the token stored at that moment.
     */
    @GET("$CUSTOMER_API$NOTIF_COUNT")
    suspend fun getNotificationCount(
        @Header("Authorization") auth: String = "Bearer ${Persistent.getAccessToken()}"
    ): GetNotifCountResp

    /**
     * auth comes before page, so a caller relying on the default token must pass page by name, for
     * example getRequestHistoryList(page = 2).
     */
    @GET("$CUSTOMER_API$REQ_HISTORY_LIST")
    suspend fun getRequestHistoryList(
        @Header("Authorization") auth: String = "Bearer ${Persistent.getAccessToken()}",
        @Query(PAGE) page: Int
    ): RequestHistoryResp

    /**
     * Unlike the voucher endpoints, this path sits under the partner requests route. It needs the
     * same Authorization, X-Date and access-token headers.
     */
    @GET(REORDER_LIST)
    suspend fun getReorderList(
        @Header("Authorization") auth: String,
        @Header("X-Date") xDate: String,
        @Header("access-token") accessToken: String
    ): GetReorderListResp

    /**
     * These values appear inside annotations, so they must stay compile-time constants.
     * CUSTOMER_API and V2 end with a slash and the endpoint constants do not start with one, so
     * joining them gives a single separator.
     */
    companion object {
        const val LOGIN = "v1/authentications/sign_in"
        const val NEW_LOGIN = "v2/authentications/sign_in"

        const val NEW_SIGN_UP = "v2/authentications/sign_up"
        const val NEW_LOGIN_CHECK = "v2/authentications/sign_in/check"

        const val SEND_OTP = "v2/authentications/otp/send_otp"
        const val CHECK_OTP = "v2/authentications/otp/check"
        const val NEW_OAUTH = "v2/authentications/oauth"
        const val COMPLETE_SIGN_UP = "v2/authentications/sign_up/complete"
        /**
         * This is the only customer endpoint constant that carries its own "customer_api/" prefix,
         * matching its use without CUSTOMER_API in signUpCheck.
         */
        const val NEW_SIGN_UP_CHECK = "customer_api/v2/authentications/sign_up/check"

        const val REGISTER = "v1/authentications/sign_up"
        const val LOGIN_SOCMED = "v1/authentications/oauth"
        const val FORGOT_PASSWORD = "v1/authentications/forgot_password"
        const val CHANGE_PASSWORD = "v1/profiles/change_password"
        const val SEARCH = "v1/homepages/categories/search"
        const val SEARCH_LOCATION = "v1/locations"
        const val PROFILE = "v1/profiles/edit_profile"
        const val CATEGORY = "v1/homepages/category_groups/featured_homepage"
        const val BANNER = "v1/homepages/banner_promos"
        const val PARTNER = "v1/homepages/our_partners"
        const val NOTIFICATION = "v1/profiles/notifications"
        const val READ_ALL = "v1/profiles/notifications/read_all"
        const val CATEGORY_LISTING = "v1/homepages/category_groups"
        const val CASHBACK = "v1/histories/cashbacks"
        const val POPULAR = "v1/homepages/category_groups/highlights"
        const val CATEGORIES = "categories"
        /**
         * ID and UUID name path placeholders and must match the braces in the paths that use them.
         * KEYWORD, DEVICE_ID, PAGE and TYPE_CASHBACK below are query parameter names.
         */
        const val ID = "id"
        const val UUID = "uuid"
        const val KEYWORD = "keyword"
        const val DEVICE_ID = "device_id"
        const val PAGE = "page"
        const val TYPE_CASHBACK = "type_cashback"
        const val READ = "read"
        /**
         * READ_EACH has the same text as NOTIFICATION. readEachNotification adds "/{uuid}/read"
         * after it to address one notification.
         */
        const val READ_EACH = "v1/profiles/notifications"
        const val NOTIF_COUNT = "v1/profiles/notifications/unread_count"
        const val REQ_HISTORY_LIST = "v1/histories/requests"
        const val CUSTOMER_API = "customer_api/"
        const val V2 = "v2/"

        /**
         * The partner constants carry their full "api/partner/v1" prefix and are used without
         * CUSTOMER_API.
         */
        const val VOUCHERIFY = "api/partner/v1/voucherifies"
        const val GET_VOUCHER_ENDPOINT = "api/partner/v1/voucherifies/voucher"
        const val GET_BULK_VOUCHER_ENDPOINT = "api/partner/v1/voucherifies/voucher_bulk"
        const val REORDER_LIST = "api/partner/v1/requests/list_reorder_request"
        const val USED_VOUCHER_ENDPOINT = "api/partner/v1/voucherifies/voucher_user"
        const val POST_USE_VOUCHER = "api/partner/v1/voucherifies/used_voucher"
        const val AVAILABLE_CITIES_ENDPOINT = "api/partner/v1/available_cities"
        const val AVAILABLE_CATEGORIES_ENDPOINT =
            "api/partner/v1/available_categories/grouped"
    }
}
