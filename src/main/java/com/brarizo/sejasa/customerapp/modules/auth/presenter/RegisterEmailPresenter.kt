/*
 * Drives the email sign-up and Google or Facebook login screen. It builds NewAuthReq objects from
 * form input or a Google sign-in result and sends them to the sign_up or oauth endpoint with an
 * HMAC authorization header. Each response is routed to the view: a session token goes to
 * handleSuccessOauth, while an OTP token alone is stored in Persistent and opens the verify-code
 * screen. HTTP errors are parsed from their JSON body into field errors or toasts. Public entry
 * points return at once when no view is attached, and lastRequest holds the newest subscription so
 * doCleanupResource can dispose it.
 */
package com.brarizo.sejasa.customerapp.modules.auth.presenter

import android.provider.Settings

import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.brarizo.sejasa.customerapp.core.base.BasePresenter
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiClient
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiServices
import com.brarizo.sejasa.customerapp.core.domain.model.user.User
import com.brarizo.sejasa.customerapp.core.domain.model.user.req.NewAuthReq
import com.brarizo.sejasa.customerapp.core.domain.model.user.resp.NewAuthResp
import com.brarizo.sejasa.customerapp.core.utils.Util
import com.brarizo.sejasa.customerapp.core.utils.encrypt.HMACSignature
import com.brarizo.sejasa.customerapp.modules.auth.RegisterEmailActivity
import com.brarizo.sejasa.customerapp.modules.auth.contract.RegisterEmailContract

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference

import org.json.JSONObject

import retrofit2.HttpException

/**
 * Besides the view attached through BasePresenter, the activity is passed in directly; it is used
 * only for its content resolver and as the argument to ApiClient.
 */
class RegisterEmailPresenter constructor(activity: RegisterEmailActivity) : BasePresenter<RegisterEmailContract.ViewAction>(), RegisterEmailContract.Presenter {
    /**
     * Held weakly so a pending request does not keep the activity alive. Once the activity is
     * gone, get() yields null, and that null is passed on to the content-resolver lookup and to
     * ApiClient.
     */
    private val weakActivity : WeakReference<RegisterEmailActivity> = WeakReference(activity)
    /**
     * Only the most recent subscription is kept. Starting a second request overwrites this slot,
     * so doCleanupResource disposes just the latest one.
     */
    private var lastRequest: Disposable? = null

    override fun setInitView() {
        when {
            !isViewAttached() -> return
        }
        mView?.initView()
    }

    /**
     * Clears any earlier field error first, then copies the form into the request (credentials
     * plus device identifiers) and into a nested User. Email and password appear in both places;
     * optional fields stay null when not given.
     */
    override fun attemptSignUp(email: String, password: String, name: String?, confirm: String?, phone: String?, address: String?, districtId: String?) {
        when {
            !isViewAttached() -> return
        }
        mView?.showErrorMessage(null, null)
        val req = NewAuthReq()
        req.login = email
        req.password = password
        req.installationId = Persistent.getInstallationId()
        req.device_id = Settings.Secure.getString(weakActivity.get()?.contentResolver, Settings.Secure.ANDROID_ID)
        val user = User()
        user.name = name
        user.email = email
        user.password = password
        user.passwordConfirm = confirm
        user.phoneNumber = phone
        user.address = address
        user.districtId = districtId
        req.user = user
        doSignUp(req)
    }

    /**
     * The caller supplies a complete request. Its provider value later decides, in handleOauth,
     * which Persistent source flag is set.
     */
    override fun setLoginFacebook(newAuthReq: NewAuthReq) {
        when {
            !isViewAttached() -> return
        }
        doLoginSocmed(newAuthReq)
    }

    /**
     * A failed Google result is ignored: no request is sent and no message is shown. On success
     * the ID token is set on both the request and the user, and provider is fixed to google on
     * both.
     */
    override fun attemptLoginGoogle(result: GoogleSignInResult) {
        when {
            !isViewAttached() -> return
        }
        if (result.isSuccess){
            val acct = result.signInAccount
            val req = NewAuthReq()
            val user = User()
            req.provider = "google"
            req.token = acct?.idToken
            req.installationId = Persistent.getInstallationId()
            req.device_id = Settings.Secure.getString(weakActivity.get()?.contentResolver, Settings.Secure.ANDROID_ID)
            req.hashCode = Util.checkReleaseHash()
            user.email = acct?.email
            user.name = acct?.givenName
            user.provider = "google"
            user.uid = acct?.id
            user.token = acct?.idToken
            user.image = acct?.photoUrl?.toString()
            req.user = user
            doLoginSocmed(req)
        }
    }

    /**
     * The session token takes precedence, so when both token and otpToken are non-empty only
     * handleSuccessOauth runs. When neither is set, nothing happens. Any method other than
     * facebook, for example google, marks the login as coming from Google.
     */
    override fun handleOauth(newAuthResp: NewAuthResp, method: String) {
        when {
            !isViewAttached() -> return
        }
        when{
            newAuthResp.token?.isNotEmpty() == true
            -> mView?.handleSuccessOauth(newAuthResp,method)
            newAuthResp.otpToken?.isNotEmpty() == true -> {
                if (method == "facebook") {
                    Persistent.setFromFB(true)
                    Persistent.setFromGoogle(false)
                } else {
                    Persistent.setFromFB(false)
                    Persistent.setFromGoogle(true)
                }
                val phone = newAuthResp.user?.phoneNumber
                mView?.navigateToVerifyCode(phone)
                Persistent.setOtpToken(newAuthResp.otpToken)
            }
        }
    }

    /**
     * A null response does nothing. For a non-null one, both social flags are cleared first, so
     * the OTP flow treats this as an email sign-up. Unlike handleOauth, a response with neither
     * token produces a failure toast.
     */
    override fun setHandleAuthSignUp(newAuthResp: NewAuthResp?) {
        when {
            !isViewAttached() -> return
        }
        newAuthResp?.let {
            Persistent.setFromGoogle(false)
            Persistent.setFromFB(false)
            when {
                newAuthResp.token?.isNotEmpty() == true -> mView?.handleSuccessOauth(newAuthResp, "email")
                newAuthResp.otpToken?.isNotEmpty() == true -> {
                    Persistent.setOtpToken(newAuthResp.otpToken)
                    val phone = newAuthResp.user?.phoneNumber
                    mView?.navigateToVerifyCode(phone)
                }
                else -> {
                    mView?.showToast("Gagal mendaftarkan akun")
                }
            }
        }
    }

    /**
     * Logs the standard LOGIN event with the method as its only parameter. It does not check
     * whether a view is attached.
     */
    override fun setLoginEvent(firebaseAnalytics: FirebaseAnalytics, method: String) {
        val params = ParametersBuilder()
        params.param(FirebaseAnalytics.Param.METHOD, method)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, params.bundle)
    }

    /**
     * Logs a SCREEN_VIEW event carrying the screen name and class; like setLoginEvent, it runs
     * without a view check.
     */
    override fun setTrackingView(firebaseAnalytics: FirebaseAnalytics, screenName: String, screenClass: String) {
        val params = ParametersBuilder()
        params.param(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        params.param(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params.bundle)
    }

    /**
     * Disposing stops further callbacks to the observer, so the view is not touched after cleanup.
     */
    override fun doCleanupResource() {
        lastRequest?.dispose()
    }

    /**
     * The request runs on a new thread and its callbacks arrive on the main thread. Loading is
     * hidden in onComplete after success or in onError after failure.
     */
    private fun doSignUp(newAuthReq: NewAuthReq) {
        when {
            !isViewAttached() -> return
        }
        mView?.showLoading(true)
        // The same timestamp is signed into the header and also sent as its own argument, so both
        // must come from this single call.
        val timestamp = Util.getDateTimeStamp()
        ApiClient.getRxInstanceWithHMAC(weakActivity.get())
                .create(ApiServices::class.java)
                .signUp(newAuthReq,
                        "APIAuth ${HMACSignature().generateHMACSignature("POST", "customer_api/v1/authentications/sign_up", "application/json", timestamp)}",
                        timestamp,
                        "application/json"
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(object : Observer<NewAuthResp> {

                    override fun onComplete() {
                        mView?.showLoading(false)
                    }

                    override fun onSubscribe(d: Disposable) {
                        // Stored so that doCleanupResource can cancel this request while it is in
                        // flight.
                        lastRequest = d
                    }

                    // setHandleAuthSignUp repeats the attachment check, so a view detached between
                    // the two checks is still handled.
                    override fun onNext(t: NewAuthResp) {
                        when {
                            !isViewAttached() -> return
                        }
                        setHandleAuthSignUp(t)
                    }

                    // When the view is already gone, this returns before hiding loading. Non-HTTP
                    // errors show their own message, or nothing when that message is null.
                    override fun onError(e: Throwable) {
                        when {
                            !isViewAttached() -> return
                        }
                        mView?.showLoading(false)
                        e.printStackTrace()
                        if (e is HttpException){
                            // The error body can be read only once, so it is kept in jsonString
                            // for every branch below.
                            val jsonString = e.response()?.errorBody()?.string()
                            e.code()
                            when {
                                jsonString != null -> {
                                    if (!Util.isJSONValid(jsonString))
                                    {
                                        mView?.showToast("Terjadi kesalahan")
                                    } else {
                                        try {
                                            val json = JSONObject(jsonString)
                                            // getString throws when message is missing, so such a
                                            // body lands in the catch and shows the generic toast.
                                            // The errors check after || is reached only when
                                            // message is empty.
                                            if (!json.getString("message").isNullOrEmpty() || json.getJSONObject("errors") != null )
                                            {
                                                val errorMessage = json.getString("message")
                                                // Here errors is read as an object mapping field
                                                // names to message arrays. phone_number is checked
                                                // before email, so a body with both shows only the
                                                // phone error. Example:
                                                // {"message":"Invalid","errors":{"email":["is
                                                // invalid"]}} shows is invalid under the email
                                                // field.
                                                val errors = json.optJSONObject("errors") ?: JSONObject()
                                                val phone  =  errors.has("phone_number")
                                                if(phone){
                                                    val phoneErrors = errors.getJSONArray("phone_number")
                                                    if (phoneErrors.length() != 0) {
                                                        // A first message equal to sudah digunakan, ignoring
                                                        // case, is replaced with a fixed phone-specific
                                                        // text; any other first message is shown as it is.
                                                        if (phoneErrors.getString(0).equals("sudah digunakan", true)){
                                                            mView?.showErrorMessage("Nomor Telepon sudah digunakan", "phone")
                                                        } else {
                                                            mView?.showErrorMessage(phoneErrors.getString(0), "phone")
                                                        }
                                                    }
                                                    else {
                                                        mView?.showToast(errorMessage)
                                                    }
                                                }
                                                else if(errors.has("email")){
                                                    val emailErrors = errors.getJSONArray("email")
                                                    if(emailErrors.length() != 0){
                                                        mView?.showErrorMessage(emailErrors.getString(0), "email")
                                                    } else {
                                                        mView?.showToast(errorMessage)
                                                    }
                                                }

                                                else {
                                                    // Reached when errors names neither field, including
                                                    // when the body has no errors object, so only the
                                                    // top-level message is shown.
                                                    mView?.showToast(errorMessage)

                                                }
                                            } else {
                                                // The message field is present but empty; this
                                                // branch is reached only when an errors object
                                                // exists, and it falls back to the HTTP status
                                                // message.
                                                val errorMessage = e.message()
                                                mView?.showToast(errorMessage)
                                            }
                                        } catch (e: Exception) {
                                            mView?.showToast("Terjadi kesalahan")
                                        }
                                    }
                                }
                                else -> {
                                    val errorMessage = e.message()
                                    mView?.showToast(errorMessage)
                                }
                            }
                        } else {
                            // The cast is safe here only because the null check comes just before
                            // it.
                            if (e.message != null) mView?.showToast(e.message as String)
                        }
                    }
                })
    }

    /**
     * Follows the same flow as doSignUp, but against the oauth endpoint with its own signed path.
     * Responses go to handleOauth instead of setHandleAuthSignUp.
     */
    private fun doLoginSocmed(newAuthReq: NewAuthReq){
        when {
            !isViewAttached() -> return
        }
        mView?.showLoading(true)
        val timestamp = Util.getDateTimeStamp()
        ApiClient.getRxInstanceWithHMAC(weakActivity.get())
                .create(ApiServices::class.java)
                .oauth(newAuthReq, "APIAuth ${HMACSignature().generateHMACSignature("POST", "customer_api/v1/authentications/oauth", "application/json", timestamp)}", timestamp, "application/json")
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
                        when {
                            !isViewAttached() -> return
                        }
                        // A request without a provider drops the response: handleOauth is not
                        // called, and loading is hidden only by onComplete.
                        val method = newAuthReq.provider
                        method?.let { handleOauth(t, it) }
                    }

                    override fun onError(e: Throwable) {
                        when {
                            !isViewAttached() -> return
                        }
                        mView?.showLoading(false)
                        e.printStackTrace()
                        if (e is HttpException){
                            val jsonString = e.response()?.errorBody()?.string()
                            e.code()
                            when {
                                jsonString != null -> {
                                    if (!Util.isJSONValid(jsonString))
                                    {
                                        mView?.showToast("Something went wrong")
                                    } else {
                                        try {
                                        val json = JSONObject(jsonString)
                                        // As in sign-up, a missing message throws into the catch,
                                        // and an empty message with no errors key throws there
                                        // too.
                                        if (!json.getString("message").isNullOrEmpty() || json.getJSONObject("errors") != null )
                                        {
                                            val errorMessage = json.getString("message")
                                            // Unlike sign-up, errors is read here as an array and
                                            // its first entry is shown as a toast. Example:
                                            // {"message":"Denied","errors":["Token expired"]}
                                            // shows Token expired. An empty array shows no message
                                            // at all, and an errors object throws into the catch.
                                            if (json.has("errors")){
                                                val errors = json.getJSONArray("errors")
                                                if (errors != null) {
                                                    if (errors.length() != 0) {
                                                        val errorsMessage = errors.getString(0)
                                                        mView?.showToast(errorsMessage)
                                                    }
                                                } else {
                                                    mView?.showToast(errorMessage)
                                                }
                                            } else {
                                                // No errors key, so the top-level message is shown
                                                // on its own.
                                                mView?.showToast(errorMessage)
                                            }
                                        } else {
                                            val errorMessage = e.message()
                                            mView?.showToast(errorMessage)
                                        }
                                        } catch (e: Exception) {
                                            mView?.showToast("Something went wrong")
                                        }
                                    }
                                }
                                else -> {
                                    // No readable error body, so the HTTP status message from the
                                    // exception is shown instead.
                                    val errorMessage = e.message()
                                    mView?.showToast(errorMessage)
                                }
                            }
                        } else {
                            // Covers network and parsing failures outside HTTP. A null message
                            // leaves the user with no feedback beyond the hidden loading
                            // indicator.
                            if (e.message != null) mView?.showToast(e.message as String)
                        }
                    }

                })
    }
}
