/*
 * Handles phone OTP verification: it checks an entered code, resends a code and logs the related
 * analytics events. attemptCheckOtp builds a NewAuthReq from the code, the phone and values in
 * Persistent. doCheckOtp posts that request with an HMAC authorization header and hands a success
 * to handleVerifyCode, which routes by statusMessage either to profile input or to login.
 * attemptResendOtp checks the number against region ID before sendOtp posts it, and
 * setHandleResend passes the new expiry to the view. Both requests store their subscription in
 * lastRequest for doCleanupResource, and their callbacks arrive on the main thread.
 */
package com.brarizo.sejasa.customerapp.modules.auth.presenter

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.brarizo.sejasa.customerapp.core.base.BasePresenter
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiClient
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiServices
import com.brarizo.sejasa.customerapp.core.domain.model.user.req.NewAuthReq
import com.brarizo.sejasa.customerapp.core.domain.model.user.resp.NewAuthResp
import com.brarizo.sejasa.customerapp.core.utils.Util
import com.brarizo.sejasa.customerapp.core.utils.encrypt.HMACSignature
import com.brarizo.sejasa.customerapp.modules.auth.VerifyCodeActivity
import com.brarizo.sejasa.customerapp.modules.auth.contract.VerifyCodeContract

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference

import org.json.JSONObject

import retrofit2.HttpException

class VerifyCodePresenter(activity: VerifyCodeActivity) : BasePresenter<VerifyCodeContract.ViewAction>(), VerifyCodeContract.Presenter {

    /**
     * Used only to pass the activity to ApiClient. If the activity has been collected, get()
     * returns null and that null is what ApiClient receives.
     */
    private val weakActivity: WeakReference<VerifyCodeActivity>
    /**
     * Each call to doCheckOtp or sendOtp overwrites this field, and doCleanupResource disposes
     * whatever it holds.
     */
    private var lastRequest : Disposable? = null

    init {
        this.weakActivity = WeakReference(activity)
    }

    override fun setInitView() {
        if(!isViewAttached){
            return
        }

        this.mView?.initView()
    }

    override fun setNavigateToInputData(email: String?) {
        if(!isViewAttached){
            return
        }

        this.mView?.navigateToInputData(email)
    }

    override fun attemptCheckOtp(otp : String?, phone: String?) {
        if(!isViewAttached){
            return
        }

        // A null or empty code sends nothing and gives the view no feedback.
        if(!otp.isNullOrEmpty()) {
            val newAuthReq = NewAuthReq().apply {
                this.codeOtp = otp
                this.phoneNumber = phone
                // installationId and otpToken are read from Persistent at this moment, so the
                // request carries whatever is stored there at that time.
                this.installationId = Persistent.installationId
                this.otpToken = Persistent.otpToken
            }

            doCheckOtp(newAuthReq)
        }
    }

    override fun handleVerifyCode(newAuthResp: NewAuthResp?) {
        if(!isViewAttached){
            return
        }

        newAuthResp?.also {
            // Only these two status strings do anything. Any other statusMessage, or a null
            // response, leaves the view unchanged. Both branches first report a successful OTP to
            // the view.
            when(it.statusMessage){
                "need_complete_profile" -> {

                    this.mView?.handleFirebaseOtp(true)
                    setNavigateToInputData(it.email)
                }

                "success_verification_otp" -> {
                    this.mView?.handleFirebaseOtp(true)
                    this.mView?.handleSuccessLogin(it, "phonenumber")
                }
            }
        }
    }

    override fun setLoginEvent(firebaseAnalytics: FirebaseAnalytics, method: String) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN) {
            param(FirebaseAnalytics.Param.METHOD, method)
        }
    }

    override fun attemptResendOtp(phone: String?) {
        if(!isViewAttached){
            return
        }

        // isPhoneValid becomes true only when libphonenumber accepts the parsed number for region
        // ID. A message shown in this block may be replaced further down.
        val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()
        var isPhoneValid = false

        try {
            val phoneNumber: Phonenumber.PhoneNumber = phoneUtil.parse(phone, "ID")
            val numberType: PhoneNumberUtil.PhoneNumberType = phoneUtil.getNumberType(phoneNumber)
            if (!phoneUtil.isValidNumber(phoneNumber)) {
                if(phone != null){
                    // The short-number message depends only on the raw length. For example,
                    // "12345" (5 characters) gets it, while an invalid string of 6 or more
                    // characters such as "123456" gets the format message.
                    if(phone.length < 6){
                        this.mView?.showInvalidForm("Nomor HP terlali pendek, minimum 8 angka")
                    } else {
                        this.mView?.showInvalidForm("Nomor HP tidak sesuai format")
                    }
                }
            } else {
                isPhoneValid = true
            }
        } catch (e: Exception) {
            // Any failure while parsing shows the format message and leaves isPhoneValid false.
            this.mView?.showInvalidForm("Nomor HP tidak sesuai format")
        }

        // A null or empty phone always ends on the empty-field message, which replaces anything
        // the parse step showed. A non-empty invalid number keeps its earlier message and sends
        // nothing.
        if(!phone.isNullOrEmpty()){
            if(isPhoneValid){
                // Passing null clears an error left from an earlier attempt before the request
                // starts.
                this.mView?.showInvalidForm(null)

                val newAuthReq = NewAuthReq().apply {
                    this.phoneNumber = phone
                    this.otpToken = Persistent.otpToken
                    // This request carries only the phone, the stored otpToken and the release
                    // hash from Util. It has no code and no installationId.
                    this.hashCode = Util.checkReleaseHash()
                }

                sendOtp(newAuthReq)
            }
        } else {
            this.mView?.showInvalidForm("Nomor HP tidak boleh kosong")
        }
    }

    override fun setHandleResend(newAuthResp: NewAuthResp) {
        if(!isViewAttached){
            return
        }

        // Only a success_send_otp response with a non-null expiry opens the verify-code screen
        // with that number of seconds. Any other response is ignored.
        if(newAuthResp.statusMessage == "success_send_otp") {
            newAuthResp.otExpiredInSecond?.also {
                this.mView?.navigateToVerifyCode(it)
            }
        }
    }

    override fun setClickResend(firebaseAnalytics: FirebaseAnalytics) {
        if(!isViewAttached){
            return
        }

        // The three custom events set method to resend, fail or success. Unlike setTrackingView
        // and setLoginEvent, they are logged only while a view is attached.
        firebaseAnalytics.logEvent("otpphone_resend") {
            param(FirebaseAnalytics.Param.METHOD, "resend")
        }
    }

    override fun setOtpFailed(firebaseAnalytics: FirebaseAnalytics) {
        if(!isViewAttached){
            return
        }

        firebaseAnalytics.logEvent("otpphone_fail") {
            param(FirebaseAnalytics.Param.METHOD, "fail")
        }
    }

    override fun setOtpSuccess(firebaseAnalytics: FirebaseAnalytics) {
        if(!isViewAttached){
            return
        }

        firebaseAnalytics.logEvent("otpphone_success") {
            param(FirebaseAnalytics.Param.METHOD, "success")
        }
    }

    override fun setLoginViaPhone(firebaseAnalytics: FirebaseAnalytics) {
        if(!isViewAttached){
            return
        }

        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN) {
            param(FirebaseAnalytics.Param.METHOD, "phone_number")
        }
    }

    override fun setTrackingView(firebaseAnalytics: FirebaseAnalytics, screenName: String, screenClass: String) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            param(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
        }
    }

    override fun doCleanupResource() {
        this.lastRequest?.dispose()
    }

    private fun doCheckOtp(newAuthReq: NewAuthReq){
        if(!isViewAttached){
            return
        }

        this.mView?.showLoading(true)
        val authApi = ApiClient.getRxInstanceWithHMAC(this.weakActivity.get()).create(ApiServices::class.java)
        val timestamp = Util.getDateTimeStamp()
        // The signature covers method, path, content type and timestamp. The same timestamp and
        // content type are passed to checkOtp below, so changing one here without the other makes
        // the header and the request disagree.
        val reqPath = "APIAuth ${HMACSignature().generateHMACSignature("POST","customer_api/v2/authentications/otp/check","application/json", timestamp)}"
        authApi.checkOtp(newAuthReq, reqPath,
                timestamp,
                "application/json")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(object : Observer<NewAuthResp>{
                    override fun onComplete() {
                        mView?.showLoading(false)
                    }

                    override fun onSubscribe(d: Disposable) {
                        lastRequest = d
                    }

                    override fun onNext(t: NewAuthResp) {
                        if(!isViewAttached){
                            return
                        }

                        handleVerifyCode(t)
                    }

                    override fun onError(e: Throwable) {
                        if(!isViewAttached){
                            return
                        }

                        mView?.showLoading(false)
                        e.printStackTrace()
                        // The view is told the OTP failed before the error is unpacked, whatever
                        // the error type.
                        mView?.handleFirebaseOtp(false)

                        if (e is HttpException) {
                            //Get error
                            val responseBody = e.response()?.errorBody()
                            // string() consumes the body, so responseStr is the only copy used
                            // after this point.
                            val responseStr = responseBody?.string()
                            val code = e.code()

                            if (responseStr != null) {
                                // A body that is not JSON, such as an HTML page, falls back to a
                                // generic toast.
                                if(!Util.isJSONValid(responseStr)){
                                    mView?.showToast("Something went wrong")
                                } else {
                                    val jObjError = JSONObject(responseStr)
                                    var message = jObjError.optString("message")

                                    // isNull is true when errors is missing or JSON null. For
                                    // example, {"message":""} ends here and toasts the HTTP status
                                    // text from e.message().
                                    if(message.isNullOrEmpty() && jObjError.isNull("errors")){
                                        message = e.message()
                                        mView?.showToast(message)

                                    } else {

                                        message = jObjError.optString("message")
                                        // optJSONArray yields null when errors is absent or is not
                                        // an array. Traces: {"message":"Bad","errors":["Code
                                        // expired"]} shows "Code expired" as a form error;
                                        // {"message":"Bad"} shows "Bad";
                                        // {"message":"Bad","errors":[]} shows nothing.
                                        val errorList = jObjError.optJSONArray("errors")

                                        if(errorList != null){
                                            if(errorList.length() != 0)
                                                mView?.showInvalidForm(errorList.getString(0))
                                        } else {
                                            mView?.showInvalidForm(message)
                                        }
                                    }
                                }

                            } else {
                                // A failed HTTP response with no error body toasts the status
                                // text.
                                var message: String = e.message()
                                mView?.showToast(message)
                            }
                        } else {
                            // Failures that are not HTTP errors toast their own message when it is
                            // non-null.
                            e.message?.also {
                                mView?.showToast(it)
                            }
                        }
                    }

                })
    }

    private fun sendOtp(newAuthReq: NewAuthReq){
        if(!isViewAttached){
            return
        }

        this.mView?.showLoading(true)
        val authApi = ApiClient.getRxInstanceWithHMAC(this.weakActivity.get()).create(ApiServices::class.java)
        val timestamp = Util.getDateTimeStamp()
        // Uses the same signing scheme as doCheckOtp, over the send_otp path. The errors below are
        // shown as toasts, not as form errors.
        val reqPath = "APIAuth ${HMACSignature().generateHMACSignature("POST","customer_api/v2/authentications/otp/send_otp","application/json", timestamp)}"
        authApi.sendOtp(newAuthReq, reqPath,
                timestamp,
                "application/json")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(object : Observer<NewAuthResp>{
                    override fun onComplete() {
                        mView?.showLoading(false)
                    }

                    override fun onSubscribe(d: Disposable) {
                        lastRequest = d
                    }

                    override fun onNext(t: NewAuthResp) {
                        if(!isViewAttached){
                            return
                        }

                        setHandleResend(t)
                    }

                    override fun onError(e: Throwable) {
                        if(!isViewAttached){
                            return
                        }

                        mView?.showLoading(false)
                        e.printStackTrace()

                        if (e is HttpException) {
                            //Get error
                            val responseBody = e.response()?.errorBody()
                            val responseStr = responseBody?.string()
                            val code = e.code()

                            if (responseStr != null) {
                                if(!Util.isJSONValid(responseStr)){
                                    mView?.showToast("Something went wrong")
                                } else {
                                    val jObjError = JSONObject(responseStr)
                                    var message = jObjError.optString("message")

                                    if(message.isNullOrEmpty() && jObjError.isNull("errors")){
                                        message = e.message()
                                        mView?.showToast(message)

                                    } else {

                                        message = jObjError.optString("message")
                                        // Without an errors key nothing is shown, even if message
                                        // is set. With one, the first entry of the array, if any,
                                        // is toasted, so {"errors":[]} shows nothing.
                                        if(jObjError.has("errors")){

                                            val errorList = jObjError.getJSONArray("errors")

                                            if(errorList != null){
                                                if(errorList.length() != 0)
                                                    mView?.showToast(errorList.getString(0))
                                            } else {
                                                mView?.showToast(message)
                                            }
                                        }
                                    }
                                }

                            } else {
                                var message: String = e.message()
                                mView?.showToast(message)
                            }
                        } else {
                            e.message?.also {
                                mView?.showToast(it)
                            }
                        }
                    }

                })
    }
}
