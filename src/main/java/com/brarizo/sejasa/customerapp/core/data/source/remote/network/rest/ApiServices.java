/*
 * Declares the app's REST calls for Retrofit. Each method maps to one relative path built from the
 * string constants. Its arguments bind to query, path, header, body or multipart values, and it
 * returns an RxJava Observable of the parsed response type. Paths have no leading slash, so they
 * resolve against the base URL the Retrofit instance is built with. The newer authentication calls
 * carry caller-supplied Authorization and X-Date headers. The reorder calls also send an
 * access-token header.
 */
package com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest;

import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetReorderDetailResp;
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetReorderListResp;
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.OtpMediaResp;
import com.brarizo.sejasa.customerapp.core.domain.model.banner.resp.BannerPromoResp;
import com.brarizo.sejasa.customerapp.core.domain.model.category.resp.CategoriesResp;
import com.brarizo.sejasa.customerapp.core.domain.model.category.resp.CategoryByIdResp;
import com.brarizo.sejasa.customerapp.core.domain.model.category.resp.CategoryGroupResp;
import com.brarizo.sejasa.customerapp.core.domain.model.history.resp.HistoryCashbackResp;
import com.brarizo.sejasa.customerapp.core.domain.model.location.resp.LocationResp;
import com.brarizo.sejasa.customerapp.core.domain.model.notif.resp.NotifCountResp;
import com.brarizo.sejasa.customerapp.core.domain.model.notif.resp.NotificationResp;
import com.brarizo.sejasa.customerapp.core.domain.model.partner.resp.PartnerResp;
import com.brarizo.sejasa.customerapp.core.domain.model.user.req.AuthReq;
import com.brarizo.sejasa.customerapp.core.domain.model.user.req.NewAuthReq;
import com.brarizo.sejasa.customerapp.core.domain.model.user.resp.AuthResp;
import com.brarizo.sejasa.customerapp.core.domain.model.user.resp.CheckActiveUserResp;
import com.brarizo.sejasa.customerapp.core.domain.model.user.resp.NewAuthResp;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiServices {
    /**
     * Relative endpoint paths. Several also serve as prefixes that are joined with the
     * parameter-name constants below to form templated paths.
     */
    String SEARCH = "v1/homepages/categories/search";
    String CATEGORIES = "categories";
    String CATEGORY_LISTING = "v1/homepages/category_groups";
    String CATEGORY = "v1/homepages/category_groups/featured_homepage";
    String POPULAR = "v1/homepages/category_groups/highlights";
    String BANNER = "v1/homepages/banner_promos";
    String PARTNER = "v1/homepages/our_partners";
    String SEARCH_LOCATION = "v1/locations";
    String REGISTER = "v1/authentications/sign_up";
    String LOGIN = "v1/authentications/sign_in";
    String FORGOT_PASSWORD = "v1/authentications/forgot_password";
    String CHANGE_PASSWORD = "v1/profiles/change_password";
    String LOGIN_SOCMED = "v1/authentications/oauth";
    String PROFILE = "v1/profiles/edit_profile";
    String CASHBACK = "v1/histories/cashbacks";
    String NOTIFICATION = "v1/profiles/notifications";
    String CHECK_ACTIVE_ACCOUNT = "v2/profiles/edit_profile/user_active";
    String CHECK_OTP = "v2/authentications/otp/check";
    /**
     * NEW_SIGN_UP, NEW_LOGIN and NEW_OAUTH hold the same paths as REGISTER, LOGIN and
     * LOGIN_SOCMED. The methods that use them differ in request type, response type and signed
     * headers, not in URL.
     */
    String NEW_SIGN_UP = "v1/authentications/sign_up";
    String NEW_SIGN_UP_CHECK = "v2/authentications/sign_up/check";
    String SEND_OTP = "v2/authentications/otp/send_otp";
    String COMPLETE_SIGN_UP = "v2/authentications/sign_up/complete";
    String NEW_LOGIN = "v1/authentications/sign_in";
    String NEW_LOGIN_CHECK = "v2/authentications/sign_in/check";
    String NEW_OAUTH = "v1/authentications/oauth";
    String DELETE_ACCOUNT = "v2/profiles/edit_profile/request_deletion_account";
    String OTP_MEDIA_CHECK = "v1/authentications/check_otp_media";

    //Notification
    String NOTIF_COUNT = "v1/profiles/notifications/unread_count";
    String READ_ALL = "v1/profiles/notifications/read_all";
    String READ_EACH = "v1/profiles/notifications";

    /**
     * This path starts with api/partner instead of a version segment, so it sits under a different
     * part of the base URL from the other endpoints.
     */
    String REORDER_LIST = "api/partner/v1/requests/list_reorder_request";
    /**
     * Only a suffix: reorderDetail places it after a literal prefix and the request id.
     */
    String REORDER_DETAIL = "get_reorder_request";
    
    String KEYWORD = "keyword";
    String PAGE = "page";
    String ID = "id";
    String UUID = "uuid";
    String READ = "read";
    String DEVICE_ID = "device_id";
    String TYPE_CASHBACK = "type_cashback";

    @GET(CATEGORY_LISTING)
    Observable<CategoryGroupResp> categoryDataListing();

    @GET(CATEGORY)
    Observable<CategoryGroupResp> categoryData();

    @GET(POPULAR)
    Observable<CategoryGroupResp> popularData();

    @GET(PARTNER)
    Observable<PartnerResp> partnerData();

    @GET(BANNER)
    Observable<BannerPromoResp> bannerPromo();

    /**
     * The keyword goes into the query string, so search("sofa") requests
     * v1/homepages/categories/search?keyword=sofa. A null keyword drops the parameter.
     */
    @GET(SEARCH)
    Observable<CategoriesResp> search(@Query(KEYWORD) String kw);

    @GET(SEARCH_LOCATION)
    Observable<LocationResp> searchLocation(@Query(KEYWORD) String keyword);

    /**
     * The template expands with the id, so categoryByid(5) requests
     * v1/homepages/category_groups/5/categories.
     */
    @GET(CATEGORY_LISTING + "/{id}/" + CATEGORIES)
    Observable<CategoryByIdResp> categoryByid(@Path(ID) int id);

    @POST(REGISTER)
    Observable<AuthResp> register(@Body AuthReq authReq);

    @POST(LOGIN)
    Observable<AuthResp> login(@Body AuthReq authReq);

    @POST(FORGOT_PASSWORD)
    Observable<AuthResp> forgotPassword(@Body AuthReq authReq);

    @PUT(CHANGE_PASSWORD)
    Observable<AuthResp> changePassword(@Body AuthReq authReq);

    @POST(LOGIN_SOCMED)
    Observable<AuthResp> loginSocmed(@Body AuthReq authReq);

    @GET(PROFILE)
    Observable<AuthResp> profileData(@Query(DEVICE_ID) String deviceid);

    /**
     * Both values are strings sent as given, so the caller formats the page number. A page of "2"
     * with type "x" gives ?page=2&type_cashback=x.
     */
    @GET(CASHBACK)
    Observable<HistoryCashbackResp> cashbackList(
            @Query(PAGE) String page,
            @Query(TYPE_CASHBACK) String type
    );

    /**
     * Page is an int here, so it can never be null and is always present in the query.
     */
    @GET(NOTIFICATION)
    Observable<NotificationResp> allNotification(@Query(PAGE) int page);

    @GET(NOTIF_COUNT)
    Observable<NotifCountResp> countNotif();

    /**
     * The uuid is URL-encoded into the path, so readEachNotification("ab") sends PUT
     * v1/profiles/notifications/ab/read. A null uuid makes Retrofit throw instead of sending.
     */
    @PUT(READ_EACH + "/{uuid}/" + READ)
    Observable<NotificationResp> readEachNotification(@Path(UUID) String uuid);

    /**
     * Marks all notifications read in one POST that takes no body argument.
     */
    @POST(READ_ALL)
    Observable<NotificationResp> readAllNotification();

    @GET(CHECK_ACTIVE_ACCOUNT)
    Observable<CheckActiveUserResp> checkAcctiveAccount(@Query(DEVICE_ID) String deviceid);

    @GET(OTP_MEDIA_CHECK)
    Observable<OtpMediaResp> checkOtpMedia();

    /**
     * This is the only signed call that lists its headers before the body. Callers must pass
     * arguments in this order, even though Retrofit itself only reads the annotations.
     */
    @POST(NEW_SIGN_UP_CHECK)
    Observable<NewAuthResp> signUpCheck(
            @Header("Authorization") String hmac,
            @Header("X-Date") String date,
            @Header("Content-Type") String content,
            @Body NewAuthReq newAuthReq);

    /**
     * The caller computes the Authorization and X-Date values, and they are sent verbatim.
     * Retrofit applies the Content-Type argument as both the request header and the body's media
     * type.
     */
    @POST(NEW_SIGN_UP)
    Observable<NewAuthResp> signUp(
            @Body NewAuthReq newAuthReq,
            @Header("Authorization") String hmac,
            @Header("X-Date") String date,
            @Header("Content-Type") String content);

    @POST(SEND_OTP)
    Observable<NewAuthResp> sendOtp(
            @Body NewAuthReq newAuthReq,
            @Header("Authorization") String hmac,
            @Header("X-Date") String date,
            @Header("Content-Type") String content);

    @POST(CHECK_OTP)
    Observable<NewAuthResp> checkOtp(
            @Body NewAuthReq newAuthReq,
            @Header("Authorization") String hmac,
            @Header("X-Date") String date,
            @Header("Content-Type") String content);

    @POST(COMPLETE_SIGN_UP)
    Observable<NewAuthResp> completeSignUp(
            @Body NewAuthReq newAuthReq,
            @Header("Authorization") String hmac,
            @Header("X-Date") String date,
            @Header("Content-Type") String content);

    @POST(NEW_LOGIN)
    Observable<NewAuthResp> newLogin(
            @Body NewAuthReq newAuthReq,
            @Header("Authorization") String hmac,
            @Header("X-Date") String date,
            @Header("Content-Type") String content);

    @POST(NEW_LOGIN_CHECK)
    Observable<NewAuthResp> newLoginCheck(
            @Body NewAuthReq newAuthReq,
            @Header("Authorization") String hmac,
            @Header("X-Date") String date,
            @Header("Content-Type") String content);

    @POST(NEW_OAUTH)
    Observable<NewAuthResp> oauth(
            @Body NewAuthReq newAuthReq,
            @Header("Authorization") String hmac,
            @Header("X-Date") String date,
            @Header("Content-Type") String content);

    /**
     * A PUT with no arguments, so nothing in this call names the account.
     */
    @PUT(DELETE_ACCOUNT)
    Observable<AuthResp> deleteAccount();

    /**
     * Multipart form where each map entry becomes one part, named by its key. It shares the
     * PROFILE path with profileData but uses PUT.
     */
    @Multipart
    @PUT(PROFILE)
    Observable<AuthResp> editProfile(@PartMap Map<String, RequestBody> map);

    /**
     * The reorder calls send access-token instead of Content-Type and have no body. The list call
     * takes no paging arguments.
     */
    @GET(REORDER_LIST)
    Observable<GetReorderListResp> reorderList(@Header("Authorization") String hmac,
                                       @Header("X-Date") String date,
                                       @Header("access-token") String accesstoken);

    /**
     * For id "7" the path becomes api/partner/v1/requests/7/get_reorder_request.
     */
    @GET("api/partner/v1/requests/{id}/" + REORDER_DETAIL)
    Observable<GetReorderDetailResp> reorderDetail(@Path("id") String id,
                                           @Header("Authorization") String hmac,
                                           @Header("X-Date") String date,
                                           @Header("access-token") String accesstoken);

}
