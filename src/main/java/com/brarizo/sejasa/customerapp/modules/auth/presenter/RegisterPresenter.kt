/*
 * Drives the sign-up screen. It checks whether typed input is a phone number or an e-mail address,
 * sends a sign-up check or a Google/Facebook OAuth request to the backend, and turns each reply or
 * error into view actions. attemptSignUp validates the input and builds a NewAuthReq for
 * doSignUpCheck, whose reply goes to handleSignUp; attemptLoginGoogle and setLoginFacebook feed
 * doLoginSocMed, whose reply goes to handleOauth. Both requests carry a signature that
 * HMACSignature builds from the method, path, content type and a timestamp. Both run on a new
 * thread and report back on the main thread, and the latest subscription is kept in lastRequest so
 * doCleanupResource can cancel it. The view-facing methods return early when no view is attached;
 * the analytics methods only log Firebase events.
 */
package com.brarizo.sejasa.customerapp.modules.auth.presenter

import android.provider.Settings
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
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
import com.brarizo.sejasa.customerapp.modules.auth.RegisterActivity
import com.brarizo.sejasa.customerapp.modules.auth.contract.RegisterContract
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import org.json.JSONObject
import retrofit2.HttpException

/**
 * The activity is passed in only to reach its ContentResolver for the device id. View calls go
 * through mView from BasePresenter and are null-checked at each use.
 */
class RegisterPresenter(activity: RegisterActivity) : BasePresenter<RegisterContract.ViewAction>(), RegisterContract.Presenter {

    /**
     * Held weakly so a pending request does not keep a finished activity in memory. Once the
     * activity is collected, get() returns null and a null resolver is passed on when reading the
     * device id.
     */
    private val weakActivity: WeakReference<RegisterActivity> = WeakReference(activity)

    /**
     * Only the newest subscription is kept: each onSubscribe overwrites it, so cleanup cancels the
     * most recent request only.
     */
    private var lastRequest: Disposable? = null

    override fun setClickSkip(firebaseAnalytics: FirebaseAnalytics) {
        // The parameter bundle is empty, so only the event name carries information; like the
        // other analytics methods, this one logs whether or not a view is attached.
        firebaseAnalytics.logEvent("click_skipauth", ParametersBuilder().apply { }.bundle)
    }

    override fun setNavigateToVerify(seconds: String?) {
        if (!isViewAttached) return
        // seconds is the OTP expiry taken straight from a server reply or error body.
        mView?.navigateToVerify(seconds)
    }

    override fun setNavigateToLogin() {
        if (!isViewAttached) return
        mView?.navigateToLogin()
    }

    /**
     * The input counts as valid either as a phone number that libphonenumber accepts or, when
     * parsing throws, as an e-mail-formatted string. Only valid, non-empty input reaches
     * doSignUpCheck.
     */
    override fun attemptSignUp(phoneEmail: String) {
        if (!isViewAttached) return
        var valid = false
        val phoneUtil = PhoneNumberUtil.getInstance()
        try {
            // ID is the default region, so a local number starting with 0 is read as an Indonesian
            // number, while input with a leading + keeps its own country code.
            val number = phoneUtil.parse(phoneEmail, "ID")
            val type = phoneUtil.getNumberType(number)
            // Input that parses but is not a valid number gets the format message here, whichever
            // branch runs.
            if (!phoneUtil.isValidNumber(number)) {
                if (TextValidator.isEmailFormatted(phoneEmail)) {
                    mView?.showInvalidForm("Email atau nomor HP tidak sesuai format")
                } else {
                    mView?.showInvalidForm("Email atau nomor HP tidak sesuai format")
                }

            } else {
                valid = true
            }
        } catch (e: Exception) {
            // parse throws for input it cannot read as a number at all, such as an address with no
            // digits. That input passes only if it is e-mail formatted.
            if (TextValidator.isEmailFormatted(phoneEmail)) {
                valid = true
            } else {
                mView?.showInvalidForm("Email atau nomor HP tidak sesuai format")
            }
        }

        // This check comes after parsing. An empty string also fails parsing and first gets the
        // format message, and this empty-input message is shown after it.
        if (phoneEmail.isEmpty()) {
            mView?.showInvalidForm("Nomor HP atau email tidak boleh kosong")
        } else if (valid) {
            // null clears any earlier form error before the request starts.
            mView?.showInvalidForm(null)
            val newAuthReq = NewAuthReq()
            newAuthReq.login = phoneEmail
            newAuthReq.installationId = Persistent.getInstallationId()
            newAuthReq.device_id = Settings.Secure.getString(weakActivity.get()?.contentResolver, Settings.Secure.ANDROID_ID)
            newAuthReq.hashCode = Util.checkReleaseHash()
            doSignUpCheck(newAuthReq)
        }
    }

    /**
     * The caller builds the Facebook request. Its provider value later reaches handleOauth as the
     * method.
     */
    override fun setLoginFacebook(newAuthReq: NewAuthReq) {
        if (!isViewAttached) return
        doLoginSocMed(newAuthReq)
    }

    override fun setInitView() {
        if (!isViewAttached) return
        mView?.initView()
    }

    /**
     * A failed sign-in returns with no feedback here. If signInAccount is null, every
     * account-derived field stays null and the request is still sent.
     */
    override fun attemptLoginGoogle(result: GoogleSignInResult) {
        if (!isViewAttached) return
        if (result.isSuccess) {
            val account = result.signInAccount
            val req = NewAuthReq()
            val user = User()

            // provider also becomes the method that handleOauth receives, which decides the Google
            // flag there.
            req.provider = "google"
            req.token = account?.idToken
            req.installationId = Persistent.getInstallationId()
            req.device_id = Settings.Secure.getString(weakActivity.get()?.contentResolver, Settings.Secure.ANDROID_ID)
            req.hashCode = Util.checkReleaseHash()

            user.email = account?.email
            user.name = account?.givenName
            user.provider = "google"
            user.uid = account?.id
            user.token = account?.idToken
            // An account without a photo leaves the image null.
            user.image = account?.photoUrl?.toString()

            req.user = user
            doLoginSocMed(req)
        }
    }

    /**
     * Reply of the plain sign-up check. statusMessage picks the next screen: email opens e-mail
     * registration with the typed login, and phone_number stores the OTP token and opens
     * verification with the expiry seconds. Any other status, or none, changes nothing beyond
     * resetting the flags.
     */
    override fun handleSignUp(newAuthResp: NewAuthResp, phoneEmail: String?) {
        if (!isViewAttached) return
        // Both social-login flags are cleared because this path starts from typed phone or e-mail
        // input, not from Google or Facebook.
        Persistent.setFromGoogle(false)
        Persistent.setFromFB(false)
        if (!newAuthResp.statusMessage.isNullOrEmpty()) {
            if (newAuthResp.statusMessage == "email") {
                mView?.handleFirebaseSignUp("email")
                mView?.navigateToRegisterEmail(phoneEmail)
            } else if (newAuthResp.statusMessage == "phone_number") {
                mView?.handleFirebaseSignUp("phone")
                Persistent.setOtpToken(newAuthResp.otpToken)
                setNavigateToVerify(newAuthResp.otExpiredInSecond)
            }
        }
    }

    /**
     * Reply of a Google or Facebook login. A non-empty token means the login finished, and the
     * reply goes to the view with the method. With no token but an OTP token, the flow moves to
     * number verification. Example: a Facebook reply with token null and otpToken abc sets fromFB
     * true and fromGoogle false, opens number verification and stores abc. With neither token,
     * nothing happens.
     */
    override fun handleOauth(newAuthResp: NewAuthResp, method: String) {
        if (!isViewAttached) return
        val tokenString = newAuthResp.token
        val otpToken = newAuthResp.otpToken

        if (tokenString.isNullOrEmpty()) {
            if (!otpToken.isNullOrEmpty()) {
                // Only the exact string facebook sets the Facebook flag; every other method value
                // sets the Google flag.
                if (method == "facebook") {
                    Persistent.setFromFB(true)
                    Persistent.setFromGoogle(false)
                } else {
                    Persistent.setFromFB(false)
                    Persistent.setFromGoogle(true)
                }
                mView?.navigateToVerifyNumber()
                Persistent.setOtpToken(newAuthResp.otpToken)
            }
        } else {
            mView?.handleSuccessOauth(newAuthResp, method)
        }
    }

    /**
     * Sends the sign-up check. A successful reply goes to handleSignUp. An error body is unpacked
     * into a verify navigation, an "already exists" dialog, or a toast plus form error.
     */
    private fun doSignUpCheck(newAuthReq: NewAuthReq) {
        if (!isViewAttached) return
        // a login that is not an e-mail address is treated as a phone number
        val isPhone = !newAuthReq.login?.let { TextValidator.isEmailFormatted(it) }!!

        mView?.showLoading(true)
        // One timestamp goes into both the signature and the request, so the two describe the same
        // moment. The signature covers POST, the sign-up check path and the JSON content type.
        val timestamp = Util.dateTimeStamp
        // subscribeOn runs the call on a new thread, and observeOn delivers every callback on the
        // main thread, where the view is touched.
        ApiClient.getRxInstanceWithHMAC(weakActivity.get())
                .create(ApiServices::class.java)
                .signUpCheck("APIAuth ${HMACSignature().generateHMACSignature("POST", "customer_api/v2/authentications/sign_up/check", "application/json", timestamp)}", timestamp, "application/json", newAuthReq)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(object : Observer<NewAuthResp> {
                    // RxJava calls this only after a successful stream, never after onError, which
                    // is why onError hides the loading itself.
                    override fun onComplete() {
                        mView?.showLoading(false)
                    }

                    override fun onSubscribe(d: Disposable) {
                        // Saved so doCleanupResource can dispose it and stop further callbacks.
                        lastRequest = d
                    }

                    override fun onNext(t: NewAuthResp) {
                        if (!isViewAttached) return
                        handleSignUp(t, newAuthReq.login)
                    }

                    override fun onError(e: Throwable) {
                        if (!isViewAttached) return
                        mView?.showLoading(false)
                        e.printStackTrace()
                        when (e) {
                            is HttpException -> {
                                // An OkHttp error body can be read only once, so it is read here
                                // and kept in body.
                                val body = e.response()?.errorBody()?.string()
                                val errorCode = e.code()

                                if (body != null) {
                                    if (!Util.isJSONValid(body)) {
                                        mView?.showToast("Something went wrong")
                                    } else {
                                        val json = JSONObject(body)
                                        // isNull is true both for a missing errors key and for a
                                        // JSON null. With no message and no errors, the HTTP
                                        // status message is shown.
                                        if (json.getString("message").isNullOrEmpty() && json.isNull("errors")) {
                                            val errorInfo = e.message()
                                            mView?.showToast(errorInfo)
                                        } else {
                                            val message = json.getString("message")
                                            // An OTP expiry in the error body sends the user on to
                                            // verification with that many seconds, in place of an
                                            // error.
                                            if (json.has("otp_expired_at_in_second")) {
                                                val validUntil = json.getString("otp_expired_at_in_second")
                                                if (!validUntil.isNullOrEmpty()) {
                                                    setNavigateToVerify(validUntil)
                                                } else {
                                                    // Without usable expiry seconds, the errors array
                                                    // decides what is shown: its first entry, or message
                                                    // when errors is missing.
                                                    if (json.has("errors")) {
                                                        val errors = json.getJSONArray("errors")
                                                        if (errors != null) {
                                                            // An empty errors array shows nothing at all.
                                                            if (errors.length() != 0) {
                                                                if (json.has("status_message")) {
                                                                    val statusMessage = json.getString("status_message")
                                                                    statusMessage?.let {
                                                                        when (it) {
                                                                            "user_exists" -> {
                                                                                // Example: a body with errors ["Already registered"]
                                                                                // and status_message user_exists opens the dialog
                                                                                // with Already registered and the isPhone value.
                                                                                mView?.showDialogExist(errors.getString(0), isPhone)
                                                                            }
                                                                            else -> {
                                                                                mView?.showToast(errors.getString(0))
                                                                                mView?.showInvalidForm(errors.getString(0))
                                                                            }
                                                                        }
                                                                    }
                                                                } else {
                                                                    mView?.showToast(errors.getString(0))
                                                                    mView?.showInvalidForm(errors.getString(0))
                                                                }
                                                            }
                                                        } else {
                                                            mView?.showToast(message)
                                                            mView?.showInvalidForm(message)
                                                        }
                                                    } else {
                                                        mView?.showToast(message)
                                                        mView?.showInvalidForm(message)
                                                    }
                                                }
                                            } else {
                                                // Same errors handling as above, except that a
                                                // status_message of bad_request shows a fixed
                                                // phone-format message in place of the server's
                                                // text.
                                                if (json.has("errors")) {
                                                    val errors = json.getJSONArray("errors")
                                                    if (errors != null) {
                                                        if (errors.length() != 0) {
                                                            if (json.has("status_message")) {
                                                                val statusMessage = json.getString("status_message")
                                                                statusMessage?.let {
                                                                    when (it) {
                                                                        "user_exists" -> {
                                                                            mView?.showDialogExist(errors.getString(0), isPhone)
                                                                        }
                                                                        else -> {
                                                                            val errorMessage =
                                                                                    if (json.getString("status_message").equals("bad_request", true)) "Nomor HP tidak sesuai format" else errors.getString(0)
                                                                            mView?.showToast(errorMessage)
                                                                            mView?.showInvalidForm(errorMessage)
                                                                        }
                                                                    }
                                                                }
                                                            } else {
                                                                mView?.showToast(errors.getString(0))
                                                                mView?.showInvalidForm(errors.getString(0))
                                                            }
                                                        }
                                                    } else {
                                                        mView?.showToast(message)
                                                        mView?.showInvalidForm(message)
                                                    }
                                                } else {
                                                    mView?.showToast(message)
                                                    mView?.showInvalidForm(message)
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // An HTTP error without a body falls back to the status line
                                    // message.
                                    val errorInfo = e.message()
                                    mView?.showToast(errorInfo)

                                }
                            }
                            else -> {
                                // Failures that are not HTTP errors, such as I/O errors, show the
                                // throwable's message, or nothing if it has none.
                                val errorInfo = e.message
                                if (errorInfo != null) {
                                    mView?.showToast(errorInfo)
                                }
                            }
                        }
                    }
                })
    }

    /**
     * Sends an OAuth login with the same signing and threading as doSignUpCheck, against the OAuth
     * path. Its error handling only shows toasts; it never sets a form error or navigates.
     */
    private fun doLoginSocMed(newAuthReq: NewAuthReq) {
        if (!isViewAttached) return
        mView?.showLoading(true)
        val timestamp = Util.dateTimeStamp
        ApiClient.getRxInstanceWithHMAC(weakActivity.get())
                .create(ApiServices::class.java)
                .oauth(newAuthReq, "APIAuth ${HMACSignature().generateHMACSignature("POST", "customer_api/v1/authentications/oauth", "application/json", timestamp)}", timestamp, "application/json")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(object: Observer<NewAuthResp> {
                    override fun onComplete() {
                        mView?.showLoading(false)
                    }

                    override fun onSubscribe(d: Disposable) {
                        lastRequest = d
                    }

                    override fun onNext(t: NewAuthResp) {
                        if (!isViewAttached) return
                        // A request without provider has its reply dropped, and loading is still
                        // hidden by onComplete.
                        newAuthReq.provider?.let { handleOauth(t, it) }
                    }

                    override fun onError(e: Throwable) {
                        if (!isViewAttached) return
                        mView?.showLoading(false)
                        e.printStackTrace()

                        when (e) {
                            is HttpException -> {

                                val body = e.response()?.errorBody()?.string()
                                val errorCode = e.code()

                                if (body != null) {
                                    if (!Util.isJSONValid(body)) {
                                        mView?.showToast("Something went wrong")
                                    } else {
                                        val json = JSONObject(body)
                                        if (json.getString("message").isNullOrEmpty() && json.isNull("errors")) {
                                            val errorInfo = e.message()
                                            mView?.showToast(errorInfo)
                                        } else {
                                            val message = json.getString("message")
                                            // The first entry of a non-empty errors array is
                                            // shown, and an empty array shows nothing. message is
                                            // shown only when errors is missing.
                                            if (json.has("errors")) {
                                                val errors = json.getJSONArray("errors")
                                                if (errors != null) {
                                                    if (errors.length() != 0) {
                                                        mView?.showToast(errors.getString(0))
                                                    }
                                                } else {
                                                    mView?.showToast(message)
                                                }
                                            } else {
                                                mView?.showToast(message)
                                            }
                                        }
                                    }
                                } else {
                                    val errorInfo = e.message()
                                    mView?.showToast(errorInfo)
                                }
                            }
                            else -> {
                                val errorInfo = e.message
                                if (errorInfo != null) {
                                    mView?.showToast(errorInfo)
                                }
                            }
                        }
                    }
                })
    }

    /**
     * method is sent as a parameter of the login event, whatever value the caller passes.
     */
    override fun setLoginEvent(firebaseAnalytics: FirebaseAnalytics, method: String) {
        firebaseAnalytics.logEvent("login", ParametersBuilder().apply {
            param("method", method)
        }.bundle)
    }

    override fun setTrackingView(firebaseAnalytics: FirebaseAnalytics, screenName: String, screenClass: String) {
        firebaseAnalytics.logEvent("screen_view", ParametersBuilder().apply {
            param("screen_name", screenName)
            param("screen_class", screenClass)
        }.bundle)
    }

    override fun setSignUpVia(firebaseAnalytics: FirebaseAnalytics, method: String) {
        // The method is part of the event name as well as a parameter. Example: google logs
        // clicksignupvia_google with method google.
        firebaseAnalytics.logEvent("clicksignupvia_$method", ParametersBuilder().apply {
            param("method", method)
        }.bundle)
    }

    override fun doCleanupResource() {
        // Disposes only the latest request. After that its Observer gets no more callbacks, so it
        // no longer touches the view.
        lastRequest?.dispose()
    }

}
