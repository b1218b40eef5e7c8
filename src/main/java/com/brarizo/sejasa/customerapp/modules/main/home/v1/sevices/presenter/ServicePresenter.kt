/*
 * Fetches the home services screen's data (popular services, categories, notification count, promo
 * banners, and the reorder list and detail) and hands each result to a ServicesFragment. Each
 * fetch builds a Retrofit service from ApiClient, runs the call on a new thread and delivers its
 * callbacks on the main thread. Callbacks reach the fragment only through a weak reference that is
 * checked before each use. Every subscription goes into one shared CompositeDisposable, so
 * doCleanupResources can stop all pending callbacks at once. Most failures become a user-facing
 * message through the same error-body parsing, tagged with a per-request code.
 */
package com.brarizo.sejasa.customerapp.modules.main.home.v1.sevices.presenter

import android.app.Activity
import android.util.Log

import com.facebook.login.LoginManager
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiClient
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiServices
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ExceptionHelper
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetReorderDetailResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetReorderListResp
import com.brarizo.sejasa.customerapp.core.domain.model.banner.resp.BannerPromoResp
import com.brarizo.sejasa.customerapp.core.domain.model.category.resp.CategoryGroupResp
import com.brarizo.sejasa.customerapp.core.domain.model.notif.resp.NotifCountResp
import com.brarizo.sejasa.customerapp.core.utils.Util
import com.brarizo.sejasa.customerapp.core.utils.encrypt.CypherCryptoJS
import com.brarizo.sejasa.customerapp.core.utils.encrypt.HMACSignature
import com.brarizo.sejasa.customerapp.modules.customviews.FancyToast
import com.brarizo.sejasa.customerapp.modules.main.home.v1.ServicesFragment
import com.brarizo.sejasa.customerapp.modules.webview.RequestWebViewActivity

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import retrofit2.HttpException

/**
 * The presenter keeps no screen data of its own beyond the fragment reference and the set of live
 * subscriptions; every result is passed straight to the fragment.
 */
class ServicePresenter(activity: ServicesFragment) {


    /**
     * Held weakly so that a pending network call does not keep a destroyed fragment in memory.
     * Because get() can return null at any moment, every callback checks it before touching the
     * fragment.
     */
    private val weakActivity: WeakReference<ServicesFragment?>
    /**
     * Collects the Disposable of each request from its onSubscribe, so doCleanupResources can
     * cancel them together; all six request methods share it.
     */
    private val requests = CompositeDisposable()
    /**
     * Signs the user out of the Facebook SDK session, and does nothing once the fragment has been
     * released.
     */
    fun logout() {
        if (weakActivity.get() != null) {
            try {
                LoginManager.getInstance().logOut()
            } catch (e: Exception) {
                // Logs the exception message, or toString when the message is null or empty. For
                // example, an exception with a null message logs its class name.
                Log.i("logoutFacebook", "ERROR " + if (e.message != null && e.message!!.length != 0) e.message else e.toString())
            }
        }
    }

    /**
     * Loads popular services into the fragment's initService. The main loading indicator is shown
     * first and hidden again by whichever of onComplete or onError ends the stream.
     */
    fun getPopular() {
        // Shown before the request is built, so the indicator covers the whole call.
        if (weakActivity.get() != null) weakActivity.get()!!.showLoading(true)
        // subscribeOn puts the network call on a fresh thread, while observeOn moves every
        // callback back to the main thread, so the fragment's UI methods can be called directly.
        ApiClient.getRxInstance(weakActivity.get()?.context).create(ApiServices::class.java).popularData()
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(object: Observer<CategoryGroupResp> {
                    override fun onSubscribe(d: Disposable) {
                        // Registering the Disposable here, before any result arrives, is what lets
                        // doCleanupResources cancel the request while it is still in flight.
                        requests.add(d)
                    }

                    // onNext leaves the loading indicator alone; it stays visible until onComplete
                    // or onError runs.
                    override fun onNext(resp: CategoryGroupResp) {
                        if (weakActivity.get() != null) {
                            weakActivity.get()!!.initService(resp)
                        }
                    }

                    // Error path traced: an HttpException with body {"message":"Invalid"} calls
                    // showError("Invalid", "1"). A JSON body without a message uses the
                    // ExceptionHelper text. A non-JSON body, such as an HTML page, gets the fixed
                    // generic text. No body, or a non-HTTP error such as a timeout, uses
                    // ExceptionHelper. The second argument is "1" here and differs from the
                    // category and banner values.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        if (weakActivity.get() != null) {
                            weakActivity.get()!!.showLoading(false)
                        }
                        if (e is HttpException) {
                            // A response error body can be read only once, so it is read into body
                            // a single time and reused by both the JSON check and the parse below.
                            val body = e.response()?.errorBody()?.string()
                            if (body != null) {
                                if (!isJSONValid(body)) {
                                    if (weakActivity.get() != null) {
                                        weakActivity.get()!!.showError("Terjadi Kesalahan", "1")
                                    }
                                } else {
                                    val jsonObject = JSONObject(body)
                                    // optString returns an empty string instead of throwing when
                                    // "message" is absent, so this one length check covers both a
                                    // missing and an empty message.
                                    if (jsonObject.optString("message").length == 0) {
                                        if (weakActivity.get() != null) weakActivity.get()!!.showError(ExceptionHelper.getMessage(e), "1")
                                    } else {
                                        val message = jsonObject.getString("message")
                                        if (weakActivity.get() != null) weakActivity.get()!!.showError(message, "1")
                                    }
                                }
                            } else {
                                if (weakActivity.get() != null) weakActivity.get()!!.showError(ExceptionHelper.getMessage(e), "1")
                            }
                        } else {
                            if (weakActivity.get() != null) weakActivity.get()!!.showError(ExceptionHelper.getMessage(e), "1")
                        }
                    }

                    // Runs after a successful response, so this is where the indicator is hidden
                    // on success.
                    override fun onComplete() {
                        if (weakActivity.get() != null) weakActivity.get()!!.showLoading(false)
                    }
                })
    }

    /**
     * Same flow as getPopular, but it fills initCategoryMenu, uses the category loading indicator
     * and tags errors with "2".
     */
    fun getCategory() {
        if (weakActivity.get() != null) weakActivity.get()!!.showLoadingCategory(true)
        ApiClient.getRxInstance(weakActivity.get()?.context).create(ApiServices::class.java).categoryData()
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(object: Observer<CategoryGroupResp> {
                    override fun onSubscribe(d: Disposable) {
                        requests.add(d)
                    }

                    override fun onNext(resp: CategoryGroupResp) {
                        if (weakActivity.get() != null) {
                            weakActivity.get()!!.initCategoryMenu(resp)
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        if (weakActivity.get() != null) {
                            weakActivity.get()!!.showLoadingCategory(false)
                        }
                        if (e is HttpException) {
                            val body = e.response()?.errorBody()?.string()
                            if (body != null) {
                                if (!isJSONValid(body)) {
                                    if (weakActivity.get() != null) {
                                        weakActivity.get()!!.showError("Terjadi Kesalahan", "2")
                                    }
                                } else {
                                    val jsonObject = JSONObject(body)
                                    if (jsonObject.optString("message").length == 0) {
                                        if (weakActivity.get() != null) weakActivity.get()!!.showError(ExceptionHelper.getMessage(e), "2")
                                    } else {
                                        val message = jsonObject.getString("message")
                                        if (weakActivity.get() != null) weakActivity.get()!!.showError(message, "2")
                                    }
                                }
                            } else {
                                if (weakActivity.get() != null) weakActivity.get()!!.showError(ExceptionHelper.getMessage(e), "2")
                            }
                        } else {
                            if (weakActivity.get() != null) weakActivity.get()!!.showError(ExceptionHelper.getMessage(e), "2")
                        }
                    }

                    override fun onComplete() {
                        if (weakActivity.get() != null) weakActivity.get()!!.showLoadingCategory(false)
                    }
                })
    }

    /**
     * Fetches the notification count for setCountNotif, with no loading indicator and no error
     * message shown.
     */
    fun getCountNotif() {
        ApiClient.getRxInstance(weakActivity.get()?.context).create(ApiServices::class.java).countNotif()
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(object: Observer<NotifCountResp> {
                    override fun onSubscribe(d: Disposable) {
                        requests.add(d)
                    }

                    override fun onNext(resp: NotifCountResp) {
                        if (weakActivity.get() != null) {
                            weakActivity.get()!!.setCountNotif(resp)
                        }
                    }

                    // A failure here is only printed; the fragment is not told.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    // The count shows no loading indicator, so there is nothing to hide.
                    override fun onComplete() {
                    }
                })
    }

    /**
     * Loads promo banners into initBanner, using the banner's own loading indicator.
     */
    fun getBannerPromo() {
        if (weakActivity.get() != null) weakActivity.get()!!.showLoadingBanner(true)
        ApiClient.getRxInstance(weakActivity.get()?.context).create(ApiServices::class.java).bannerPromo()
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(object: Observer<BannerPromoResp> {
                    override fun onSubscribe(d: Disposable) {
                        requests.add(d)
                    }

                    override fun onNext(resp: BannerPromoResp) {
                        if (weakActivity.get() != null) {
                            weakActivity.get()!!.initBanner(resp)
                        }
                    }

                    // Unlike the other fetches, the error body is not parsed: every failure shows
                    // the ExceptionHelper message with code "3".
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        if (weakActivity.get() != null) {
                            weakActivity.get()!!.showLoadingBanner(false)
                        }
                        if (weakActivity.get() != null) weakActivity.get()!!.showError(ExceptionHelper.getMessage(e), "3")
                    }

                    override fun onComplete() {
                        if (weakActivity.get() != null) weakActivity.get()!!.showLoadingBanner(false)
                    }
                })
    }

    /**
     * Fetches the reorder list from the partner client. The request is signed: an HMAC over
     * method, path, content type and timestamp is sent after "APIAuth ", and the stored auth token
     * is sent encrypted.
     */
    fun getReorderList() {
        if (weakActivity.get() != null) weakActivity.get()!!.showLoadingReorder(true)
        // Taken once so that the timestamp inside the signature and the timestamp sent beside it
        // are the same value; reading the clock twice could yield two different stamps.
        val timestamp = Util.getDateTimeStamp()
        // The literal path string is part of the signed data, so editing it changes the signature.
        ApiClient.getRxInstancePartner(weakActivity.get()?.context).create(ApiServices::class.java)
                .reorderList("APIAuth " + HMACSignature().generateHMACSignature("GET", "api/partner/v1/requests/list_reorder_request", "application/json", timestamp), timestamp, CypherCryptoJS().encrypt(Persistent.getAuthToken()))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(object: Observer<GetReorderListResp> {
                    override fun onSubscribe(d: Disposable) {
                        requests.add(d)
                    }

                    override fun onNext(resp: GetReorderListResp) {
                        if (weakActivity.get() != null) {
                            // Only the reorderlist field of the response is passed on.
                            weakActivity.get()!!.initReorderList(resp.reorderlist)
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        if (weakActivity.get() != null) {
                            weakActivity.get()!!.showLoadingReorder(false)
                        }
                        // Matches getPopular's handling except in two places: a 404 is only
                        // logged, and a JSON body goes through Util.checkBlocked instead of
                        // supplying the dialog message.
                        if (e is HttpException) {
                            val body = e.response()?.errorBody()?.string()
                            // A 404 shows nothing to the user; the loading indicator was already
                            // hidden above.
                            if (e.code() == 404) {
                                Log.d("error not found", e.toString())
                            } else {
                                if (body != null) {
                                    if (!isJSONValid(body)) {
                                        if (weakActivity.get() != null) {
                                            weakActivity.get()!!.showError("Terjadi Kesalahan", "0")
                                        }
                                    } else {
                                        val jsonObject = JSONObject(body)
                                        val message = jsonObject.optString("message")
                                        // When checkBlocked accepts the body and exception, the
                                        // body's message appears as a toast and, if a session is
                                        // stored, the fragment logs the user out. Otherwise the
                                        // ExceptionHelper text is shown with code "0".
                                        if (Util.checkBlocked(body, e)) {
                                            if (message != null) {
                                                FancyToast.makeText(if (weakActivity.get() != null) weakActivity.get()!!.context else null, message
                                                        , 1, FancyToast.Type.DEFAULT).show()
                                            }
                                            if (Persistent.isLoggedIn()) {
                                                if (weakActivity.get() != null) weakActivity.get()!!.logOutUser()
                                            }
                                        } else {
                                            if (weakActivity.get() != null) weakActivity.get()!!.showError(ExceptionHelper.getMessage(e), "0")
                                        }
                                    }
                                } else {
                                    if (weakActivity.get() != null) weakActivity.get()!!.showError(ExceptionHelper.getMessage(e), "0")
                                }
                            }
                        } else {
                            if (weakActivity.get() != null) weakActivity.get()!!.showError(ExceptionHelper.getMessage(e), "0")
                        }
                    }

                    override fun onComplete() {
                        if (weakActivity.get() != null) weakActivity.get()!!.showLoadingReorder(false)
                    }
                })
    }

    /**
     * Fetches one reorder's detail by id. It is signed like getReorderList, but the id sits inside
     * the signed path: id "42" signs "api/partner/v1/requests/42/get_reorder_request".
     */
    fun getReorderDetail(id: String) {
        if (weakActivity.get() != null) weakActivity.get()!!.showLoadingDetailReorder(true)
        val timestamp = Util.getDateTimeStamp()
        ApiClient.getRxInstancePartner(weakActivity.get()?.context).create(ApiServices::class.java)
                .reorderDetail(id, "APIAuth " + HMACSignature().generateHMACSignature("GET", "api/partner/v1/requests/" + id + "/get_reorder_request", "application/json", timestamp), timestamp, CypherCryptoJS().encrypt(Persistent.getAuthToken()))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(object: Observer<GetReorderDetailResp> {
                    override fun onSubscribe(d: Disposable) {
                        requests.add(d)
                    }

                    // The outcome depends on quoteDetails. With a bpName, the reorder dialog is
                    // filled. Without a bpName but with a url, that url opens in
                    // RequestWebViewActivity. With neither, a failure toast is shown. A null
                    // quoteDetails does nothing.
                    override fun onNext(resp: GetReorderDetailResp) {
                        if (weakActivity.get() != null) {
                            if (resp.quoteDetails != null) {
                                if (resp.quoteDetails!!.bpName != null) {
                                    weakActivity.get()!!.setDialogDataReorder(resp.quoteDetails!!)
                                } else {
                                    if (resp.quoteDetails!!.url != null) {
                                        // The fragment's context is resolved to its host through
                                        // ServicesFragment.getActivity and cast to Activity to
                                        // start the web view screen.
                                        RequestWebViewActivity.Companion.start(ServicesFragment.getActivity(weakActivity.get()!!.requireContext()) as Activity, resp.quoteDetails!!.url, 0)
                                    } else {
                                        FancyToast.makeText(weakActivity.get()?.getContext(), "Link URL Tidak ditemukan", 0, FancyToast.Type.FAILURE).show()
                                    }
                                }
                            }
                        }
                    }

                    // Same error parsing as getPopular, using code "0" and the detail loading
                    // indicator.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        if (weakActivity.get() != null) {
                            weakActivity.get()!!.showLoadingDetailReorder(false)
                        }
                        if (e is HttpException) {
                            val body = e.response()?.errorBody()?.string()
                            if (body != null) {
                                if (!isJSONValid(body)) {
                                    if (weakActivity.get() != null) {
                                        weakActivity.get()!!.showError("Terjadi Kesalahan", "0")
                                    }
                                } else {
                                    val jsonObject = JSONObject(body)
                                    if (jsonObject.optString("message").length == 0) {
                                        if (weakActivity.get() != null) weakActivity.get()!!.showError(ExceptionHelper.getMessage(e), "0")
                                    } else {
                                        val message = jsonObject.getString("message")
                                        if (weakActivity.get() != null) weakActivity.get()!!.showError(message, "0")
                                    }
                                }
                            } else {
                                if (weakActivity.get() != null) weakActivity.get()!!.showError(ExceptionHelper.getMessage(e), "0")
                            }
                        } else {
                            if (weakActivity.get() != null) weakActivity.get()!!.showError(ExceptionHelper.getMessage(e), "0")
                        }
                    }

                    override fun onComplete() {
                        if (weakActivity.get() != null) weakActivity.get()!!.showLoadingDetailReorder(false)
                    }
                })
    }

    /**
     * Returns true when test parses as either a JSON object or a JSON array. Examples: {"a":1}
     * passes the first parse; [1,2] fails as an object but passes as an array; plain text such as
     * Bad Gateway fails both and returns false.
     */
    fun isJSONValid(test: String): Boolean {
        try {
            JSONObject(test)
        } catch (ex: JSONException) {
            // e.g. in case JSONArray is valid as well...
            try {
                JSONArray(test)
            } catch (ex1: JSONException) {
                return false
            }
        }
        // Reached only when one of the two parses succeeded.
        return true
    }

    /**
     * Disposing stops further callbacks for every request started here, so none reaches the
     * fragment.
     */
    fun doCleanupResources() {
        // clear(), unlike dispose(), leaves the container usable, so requests started after
        // cleanup are still tracked and can be cancelled later.
        requests.clear()
    }

    init {
        // The fragment is wrapped at construction, so the presenter never holds it strongly.
        weakActivity = WeakReference<ServicesFragment?>(activity)
    }
}
