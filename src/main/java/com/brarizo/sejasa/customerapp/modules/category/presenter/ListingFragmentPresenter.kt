/*
 * Fetches one category by id for CategoryListingFragment and reports service selections to
 * Firebase Analytics. categoryByid turns the loading state on, runs the request on a new thread
 * and delivers callbacks on the main thread. There onNext passes the response to initCategory, and
 * completion or error turns loading off. For HTTP errors, the body is checked with the local
 * isJSONValid before its message field is toasted. The fragment is held weakly, and the current
 * subscription is kept in lastRequest so doCleanupResources can cancel it.
 */
package com.brarizo.sejasa.customerapp.modules.category.presenter

import android.widget.Toast
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.brarizo.sejasa.customerapp.data.model.category.Category
import com.brarizo.sejasa.customerapp.data.model.category.resp.CategoryByIdResp
import com.brarizo.sejasa.customerapp.modules.category.CategoryListingFragment
import com.brarizo.sejasa.customerapp.rest.ApiClient
import com.brarizo.sejasa.customerapp.rest.ApiServices

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import retrofit2.HttpException

class ListingFragmentPresenter(activity: CategoryListingFragment) {
     /**
      * The weak reference lets a pending request finish without keeping the fragment alive; each
      * use checks get() for null.
      */
     private val weakfragment = WeakReference(activity)
    /**
     * Assigned in onSubscribe; disposing it through doCleanupResources stops later callbacks from
     * reaching the fragment.
     */
    private var lastRequest: Disposable? = null

    fun categoryByid(id: Int) {

        weakfragment.get()?.showLoading(true)
        // The context comes from the fragment and is null once the fragment is gone or detached;
        // that value is passed straight to getRxInstance. The request runs on a new thread and
        // callbacks return on the main thread.
        ApiClient.getRxInstance(weakfragment.get()?.context)
            .create(ApiServices::class.java)
                .categoryByid(id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(object : Observer<CategoryByIdResp> {
                        override fun onComplete() {
                            weakfragment.get()?.showLoading(false)
                        }

                        override fun onSubscribe(d: Disposable) {
                            lastRequest = d
                        }

                        override fun onNext(resp: CategoryByIdResp) {
                            weakfragment.get()?.initCategory(resp)
                        }

                        override fun onError(e: Throwable) {
                            weakfragment.get()?.showLoading(false)
                            e.printStackTrace()

                            // Only HTTP errors are examined further; any other failure ends after
                            // loading is turned off and the stack trace is printed.
                            if (e is HttpException) {
                                weakfragment.get()?.showLoading(false)
                                val responseBody = e.response()?.errorBody()
                                val detail: String? = responseBody?.string()

                                if (detail != null) {
                                    // The body must parse as a JSON object or array before it is
                                    // read. A body such as {"message":"Invalid id"} toasts Invalid
                                    // id, while a missing or empty message shows nothing.
                                    if (isJSONValid(detail)) {
                                        val jSONObject = JSONObject(detail)

                                        val message = jSONObject.optString("message")
                                        if (!message.isNullOrEmpty()) {
                                            // The toast needs a context, so it is skipped when the
                                            // fragment is gone or detached.
                                            weakfragment.get()?.context?.let {
                                                Toast.makeText(it, message, Toast.LENGTH_SHORT).show()
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    })

    }

    /**
     * Logs a select_content event whose service_name parameter is the category's name, but only
     * while the fragment still exists; the UI is not touched.
     */
    fun selectService(item: Category, firebaseAnalytics: FirebaseAnalytics) {
        if (weakfragment.get() != null) {
            val parametersBuilder = ParametersBuilder()
            parametersBuilder.param("service_name", item.name)
            firebaseAnalytics.logEvent("select_content", parametersBuilder.bundle)
        }
    }

    /**
     * Tries a JSON object first and then a JSON array. {"a":1} passes on the first try, [1,2]
     * passes on the second, and plain text such as oops fails both and returns false. Only
     * JSONException is caught.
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
     * Does nothing when no request has been subscribed yet, because lastRequest is still null.
     */
    fun doCleanupResources() {
        lastRequest.run {
            this?.dispose()
        }
    }
}
