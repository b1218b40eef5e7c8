/*
 * Runs the sign-in entry screen. It checks a typed phone number or email, builds NewAuthReq
 * objects for the phone/email check and for Google or Facebook login, sends them through
 * ApiServices with RxJava, and turns each response or error body into view calls and Persistent
 * flags. Public entry points return early when no view is attached, and the network callbacks
 * check again because the view can detach while a request is in flight. Successful responses are
 * routed to handleLoginCheck or handleOauth, which branch on statusMessage. Both network paths
 * store their subscription in lastRequest, which doCleanupResource disposes; the FirebaseAnalytics
 * helpers only log events.
 */
package com.brarizo.sejasa.customerapp.modules.auth.newauth.presenter

import android.provider.Settings

import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.brarizo.sejasa.customerapp.base.BasePresenter
import com.brarizo.sejasa.customerapp.data.datastore.Persistent
import com.brarizo.sejasa.customerapp.data.model.user.req.NewAuthReq
import com.brarizo.sejasa.customerapp.data.model.user.resp.NewAuthResp
import com.brarizo.sejasa.customerapp.modules.auth.newauth.NewLoginCheckActivity
import com.brarizo.sejasa.customerapp.modules.auth.newauth.contract.NewLoginCheckContract
import com.brarizo.sejasa.customerapp.rest.ApiClient
import com.brarizo.sejasa.customerapp.rest.ApiServices
import com.brarizo.sejasa.customerapp.util.TextValidator
import com.brarizo.sejasa.customerapp.util.Util

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference

import org.json.JSONObject

import retrofit2.HttpException

class NewLoginCheckPresenter(activity: NewLoginCheckActivity) : BasePresenter<NewLoginCheckContract.ViewAction>(),
    NewLoginCheckContract.Presenter {
    /**
     * Held weakly so a pending request does not keep the activity alive. Once the activity is
     * collected, get() yields null and that null is passed on to the content resolver lookup and
     * to ApiClient.getRxInstance.
     */
    private val weakActivity = WeakReference(activity)
    /**
     * Holds only the newest subscription. Starting another request overwrites it without disposing
     * the earlier one.
     */
    private var lastRequest: Disposable? = null

    override fun setInitView() {
        if (!isViewAttached) return
        mView?.initView()
    }

    /**
     * Validation runs before the empty check, so an empty string also passes through the
     * parse/email logic first. Example: "12345" is not a valid number and not an email, and it has
     * fewer than 6 characters, so the short-number message is shown. The length test counts
     * characters, not digits.
     */
    override fun attemptCheckLogin(phoneEmail: String) {
        if (!isViewAttached) return
        val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()
        var cancel: Boolean
        // Input is accepted either as a valid phone number (region "ID") or as an email address
        val isValid: Boolean = try {
            // Uses "ID" as the default region, so numbers written without a country code are read
            // as numbers from that region.
            val phoneNumber: Phonenumber.PhoneNumber = phoneUtil.parse(phoneEmail, "ID")
            phoneUtil.getNumberType(phoneNumber)
            if (phoneUtil.isValidNumber(phoneNumber) || TextValidator.isEmailFormatted(phoneEmail)) {
                true
            } else {
                // Reached only when the input parsed as a phone number but is neither valid nor
                // email-shaped.
                if (phoneEmail.length < 6) {
                    mView?.showInvalidForm("Nomor HP terlali pendek, minimum 8 angka")
                } else {
                    mView?.showInvalidForm("Nomor HP tidak sesuai format")
                }
                false
            }
        } catch (e: Exception) {
            if (TextValidator.isEmailFormatted(phoneEmail)) {
                true
            } else {
                mView?.showInvalidForm("Email atau nomor HP tidak sesuai format")
                false
            }
        }

        // Any message already shown by the validation above is replaced by the empty-input
        // message.
        if (phoneEmail.isEmpty()) {
            cancel = true
            mView?.showInvalidForm("Nomor HP atau email tidak boleh kosong")
        } else {
            cancel = !isValid
        }

        if (!cancel) {
            // Passing null clears any earlier form error before the request starts.
            mView?.showInvalidForm(null)
            val req = NewAuthReq()
            req.login = phoneEmail
            // Fixed source tag for the phone/email check. The social login path does not set this
            // field.
            req.otpRequestFrom = "sign_in"
            req.device_id =
                    Settings.Secure.getString(weakActivity.get()?.contentResolver, Settings.Secure.ANDROID_ID)
            // Installation id and device id are sent on both the phone/email path and the Google
            // path.
            req.installationId = Persistent.installationId
            req.hashCode = "U+gPS144WA9"
            loginCheck(req)
        }
    }

    /**
     * The caller builds the Facebook request. Its provider must be non-null, or the success
     * response is dropped in doLoginSocmed's onNext.
     */
    override fun setLoginFacebook(newAuthReq: NewAuthReq) {
        if (!isViewAttached) return
        doLoginSocmed(newAuthReq)
    }

    /**
     * An unsuccessful result is ignored: no loading indicator, message or request.
     */
    override fun attemptLoginGoogle(result: GoogleSignInResult) {
        if (!isViewAttached) return
        if (result.isSuccess) {
            val acct = result.signInAccount
            val req = NewAuthReq()
            req.email = acct?.email
            req.name = acct?.givenName
            // handleOauth compares the provider only with "facebook", so this value makes it set
            // fromGoogle.
            req.provider = "google"
            req.uid = acct?.id
            req.token = acct?.idToken
            // If there is no account or no photo URL, the image is left null.
            req.image = acct?.photoUrl?.toString()
            req.installationId = Persistent.installationId
            req.device_id =
                    Settings.Secure.getString(weakActivity.get()?.contentResolver, Settings.Secure.ANDROID_ID)
            req.hashCode = "U+gPS144WA9"
            doLoginSocmed(req)
        }
    }

    /**
     * Only "success_login" and "need_otp" cause any action. Other or empty status messages leave
     * the screen as it is, with the loading indicator already hidden by onComplete.
     */
    override fun handleOauth(newAuthResp: NewAuthResp, provider: String) {
        if (!isViewAttached) return
        if (!newAuthResp.statusMessage.isNullOrEmpty()) {
            when (newAuthResp.statusMessage) {
                "success_login" -> {
                    mView?.handleSuccessOauth(newAuthResp, provider)
                }
                "need_otp" -> {
                    // Records which social provider started the OTP flow. The two Persistent flags
                    // are always written as opposites here.
                    if (provider.equals("facebook")) {
                        Persistent.fromFB = true
                        Persistent.fromGoogle = false
                    } else {
                        Persistent.fromFB = false
                        Persistent.fromGoogle = true

                    }
                    mView?.navigateToVerifyNumber()
                    Persistent.otpToken = newAuthResp.otpToken
                }
            }
        }
    }

    /**
     * email is the original login string from the request, which can be a phone number. The
     * social-login flags are reset first because this is the phone/email route.
     */
    override fun handleLoginCheck(newAuthResp: NewAuthResp?, email: String?) {
        if (!isViewAttached) return
        if (newAuthResp != null) {
            Persistent.fromGoogle = false
            Persistent.fromFB = false
            if (!newAuthResp.statusMessage.isNullOrEmpty()) {
                // "email" sends the user to password login. "phone_number" stores the OTP token
                // and opens verification with the expiry from the response. Any other status only
                // resets the flags.
                if (newAuthResp.statusMessage == "email") {
                    mView?.navigateToEmailLogin(email)
                    mView?.handleFirebaseSignIn("email")
                } else if (newAuthResp.statusMessage == "phone_number") {
                    // Stored before navigating, so the verification screen can read it from
                    // Persistent.
                    Persistent.otpToken = newAuthResp.otpToken
                    mView?.handleFirebaseSignIn("phone")
                    mView?.navigateToVerify(newAuthResp.otExpiredInSecond)
                }
            }
        }
    }

    /**
     * The analytics helpers do not check for an attached view; each logs a single event on the
     * instance passed in.
     */
    override fun setClickSkip(firebaseAnalytics: FirebaseAnalytics) {
        firebaseAnalytics.logEvent("click_skipauth") {
            param(
                FirebaseAnalytics.Param.METHOD, "skipauth"
            )
        }
    }

    override fun setLoginEvent(firebaseAnalytics: FirebaseAnalytics, method: String) {
        firebaseAnalytics.logEvent("login") {
            param(FirebaseAnalytics.Param.METHOD, method)
        }
    }

    /**
     * Uses literal parameter keys rather than FirebaseAnalytics.Param constants.
     */
    override fun setTrackingView(firebaseAnalytics: FirebaseAnalytics, screenName: String, screenClass: String) {
        firebaseAnalytics.logEvent("screen_view") {
            param("screen_name", screenName)
            param("screen_class", screenClass)
        }
    }

    /**
     * The event name embeds the method, so method "google" logs "clicksigninvia_google".
     */
    override fun setSignInVia(firebaseAnalytics: FirebaseAnalytics, method: String) {
        firebaseAnalytics.logEvent("clicksigninvia_$method") {
            param(FirebaseAnalytics.Param.METHOD, method)
        }
    }

    /**
     * Disposes only the subscription recorded last; lastRequest is not reset to null.
     */
    override fun doCleanupResource() {
        lastRequest?.dispose()
    }

    /**
     * Shows loading and posts the phone/email check. The request runs on a new thread and the
     * callbacks run on the main thread, so view calls happen on the UI thread.
     */
    private fun loginCheck(newAuthReq: NewAuthReq) {
        if (!isViewAttached) return
        mView?.showLoading(true)
        val apiservices: ApiServices = ApiClient.getRxInstance(weakActivity.get()).create(ApiServices::class.java)
        apiservices.newLoginCheck(newAuthReq)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe(object : Observer<NewAuthResp> {
                // The success path hides the loading indicator here, after onNext has already
                // routed the response.
                override fun onComplete() {
                    mView?.showLoading(false)
                }

                // Called before the request runs, so doCleanupResource can cancel it while it is
                // still pending.
                override fun onSubscribe(d: Disposable) {
                    lastRequest = d
                }

                override fun onNext(t: NewAuthResp) {
                    if (!isViewAttached) return
                    handleLoginCheck(t, newAuthReq.login)

                }

                // Decision order for errors. A non-HTTP error shows its own message if it has one.
                // An HTTP error with no body shows the HTTP status message. A body that is not
                // JSON shows a generic toast. A JSON body that has neither "message" nor an
                // "errors" array falls back to the HTTP status message. All other JSON bodies go
                // through the branches below.
                override fun onError(e: Throwable) {
                    if (!isViewAttached) return
                    mView?.showLoading(false)
                    e.printStackTrace()
                    if (e is HttpException) {
                        // The error body is read once into a string, and every later check works
                        // on that string.
                        val body = (e as HttpException).response()?.errorBody()?.string()
                        (e as HttpException).code()
                        if (body != null) {
                            if (!Util.isJSONValid(body)) {
                                mView?.showToast("Something went wrong")
                            } else {
                                val jsonObjectError = JSONObject(body)
                                val messages = jsonObjectError.optString("message")
                                // optString returns an empty string for a missing key, so this
                                // test is really about emptiness.
                                if (messages.isNullOrEmpty() && jsonObjectError.optJSONArray("errors") == null) {
                                    mView?.showToast(e.message())
                                } else {
                                    val messages = jsonObjectError.optString("message")
                                    // A non-empty "otp_expired_at_in_second" wins over every other
                                    // field and opens verification, just as a successful
                                    // "phone_number" response does.
                                    if (jsonObjectError.has("otp_expired_at_in_second")) {
                                        val tm = jsonObjectError.getString("otp_expired_at_in_second")
                                        if (!tm.isNullOrEmpty()) {
                                            mView?.navigateToVerify(tm)
                                        } else {
                                            // With an empty expiry value, the first element of
                                            // "errors" is shown in both the toast and the form.
                                            // The exception is status "user_exists", which opens
                                            // the register dialog instead.
                                            if (jsonObjectError.has("errors")) {
                                                val jsonArray = jsonObjectError.getJSONArray("errors")
                                                if (jsonArray != null) {
                                                    // An empty "errors" array shows nothing at all; the
                                                    // loading indicator is already hidden.
                                                    if (jsonArray.length() != 0) {
                                                        if (jsonObjectError.has("status_message")) {
                                                            val status = jsonObjectError.getString("status_message")
                                                            when (status) {
                                                                "user_exists" -> {
                                                                    mView?.showDialogExist("Alamat email atau No Hp belum terdaftar, lanjut daftar?")
                                                                }
                                                                else -> {
                                                                    mView?.showToast(jsonArray.getString(0))
                                                                    mView?.showInvalidForm(jsonArray.getString(0))
                                                                }
                                                            }
                                                        } else {
                                                            mView?.showToast(jsonArray.getString(0))
                                                            mView?.showInvalidForm(jsonArray.getString(0))
                                                        }
                                                    }
                                                } else {
                                                    mView?.showToast(messages)
                                                    mView?.showInvalidForm(messages)
                                                }
                                            } else {
                                                mView?.showToast(messages)
                                                mView?.showInvalidForm(messages)
                                            }
                                        }
                                    } else if (jsonObjectError.has("status_message")) {
                                        when (jsonObjectError.getString("status_message")) {
                                            "user_exists" -> {
                                                mView?.showDialogExist("Alamat email atau No Hp belum terdaftar, lanjut daftar?")
                                            }
                                            else -> {
                                                if (jsonObjectError.has("errors")) {
                                                    val jsonArray = jsonObjectError.getJSONArray("errors")
                                                    if (jsonArray != null) {
                                                        if (jsonArray.length() != 0) {
                                                            if (jsonObjectError.has("status_message")) {
                                                                val status = jsonObjectError.getString("status_message")
                                                                when (status) {
                                                                    "user_exists" -> {
                                                                        mView?.showDialogExist("Alamat email atau No Hp belum terdaftar, lanjut daftar?")
                                                                    }
                                                                    else -> {
                                                                        mView?.showToast(jsonArray.getString(0))
                                                                        mView?.showInvalidForm(jsonArray.getString(0))
                                                                    }
                                                                }
                                                            } else {
                                                                mView?.showToast(jsonArray.getString(0))
                                                                mView?.showInvalidForm(jsonArray.getString(0))
                                                            }

                                                        }
                                                    } else {
                                                        mView?.showToast(messages)
                                                        mView?.showInvalidForm(messages)
                                                    }
                                                } else {
                                                    mView?.showToast(messages)
                                                    mView?.showInvalidForm(messages)
                                                }
                                            }
                                        }
                                    } else {
                                        // A body with only "message" shows that text in both the
                                        // toast and the form.
                                        mView?.showToast(messages)
                                        mView?.showInvalidForm(messages)
                                    }
                                }
                            }
                        } else {
                            mView?.showToast(e.message())
                        }
                    } else {
                        // A non-HTTP error with no message shows nothing beyond the hidden loading
                        // indicator.
                        if (e.message != null) mView?.showToast(e.message!!)
                    }
                }
            })
    }

    /**
     * Same request setup as loginCheck, but against the oauth endpoint. Its error handling is
     * narrower: it only shows toasts and never reads the expiry or status fields.
     */
    private fun doLoginSocmed(newAuthReq: NewAuthReq) {
        if (!isViewAttached) return
        mView?.showLoading(true)
        val apiservices: ApiServices = ApiClient.getRxInstance(weakActivity.get()).create(ApiServices::class.java)
        apiservices.oauth(newAuthReq)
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
                    // A null provider skips handleOauth, so the response has no effect apart from
                    // onComplete hiding the loading indicator.
                    newAuthReq.provider?.let { handleOauth(t, it) }
                }

                override fun onError(e: Throwable) {
                    if (!isViewAttached) return
                    mView?.showLoading(false)
                    e.printStackTrace()
                    if (e is HttpException) {
                        val body = (e as HttpException).response()?.errorBody()?.string()
                        (e as HttpException).code()
                        if (body != null) {
                            if (!Util.isJSONValid(body)) {
                                mView?.showToast("Something went wrong")
                            } else {
                                val jsonObjectError = JSONObject(body)
                                val messages = jsonObjectError.optString("message")
                                // This uses the same fallback as loginCheck: the HTTP status
                                // message is shown when the JSON body has no usable "message" and
                                // no "errors" array.
                                if (messages.isNullOrEmpty() && jsonObjectError.optJSONArray("errors") == null) {
                                    mView?.showToast(e.message())
                                } else {
                                    val messages = jsonObjectError.optString("message")
                                    // When "errors" is present, only its first entry is toasted.
                                    // An empty array shows nothing.
                                    if (jsonObjectError.has("errors")) {
                                        val jsonArray = jsonObjectError.getJSONArray("errors")
                                        if (jsonArray != null) {
                                            if (jsonArray.length() != 0) {
                                                mView?.showToast(jsonArray.getString(0))
                                            }
                                        } else {
                                            mView?.showToast(messages)

                                        }
                                    } else {
                                        mView?.showToast(messages)
                                    }
                                }
                            }
                        } else {
                            mView?.showToast(e.message())
                        }
                    } else {
                        if (e.message != null) mView?.showToast(e.message!!)
                    }
                }
            })
    }
}
