/*
 * Runs the login screen's logic: it checks email and password input, builds NewAuthReq requests
 * for email, Google and Facebook sign-in, and posts them to the sign_in or oauth endpoint with an
 * "APIAuth" HMAC signature header. The NewAuthResp is then routed either to a view success
 * callback, when it holds a token, or to the verify-code screen, when it holds only an otp token
 * that is saved in Persistent with flags for the social provider. HTTP failures are read from the
 * JSON error body to pick a toast, an inline error or the not-registered dialog. Each subscription
 * overwrites lastRequest, which doCleanupResource disposes. Most entry points return at once when
 * no view is attached.
 */
package com.brarizo.sejasa.customerapp.modules.auth.presenter

import android.provider.Settings
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.base.BasePresenter
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiClient
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiServices
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.OtpMediaResp
import com.brarizo.sejasa.customerapp.core.domain.model.user.User
import com.brarizo.sejasa.customerapp.core.domain.model.user.req.NewAuthReq
import com.brarizo.sejasa.customerapp.core.domain.model.user.resp.NewAuthResp
import com.brarizo.sejasa.customerapp.core.utils.TextValidator
import com.brarizo.sejasa.customerapp.core.utils.Util
import com.brarizo.sejasa.customerapp.core.utils.encrypt.HMACSignature
import com.brarizo.sejasa.customerapp.modules.auth.LoginActivity
import com.brarizo.sejasa.customerapp.modules.auth.contract.LoginContract
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import org.json.JSONObject
import retrofit2.HttpException

/**
 * Holds the activity only through a WeakReference, so the presenter does not keep it alive. String
 * lookups, the content resolver and the ApiClient context all come from it and turn null once it
 * is collected.
 */
class LoginPresenter(activity: LoginActivity): BasePresenter<LoginContract.ViewAction>(),
    LoginContract.Presenter {

    /**
     * Keeps only the most recent subscription from whichever request started last, so
     * doCleanupResource can cancel just that one.
     */
    private var lastRequest: Disposable? = null
    private val weakActivity = WeakReference(activity)

    override fun setInitView() {
        if (!isViewAttached) return

        mView?.initView()
    }

    /**
     * All three checks run before deciding, so the view can show errors on both fields at once.
     * For example, an empty email and an empty password give two messages and send no request. The
     * password is only checked for being non-empty.
     */
    override fun attemptLogin(email: String, password: String) {
        if (!isViewAttached) return

        var cancel = false

        if (email.isEmpty()) {
            mView?.showErrorMessage(weakActivity.get()?.getString(R.string.auth_msg_invalid_email_null), "email")
            cancel = true
        } else if (!TextValidator.isEmailFormatted(email)) {
            mView?.showErrorMessage(weakActivity.get()?.getString(R.string.auth_msg_invalid_email), "email")
            cancel = true
        }
        if (password.isEmpty()) {
            mView?.showErrorMessage(weakActivity.get()?.getString(R.string.auth_msg_invalid_password_null), "password")
            cancel = true
        }

        if (!cancel) {
            // Passing null clears any earlier inline error on both fields before the request
            // starts.
            mView?.showErrorMessage(null, "email")
            mView?.showErrorMessage(null, "password")
            val loginReq = NewAuthReq()
            val userReq = User()

            // The credentials go both at the top level (login, password) and inside the nested
            // user object.
            loginReq.let {
                it.login = email
                it.password = password
                it.installationId = Persistent.getInstallationId()
                it.device_id = Settings.Secure.getString(weakActivity.get()?.contentResolver, Settings.Secure.ANDROID_ID)

                userReq.email = email
                userReq.password = password
                it.user = userReq
                it.hashCode = Util.checkReleaseHash()
            }

            doLogin(loginReq)
        }
    }

    override fun setLoginFacebook(newAuthReq: NewAuthReq) {
        if (!isViewAttached) return

        doLoginSocMed(newAuthReq)
    }

    /**
     * A failed sign-in result falls through with no call to the view, so the user sees no error
     * from this method.
     */
    override fun attemptLoginGoogle(result: GoogleSignInResult) {
        if (!isViewAttached) return

        if (result.isSuccess) {
            // signed In successfully
            val acc = result.signInAccount
            val googleAuthReq: NewAuthReq = NewAuthReq()
            val oauthUserReq: User = User()

            googleAuthReq.let {
                it.provider = "google"
                // The Google id token is sent twice: as the request token and again inside the
                // user object.
                it.token = acc?.idToken
                it.installationId = Persistent.getInstallationId()
                it.device_id = Settings.Secure.getString(weakActivity.get()?.contentResolver, Settings.Secure.ANDROID_ID)
                it.hashCode = Util.checkReleaseHash()

                oauthUserReq.email = acc?.email
                oauthUserReq.name = acc?.givenName
                oauthUserReq.provider = "google"
                oauthUserReq.uid = acc?.id
                oauthUserReq.token = acc?.idToken
                // With no photo URL, the image field is left null.
                oauthUserReq.image = acc?.photoUrl?.toString()

                it.user = oauthUserReq
            }

            doLoginSocMed(googleAuthReq)
        }
    }

    /**
     * A non-empty token wins over otpToken. If both are null or empty, nothing happens. Any
     * provider other than "facebook", including "google", sets the Google flag.
     */
    override fun handleOauth(newAuthResp: NewAuthResp, provider: String) {
        if (!isViewAttached) return

        if (!newAuthResp.token.isNullOrEmpty()) {
            mView?.handleSuccessOauth(newAuthResp, provider)
        } else if (!newAuthResp.otpToken.isNullOrEmpty()) {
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

    /**
     * The social flags are cleared first because this path is email login. A token leads to
     * handleSuccessLogin and returns before the OTP check. A null response changes nothing, not
     * even the flags.
     */
    override fun setHandleAuthLogin(newAuthResp: NewAuthResp?) {
        if (!isViewAttached) return

        newAuthResp?.let {
            Persistent.setFromGoogle(false)
            Persistent.setFromFB(false)
            if (!it.token.isNullOrEmpty()) {
                mView?.handleSuccessLogin(it, "email")
                return
            }

            if (!it.otpToken.isNullOrEmpty()) {
                Persistent.setOtpToken(newAuthResp.otpToken)
                mView?.navigateToVerifyCode()
            }
        }
    }

    /**
     * Runs without the view-attached check, so events are logged even while detached.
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
     * Unlike the other requests, this one starts without checking attachment. The final view
     * refresh goes through setInitView, which does check it.
     */
    override fun getOtpMedia() {
        mView?.showLoading(true)

        ApiClient.getRxInstance(weakActivity.get()).create(ApiServices::class.java).checkOtpMedia()
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
            .subscribe(object : Observer<OtpMediaResp> {
                override fun onSubscribe(d: Disposable) {
                    lastRequest = d
                }

                // onComplete follows a successful onNext, so the loading indicator is hidden and
                // the view is initialised again after the media value is saved.
                override fun onComplete() {
                    mView?.showLoading(false)
                    setInitView()
                }

                // The OTP media value is stored only while the activity reference is still live
                // and the response carries a non-null otpMedia.
                override fun onNext(resp: OtpMediaResp) {
                    weakActivity.get()?.let {
                        resp.otpMedia?.let {
                            Persistent.setOtpMedia(it)
                        }
                    }
                }

                // The stack trace is printed even when the view is gone. Only the view updates are
                // skipped.
                override fun onError(e: Throwable) {
                    e.printStackTrace()

                    if (!isViewAttached) return
                    setInitView()
                    mView?.showLoading(false)
                }

            })
    }

    /**
     * Disposes only the latest request. A subscription that was overwritten in lastRequest stays
     * active.
     */
    override fun doCleanupResource() {
        lastRequest?.dispose()
    }

    /**
     * The signature covers method, path, content type and timestamp. The timestamp string that is
     * signed is the same one sent as a header, so both must come from this single getDateTimeStamp
     * call.
     */
    private fun doLogin(newAuthReq: NewAuthReq) {
        if (!isViewAttached) return

        mView?.showLoading(true)

        val header1 = "POST"
        val header2 = "customer_api/v1/authentications/sign_in"
        val header3 = "application/json"
        val header4 = Util.getDateTimeStamp()

        ApiClient.getRxInstanceWithHMAC(weakActivity.get()).create(ApiServices::class.java).newLogin(newAuthReq, "APIAuth " + HMACSignature().generateHMACSignature(header1, header2, header3, header4), header4, header3)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
            .subscribe(object: Observer<NewAuthResp> {
                // Under the RxJava contract onComplete does not follow onError, so the error path
                // hides the loading indicator itself.
                override fun onComplete() {
                    mView?.showLoading(false)
                }

                override fun onSubscribe(d: Disposable) {
                    lastRequest = d
                }

                // On success the response goes to setHandleAuthLogin, which decides between the
                // success callback and OTP verification.
                override fun onNext(t: NewAuthResp) {
                    if (!isViewAttached) return

                    setHandleAuthLogin(t)
                }

                override fun onError(e: Throwable) {
                    if (!isViewAttached) return
                    mView?.showLoading(false)

                    e.printStackTrace()

                    // The error body picks the reaction. {"status_message":"user_no_exists"} opens
                    // the not-registered dialog with true. {"status_message":"x","message":"Bad"}
                    // shows "Bad" as a toast and as an inline error with a null field.
                    // {"message":"Bad"} with no status_message opens the dialog with false and
                    // "Bad". A body that is not JSON gives a generic text, and a null body gives
                    // the HTTP status message.
                    if (e is HttpException) {
                        val exception = e as HttpException
                        exception.code()
                        // The body string can be read only once per response, so it is kept in
                        // errorBody and used from there.
                        val errorBody = exception.response()?.errorBody()?.string()
                        if (errorBody != null) {
                            if (Util.isJSONValid(errorBody)) {
                                val errorObject = JSONObject(errorBody)
                                if (errorObject.has("status_message")) {
                                    val statusMessage = errorObject.getString("status_message")
                                    if (statusMessage.equals("user_no_exists", ignoreCase = true)) {
                                        mView?.showDialogNotRegistered(true, null)
                                    } else {
                                        val errorMessage = errorObject.optString("message")
                                        // optString returns "" for a missing key, so this passes
                                        // if either a message or an "errors" object exists. With
                                        // only "errors", the toast shows an empty string.
                                        if (!errorMessage.isNullOrEmpty() || (errorObject.optJSONObject("errors") != null)) {
                                            val message = errorObject.optString("message")
                                            mView?.showToast(message)
                                            mView?.showErrorMessage(message, null)
                                        } else {
                                            mView?.showToast(exception.message())
                                        }
                                    }
                                } else {
                                    val errorMessage = errorObject.optString("message")
                                    if (!errorMessage.isNullOrEmpty() || (errorObject.optJSONObject("errors") != null)) {
                                        val message = errorObject.optString("message")
                                        mView?.showDialogNotRegistered(false, message)
                                    } else {
                                        mView?.showToast(exception.message())
                                    }
                                }
                            } else {
                                mView?.showToast("Something went wrong")
                            }
                        } else {
                            mView?.showToast(exception.message())
                        }
                    } else {
                        // A non-HTTP error, such as a network failure, shows its own message, and
                        // nothing is shown if that message is null.
                        e.message?.let { mView?.showToast(it) }
                    }
                }

            })
    }

    /**
     * Handles both Google and Facebook. The provider comes from the request, so the caller must
     * set it. With no provider, the successful response is not passed on to handleOauth.
     */
    private fun doLoginSocMed(newAuthReq: NewAuthReq) {
        if (!isViewAttached) return

        mView?.showLoading(true)

        val timestamp = Util.getDateTimeStamp()
        ApiClient.getRxInstanceWithHMAC(weakActivity.get()).create(ApiServices::class.java).oauth(newAuthReq, "APIAuth " + HMACSignature().generateHMACSignature("POST", "customer_api/v1/authentications/oauth", "application/json", timestamp), timestamp, "application/json")
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
            .subscribe(object: Observer<NewAuthResp> {
                override fun onComplete() {
                    mView?.showLoading(false)
                }

                override fun onSubscribe(d: Disposable) {
                    lastRequest = d
                }

                // The same provider string that was sent is handed to handleOauth, which uses it
                // to set the Facebook or Google flag.
                override fun onNext(t: NewAuthResp) {
                    if (!isViewAttached) return

                    newAuthReq.provider?.let { handleOauth(t, it) }
                }

                override fun onError(e: Throwable) {
                    if (!isViewAttached) return

                    mView?.showLoading(false)
                    e.printStackTrace()

                    if (e is HttpException) {
                        val exception = e as HttpException
                        exception.code()
                        val errorBody = exception.response()?.errorBody()?.string()
                        if (errorBody != null) {
                            if (Util.isJSONValid(errorBody)) {
                                val errorObject = JSONObject(errorBody)
                                val errorMessage = errorObject.optString("message")
                                // Here "errors" is checked with has(), so a value of any type
                                // passes this check. getJSONArray below expects it to be an array.
                                // For example, {"errors":["Email taken"]} shows "Email taken", and
                                // {"message":"Denied","errors":[]} shows "Denied".
                                if (!errorMessage.isNullOrEmpty() || errorObject.has("errors")) {
                                    val message = errorObject.optString("message")
                                    if (errorObject.has("errors")) {
                                        // The first entry of the errors array is shown. An empty
                                        // or null array falls back to the message.
                                        val errorsArray = errorObject.getJSONArray("errors")
                                        errorsArray?.let {
                                            if (it.length() != 0)
                                                mView?.showToast(it.getString(0))
                                            else
                                                mView?.showToast(message)
                                        } ?: mView?.showToast(message)
                                    } else {
                                        mView?.showToast(message)
                                    }
                                } else {
                                    // This is reached when the JSON has neither a non-empty
                                    // message nor an errors key, so the HTTP status message is
                                    // used instead.
                                    mView?.showToast(exception.message())
                                }
                            } else {
                                mView?.showToast("Something went wrong")
                            }
                        } else {
                            mView?.showToast(exception.message())
                        }
                    } else {
                        // Network or parsing failures outside HTTP show their own message, and
                        // nothing is shown if that message is null.
                        e.message?.let { mView?.showToast(it) }
                    }
                }

            })
    }
}
