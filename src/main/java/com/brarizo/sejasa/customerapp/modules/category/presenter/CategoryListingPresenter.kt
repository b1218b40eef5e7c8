/*
 * Loads the category groups for CategoryListingActivity through an Rx Retrofit call and passes the
 * result to the screen. getCategory turns the loading state on and runs the request on a new
 * thread. Callbacks are delivered on the main thread: onNext hands the response to setTabLayout,
 * and onComplete or onError turns loading off. The activity is held only weakly, so each callback
 * checks that it still exists. The subscription saved in lastRequest lets doCleanupResources
 * cancel a pending request.
 */
package com.brarizo.sejasa.customerapp.modules.category.presenter

import com.brarizo.sejasa.customerapp.data.model.category.resp.CategoryGroupResp
import com.brarizo.sejasa.customerapp.modules.category.CategoryListingActivity
import com.brarizo.sejasa.customerapp.rest.ApiClient
import com.brarizo.sejasa.customerapp.rest.ApiServices
import com.brarizo.sejasa.customerapp.util.Util

import android.widget.Toast

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference

import org.json.JSONObject

import retrofit2.HttpException

class CategoryListingPresenter(activity: CategoryListingActivity) {

    /**
     * A weak reference lets an in-flight request finish without keeping a closed activity in
     * memory; every use goes through get() and is skipped when it returns null.
     */
    private val weakActivity = WeakReference(activity)
    /**
     * Set in onSubscribe and disposed by doCleanupResources, after which no further callback
     * reaches the activity.
     */
    private var lastRequest: Disposable? = null

    fun getCategory() {
        weakActivity.get()?.showLoading(true)
        // subscribeOn moves the network call onto a fresh thread, while observeOn sends every
        // callback below to the main thread, where showLoading, setTabLayout and Toast are called.
        ApiClient.getRxInstance(weakActivity.get())
                .create(ApiServices::class.java)
                .categoryDataListing()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(object : Observer<CategoryGroupResp> {
                        override fun onComplete() {
                            weakActivity.get()?.showLoading(false)
                        }

                        override fun onSubscribe(d: Disposable) {
                            lastRequest = d
                        }

                        override fun onNext(resp: CategoryGroupResp) {
                            weakActivity.get()?.setTabLayout(resp)
                        }

                        override fun onError(e: Throwable) {
                            weakActivity.get()?.showLoading(false)
                            e.printStackTrace()

                            // Only HTTP errors carry a body to read; network or parsing failures
                            // stop after the stack trace, with loading turned off but no message
                            // shown.
                            if (e is HttpException) {
                                weakActivity.get()?.showLoading(false)
                                val responseBody = e.response()?.errorBody()
                                val detail: String? = responseBody?.string()

                                // A toast appears only for a JSON body with a non-empty message
                                // field: {"message":"Not found"} shows Not found, while an HTML
                                // page or {} shows nothing because optString returns an empty
                                // string.
                                if (detail != null) {
                                    if (Util.isJSONValid(detail)) {
                                        val jSONObject = JSONObject(detail)

                                        val message = jSONObject.optString("message")
                                        if (!message.isNullOrEmpty()) {
                                            weakActivity.get()?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
                                        }
                                    }
                                }
                            }
                        }

                    })

    }

    /**
     * Does nothing when no request has been subscribed yet, because lastRequest is still null.
     */
    fun doCleanupResources() {
        lastRequest.run {
            this?.dispose()
        }
    }

}
