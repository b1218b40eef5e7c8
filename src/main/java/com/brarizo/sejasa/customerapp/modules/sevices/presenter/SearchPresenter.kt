/*
 * Runs a keyword search for categories over the REST API with RxJava and reports loading state,
 * results or an error message back to a SearchActivity. The activity is reached only through a
 * weak reference, so every callback becomes a no-op once the activity is gone. The subscription of
 * the latest search is kept in lastRequest, and doCleanupResources disposes it when the screen is
 * torn down. Two helpers log Firebase Analytics events for the search and service selections.
 */
package com.brarizo.sejasa.customerapp.modules.sevices.presenter

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.brarizo.sejasa.customerapp.data.model.category.Category
import com.brarizo.sejasa.customerapp.data.model.category.resp.CategoriesResp
import com.brarizo.sejasa.customerapp.modules.sevices.SearchActivity
import com.brarizo.sejasa.customerapp.rest.ApiClient
import com.brarizo.sejasa.customerapp.rest.ApiServices
import com.brarizo.sejasa.customerapp.rest.ExceptionHelper
import com.brarizo.sejasa.customerapp.util.Util
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import org.json.JSONObject
import retrofit2.HttpException

class SearchPresenter(activity: SearchActivity) {

    /**
     * A weak reference is used so an in-flight request does not keep the activity from being
     * collected.
     */
    private val weakActivity: WeakReference<SearchActivity> = WeakReference(activity)
    private var lastRequest: Disposable? = null

    fun search(keyword: String){
        val activity = weakActivity.get()
        activity?.showLoading(true)
        // subscribeOn runs the request on a new thread wherever it sits in the chain, while
        // observeOn delivers every callback below on the main thread.
        ApiClient.getRxInstance(weakActivity.get())
            .create(ApiServices::class.java)
            .search(keyword)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe(object: Observer<CategoriesResp> {
                override fun onSubscribe(d: Disposable) {
                    // Each search disposes the previous request before replacing it, so
                    // doCleanupResources only needs to dispose the most recent one.
                    lastRequest?.dispose()
                    lastRequest = d
                }

                override fun onNext(response: CategoriesResp) {
                    weakActivity.get()?.initSearchResult(response)
                }

                // Rx calls either onComplete or onError, never both, so each of them hides the
                // loading indicator.
                override fun onComplete() {
                    weakActivity.get()?.showLoading(false)
                }

                override fun onError(error: Throwable) {
                    error.printStackTrace()
                    weakActivity.get()?.showLoading(false)
                    // Errors are turned into a message in this order: undeliverable errors and
                    // non-HTTP errors use ExceptionHelper, and an HTTP error body is checked for a
                    // JSON "message" field.
                    if (error is UndeliverableException){
                        weakActivity.get()?.showError(ExceptionHelper.getMessage(error))
                    }else if (error is HttpException){
                        val body = error.response()!!.errorBody()
                        // string() consumes the error body, so it is read only once here, e.g. a
                        // body of {"message":"Not found"} leads to showError("Not found").
                        val bodyMessage = body?.string()
                        if (bodyMessage!= null){
                            if(!Util.isJSONValid(bodyMessage)){
                                // A body that is not valid JSON gets the fixed fallback text
                                // instead of the raw body.
                                weakActivity.get()?.showError("Terjadi Kesalahan")
                            }else{
                                val jsonObj = JSONObject(bodyMessage)
                                // optString returns an empty string when the key is absent, e.g.
                                // {"code":404}, and that case falls back to ExceptionHelper.
                                val bodyMsg = jsonObj.optString("message")
                                if (bodyMsg == null || bodyMsg.isEmpty()){
                                    weakActivity.get()?.showError(ExceptionHelper.getMessage(error))
                                }else{
                                    val errorMessage = jsonObj.getString("message")
                                    weakActivity.get()?.showError(errorMessage)
                                }
                            }
                        }else{
                            weakActivity.get()?.showError(ExceptionHelper.getMessage(error))
                        }
                    }else {
                        weakActivity.get()?.showError(ExceptionHelper.getMessage(error))
                    }
                }

            })
    }

    /**
     * Logs a "search" event carrying the item's name as selected_item, and only while the activity
     * is still alive.
     */
    fun searchItem(item: Category, firebaseAnalytics: FirebaseAnalytics){
        weakActivity.get()?.let{
            val params = ParametersBuilder()
                params.param("selected_item", item.name)
            firebaseAnalytics.logEvent("search", params.bundle)
        }
    }

    /**
     * Logs a "select_content" event with the item's name as service_name, and this is also skipped
     * when the activity is gone.
     */
    fun selectService(item: Category, firebaseAnalytics: FirebaseAnalytics){
        weakActivity.get()?.let{
            val params = ParametersBuilder()
            params.param("service_name", item.name)
            firebaseAnalytics.logEvent("select_content", params.bundle)
        }
    }

    /**
     * Disposing stops any later callbacks of the most recent search from reaching the activity.
     */
    fun doCleanupResources(){
        lastRequest?.dispose()
    }

}
