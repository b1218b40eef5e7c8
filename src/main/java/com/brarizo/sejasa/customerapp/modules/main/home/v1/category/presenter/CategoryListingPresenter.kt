/*
 * Loads the category group listing over the REST API and drives a CategoryListingActivity through
 * it: the loading indicator is shown, the response is handed to setTabLayout, and loading is
 * hidden when the stream completes or fails. The activity is held only through a WeakReference, so
 * a pending request does not keep it alive, and every callback skips its UI calls once the
 * activity is gone. The subscription is kept in lastRequest so that doCleanupResources can dispose
 * it when the screen is torn down. An HTTP error whose body is JSON and which Util.checkBlocked
 * flags as a blocked account shows the server message and logs the user out.
 */
package com.brarizo.sejasa.customerapp.modules.main.home.v1.category.presenter

import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiClient
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiServices
import com.brarizo.sejasa.customerapp.core.domain.model.category.resp.CategoryGroupResp
import com.brarizo.sejasa.customerapp.core.utils.Util
import com.brarizo.sejasa.customerapp.modules.customviews.FancyToast
import com.brarizo.sejasa.customerapp.modules.main.home.v1.category.CategoryListingActivity

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference

import org.json.JSONObject

import retrofit2.HttpException

class CategoryListingPresenter(activity: CategoryListingActivity) {

    /**
     * Re-read through get() on every use; a null result means the activity was collected and the
     * UI call is skipped.
     */
    private val weakActivity: WeakReference<CategoryListingActivity> = WeakReference(activity)
    /**
     * Holds only the newest subscription, so a second getCategory call replaces the first and
     * cleanup disposes only that one.
     */
    private var lastRequest: Disposable? = null


    fun getCategory() {

        weakActivity.get()?.showLoading(true)
        // The request runs on a new thread, and results come back on the main thread so the
        // callbacks can touch views.
        ApiClient.getRxInstance(weakActivity.get()).create(ApiServices::class.java).categoryDataListing()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(object : Observer<CategoryGroupResp> {

                    override fun onSubscribe(d: Disposable) {
                        lastRequest = d
                    }

                    override fun onComplete() {
                        this@CategoryListingPresenter.weakActivity.get()?.showLoading(false)

                    }

                    override fun onNext(resp: CategoryGroupResp) {
                        this@CategoryListingPresenter.weakActivity.get()?.setTabLayout(
                            resp
                        )
                    }

                    override fun onError(e: Throwable) {
                        weakActivity.get()?.showLoading(false)
                        e.printStackTrace()
                        if (e is HttpException) {
                            weakActivity.get()?.showLoading(false)
                            // Reads the error body as a string; stays null when the exception
                            // carries no response or no body.
                            val jsonResponse = e.response()?.errorBody()?.string()
                            // Only bodies that pass Util.isJSONValid are parsed, so a non-JSON
                            // error page skips the blocked-account handling.
                            if (jsonResponse != null && Util.isJSONValid(jsonResponse)) {
                                val obj = JSONObject(jsonResponse)
                                val message = obj.optString("message")
                                // Blocked account: show the server message and log the user out
                                if (Util.checkBlocked(jsonResponse, e)) {
                                    if (message != null) {
                                        FancyToast.makeText(
                                            weakActivity.get()?.applicationContext,
                                            message, 1,
                                            FancyToast.Type.DEFAULT
                                        ).show()
                                    }
                                    // Logout runs only when Persistent reports a stored session.
                                    if (Persistent.isLoggedIn()) {
                                        this@CategoryListingPresenter.weakActivity.get()?.applicationContext?.let { context ->
                                            Util.logOutUser(
                                                context
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }

                })
    }


    fun doCleanupResources() {

        // Disposing stops further callbacks, so no result reaches an activity that is finishing.
        lastRequest?.dispose()
    }
}
