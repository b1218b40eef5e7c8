/*
 * Runs the login screen. It checks email and password input, or builds a NewAuthReq from a Google
 * or Facebook sign-in, then sends the request through ApiServices on a background thread and
 * passes the NewAuthResp back to the view on the main thread. Email login goes through doLogin and
 * setHandleAuthLogin, and social login goes through doLoginSocmed and handleOauth. Both paths act
 * on a statusMessage of "success_login" or "need_otp", and "need_otp" stores an OTP token in
 * Persistent before navigating to verification. The disposable of the newest request is kept so
 * that doCleanupResource can cancel it.
 */
package com.brarizo.sejasa.customerapp.modules.auth.newauth.presenter

import android.provider.Settings

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.base.BasePresenter
import com.brarizo.sejasa.customerapp.data.datastore.Persistent
import com.brarizo.sejasa.customerapp.data.model.user.req.NewAuthReq
import com.brarizo.sejasa.customerapp.data.model.user.resp.NewAuthResp
import com.brarizo.sejasa.customerapp.modules.auth.newauth.NewLoginActivity
import com.brarizo.sejasa.customerapp.modules.auth.newauth.contract.NewLoginContract
import com.brarizo.sejasa.customerapp.rest.ApiClient
import com.brarizo.sejasa.customerapp.rest.ApiServices
import com.brarizo.sejasa.customerapp.util.Util

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference

import org.json.JSONObject

import retrofit2.HttpException

class NewLoginPresenter(activity: NewLoginActivity) : BasePresenter<NewLoginContract.ViewAction>(), NewLoginContract.Presenter {

    /**
     * Held weakly so the presenter does not keep a finished activity alive. get() can return null,
     * and then the string lookups below yield null.
     */
    private val weakActivity = WeakReference(activity)
    /**
     * Overwritten in onSubscribe of every request, so only the newest call can be cancelled.
     */
    private var lastRequest: Disposable? = null

    override fun setInitView() {
        if (!isViewAttached()) return
        mView?.initView()
    }

    /**
     * Only the password is checked here. The email is sent as given.
     */
    override fun attemptLogin(email: String, password: String) {
        if (!isViewAttached()) return
        // An empty password shows the localized error and returns without making a request.
        val isFilled = if (password == "" || password.isEmpty()) {
            mView?.showErrorMessage(weakActivity.get()?.getString(R.string.auth_msg_invalid_password_null))
            false
        } else true
        if (isFilled) {
            // Clears any earlier inline error before the new request starts.
            mView?.showErrorMessage(null)

            val req = NewAuthReq()
            req.login = email
            req.password = password
            req.installationId = Persistent.installationId
            // ANDROID_ID is sent with the installation id from Persistent, so the request
            // identifies both device and install.
            req.device_id = Settings.Secure.getString(weakActivity.get()?.contentResolver, Settings.Secure.ANDROID_ID)
            // The Google path below sends the same fixed hashCode.
            req.hashCode = "U+gPS144WA9"

            doLogin(req)
        }
    }

    /**
     * The caller builds the Facebook request. Its provider field decides which social flag
     * handleOauth sets.
     */
    override fun setLoginFacebook(newAuthReq: NewAuthReq) {
        if (!isViewAttached()) return
        doLoginSocmed(newAuthReq)
    }

    /**
     * A failed Google result is dropped without a request or a message. On success, each account
     * field may be null and is sent as null.
     */
    override fun attemptLoginGoogle(result: GoogleSignInResult) {
        if (!isViewAttached()) return
        if (result.isSuccess) {
            val acct: GoogleSignInAccount? = result.signInAccount;
            val newAuthReq = NewAuthReq()
            newAuthReq.email = acct?.email
            newAuthReq.name = acct?.givenName
            // The provider must be set, because doLoginSocmed calls handleOauth only when provider
            // is non-null.
            newAuthReq.provider = "google"
            newAuthReq.uid = acct?.id
            newAuthReq.token = acct?.idToken
            newAuthReq.image = acct?.photoUrl?.toString()
            newAuthReq.installationId = Persistent.installationId
            newAuthReq.device_id = Settings.Secure.getString(weakActivity.get()?.contentResolver, Settings.Secure.ANDROID_ID)
            newAuthReq.hashCode = "U+gPS144WA9"
            doLoginSocmed(newAuthReq)
        }
    }

    /**
     * Only "success_login" and "need_otp" are acted on. Any other status updates nothing on the
     * view.
     */
    override fun handleOauth(newAuthResp: NewAuthResp, provider: String) {
        if (!isViewAttached()) return

        when (newAuthResp.statusMessage) {
            "success_login" -> mView?.handleSuccessOauth(newAuthResp, provider)
            "need_otp" -> {
                // Any provider other than "facebook" is recorded as Google. For example, "google"
                // sets fromFB=false and fromGoogle=true.
                if (provider == "facebook") {
                    Persistent.setFromFB(true)
                    Persistent.setFromGoogle(false)
                } else {
                    Persistent.setFromFB(false)
                    Persistent.setFromGoogle(true)
                }
                mView?.navigateToVerifyCode()
                Persistent.setOtpToken(newAuthResp.otpToken)
            }
        }
    }

    /**
     * This is the email counterpart of handleOauth. Both social flags are cleared so a later OTP
     * step does not see flags left over from an earlier social attempt. A null response does
     * nothing.
     */
    override fun setHandleAuthLogin(newAuthResp: NewAuthResp?) {
        if (!isViewAttached()) return
        if (newAuthResp != null) {
            Persistent.setFromGoogle(false)
            Persistent.setFromFB(false)
            when (newAuthResp.statusMessage) {
                "success_login" -> mView?.handleSuccessLogin(newAuthResp, "email")
                "need_otp" -> {
                    Persistent.setOtpToken(newAuthResp.otpToken)
                    mView?.navigateToVerifyCode()
                }
            }
        }
    }

    /**
     * Logs the standard LOGIN event with the given method string. It runs whether or not a view is
     * attached.
     */
    override fun setLoginEvent(firebaseAnalytics: FirebaseAnalytics, method: String) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN) {
            param(FirebaseAnalytics.Param.METHOD, method)
        }
    }

    override fun setTrackingView(firebaseAnalytics: FirebaseAnalytics, screenName: String, screenClass: String) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            param(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
        }
    }

    /**
     * Cancels only the most recent request. After disposal, none of its observer callbacks run.
     */
    override fun doCleanupResource() {
        lastRequest?.dispose()
    }

    /**
     * subscribeOn runs the network call on a new thread and observeOn delivers callbacks on the
     * main thread, so the view calls in the observer run on the UI thread. Loading is switched off
     * in either onComplete or onError.
     */
    private fun doLogin(newAuthReq: NewAuthReq) {
        if (!isViewAttached()) return
        mView?.showLoading(true)
        ApiClient.getRxInstance(weakActivity.get()).create<ApiServices>(ApiServices::class.java)
                .newLogin(newAuthReq)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(object : Observer<NewAuthResp> {
                    override fun onComplete() {
                        mView?.showLoading(false)
                    }

                    override fun onSubscribe(d: Disposable) {
                        lastRequest = d
                    }

                    override fun onNext(t: NewAuthResp) {
                        // The view may have detached while the request was in flight.
                        if (!isViewAttached()) return
                        setHandleAuthLogin(t)
                    }

                    override fun onError(e: Throwable) {
                        if (!isViewAttached()) return
                        mView?.showLoading(false)
                        e.printStackTrace()
                        // For an HTTP error with a JSON body, a "message" is shown as a toast and
                        // as the inline error. A JSON body with neither a message nor an "errors"
                        // object falls back to the HTTP status text. A non-JSON body gets a
                        // generic toast.
                        if (e is HttpException) {
                            // string() consumes the body, so it is read once here and reused for
                            // every check.
                            val responseBody = e.response()?.errorBody()?.string()
                            e.code()

                            if (responseBody != null) {
                                if (Util.isJSONValid(responseBody)) {
                                    val jsonErrorObj = JSONObject(responseBody)
                                    val msg = jsonErrorObj.optString("message")
                                    if (msg.isNullOrEmpty() && jsonErrorObj.optJSONObject("errors") == null) {
                                        val err: String = e.message()
                                        mView?.showToast(err)
                                    } else {
                                        // This branch is reached when a message exists or when
                                        // "errors" is an object. In the second case, the message
                                        // shown may be empty.
                                        val message = jsonErrorObj.optString("message")

                                        mView?.showToast(message)
                                        mView?.showErrorMessage(message)
                                    }
                                } else {
                                    mView?.showToast("Something went wrong")
                                }
                            } else {
                                val err: String = e.message()
                                mView?.showToast(err)
                            }
                        } else {
                            // Failures that are not HTTP errors, such as network IO errors, show
                            // their own message. A null message shows nothing.
                            if (e.message != null) {
                                mView?.showToast(e.message!!)
                            }
                        }
                    }
                })
    }

    /**
     * Uses the same threading and loading handling as doLogin, but calls oauth and hands the
     * result to handleOauth with the request's provider.
     */
    private fun doLoginSocmed(newAuthReq: NewAuthReq) {
        if (!isViewAttached()) return
        mView?.showLoading(true)
        ApiClient.getRxInstance(weakActivity.get()).create<ApiServices>(ApiServices::class.java)
                .oauth(newAuthReq)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(object : Observer<NewAuthResp> {
                    override fun onComplete() {
                        mView?.showLoading(false)
                    }

                    override fun onSubscribe(d: Disposable) {
                        lastRequest = d
                    }

                    override fun onNext(t: NewAuthResp) {
                        if (!isViewAttached()) return
                        // A null provider drops the response with no view update.
                        newAuthReq.provider?.let { handleOauth(t, it) }
                    }

                    override fun onError(e: Throwable) {
                        if (!isViewAttached()) return
                        mView?.showLoading(false)
                        e.printStackTrace()
                        if (e is HttpException) {
                            val responseBody = e.response()?.errorBody()?.string()
                            e.code()

                            if (responseBody != null) {
                                if (Util.isJSONValid(responseBody)) {
                                    val jsonErrorObj = JSONObject(responseBody)
                                    val msg = jsonErrorObj.optString("message")
                                    // Unlike doLogin, any "errors" key counts here, whatever its
                                    // JSON type.
                                    if (msg.isNullOrEmpty() && !jsonErrorObj.has("errors")) {
                                        val err: String = e.message()
                                        mView?.showToast(err)
                                    } else {
                                        val message = jsonErrorObj.optString("message")
                                        // When "errors" is present, its first entry is shown
                                        // instead of message. For example, {"errors":["Email
                                        // taken"]} toasts "Email taken", and an empty array shows
                                        // nothing.
                                        if (jsonErrorObj.has("errors")) {
                                            val getMessage = jsonErrorObj.getJSONArray("errors")
                                            if (getMessage != null) {
                                                if (getMessage.length() != 0) {
                                                    val apility = getMessage.getString(0);
                                                    mView?.showToast(apility)
                                                }
                                            } else {
                                                mView?.showToast(message)
                                            }
                                        } else {
                                            mView?.showToast(message)
                                        }
                                    }
                                } else {
                                    mView?.showToast("Something went wrong")
                                }
                            } else {
                                // With no error body, the toast falls back to the HTTP status text
                                // from e.message().
                                val err: String = e.message()
                                mView?.showToast(err)
                            }
                        } else {
                            // A null message on a non-HTTP failure leaves only the hidden loading
                            // state.
                            if (e.message != null) {
                                mView?.showToast(e.message!!)
                            }
                        }
                    }
                })
    }

}
