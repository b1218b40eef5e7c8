/*
 * Loads one page of cashback history from the REST API and hands the result to a weakly held
 * fragment: page 1 or lower replaces the list, later pages are appended. Errors are turned into
 * user messages or, on HTTP 401 for a logged-in user, into a logout. The fragment is reached only
 * through a WeakReference, so every callback checks it and quietly does nothing once it is gone.
 * The latest request's Disposable is kept so doCleanupResources can cancel it when the screen is
 * torn down.
 */
package com.brarizo.sejasa.customerapp.modules.main.history.presenter

import android.util.Log
import com.facebook.login.LoginManager
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiClient
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiServices
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ExceptionHelper
import com.brarizo.sejasa.customerapp.core.domain.model.history.resp.HistoryCashbackResp
import com.brarizo.sejasa.customerapp.modules.main.history.HistoryCashbackFragment
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

class HistoryCashbackPresenter(fragment: HistoryCashbackFragment) {

    /**
     * A weak reference lets the fragment be collected while a request is still running; every call
     * goes through get() and may see null.
     */
    private val weakFragment: WeakReference<HistoryCashbackFragment> = WeakReference(fragment)
    /**
     * Only the most recent subscription is held, so cleanup disposes that one.
     */
    private var lastRequest: Disposable? = null

    fun logout() {
        // Facebook logout runs only while the fragment is still alive. A failure is logged with
        // its message, or with toString() when the message is null or empty.
        if (null != weakFragment.get()) {
            try {
                LoginManager.getInstance().logOut()
            } catch (e: Exception) {
                Log.i(
                    "logoutFacebook",
                    "ERROR " + if (e.message != null && e.message!!.isNotEmpty()
                    ) e.message
                    else e.toString()
                )
            }
        }
    }

    fun getCashbackList(page: Int, typeReq: String) {
        // Page 1 or lower shows the full-screen loader; any later page shows the bottom loader
        // used while paging.
        if (page <= 1) {
            weakFragment.get()?.showLoading(true)
        } else {
            weakFragment.get()?.showLoadingBottom(true)
        }
        // subscribeOn puts the network call on a new thread wherever it sits in the chain, and
        // observeOn delivers callbacks on the main thread so the fragment can touch views.
        ApiClient.getRxInstance(weakFragment.get()?.context).create(ApiServices::class.java)
            .cashbackList(page.toString(), typeReq)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe(object : Observer<HistoryCashbackResp> {
                override fun onSubscribe(d: Disposable) {
                    lastRequest = d
                }

                override fun onNext(resp: HistoryCashbackResp) {
                    weakFragment.get()?.let {
                        // Page 1 calls initLayout to rebuild the list; page 3, for example, calls
                        // appendNewList to add its items to what is already shown.
                        if (page <= 1) {
                            it.initLayout(resp)
                        } else {
                            it.appendNewList(resp)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    weakFragment.get()?.showLoading(false)
                    e.printStackTrace()
                    if (e is HttpException) {
                        weakFragment.get()?.showLoading(false)
                        val error = e as HttpException
                        // A 401 logs the user out only if the app still counts them as logged in;
                        // otherwise no message is shown.
                        if (error.code() == 401) {
                            if (Persistent.isLoggedIn()) {
                                weakFragment.get()?.logOutUser()
                            }
                        } else {
                            // The error body is read once as a string; if it is not valid JSON, a
                            // fixed generic message is shown.
                            val errorBody = e.response()?.errorBody()?.string()
                            if (errorBody != null) {
                                if (!isJSONValid(errorBody)) {
                                    weakFragment.get()?.showError("Terjadi Kesalahan")
                                } else {
                                    // isJSONValid also accepts a JSON array, which cannot build a
                                    // JSONObject; the catch turns it into an empty object, so the
                                    // branch below falls back to ExceptionHelper's message.
                                    val jsonObject = try {
                                        JSONObject(errorBody)
                                    } catch (ex: JSONException) {
                                        JSONObject()
                                    }
                                    if (jsonObject.optString("message")
                                            .isNullOrEmpty()
                                    ) {
                                        weakFragment.get()?.showError(ExceptionHelper.getMessage(e))
                                    } else {
                                        val message = jsonObject.getString("message")
                                        weakFragment.get()?.showError(message)
                                    }
                                }
                            } else {
                                weakFragment.get()?.showError(ExceptionHelper.getMessage(e))
                            }
                        }
                    } else {
                        weakFragment.get()?.showError(ExceptionHelper.getMessage(e))
                    }
                }

                override fun onComplete() {
                    weakFragment.get()?.showLoading(false)
                }
            })
    }

    /**
     * Returns true if the text parses as a JSON object or, failing that, as a JSON array, and
     * false only when both parses throw.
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

    fun doCleanupResources() {
        lastRequest?.dispose()
    }

}
