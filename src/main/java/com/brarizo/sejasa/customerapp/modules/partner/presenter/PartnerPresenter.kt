/*
 * Loads partner data through an RxJava API call and passes the result or an error message to a
 * fragment that is held only through a weak reference, so the presenter does not keep it alive.
 * getPartner shows loading, subscribes and stores the subscription so that doCleanupResources can
 * dispose it. onNext hands the response to setTabLayout, and onError hides loading and chooses a
 * message. selectCommunity logs a Firebase select-content event with the partner's name.
 */
package com.brarizo.sejasa.customerapp.modules.partner.presenter

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.brarizo.sejasa.customerapp.data.model.partner.Partner
import com.brarizo.sejasa.customerapp.data.model.partner.resp.PartnerResp
import com.brarizo.sejasa.customerapp.modules.partner.PartnerFragment
import com.brarizo.sejasa.customerapp.rest.ApiClient
import com.brarizo.sejasa.customerapp.rest.ApiServices
import com.brarizo.sejasa.customerapp.rest.ExceptionHelper
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

/**
 * This class is responsible for preparing and manage data for [PartnerFragment].
 */
class PartnerPresenter(activity: PartnerFragment) {

    private val weakFragment: WeakReference<PartnerFragment> = WeakReference(activity)
    /**
     * Holds only the latest subscription, so a second getPartner call overwrites it and
     * doCleanupResources disposes only that one.
     */
    private var lastRequest: Disposable? = null

    fun getPartner() {
        weakFragment.get()?.showLoading(true)
        // The request runs on a new thread, and its callbacks arrive on the Android main thread,
        // so the fragment's UI methods can be called directly.
        ApiClient.getRxInstance(weakFragment.get()?.context)
            .create(ApiServices::class.java).partnerData()
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
            .subscribe(object : Observer<PartnerResp> {
                override fun onSubscribe(d: Disposable) {
                    lastRequest = d
                }

                override fun onNext(resp: PartnerResp) {
                    weakFragment.get()?.setTabLayout(resp)
                }

                override fun onError(e: Throwable) {
                    weakFragment.get()?.showLoading(false)
                    e.printStackTrace()
                    // Picks the message for an HTTP error. A body {"message":"Not found"} shows
                    // "Not found". A JSON body with a missing or empty message uses
                    // ExceptionHelper. A non-JSON body shows the fixed fallback text. A null body
                    // also uses ExceptionHelper.
                    when (e) {
                        is HttpException -> {
                            val body = e.response().errorBody()
                            val response = body?.string()
                            response?.let {
                                if (isJSONValid(it)) {
                                    // isJSONValid also accepts arrays, so an array body fails here
                                    // and becomes an empty object, which then falls back to
                                    // ExceptionHelper.
                                    val json = try { JSONObject(it) } catch (ex: JSONException) { JSONObject() }
                                    if (json.optString("message").isNullOrEmpty()) weakFragment.get()
                                        ?.showError(ExceptionHelper.getMessage(e))
                                    else {
                                        val message = json.optString("message")
                                        weakFragment.get()?.showError(message)
                                    }
                                } else {
                                    weakFragment.get()?.showError("Terjadi Kesalahan")
                                }
                            } ?: weakFragment.get()?.showError(ExceptionHelper.getMessage(e))
                        }
                        else -> weakFragment.get()?.showError(ExceptionHelper.getMessage(e))
                    }
                }

                override fun onComplete() {}
            })
    }

    fun selectCommunity(item: Partner, firebaseAnalytics: FirebaseAnalytics) {
        // The event is logged only while the fragment is still referenced.
        weakFragment.get()?.let {
            val bundle = ParametersBuilder().apply {
                param("community", item.name)
            }.bundle
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
        }
    }

    /**
     * Tries to parse the text as a JSON object first and then as a JSON array, and returns true if
     * either parse succeeds.
     */
    fun isJSONValid(test: String?): Boolean {
        try {
            JSONObject(test)
        } catch (ex: JSONException) {
            try {
                JSONArray(test)
            } catch (ex1: JSONException) {
                return false
            }
        }
        return true
    }

    /**
     * Disposing the last subscription stops any further callbacks from that request.
     */
    fun doCleanupResources() {
        lastRequest?.dispose()
    }
}
