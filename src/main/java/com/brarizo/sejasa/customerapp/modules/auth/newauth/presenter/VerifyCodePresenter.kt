/*
 * Drives an OTP verification screen: it checks an entered code or requests a resend over the REST
 * API, validates phone numbers with libphonenumber, and logs Firebase Analytics events. Input
 * methods build a NewAuthReq carrying the stored Persistent.otpToken and pass it to doCheckOtp or
 * sendOtp. Those subscribe on a new thread, deliver on the main thread, and route the response to
 * handleVerifyCode or setHandleResend. Both store their Disposable in lastRequest, so
 * doCleanupResource cancels only the most recent call. Most methods return early when no view is
 * attached, and HTTP error bodies are parsed as JSON into toast and form messages.
 */
package com.brarizo.sejasa.customerapp.modules.auth.newauth.presenter

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.brarizo.sejasa.customerapp.base.BasePresenter
import com.brarizo.sejasa.customerapp.data.datastore.Persistent
import com.brarizo.sejasa.customerapp.data.model.user.req.NewAuthReq
import com.brarizo.sejasa.customerapp.data.model.user.resp.NewAuthResp
import com.brarizo.sejasa.customerapp.modules.auth.newauth.VerifyCodeActivity
import com.brarizo.sejasa.customerapp.modules.auth.newauth.contract.VerifyCodeContract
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

class VerifyCodePresenter(activity: VerifyCodeActivity) :
    BasePresenter<VerifyCodeContract.ViewAction>(),
    VerifyCodeContract.Presenter {
    /**
     * Held weakly so an in-flight request does not keep the activity alive; get() can yield null
     * once the activity is collected, and that value is passed straight to
     * ApiClient.getRxInstance.
     */
    private val weakActivity: WeakReference<VerifyCodeActivity> = WeakReference(activity)
    /**
     * Overwritten by each onSubscribe, so starting a second request replaces the handle of the
     * first.
     */
    private var lastRequest: Disposable? = null


    override fun setInitView() {
        if (!isViewAttached) return
        mView?.initView()
    }

    override fun setNavigateToInputData(email: String?) {
        if (!isViewAttached) return
        mView?.navigateToInputData(email)
    }

    override fun attemptCheckOtp(otp: String?, phone: String?) {
        if (!isViewAttached) return
        // Only a non-null, non-empty code is sent; a null or empty code does nothing and shows no
        // error.
        when {
            !otp.isNullOrEmpty() -> {
                val req = NewAuthReq()
                req.codeOtp = otp
                req.phoneNumber =phone
                req.otpToken = Persistent.otpToken
                doCheckOtp(req)
            }
        }
    }

    override fun handleVerifyCode(newAuthResp: NewAuthResp?) {
        if (!isViewAttached) return
        newAuthResp?.let {
            // Any other status is ignored and leaves the screen unchanged; in both handled cases
            // the view is first told the OTP step succeeded.
            when (it.statusMessage) {
                "need_complete_profile" -> {
                    mView?.handleFirebaseOtp(true)
                    setNavigateToInputData(it.email )
                }
                "success_verification_otp" -> {
                    mView?.handleFirebaseOtp(true)
                    mView?.handleSuccessLogin(it,"phonenumber")
                }
            }
        }
    }

    /**
     * Unlike the other event loggers except setTrackingView, this runs without checking that a
     * view is attached.
     */
    override fun setLoginEvent(firebaseAnalytics: FirebaseAnalytics, method: String) {
        val builder = ParametersBuilder()
        builder.param("method", method)
        firebaseAnalytics.logEvent("login", builder.bundle)
    }

    override fun attemptResendOtp(phone: String?) {
        if (!isViewAttached) return
        // cancel works inverted here: true means the number passed validation and the resend
        // request is sent.
        var cancel = false
        val phoneUtil = PhoneNumberUtil.getInstance()
        try {
            // Parses with "ID" as the default region, so a number without a country prefix is read
            // as that region's; unreadable text makes parse throw, which lands in the catch below.
            val tel = phoneUtil.parse(phone, "ID")
            phoneUtil.getNumberType(tel)
            if (!phoneUtil.isValidNumber(tel)) {
                cancel = false
                if (phone != null) {
                    // For an invalid number, fewer than 6 characters picks the too-short message,
                    // e.g. "12345" (5 chars), while "1234567" gets the format message.
                    if(phone.length < 6){
                        mView?.showInvalidForm("Nomor HP terlali pendek, minimum 8 angka")
                    }else {
                        mView?.showInvalidForm("Nomor HP tidak sesuai format")

                    }
                }
            } else {
                cancel = true
            }
        } catch (e: Exception) {
            cancel = false
            mView?.showInvalidForm("Nomor HP tidak sesuai format")
        }
        // Runs after the parse, so a null or empty phone ends with the empty-number message even
        // if the catch already showed the format message.
        if (phone.isNullOrEmpty()) {
            cancel = false
            mView?.showInvalidForm("Nomor HP tidak boleh kosong")
        }
        if (cancel) {
            // Passing null clears any earlier form error before the request is sent.
            mView?.showInvalidForm(null)
            val req = NewAuthReq()
            req.phoneNumber = phone
            req.otpToken = Persistent.otpToken
            req.hashCode ="U+gPS144WA9"
            sendOtp(req)
        }
    }

    override fun setHandleResend(newAuthResp: NewAuthResp) {
        if (!isViewAttached) return
        when (newAuthResp.statusMessage) {
            "success_send_otp" -> {
                // Navigation happens only when the expiry seconds are present; other statuses and
                // a missing expiry are ignored.
                newAuthResp.otExpiredInSecond?.let { mView?.navigateToVerifyCode(it) }
            }
        }
    }

    override fun setClickResend(firebaseAnalytics: FirebaseAnalytics) {
        if (!isViewAttached) return
        val builder = ParametersBuilder()
        builder.param("method", "resend")
        firebaseAnalytics.logEvent("otpphone_resend", builder.bundle)
    }

    override fun setOtpFailed(firebaseAnalytics: FirebaseAnalytics) {
        if (!isViewAttached) return
        val builder = ParametersBuilder()
        builder.param("method", "fail")
        firebaseAnalytics.logEvent("otpphone_fail", builder.bundle)
    }

    override fun setOtpSuccess(firebaseAnalytics: FirebaseAnalytics) {
        if (!isViewAttached) return
        val builder = ParametersBuilder()
        builder.param("method", "success")
        firebaseAnalytics.logEvent("otpphone_success", builder.bundle)
    }

    override fun setLoginViaPhone(firebaseAnalytics: FirebaseAnalytics) {
        if (!isViewAttached) return
        val builder = ParametersBuilder()
        builder.param("method", "phone_number")
        firebaseAnalytics.logEvent("login", builder.bundle)
    }

    override fun setTrackingView(firebaseAnalytics: FirebaseAnalytics, screenName: String,screenClass:String){
        val builder = ParametersBuilder()
        builder.param("screen_name", screenName)
        builder.param("screen_class", screenClass)
        firebaseAnalytics.logEvent("screen_view", builder.bundle)

    }

    /**
     * Disposing stops further callbacks for that request only; an earlier request whose handle was
     * replaced keeps running.
     */
    override fun doCleanupResource() {
        lastRequest?.dispose()
    }

    private fun doCheckOtp(newAuthReq: NewAuthReq) {
        if (!isViewAttached) return

        mView?.showLoading(true)
        // Builds the service for each call; subscribeOn runs the network call on a new thread and
        // observeOn brings every callback back to the main thread.
        ApiClient.getRxInstance(weakActivity.get()).create(ApiServices::class.java)
            .checkOtp(newAuthReq)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe(object : Observer<NewAuthResp> {
                override fun onComplete() {
                    mView?.showLoading(false)
                }

                override fun onSubscribe(d: Disposable) {
                    // Saved so doCleanupResource can dispose this call.
                    lastRequest = d
                }

                override fun onNext(t: NewAuthResp) {
                    if (!isViewAttached) return
                    handleVerifyCode(t)
                }

                override fun onError(e: Throwable) {
                    if (!isViewAttached) return

                    mView?.showLoading(false)
                    e.printStackTrace()
                    // Reports OTP failure to the view for every kind of error, before any message
                    // is chosen.
                    mView?.handleFirebaseOtp(false)

                    if (e is HttpException) {
                        val body = e.response()?.errorBody()
                        // string() consumes the error body, so it is read only once here.
                        val responseBody = body?.string()
                        e.code()
                        if (responseBody == null) {
                            mView?.showToast(e.message())
                        } else {
                            if (Util.isJSONValid(responseBody)) {
                                val jObjError = JSONObject(responseBody)

                                val errors: String? = jObjError.optString("message")
                                // optString returns an empty string for a missing key, so this
                                // branch means the body has neither a message nor an errors key,
                                // and the HTTP status text is shown instead.
                                if (errors.isNullOrEmpty() && jObjError.opt("errors") == null) {
                                    mView?.showToast(e.message())
                                } else {
                                    val message = jObjError.optString("message")
                                    val errorsArr = jObjError.optJSONArray("errors")
                                    // The first entry of an errors array wins over message:
                                    // {"message":"x","errors":["y"]} shows "y" as both toast and
                                    // form error. An empty array returns with nothing shown,
                                    // though loading was already hidden.
                                    if (errorsArr != null) {
                                        if (errorsArr.length() == 0) return
                                        val error = errorsArr.getString(0)
                                        mView?.showToast(error)
                                        mView?.showInvalidForm(error)
                                    } else {
                                        mView?.showToast(message)
                                        mView?.showInvalidForm(message)
                                    }
                                }
                            } else {
                                // A body that is not valid JSON gets a fixed generic text.
                                mView?.showToast("Something went wrong")
                            }
                        }

                    } else {
                        // Non-HTTP failures, such as I/O errors, show their own message if they
                        // have one.
                        e.message?.let { mView?.showToast(it) }
                    }
                }
            })
    }
    /**
     * Same subscription pattern as doCheckOtp, but success goes to setHandleResend, and errors
     * neither set form errors nor call handleFirebaseOtp.
     */
    private fun sendOtp(newAuthReq: NewAuthReq) {
        if (!isViewAttached) return

        mView?.showLoading(true)
        ApiClient.getRxInstance(weakActivity.get()).create(ApiServices::class.java)
            .sendOtp(newAuthReq)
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
                    setHandleResend(t)
                }

                override fun onError(e: Throwable) {
                    if (!isViewAttached) return

                    mView?.showLoading(false)
                    e.printStackTrace()

                    if (e is HttpException) {
                        val body = e.response()?.errorBody()
                        val responseBody = body?.string()
                        e.code()
                        if (responseBody == null) {
                            mView?.showToast(e.message())
                        } else {
                            if (Util.isJSONValid(responseBody)) {
                                val jObjError = JSONObject(responseBody)

                                val errors: String? = jObjError.optString("message")
                                if (errors.isNullOrEmpty() && jObjError.opt("errors") == null) {
                                    mView?.showToast(e.message())
                                } else {
                                    val message = jObjError.optString("message")
                                    // A body with a message but no "errors" key shows nothing
                                    // here; with an errors array, its first entry is toasted, and
                                    // an empty array returns silently.
                                    if (jObjError.has("errors")) {
                                        val errorsArr = jObjError.getJSONArray("errors")
                                        if (errorsArr != null) {
                                            if (errorsArr.length() == 0) return
                                            val error = errorsArr.getString(0)
                                            mView?.showToast(error)
                                        } else {
                                            mView?.showToast(message)
                                        }
                                    }
                                }
                            } else {
                                mView?.showToast("Something went wrong")
                            }
                        }

                    } else {
                        e.message?.let { mView?.showToast(it) }
                    }
                }
            })
    }
}
