/*
 * Runs keyword searches against the remote API, feeds results, loading state and error messages
 * back to a SearchActivity, and logs chosen results to Firebase Analytics. The activity is held
 * weakly, so every callback re-reads it and does nothing once it is gone. Only the latest
 * request's subscription is kept, and doCleanupResources disposes it.
 */
package com.brarizo.sejasa.customerapp.modules.main.home.v1.sevices.presenter

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiClient
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiServices
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ExceptionHelper
import com.brarizo.sejasa.customerapp.core.domain.model.category.Category
import com.brarizo.sejasa.customerapp.core.domain.model.category.resp.CategoriesResp
import com.brarizo.sejasa.customerapp.core.utils.Util
import com.brarizo.sejasa.customerapp.modules.main.home.v1.sevices.SearchActivity

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference

import org.json.JSONObject

import retrofit2.HttpException

class SearchPresenter(activity: SearchActivity) {
    private val weakActivity: WeakReference<SearchActivity> = WeakReference(activity)

    /**
     * Only the newest search's subscription is kept. A new search disposes the earlier one before
     * replacing the reference.
     */
    private var lastRequest: Disposable? = null

    /**
     * Call search api
     *
     * @param keyword Search keyword
     */
    fun search(keyword: String) {
        // Loading is turned off again in onComplete or onError, whichever ends the request.
        weakActivity.get()?.showLoading(isShow = true)
        ApiClient.getRxInstance(weakActivity.get()).create(ApiServices::class.java).search(keyword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(
                        object : Observer<CategoriesResp> {
                            override fun onSubscribe(d: Disposable) {
                                // If an older search is still running, its results are dropped, so
                                // a slower earlier reply cannot overwrite newer results.
                                lastRequest?.dispose()
                                lastRequest = d
                            }

                            override fun onNext(resp: CategoriesResp) {
                                // The response is passed on whole, and the activity decides how to
                                // display it.
                                weakActivity.get()?.initSearchResult(resp)
                            }

                            override fun onError(e: Throwable) {
                                e.printStackTrace()
                                weakActivity.get()?.showLoading(isShow = false)

                                // Messages are chosen in this order: the helper's text for
                                // undeliverable and non-HTTP errors, the server's own message for
                                // HTTP errors when it has one, and otherwise a fallback.
                                if (e is UndeliverableException) {
                                    weakActivity.get()?.showError(ExceptionHelper.getMessage(e))
                                } else if (e is HttpException) {
                                    // For example, the error body {"message":"Not found"} shows
                                    // Not found, while a body that is not valid JSON shows the
                                    // fixed generic text.
                                    val responseBody = e.response()?.errorBody()?.string()
                                    if (responseBody != null) {
                                        if (!Util.isJSONValid(responseBody)) {
                                            weakActivity.get()?.showError("Terjadi Kesalahan")
                                        } else {
                                            val jsonObjectError = JSONObject(responseBody)
                                            // optString returns an empty string when the key is
                                            // absent, so a JSON body without a message falls back
                                            // to the helper text.
                                            if (jsonObjectError.optString("message").isNullOrEmpty()) {
                                                weakActivity.get()?.showError(ExceptionHelper.getMessage(e))
                                            } else {
                                                val errorMessage = jsonObjectError.getString("message")
                                                weakActivity.get()?.showError(errorMessage)
                                            }
                                        }
                                    } else {
                                        weakActivity.get()?.showError(ExceptionHelper.getMessage(e))
                                    }
                                } else {
                                    weakActivity.get()?.showError(ExceptionHelper.getMessage(e))
                                }
                            }

                            override fun onComplete() {
                                weakActivity.get()?.showLoading(isShow = false)
                            }
                        }
                )
    }

    fun searchItem(item: Category, firebaseAnalytics: FirebaseAnalytics) {
        // Nothing is logged once the activity has been collected.
        weakActivity.get()?.let {
            val params = ParametersBuilder()
            params.param("selected_item", item.name)

            firebaseAnalytics.logEvent("search", params.bundle)
        }
    }

    fun doCleanupResources() {
        // Stops delivery of the in-flight search so no more callbacks reach the activity. It does
        // nothing if no search has started.
        lastRequest?.dispose()
    }
}
