/*
 * Loads pages of cashback history and sends results and errors back to a fragment. getCashbackList
 * picks a full-screen or bottom loading indicator based on the page, runs the call on a new thread
 * and receives it on the main thread. The fragment is held weakly, so every callback does nothing
 * once it is gone. onSubscribe keeps only the newest disposable, which doCleanupResources
 * disposes. isJSONValid decides whether an HTTP error body gets parsed for a message.
 */
package com.brarizo.sejasa.customerapp.modules.history.presenter

import android.util.Log

import com.facebook.login.LoginManager
import com.brarizo.sejasa.customerapp.data.datastore.Persistent
import com.brarizo.sejasa.customerapp.data.model.history.resp.HistoryCashbackResp
import com.brarizo.sejasa.customerapp.modules.history.HistoryCashbackFragment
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

class HistoryCashbackPresenter(fragment : HistoryCashbackFragment) {
    /**
     * Held weakly so a request still running does not keep the fragment alive; each use reads it
     * again and may get null.
     */
    private val weakFragment : WeakReference<HistoryCashbackFragment> = WeakReference(fragment)
    private var lastRequest: Disposable? = null

    /**
     * Signs out of the Facebook login only while the fragment is still referenced; any exception
     * is logged with its message, or with its toString if the message is empty.
     */
    fun logout() {
        if (weakFragment.get() != null) {
            try {
                LoginManager.getInstance().logOut()
            } catch (e: Exception) {
                Log.i("logoutFacebook", (("ERROR "
                        + (if (!e.message.isNullOrEmpty()) e.message else e.toString()))))
            }
        }
    }

    fun getCashbackList(page: Int, typeReq: String) {

        // Page 1 or lower counts as a first load: page 0 shows the full-screen loader and later
        // calls initLayout, while page 3 shows the bottom loader and appends.
        if (page <= 1) {
            weakFragment.get()?.showLoading(true)
        } else {
            weakFragment.get()?.showLoadingBottom(true)
        }

        ApiClient.getRxInstance(weakFragment.get()?.context).create(ApiServices::class.java)
                .cashbackList(page.toString(), typeReq)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(object : Observer<HistoryCashbackResp> {
                    override fun onSubscribe(d: Disposable) {
                        this@HistoryCashbackPresenter.lastRequest = d
                    }

                    override fun onComplete() {
                        weakFragment.get()?.showLoading(false)
                    }

                    override fun onNext(resp: HistoryCashbackResp) {
                        if (page <= 1) {
                            weakFragment.get()?.initLayout(resp)
                        } else {
                            weakFragment.get()?.appendNewList(resp)
                        }
                    }

                    override fun onError(e: Throwable) {
                        weakFragment.get()?.showLoading(false)
                        e.printStackTrace()

                        if (e is HttpException) {
                            weakFragment.get()?.showLoading(false)

                            // A 401 logs the user out only if Persistent still reports a session,
                            // and it shows no error message.
                            if (e.code() == 401) {
                                if (Persistent.isLoggedIn()) {
                                    weakFragment.get()?.logOutUser()
                                }
                            } else {
                                val response = e.response().errorBody()?.string()
                                if (response != null) {
                                    // A body that is not JSON gets the fixed message. A JSON body
                                    // with a non-empty message field shows that text. Otherwise
                                    // ExceptionHelper builds the message from the exception.
                                    if (!isJSONValid(response)) {
                                        weakFragment.get()?.showError("Terjadi Kesalahan")
                                    } else {
                                        // A JSON array passes isJSONValid but fails here, so it
                                        // becomes an empty object and falls through to
                                        // ExceptionHelper.
                                        val `object` = try { JSONObject(response) } catch (ex: JSONException) { JSONObject() }
                                        val message = `object`.optString("message")

                                        if (message == null || message.isEmpty()) {
                                            val msg = ExceptionHelper.getMessage(e)
                                            weakFragment.get()?.showError(msg)
                                        } else {
                                            val err = `object`.getString("message")
                                            weakFragment.get()?.showError(err)
                                        }
                                    }
                                } else {
                                    val msg = ExceptionHelper.getMessage(e)
                                    weakFragment.get()?.showError(msg)
                                }
                            }
                        } else {
                            weakFragment.get()?.showError(ExceptionHelper.getMessage(e))
                        }
                    }
                })

    }

    /**
     * Tries a JSON object first, then a JSON array, and returns false only when both fail to
     * parse.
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

    /**
     * Disposes only the most recent request, which stops its callbacks from reaching the fragment.
     */
    fun doCleanupResources() {
        if (lastRequest != null) {
            lastRequest!!.dispose()
        }
    }
}
