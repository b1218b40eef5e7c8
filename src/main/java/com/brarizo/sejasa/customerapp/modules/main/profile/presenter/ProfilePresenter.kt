/*
 * Drives the profile screen's network work against a weakly held ProfileFragment. getProfile loads
 * the user and hands it to the fragment, deleteAccount removes the account and then logs the user
 * out, and logout only signs out of Facebook. Both requests run on a new thread and deliver
 * callbacks on the main thread, switching the fragment's loading state off on error and on
 * completion. They share lastRequest, which each subscription overwrites, so doCleanupResources
 * disposes only the most recent one. Every callback reads the weak reference again and skips its
 * UI work once the fragment has been collected.
 */
package com.brarizo.sejasa.customerapp.modules.main.profile.presenter

import android.util.Log
import com.facebook.login.LoginManager
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiClient
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiServices
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ExceptionHelper
import com.brarizo.sejasa.customerapp.core.domain.model.user.resp.AuthResp
import com.brarizo.sejasa.customerapp.core.utils.Util
import com.brarizo.sejasa.customerapp.modules.customviews.FancyToast
import com.brarizo.sejasa.customerapp.modules.main.profile.ProfileFragment
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

class ProfilePresenter constructor(activity: ProfileFragment) {

    /**
     * Read again in each callback: get() returns null once the fragment has been
     * garbage-collected, and every UI call is guarded for that case.
     */
    private val weakFragment: WeakReference<ProfileFragment>
    /**
     * Holds the disposable of the latest request from either method. It is set in onSubscribe and
     * replaced by the next request.
     */
    private var lastRequest: Disposable? = null

    init {
        weakFragment = WeakReference(activity)
    }

    fun logout() {

        // Returns early when there is no fragment. Otherwise only the Facebook session is ended:
        // errors are logged rather than thrown, and no app-side state is cleared here.
        if (weakFragment.get() == null)
            return
        try {

            LoginManager.getInstance().logOut()
        } catch (e: Exception) {
            Log.i("logoutFacebook", "ERROR " + if (!e.message.isNullOrEmpty()) e.message else e.toString())
        }

    }

    fun getProfile(deviceId: String) {
        if (weakFragment.get() != null) weakFragment.get()!!.showLoading(true)
        // it below is the fragment captured when the request starts. Its string lookups and
        // logOutUser use that instance even if the weak reference is cleared later.
        weakFragment.get()?.let {
            val service = ApiClient.getRxInstance(weakFragment.get()?.context).create(ApiServices::class.java)
            // The call runs on a new thread and its callbacks come back on the main thread, so the
            // observer can touch views directly.
            service.profileData(deviceId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(object : Observer<AuthResp> {
                        override fun onSubscribe(d: Disposable) {
                            lastRequest = d
                        }

                        override fun onError(e: Throwable) {
                            if (weakFragment.get() != null) weakFragment.get()!!.showLoading(false)

                            e.printStackTrace()
                            if (e is HttpException) {

                                // string() reads the error body. A null response or a null body
                                // falls to the ExceptionHelper message in the outer else branch.
                                val errorBody = e.response()?.errorBody()?.string()
                                if (errorBody != null) {
                                    // Accepts only a JSON object. Arrays pass isJSONValid but fail
                                    // JSONObject, so "[1]" still shows the generic something_error
                                    // text.
                                    if (!isJSONValid(errorBody) || runCatching { JSONObject(errorBody) }.isFailure) {
                                        if (weakFragment.get() != null)
                                            weakFragment.get()?.showError(it.getString(R.string.something_error))
                                    } else {
                                        val jsonError = JSONObject(errorBody)
                                        val message = if (jsonError.has("message")) jsonError.getString("message") else null

                                        // For an account that Util.checkBlocked reports as
                                        // blocked, the server message is shown as a toast instead
                                        // of an error, and the user is logged out if a session is
                                        // stored.
                                        if (Util.checkBlocked(errorBody, e)) {
                                            if (message != null)
                                                FancyToast.makeText(weakFragment.get()?.context, message, 1, FancyToast.Type.DEFAULT).show()

                                            if (Persistent.isLoggedIn()) {
                                                it.logOutUser()
                                            }
                                        } else {
                                            // A non-empty message or an errors object selects this
                                            // branch, but only the message text is displayed, as
                                            // an empty string when it is null.
                                            if ((message != null && !message.isEmpty()) || jsonError.optJSONObject("errors") != null) {
                                                val str = StringBuilder()

                                                str.append(message ?: "")

                                                if (weakFragment.get() != null) weakFragment.get()?.showError(str.toString())
                                            } else {
                                                // The JSON holds no usable message, so the text
                                                // comes from ExceptionHelper.
                                                if (weakFragment.get() != null)
                                                    weakFragment.get()?.showError(ExceptionHelper.getMessage(e))
                                            }
                                        }
                                    }
                                } else {
                                    if (weakFragment.get() != null)
                                        weakFragment.get()?.showError(ExceptionHelper.getMessage(e))
                                }
                            } else
                                if (weakFragment.get() != null)
                                    weakFragment.get()?.showError(ExceptionHelper.getMessage(e))
                        }

                        override fun onComplete() {
                            if (weakFragment.get() != null) weakFragment.get()!!.showLoading(false)
                        }

                        // Saves the OTP token and the customer id to Persistent before building
                        // the layout; the id is stored as text, so 42 becomes "42". All of this is
                        // skipped if the fragment is gone.
                        override fun onNext(resp: AuthResp) {
                            weakFragment.get()?.let { fragment ->
                                Persistent.otpToken = resp.user.otpToken
                                Persistent.sejasaUserId = resp.user.customerId.toString()
                                fragment.initLayout(resp.user)
                            }

                        }
                    })
        }
    }

    /**
     * Follows the same flow as getProfile but uses a dialog-style loader, and on success it calls
     * logOutUser instead of updating the layout.
     */
    fun deleteAccount() {
        if (weakFragment.get() != null) weakFragment.get()!!.showLoadingDialog(true)
        weakFragment.get()?.let {
            val service = ApiClient.getRxInstance(weakFragment.get()?.context).create(ApiServices::class.java)
            service.deleteAccount()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(object : Observer<AuthResp> {
                        override fun onSubscribe(d: Disposable) {
                            lastRequest = d
                        }

                        override fun onError(e: Throwable) {
                            if (weakFragment.get() != null) weakFragment.get()!!.showLoadingDialog(false)

                            e.printStackTrace()
                            if (e is HttpException) {

                                val errorBody = e.response()?.errorBody()?.string()
                                if (errorBody != null) {
                                    // Uses Util.isJSONValid instead of the local check and has no
                                    // blocked-account handling.
                                    if (!Util.isJSONValid(errorBody)) {
                                        if (weakFragment.get() != null)
                                            weakFragment.get()?.showError(it.getString(R.string.something_error))
                                    } else {
                                        val jsonError = JSONObject(errorBody)
                                        // optString returns an empty string for a missing key, so
                                        // a missing message and an empty message are handled the
                                        // same way.
                                        if ((jsonError.optString("message") != null && !jsonError.optString("message").isEmpty()) || jsonError.optJSONObject("errors") != null) {
                                            val str = StringBuilder()

                                            str.append(jsonError.optString("message"))


                                            if (weakFragment.get() != null)
                                                weakFragment.get()?.showError(str.toString())
                                        } else {
                                            if (weakFragment.get() != null)
                                                weakFragment.get()?.showError(ExceptionHelper.getMessage(e))
                                        }

                                    }
                                } else {
                                    if (weakFragment.get() != null)
                                        weakFragment.get()?.showError(ExceptionHelper.getMessage(e))
                                }
                            } else
                                if (weakFragment.get() != null)
                                    weakFragment.get()?.showError(ExceptionHelper.getMessage(e))
                        }

                        override fun onComplete() {
                            if (weakFragment.get() != null) weakFragment.get()!!.showLoadingDialog(false)
                        }

                        override fun onNext(resp: AuthResp) {

                            weakFragment.get()?.let {
                                // A finished deletion leaves nothing to display, so the fragment
                                // logs the user out.
                                it.logOutUser()
                            }
                        }
                    })
        }
    }


    /**
     * Returns true when the text parses as a JSON object or, failing that, as a JSON array. For
     * example, "{}" and "[]" give true, while "abc" gives false.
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
     * Disposes only the disposable saved last, which stops its callbacks. The call is skipped
     * while the value is null, before any request has started.
     */
    fun doCleanupResources() {
        lastRequest?.dispose()
    }
}
