/*
 * Retrofit interface that declares the app's HTTP calls. Each method returns an RxJava Observable
 * that emits one parsed response body. With Retrofit's RxJava adapter, the request is sent only
 * when something subscribes. The string constants hold two kinds of value: relative endpoint
 * paths, which Retrofit resolves against its base URL, and the names of query or path parameters.
 * The annotations combine these into routes. The v1 calls exchange AuthReq and AuthResp. The v2
 * sign-up, sign-in, OTP and OAuth calls all share NewAuthReq and NewAuthResp, so the endpoint
 * alone decides which request fields matter.
 */
package com.brarizo.sejasa.customerapp.rest;

import com.brarizo.sejasa.customerapp.data.model.banner.resp.BannerPromoResp;
import com.brarizo.sejasa.customerapp.data.model.category.resp.CategoriesResp;
import com.brarizo.sejasa.customerapp.data.model.category.resp.CategoryByIdResp;
import com.brarizo.sejasa.customerapp.data.model.category.resp.CategoryGroupResp;
import com.brarizo.sejasa.customerapp.data.model.history.resp.HistoryCashbackResp;
import com.brarizo.sejasa.customerapp.data.model.location.resp.LocationResp;
import com.brarizo.sejasa.customerapp.data.model.notif.resp.NotifCountResp;
import com.brarizo.sejasa.customerapp.data.model.notif.resp.NotificationResp;
import com.brarizo.sejasa.customerapp.data.model.partner.resp.PartnerResp;
import com.brarizo.sejasa.customerapp.data.model.user.req.AuthReq;
import com.brarizo.sejasa.customerapp.data.model.user.req.NewAuthReq;
import com.brarizo.sejasa.customerapp.data.model.user.resp.AuthResp;
import com.brarizo.sejasa.customerapp.data.model.user.resp.NewAuthResp;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiServices {
    String REGISTER = "v1/authentications/sign_up";
    String LOGIN = "v1/authentications/sign_in";
    String LOGIN_SOCMED = "v1/authentications/oauth";
    String FORGOT_PASSWORD = "v1/authentications/forgot_password";
    String CHANGE_PASSWORD = "v1/profiles/change_password";
    String PROFILE = "v1/profiles/edit_profile";
    /**
     * TYPE_CASHBACK through KEYWORD, and ID through CATEGORIES, are parameter names or path
     * segments rather than endpoints. Renaming one changes the query key or the URL that is sent.
     */
    String TYPE_CASHBACK = "type_cashback";
    String PAGE = "page";
    String KEYWORD = "keyword";
    String BANNER = "v1/homepages/banner_promos";
    String CATEGORY = "v1/homepages/category_groups/featured_homepage";
    String POPULAR = "v1/homepages/category_groups/highlights";
    String PARTNER = "v1/homepages/our_partners";
    String NOTIF_COUNT = "v1/profiles/notifications/unread_count";
    String NOTIFICATION = "v1/profiles/notifications";
    String READ_ALL = "v1/profiles/notifications/read_all";
    String READ_EACH = "v1/profiles/notifications";
    String SEARCH = "v1/homepages/categories/search";
    String CATEGORY_LISTING = "v1/homepages/category_groups";
    String CASHBACK = "v1/histories/cashbacks";
    String ID = "id";
    String READ = "read";
    String DEVICE_ID = "device_id";
    String SEARCH_LOCATION = "v1/locations";
    String UUID = "uuid";
    String CATEGORIES = "categories";

    //new login web page
    String NEW_SIGN_UP = "v2/authentications/sign_up";
    /**
     * The v2 paths are relative like the v1 ones. They differ only in their version prefix, so
     * both versions go to the same base URL.
     */
    String NEW_SIGN_UP_CHECK = "v2/authentications/sign_up/check";
    String CHECK_OTP = "v2/authentications/otp/check";
    String COMPLETE_SIGN_UP = "v2/authentications/sign_up/complete";
    String SEND_OTP = "v2/authentications/otp/send_otp";
    String NEW_LOGIN = "v2/authentications/sign_in";
    String NEW_LOGIN_CHECK = "v2/authentications/sign_in/check";
    String NEW_OAUTH = "v2/authentications/oauth";


    @POST(REGISTER)
    Observable<AuthResp> register(@Body AuthReq authReq);

    //new login web page
    @POST(NEW_LOGIN)
    Observable<NewAuthResp> newLogin(@Body NewAuthReq newAuthReq);

    @POST(NEW_LOGIN_CHECK)
    Observable<NewAuthResp> newLoginCheck(@Body NewAuthReq newAuthReq);

    @POST(NEW_SIGN_UP)
    Observable<NewAuthResp> signUp(@Body NewAuthReq newAuthReq);

    @POST(NEW_SIGN_UP_CHECK)
    Observable<NewAuthResp> signUpCheck(@Body NewAuthReq newAuthReq);

    @POST(COMPLETE_SIGN_UP)
    Observable<NewAuthResp> completeSignUp(@Body NewAuthReq newAuthReq);

    @POST(SEND_OTP)
    Observable<NewAuthResp> sendOtp(@Body NewAuthReq newAuthReq);

    @POST(CHECK_OTP)
    Observable<NewAuthResp> checkOtp(@Body NewAuthReq newAuthReq);

    @POST(NEW_OAUTH)
    Observable<NewAuthResp> oauth(@Body NewAuthReq newAuthReq);

    @POST(LOGIN)
    Observable<AuthResp> login(@Body AuthReq authReq);

    @POST(LOGIN_SOCMED)
    Observable<AuthResp> loginSocmed(@Body AuthReq authReq);

    @POST(FORGOT_PASSWORD)
    Observable<AuthResp> forgotPassword(@Body AuthReq authReq);

    @PUT(CHANGE_PASSWORD)
    Observable<AuthResp> changePassword(@Body AuthReq authReq);

    /**
     * Each map entry becomes one multipart part named by its key. This lets callers send only the
     * profile fields and files they change.
     */
    @Multipart
    @PUT(PROFILE)
    Observable<AuthResp> editProfile(@PartMap Map<String, RequestBody> fields);

    /**
     * This uses the same path as editProfile, so GET reads the profile and PUT changes it.
     * Retrofit omits a null deviceid from the query string.
     */
    @GET(PROFILE)
    Observable<AuthResp> profileData(@Query(DEVICE_ID) String deviceid);

    /**
     * For example, cashbackList("2", "x") requests v1/histories/cashbacks?page=2&type_cashback=x.
     */
    @GET(CASHBACK)
    Observable<HistoryCashbackResp> cashbackList(@Query(PAGE) String page, @Query(TYPE_CASHBACK) String typeCashback);

    @GET(BANNER)
    Observable<BannerPromoResp> bannerPromo();

    @GET(CATEGORY)
    Observable<CategoryGroupResp> categoryData();

    /**
     * The route expands to category_groups/{id}/categories. For example, categoryByid(5) sends GET
     * v1/homepages/category_groups/5/categories.
     */
    @GET(CATEGORY_LISTING + "/{" + ID + "}/" + CATEGORIES)
    Observable<CategoryByIdResp> categoryByid(@Path(ID) int Id);

    @GET(POPULAR)
    Observable<CategoryGroupResp> popularData();

    @GET(PARTNER)
    Observable<PartnerResp> partnerData();

    @GET(NOTIF_COUNT)
    Observable<NotifCountResp> countNotif();

    /**
     * The page is sent as an integer query value, for example ?page=1.
     */
    @GET(NOTIFICATION)
    Observable<NotificationResp> allNotification(@Query(PAGE) int page);

    @POST(READ_ALL)
    Observable<NotificationResp> readAllNotification();

    /**
     * READ_EACH has the same text as NOTIFICATION. For example, readEachNotification("abc") sends
     * PUT v1/profiles/notifications/abc/read.
     */
    @PUT(READ_EACH + "/{" + UUID + "}/" + READ)
    Observable<NotificationResp> readEachNotification(@Path(UUID) String uuid);

    @GET(SEARCH)
    Observable<CategoriesResp> search(@Query(KEYWORD) String keyword);

    /**
     * This is the same base path that categoryByid extends with an id. Here it is called without
     * one to list every group.
     */
    @GET(CATEGORY_LISTING)
    Observable<CategoryGroupResp> categoryDataListing();

    @GET(SEARCH_LOCATION)
    Observable<LocationResp> searchLocation(@Query(KEYWORD) String keyword);
}
