/*
 * Loads the signed-in user's profile for a fragment and handles logout from the Facebook login
 * session. getProfile sends the device id, stores the returned OTP token in Persistent, and passes
 * the user to the fragment's initLayout. A 401 response while Persistent reports a logged-in user
 * triggers the fragment's logOutUser. Other errors are turned into a message the same way as in
 * the other profile presenters, with a local isJSONValid check. The subscription is kept in
 * lastRequest and disposed by doCleanupResources.
 */
package com.brarizo.sejasa.customerapp.modules.profile.presenter

import android.util.Log
import com.facebook.login.LoginManager
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.data.datastore.Persistent
import com.brarizo.sejasa.customerapp.data.model.user.resp.AuthResp
import com.brarizo.sejasa.customerapp.modules.profile.ProfileFragment
import com.brarizo.sejasa.customerapp.rest.ApiClient
import com.brarizo.sejasa.customerapp.rest.ApiServices
import com.brarizo.sejasa.customerapp.rest.ExceptionHelper
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import java.lang.ref.WeakReference

class ProfilePresenter(activity: ProfileFragment) {

    internal var lastRequest: Disposable? = null

    /**
     * Weak, so a running request does not keep the fragment alive; callbacks re-read it and skip
     * UI work once it is gone.
     */
    internal val weakFragment = WeakReference<ProfileFragment>(activity)

    /**
     * Runs only while the fragment reference is still set; any exception from the Facebook
     * LoginManager is logged at info level and not rethrown, using toString() when the exception
     * has no message.
     */
    fun logout() {
        weakFragment.get()?.let {
            try {
                LoginManager.getInstance().logOut()
            } catch (e: Exception) {
                Log.i("logoutFacebook", "ERROR " + if (e.message.isNullOrEmpty()) e.toString() else e.message!!)
            }

        }

    }

    /**
     * The fragment's context is used to build the client; loading is shown before the null check,
     * so a missing fragment ends the method without a request.
     */
    fun getProfile(deviceId: String){
        weakFragment.get()?.showLoading(true)
        if (weakFragment.get() == null){
            return
        }
        ApiClient.getRxInstance(weakFragment.get()?.context).create(ApiServices::class.java).profileData(deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(object : Observer<AuthResp>{
                    override fun onSubscribe(d: Disposable) {
                        lastRequest = d
                    }

                    override fun onComplete() {
                        weakFragment.get()?.showLoading(false)
                    }

                    // The OTP token is stored before the layout is built from the same user
                    // object.
                    override fun onNext(resp: AuthResp) {
                        weakFragment.get()?.apply {
                            Persistent.setOtpToken(resp.user.otpToken)
                            val user = resp.user
                            initLayout(user)
                        }
                    }

                    override fun onError(e: Throwable) {
                        weakFragment.get()?.showLoading(false)
                        e.printStackTrace()
                        if (e is HttpException){
                            // A 401 logs the user out only when Persistent reports a logged-in
                            // state; a 401 while not logged in shows nothing at all.
                            when (e.code()){
                                // unauthorized
                                401 -> {
                                    if (Persistent.isLoggedIn()){
                                        weakFragment.get()?.logOutUser()
                                    }
                                }
                                else -> {
                                    // Any other status follows the same body-to-message chain as
                                    // the other presenters: a non-JSON body shows something_error,
                                    // a JSON body shows its message, and otherwise ExceptionHelper
                                    // is used.
                                    val strRespBody = e.response().errorBody()?.string()
                                    if (strRespBody != null){
                                        if (!isJSONValid(strRespBody)){
                                            weakFragment.get()?.apply {
                                                showError(getString(R.string.something_error))
                                            }
                                        }else{
                                            val jsonObject = JSONObject(strRespBody)
                                            val message: String = jsonObject.optString("message")
                                            if (message.isNullOrEmpty() && jsonObject.optJSONObject("errors") == null) {
                                                weakFragment.get()?.showError(ExceptionHelper.getMessage(e))
                                            } else {
                                                val message = jsonObject.optString("message")
                                                weakFragment.get()?.showError(message)
                                            }
                                        }
                                    }else{
                                        weakFragment.get()?.showError(ExceptionHelper.getMessage(e))
                                    }
                                }
                            }
                        }else{
                            weakFragment.get()?.showError(ExceptionHelper.getMessage(e))
                        }
                    }

                })
    }

    /**
     * Accepts either a JSON object or a JSON array: "{}" and "[1,2]" return true, "abc" returns
     * false.
     */
    fun isJSONValid(test: String): Boolean {
        try {
            JSONObject(test)
        } catch (ex: JSONException) {
            // not an object; a valid array is accepted as well
            try {
                JSONArray(test)
            } catch (ex1: JSONException) {
                return false
            }

        }

        return true
    }

    /**
     * Disposing stops the pending profile callbacks; it does nothing if no request has subscribed
     * yet.
     */
    fun doCleanupResources() {
        lastRequest?.dispose()
    }
}
