/*
 * Presenter for the services screen: it loads popular services, categories, the notification count
 * and promo banners through the Retrofit/RxJava API client, and hands each result back to the
 * fragment. Every request is subscribed on a new thread and observed on the main thread. Its
 * Disposable goes into both lastRequest and the shared requests composite so that
 * doCleanupResources can cancel it. Failures become a message plus a code ("1" popular, "2"
 * category, "3" banner) for showError. Facebook logout and Firebase selection events also pass
 * through here.
 */
package com.brarizo.sejasa.customerapp.modules.sevices.presenter

import android.util.Log

import com.facebook.login.LoginManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import com.brarizo.sejasa.customerapp.data.model.banner.resp.BannerPromoResp
import com.brarizo.sejasa.customerapp.data.model.category.Category
import com.brarizo.sejasa.customerapp.data.model.category.CategoryGroup
import com.brarizo.sejasa.customerapp.data.model.category.resp.CategoryGroupResp
import com.brarizo.sejasa.customerapp.data.model.notif.resp.NotifCountResp
import com.brarizo.sejasa.customerapp.modules.sevices.ServicesFragment
import com.brarizo.sejasa.customerapp.rest.ApiClient
import com.brarizo.sejasa.customerapp.rest.ApiServices
import com.brarizo.sejasa.customerapp.rest.ExceptionHelper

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
 * Every callback re-reads weakActivity, so a fragment that has gone away simply receives nothing.
 */
class ServicePresenter(activity: ServicesFragment){
    /**
     * Each onSubscribe overwrites this, so it holds only the most recently started request, which
     * is also inside requests.
     */
    private var lastRequest: Disposable? = null
    /**
     * clear() on this composite disposes every added request but leaves it reusable, so get* calls
     * after a cleanup can still register.
     */
    private val requests = CompositeDisposable()
    /**
     * A weak reference keeps the presenter from holding the fragment in memory; get() yields null
     * once it has been collected.
     */
    private val weakActivity: WeakReference<ServicesFragment> = WeakReference(activity)

    /**
     * Facebook logout runs only while the fragment is still referenced; any exception is logged
     * and swallowed rather than rethrown.
     */
    fun logout() {
        val activity = weakActivity.get()
        if (activity != null) {
            try {
                LoginManager.getInstance().logOut()
            } catch (e: Exception) {
                // Falls back to toString() when the exception has a null or empty message.
                Log.i("logoutFacebook", "ERROR " + if (!e.message.isNullOrEmpty()) e.message else e.toString() + "")
            }
        }
    }

    /**
     * The spinner is shown before the call; the fragment's context, possibly null here, is handed
     * to ApiClient.getRxInstance.
     */
    fun getPopular() {
        weakActivity.get()?.showLoading(true)
        ApiClient.getRxInstance(weakActivity.get()?.context).create(ApiServices::class.java)
            .popularData()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe(object :Observer<CategoryGroupResp>{
                // Completion hides the spinner only on success; onError hides it separately.
                override fun onComplete() {
                    weakActivity.get()?.showLoading(false)
                }

                override fun onSubscribe(d: Disposable) {
                    lastRequest = d
                    requests.add(d)
                }

                override fun onNext(t: CategoryGroupResp) {
                    weakActivity.get()?.initService(t)
                }

                // Error text is picked in order: an empty HTTP body or non-JSON body yields a
                // fixed text or the ExceptionHelper message, then the server's "message" field if
                // present.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    weakActivity.get()?.showLoading(false)
                    if (e is HttpException) {
                        // We had non-2XX http error
                        val respBody = e.response().errorBody()?.string()

                        // errorBody() content was read once above, so it must be reused from
                        // respBody and not read again.
                        if (respBody == null) {
                            weakActivity.get()?.showError(ExceptionHelper.getMessage(e),"1")
                            return
                        }

                        // A body that is neither a JSON object nor an array gets a fixed fallback
                        // text instead of the raw body.
                        if (!isJSONValid(respBody)) {
                            weakActivity.get()?.showError("Terjadi Kesalahan","1")
                            return
                        }

                        // A body such as "[1,2]" passes isJSONValid but fails here, so the empty
                        // object makes the next check fall through to ExceptionHelper.
                        val errorJson = try { JSONObject(respBody) } catch (ex: JSONException) { JSONObject() }
                        // optString returns "" for a missing key. For example, {"message":"x"}
                        // shows "x" while {"code":5} shows the ExceptionHelper text.
                        if (errorJson.optString("message").isEmpty()) {
                           weakActivity.get()?.showError(ExceptionHelper.getMessage(e),"1")
                        } else {
                            weakActivity.get()?.showError(errorJson.getString("message"),"1")
                        }

                    }else{
                        // Non-HTTP failures, such as a dropped connection, carry no body and go
                        // straight to ExceptionHelper.
                        weakActivity.get()?.showError(ExceptionHelper.getMessage(e),"1")
                    }
                }
            })

    }

    /**
     * Same flow as getPopular, but it drives the category spinner, fills the category menu and
     * tags errors with "2".
     */
    fun getCategory(){
        weakActivity.get()?.showLoadingCategory(true)
        ApiClient.getRxInstance(weakActivity.get()?.context).create(ApiServices::class.java)
            .categoryData()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe(object :Observer<CategoryGroupResp>{
                override fun onComplete() {
                    weakActivity.get()?.showLoadingCategory(false)
                }

                override fun onSubscribe(d: Disposable) {
                    lastRequest = d
                    requests.add(d)
                }

                override fun onNext(t: CategoryGroupResp) {
                    weakActivity.get()?.initCategoryMenu(t)
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    weakActivity.get()?.showLoadingCategory(false)
                    if (e is HttpException) {
                        // We had non-2XX http error
                        val respBody = e.response().errorBody()?.string()

                        if (respBody == null) {
                            weakActivity.get()?.showError(ExceptionHelper.getMessage(e),"2")
                            return
                        }

                        if (!isJSONValid(respBody)) {
                            weakActivity.get()?.showError("Terjadi Kesalahan","2")
                            return
                        }

                        val errorJson = try { JSONObject(respBody) } catch (ex: JSONException) { JSONObject() }
                        if (errorJson.optString("message").isEmpty()) {
                            weakActivity.get()?.showError(ExceptionHelper.getMessage(e),"2")
                        } else {
                            weakActivity.get()?.showError(errorJson.getString("message"),"2")
                        }

                    }else{
                        weakActivity.get()?.showError(ExceptionHelper.getMessage(e),"2")
                    }
                }
            })
    }

    /**
     * No spinner is shown, and failures are only printed, so the notification badge stays as it
     * was on error.
     */
    fun getCountNotif(){
        ApiClient.getRxInstance(weakActivity.get()?.context).create(ApiServices::class.java)
            .countNotif()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe(object :Observer<NotifCountResp>{
                override fun onComplete() {
                    // This request shows no loading indicator, so there is nothing to hide.
                }

                override fun onSubscribe(d: Disposable) {
                    lastRequest = d
                    requests.add(d)
                }

                override fun onNext(t: NotifCountResp) {
                    weakActivity.get()?.setCountNotif(t)
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }
            })
    }

    /**
     * Unlike the other loaders, the error body is never parsed; every failure shows the
     * ExceptionHelper message with code "3".
     */
    fun getBannerPromo(){
        weakActivity.get()?.showLoadingBanner(true)
        ApiClient.getRxInstance(weakActivity.get()?.context).create(ApiServices::class.java)
            .bannerPromo()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe(object :Observer<BannerPromoResp>{
                override fun onComplete() {
                    weakActivity.get()?.showLoadingBanner(false)
                }

                override fun onSubscribe(d: Disposable) {
                    lastRequest = d
                    requests.add(d)
                }

                override fun onNext(t: BannerPromoResp) {
                    weakActivity.get()?.initBanner(t)
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    weakActivity.get()?.showLoadingBanner(false)
                    weakActivity.get()?.showError(ExceptionHelper.getMessage(e),"3")
                }
            })
    }

    /**
     * The event is logged only while the fragment is still referenced; the service name is sent
     * under "service_name".
     */
    fun selectService(item: Category,firebaseAnalytics: FirebaseAnalytics){
        weakActivity.get()?.let {
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT) {
                param("service_name",item.name)
            }
        }
    }

    /**
     * Same as selectService, but the group name is sent under the "kategori" parameter.
     */
    fun selectCategory(item: CategoryGroup,firebaseAnalytics: FirebaseAnalytics){
        weakActivity.get()?.let {
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT) {
                param("kategori",item.name)
            }
        }
    }

    /**
     * Returns true if the text parses as either a JSON object or a JSON array. For example, "{}"
     * and "[]" give true and "abc" gives false.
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

        return true
    }

    /**
     * Disposes every request started by this presenter, including the one stored last in
     * lastRequest.
     */
    fun doCleanupResources(){
        // lastRequest is also in requests, so clear() cancels it as well; the field itself is left
        // pointing at the disposed request.
        lastRequest?.dispose()
        requests.clear()
    }

}
