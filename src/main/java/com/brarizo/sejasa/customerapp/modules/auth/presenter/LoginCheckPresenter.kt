/*
 * Runs the login check screen's logic: it validates the typed phone number or email, sends
 * HMAC-signed sign-in check or social OAuth requests through RxJava, and turns each response or
 * error into view calls such as navigation, toasts and form errors. Google and Facebook logins
 * both go through doLoginSocMed, whose result handleOauth routes to either success or OTP
 * verification. Persistent holds the state shared with later screens: the fromFB and fromGoogle
 * flags and the otpToken. Each request's Disposable is stored in lastRequest, so doCleanupResource
 * can stop the latest request's callbacks before the view goes away.
 */
package com.brarizo.sejasa.customerapp.modules.auth.presenter

import android.provider.Settings

import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.brarizo.sejasa.customerapp.core.base.BasePresenter
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiClient
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiServices
import com.brarizo.sejasa.customerapp.core.domain.model.user.User
import com.brarizo.sejasa.customerapp.core.domain.model.user.req.NewAuthReq
import com.brarizo.sejasa.customerapp.core.domain.model.user.resp.NewAuthResp
import com.brarizo.sejasa.customerapp.core.utils.TextValidator
import com.brarizo.sejasa.customerapp.core.utils.Util
import com.brarizo.sejasa.customerapp.core.utils.encrypt.HMACSignature
import com.brarizo.sejasa.customerapp.modules.auth.LoginCheckActivity
import com.brarizo.sejasa.customerapp.modules.auth.contract.LoginCheckContract

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.HttpException

class LoginCheckPresenter(activity: LoginCheckActivity) :
        BasePresenter<LoginCheckContract.ViewAction>(),
        LoginCheckContract.Presenter {

    /**
     * Held weakly so the presenter does not keep the activity alive; get() can return null once
     * the activity is collected, and that null is then passed on to Settings.Secure.getString and
     * ApiClient.
     */
    private val weakActivity = WeakReference(activity)
    /**
     * Only the most recent subscription is kept; a new request overwrites it, so an earlier
     * request still in flight can no longer be disposed through doCleanupResource.
     */
    private var lastRequest: Disposable? = null

    override fun setInitView() {
        if (!isViewAttached) return
        mView?.initView()
    }

    /**
     * Sends the check request only if no validation step set cancel; every failing step reports
     * its own message through showInvalidForm.
     */
    override fun attemptCheckLogin(phoneEmail: String, fromScreen: String?) {
        if (!isViewAttached) return

        // Validate phone number or email.
        var valid = false
        var cancel = false
        val phoneUtil = PhoneNumberUtil.getInstance()
        try {
            // Region "ID" makes numbers typed without a country code parse as Indonesian national
            // numbers.
            val phoneNumber = phoneUtil.parse(phoneEmail, "ID")
            phoneUtil.getNumberType(phoneNumber)
            // Input passes if it is either a valid phone number or an email-formatted string.
            valid = phoneUtil.isValidNumber(phoneNumber) || TextValidator.isEmailFormatted(phoneEmail)
            if (!valid) {
                cancel = true
                // Input shorter than 6 characters gets the too-short message; longer invalid input
                // gets the general format message.
                if (phoneEmail.length<6){
                    mView?.showInvalidForm("Nomor HP terlalu pendek, minimum 8 angka")
                } else {
                    mView?.showInvalidForm("Email atau nomor HP tidak sesuai format")
                }
            }
        } catch (e: Exception) {
            // Parsing throws for text that cannot be read as a number, such as an email address,
            // so here only the email format check decides.
            if (!TextValidator.isEmailFormatted(phoneEmail)) {
                cancel = true
                mView?.showInvalidForm("Email atau nomor HP tidak sesuai format")
            }
        }

        // This check runs whatever happened above, so for empty input its message comes after any
        // message the earlier checks already sent.
        if (phoneEmail.isEmpty()) {
            cancel = true
            mView?.showInvalidForm("Nomor HP atau email tidak boleh kosong")
        }

        if (!cancel) {
            // A null message goes to the view once the input is accepted, before the request
            // starts.
            mView?.showInvalidForm(null)
            val newAuthReq = NewAuthReq()
            newAuthReq.login = phoneEmail
            newAuthReq.otpRequestFrom = "sign_in"
            // The device id is the Android ID, read through the activity's content resolver; the
            // same device fields are set for Google login in attemptLoginGoogle.
            newAuthReq.device_id = Settings.Secure.getString(weakActivity.get()?.contentResolver, Settings.Secure.ANDROID_ID)
            newAuthReq.installationId = Persistent.installationId
            newAuthReq.hashCode = Util.checkReleaseHash()
            loginCheck(newAuthReq, fromScreen = fromScreen)
        }
    }

    /**
     * The caller builds the request; its provider must be non-null, or doLoginSocMed's onNext
     * drops the response.
     */
    override fun setLoginFacebook(newAuthReq: NewAuthReq) {
        if (!isViewAttached) return
        doLoginSocMed(newAuthReq)
    }


    /**
     * A failed Google sign-in result is ignored: no loading state, no message and no request.
     */
    override fun attemptLoginGoogle(result: GoogleSignInResult) {
        if (!isViewAttached) return
        if (result.isSuccess) {
            val acct = result.signInAccount
            val newAuthReq = NewAuthReq()
            val user = User()
            // Setting provider to "google" matters later: handleOauth treats any provider other
            // than "facebook" as Google when it sets the Persistent flags.
            newAuthReq.provider = "google"
            newAuthReq.token = acct?.idToken
            newAuthReq.installationId = Persistent.installationId
            newAuthReq.device_id = Settings.Secure.getString(weakActivity.get()?.contentResolver, Settings.Secure.ANDROID_ID)
            newAuthReq.hashCode = Util.checkReleaseHash()
            user.email = acct?.email
            user.name = acct?.givenName
            user.provider = "google"
            user.uid = acct?.id
            user.token = acct?.idToken
            // A missing photoUrl leaves the image null.
            user.image = acct?.photoUrl?.toString()
            newAuthReq.user = user
            doLoginSocMed(newAuthReq)
        }
    }

    /**
     * A session token means login finished; with no token but an otpToken, the user must verify a
     * phone number first; with neither, no view call is made.
     */
    override fun handleOauth(newAuthResp: NewAuthResp, provider: String) {
        if (!isViewAttached) return
        if (!newAuthResp.token.isNullOrEmpty()) {
            mView?.handleSuccessOauth(newAuthResp,provider)
        } else if (!newAuthResp.otpToken.isNullOrEmpty()) {
            // phone number still has to be verified by OTP
            when (provider) {
                "facebook" -> {
                    Persistent.fromFB = true
                    Persistent.fromGoogle = false
                }
                else -> {
                    Persistent.fromFB = false
                    Persistent.fromGoogle = true
                }
            }
            mView?.navigateToVerifyNumber()
            // The OTP token is kept in Persistent so the verification flow can read it along with
            // the fromFB/fromGoogle flags set just above.
            Persistent.otpToken = newAuthResp.otpToken
        }
    }

    /**
     * Clears both social-login flags on any non-null response, then routes on statusMessage:
     * "email" opens email login with the entered value, "phone_number" stores the OTP token and
     * opens verification, and any other value does nothing more.
     */
    override fun handleLoginCheck(newAuthResp: NewAuthResp?, email: String?, fromScreen: String?) {
        if (!isViewAttached) return
        if (newAuthResp != null) {
            Persistent.fromGoogle = false
            Persistent.fromFB = false

            if (!newAuthResp?.statusMessage.isNullOrEmpty()) {
                if (newAuthResp?.statusMessage == "email") {
                    mView?.navigateToEmailLogin(email, fromScreen)
                    mView?.handleFirebaseSignIn("email")
                } else if (newAuthResp?.statusMessage == "phone_number") {
                    Persistent.otpToken = newAuthResp.otpToken
                    mView?.handleFirebaseSignIn("phone")
                    mView?.navigateToVerify(newAuthResp.otExpiredInSecond, newAuthResp.otpMethod)
                }
            }
        }
    }

    /**
     * The analytics methods below do not check whether the view is attached; they only log
     * Firebase events with bundle parameters built by the logEvent builder.
     */
    override fun setClickSkip(firebaseAnalytics: FirebaseAnalytics) {
        firebaseAnalytics.logEvent("click_skipauth") {
            param(FirebaseAnalytics.Param.METHOD, "skipauth")
        }
    }

    override fun setLoginEvent(firebaseAnalytics: FirebaseAnalytics, method: String) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN) {
            param(FirebaseAnalytics.Param.METHOD, method)
        }
    }

    override fun setTrackingView(firebaseAnalytics: FirebaseAnalytics, screenName: String, screenClass:String) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            param(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
        }
    }

    override fun setSignInVia(firebaseAnalytics: FirebaseAnalytics, method: String) {
        // The event name is built from the method, for example "google" gives
        // "clicksigninvia_google", so method must keep the name within Firebase's event naming
        // rules.
        var firebaseEvent = "clicksigninvia_$method"

        firebaseAnalytics.logEvent(firebaseEvent) {
            param(FirebaseAnalytics.Param.METHOD, method)
        }
    }

    override fun doCleanupResource() {
        // Disposing stops any later onNext, onError or onComplete calls for the latest request, so
        // mView is not touched after cleanup.
        lastRequest?.dispose()
    }

    /**
     * Shows the loading state, which is cleared only in onComplete or onError.
     */
    private fun loginCheck(newAuthReq: NewAuthReq, fromScreen: String?) {
        if (!isViewAttached) return
        mView?.showLoading(true)

        // Both the signature and the timestamp header use one Util.getDateTimeStamp() value.
        // endPoint is used only to build the signature, so changing it does not
        // change the URL that is called.
        val apiService = ApiClient.getRxInstanceWithHMAC(weakActivity.get()).create(ApiServices::class.java)
        val endPoint = "customer_api/v2/authentications/sign_in/check"
        val timeStamp = Util.getDateTimeStamp()
        // The Authorization header is "APIAuth " plus a signature over method, path, content type
        // and timestamp; the timestamp and content type passed as headers must be the same values
        // that were signed.
        apiService.newLoginCheck(newAuthReq,
                "APIAuth ${HMACSignature().generateHMACSignature("POST", endPoint, "application/json", timeStamp)}",
                timeStamp,
                "application/json")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(object : Observer<NewAuthResp> {
                    override fun onComplete() {
                        mView?.showLoading(false)
                    }

                    override fun onSubscribe(d: Disposable) {
                        // Saved so doCleanupResource can cancel this request.
                        lastRequest = d
                    }

                    override fun onNext(t: NewAuthResp) {
                        if (!isViewAttached) return
                        // The entered login string goes to handleLoginCheck as its email argument,
                        // which is passed on to the email login screen.
                        handleLoginCheck(t, newAuthReq.login, fromScreen)
                    }

                    override fun onError(e: Throwable) {
                        if (!isViewAttached) return
                        // Loading is hidden first, so every error path below leaves the screen
                        // usable, even the silent ones.
                        mView?.showLoading(false)
                        e.printStackTrace()
                        if (e is HttpException) {
                            // An OkHttp response body can be read only once, so the error text is
                            // read into a string here and reused.
                            val errorBody = e.response()?.errorBody()?.string()
                            val errorCode = e.code()

                            if (errorBody != null) {
                                // A body that is not valid JSON gets a generic toast instead of
                                // the server text.
                                if (!Util.isJSONValid(errorBody)) {
                                    mView?.showToast("Something went wrong")
                                } else {
                                    val jObjError = JSONObject(errorBody)

                                    val errorData = jObjError.getString("message")

                                    // With an empty message and no errors key, the toast shows the
                                    // HTTP status message that Retrofit got.
                                    if (errorData.isNullOrEmpty() && !jObjError.has("errors")) {
                                        mView?.showToast(e.message())
                                    }  else {
                                        val msg = jObjError.getString("message")
                                        // Defaults to active; only an explicit user_active false
                                        // in the body changes the last branch below.
                                        var user_active = true
                                        if (jObjError.has("user_active"))
                                            user_active = jObjError.getBoolean("user_active")
                                        // If the body holds an OTP expiry, the user is sent to
                                        // verification; for example
                                        // {"message":"x","otp_expired_at_in_second":"60","otp_method":"sms"}
                                        // leads to navigateToVerify("60", "sms"), and a missing
                                        // otp_method becomes "".
                                        if (jObjError.has("otp_expired_at_in_second")) {
                                            val otExpiresAt = jObjError.getString("otp_expired_at_in_second")
                                            var otpMethod = ""
                                            if (jObjError.has("otp_method"))
                                                otpMethod = jObjError.getString("otp_method")

                                            if (!otExpiresAt.isNullOrEmpty()) {
                                                mView?.navigateToVerify(otExpiresAt, otpMethod)
                                            } else {
                                                // With an empty expiry, the first entry of errors is
                                                // shown both as a toast and as the form error,
                                                // except that status "user_no_exists" shows the
                                                // fixed not-registered message; an empty errors
                                                // array shows nothing.
                                                if (jObjError.has("errors")) {
                                                    val jsonArray = jObjError.getJSONArray("errors") ?: JSONArray()
                                                    if (jsonArray.length() != 0) {
                                                        if (jObjError.has("status_message")) {
                                                            if (jObjError.getString("status_message") == "user_no_exists") {
                                                                mView?.showInvalidForm("Maaf, nomor telepon belum terdaftar")
                                                            } else {
                                                                mView?.showToast(jsonArray.getString(0))
                                                                mView?.showInvalidForm(jsonArray.getString(0))
                                                            }
                                                        } else {
                                                            mView?.showToast(jsonArray.getString(0))
                                                            mView?.showInvalidForm(jsonArray.getString(0))
                                                        }
                                                    }
                                                } else {
                                                    mView?.showToast(msg)
                                                    mView?.showInvalidForm(msg)
                                                }
                                            }
                                        } else if (jObjError.has("status_message")) {
                                            val status = jObjError.getString("status_message")
                                            if (status.equals("user_no_exists", true)) {
                                                mView?.showInvalidForm("Maaf, nomor telepon belum terdaftar")
                                            } else {
                                                if (jObjError.has("errors")) {
                                                    val jsonArray = jObjError.getJSONArray("errors") ?: JSONArray()
                                                    if (jsonArray.length() != 0) {
                                                        if (jObjError.has("status_message")) {
                                                            if (jObjError.getString("status_message") == "user_no_exists") {
                                                                mView?.showInvalidForm("Maaf, nomor telepon belum terdaftar")
                                                            } else {
                                                                mView?.showToast(jsonArray.getString(0))
                                                                mView?.showInvalidForm(jsonArray.getString(0))
                                                            }
                                                        } else {
                                                            mView?.showToast(jsonArray.getString(0))
                                                            mView?.showInvalidForm(jsonArray.getString(0))
                                                        }
                                                    }
                                                } else {
                                                    mView?.showToast(msg)
                                                    mView?.showInvalidForm(msg)
                                                }
                                            }
                                        } else {
                                            // For a body like {"message":"x","user_active":false},
                                            // only showErrorMessage("x") runs and the toast and
                                            // form error are skipped.
                                            if (!user_active && !msg.isNullOrEmpty()) {
                                                mView?.showErrorMessage(msg)
                                                return
                                            }
                                            mView?.showToast(msg)
                                            mView?.showInvalidForm(msg)
                                        }
                                    }
                                }
                            } else {
                                // An HTTP error without a body falls back to the HTTP status
                                // message.
                                val message = e.message()
                                mView?.showToast(message)
                            }
                        } else {
                            // Errors other than HTTP errors, such as network failures, show the
                            // throwable's message only when it is non-null; otherwise only the
                            // loading state is cleared.
                            e.message?.let {
                                mView?.showToast(it)
                            }
                        }

                    }
                })
    }

    /**
     * Signs the request the same way as loginCheck, but for the v1 OAuth path; its success goes to
     * handleOauth and its errors are shown only as toasts, with no form error or OTP routing.
     */
    private fun doLoginSocMed(newAuthReq: NewAuthReq) {
        if (!isViewAttached) return

        mView?.showLoading(true)
        val apiService = ApiClient.getRxInstanceWithHMAC(weakActivity.get()).create(ApiServices::class.java)
        val endPoint = "customer_api/v1/authentications/oauth"
        val timeStamp = Util.getDateTimeStamp()
        apiService.oauth(newAuthReq,
                "APIAuth ${HMACSignature().generateHMACSignature("POST", endPoint, "application/json", timeStamp)}",
                timeStamp,
                "application/json")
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
                        if (!isViewAttached) return
                        // With a null provider the response is dropped, and only onComplete clears
                        // the loading state.
                        newAuthReq.provider?.let { handleOauth(t, it) }
                    }

                    override fun onError(e: Throwable) {
                        if (!isViewAttached) return
                        mView?.showLoading(false)
                        e.printStackTrace()
                        if (e is HttpException) {
                            val errorBody = e.response()?.errorBody()?.string()
                            val errorCode = e.code()

                            if (errorBody != null) {
                                if (!Util.isJSONValid(errorBody)) {
                                    mView?.showToast("Something went wrong")
                                } else {
                                    val jObjError = JSONObject(errorBody)

                                    val errorData = jObjError.getString("message")

                                    // Same fallback as in loginCheck: an empty message with no
                                    // errors array shows the HTTP status message.
                                    if (errorData.isNullOrEmpty() && !jObjError.has("errors")) {
                                        mView?.showToast(e.message())
                                    } else {
                                        val msg = jObjError.getString("message")
                                        if (jObjError.has("errors")) {
                                            // The first errors entry is shown; an empty array
                                            // shows no toast at all, and the message text is used
                                            // only when the array is null.
                                            val jsonArray = jObjError.getJSONArray("errors")
                                            if (jsonArray != null) {
                                                if (jsonArray.length() != 0) {
                                                    mView?.showToast(jsonArray.getString(0))
                                                }
                                            } else {
                                                mView?.showToast(msg)
                                            }
                                        } else {
                                            mView?.showToast(msg)
                                        }
                                    }
                                }
                            } else {
                                val message = e.message()
                                mView?.showToast(message)
                            }
                        } else {
                            e.message?.let {
                                mView?.showToast(it)
                            }
                        }

                    }
                })
    }


}
