/*
 * Fetches a single category by id and feeds it to a CategoryListingFragment: the response goes to
 * initCategory, and loading is hidden when the stream completes or fails. It follows the same
 * pattern as the activity presenter. The fragment is held weakly, so callbacks do nothing once it
 * is gone. The disposable from onSubscribe is kept so doCleanupResources can cancel the call. On
 * an HTTP error whose JSON body Util.checkBlocked flags as a blocked account, it toasts the server
 * message and logs the user out if a session exists. JSON validity is checked by the local
 * isJSONValid rather than the shared Util helper.
 */
package com.brarizo.sejasa.customerapp.modules.main.home.v1.category.presenter

import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiClient
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiServices
import com.brarizo.sejasa.customerapp.core.domain.model.category.resp.CategoryByIdResp
import com.brarizo.sejasa.customerapp.core.utils.Util
import com.brarizo.sejasa.customerapp.modules.customviews.FancyToast
import com.brarizo.sejasa.customerapp.modules.main.home.v1.category.CategoryListingFragment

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
     * Each callback calls get() again, so a fragment that has been released simply gets no UI
     * updates.
     */
    private val weakfragment: WeakReference<CategoryListingFragment> = WeakReference(activity)
    /**
     * Overwritten on each categoryByid call; only the latest request can be disposed.
     */
    private var lastRequest: Disposable? = null


    /**
     * The id is passed unchanged to the categoryByid endpoint; the response goes to initCategory
     * on the main thread.
     */
    fun categoryByid(id: Int) {

        ApiClient.getRxInstance(weakfragment.get()?.context).create(ApiServices::class.java).categoryByid(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(object : Observer<CategoryByIdResp> {

                    override fun onSubscribe(d: Disposable) {
                        lastRequest = d
                    }

                    override fun onComplete() {
                        this@ListingFragmentPresenter.weakfragment.get()?.showLoading(false)

                    }

                    override fun onNext(resp: CategoryByIdResp) {
                        this@ListingFragmentPresenter.weakfragment.get()?.initCategory(resp)
                    }

                    override fun onError(e: Throwable) {
                        weakfragment.get()?.showLoading(false)
                        e.printStackTrace()
                        if (e is HttpException) {
                            weakfragment.get()?.showLoading(false)
                            val jsonResponse = e.response()?.errorBody()?.string()
                            if (jsonResponse != null && isJSONValid(jsonResponse)) {
                                val obj = JSONObject(jsonResponse)
                                // With has/getString, message is null when the key is absent, and
                                // the toast below is then skipped.
                                val message = if (obj.has("message")) obj.getString("message") else null
                                // Blocked account: show the server message and log the user out
                                if (Util.checkBlocked(jsonResponse, e)) {
                                    if (message != null) {
                                        FancyToast.makeText(
                                            weakfragment.get()?.context,
                                            message, 1,
                                            FancyToast.Type.DEFAULT
                                        ).show()
                                    }
                                    // Logout needs both a stored session and a fragment context;
                                    // if the fragment is detached, nothing happens.
                                    if (Persistent.isLoggedIn()) {
                                        weakfragment.get()?.context?.let { context ->
                                            Util.logOutUser(context)
                                        }
                                    }
                                }
                            }
                        }
                    }

                })

    }

    /**
     * Tries a JSON object first, then an array, and returns true if either parses: "{}" and "[1]"
     * give true, while "abc" fails both and gives false.
     */
    fun isJSONValid(test: String): Boolean {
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

    fun doCleanupResources() {

        // Cancels the pending request so initCategory is not called on a fragment that is going
        // away.
        lastRequest?.dispose()
    }
}
