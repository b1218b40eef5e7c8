/*
 * Checks a phone number typed on the verify screen, asks the backend to send an OTP and turns the
 * result into view updates. attemptSendOtp parses and checks the number with libphonenumber, then
 * builds a NewAuthReq from the stored OTP token and the release hash and hands it to sendOtp.
 * sendOtp signs and posts the request on a new thread and receives the result on the main thread.
 * A success response goes through handleVerifyNumber to the OTP screen, and an HTTP error body is
 * read as JSON and becomes a toast, a form error, an existing-user dialog or the same navigation.
 * The Disposable of the latest request is kept so doCleanupResource can cancel it.
 */
package com.brarizo.sejasa.customerapp.modules.auth.presenter

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.brarizo.sejasa.customerapp.core.base.BasePresenter
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiClient
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiServices
import com.brarizo.sejasa.customerapp.core.domain.model.user.req.NewAuthReq
import com.brarizo.sejasa.customerapp.core.domain.model.user.resp.NewAuthResp
import com.brarizo.sejasa.customerapp.core.utils.Util
import com.brarizo.sejasa.customerapp.core.utils.encrypt.HMACSignature
import com.brarizo.sejasa.customerapp.modules.auth.VerifyNumberActivity
import com.brarizo.sejasa.customerapp.modules.auth.contract.VerifyNumberContract

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference

import org.json.JSONObject

import retrofit2.HttpException

/**
 * The activity is held only through a WeakReference, so a pending request does not keep it alive;
 * it is read only when the API client is built.
 */
class VerifyNumberPresenter(activity: VerifyNumberActivity): BasePresenter<VerifyNumberContract.ViewAction>(), VerifyNumberContract.Presenter {
    private val weakActivity = WeakReference(activity)
    /**
     * Set in onSubscribe and replaced by each sendOtp call, so doCleanupResource can dispose only
     * the most recent subscription.
     */
    private var lastRequest : Disposable? = null

    override fun setInitView() {
        if (!isViewAttached) return
        mView?.initView()
    }

    /**
     * The expiry seconds are passed on as the string the server returned, without conversion.
     */
    override fun setNavigateOtp(seconds: String, otpMethod: String?) {
        if (!isViewAttached) return
        mView?.navigateToOtp(seconds, otpMethod)
    }

    /**
     * Input without a country code is read as an Indonesian number because the default region is
     * "ID". The request is sent only when isValidNumber passes and the input is not empty.
     */
    override fun attemptSendOtp(phone: String) {
        if (!isViewAttached) return

        var phoneNumberIsValid = false
        val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()
        try {
            val defaultRegion = "ID"
            val number = phoneUtil.parse(phone, defaultRegion)
            val numberType: PhoneNumberUtil.PhoneNumberType = phoneUtil.getNumberType(number)
            if (phoneUtil.isValidNumber(number)) {
                phoneNumberIsValid = true
            } else {
                // Only the raw input length picks the message. For example, "12345" gets the
                // too-short message, and "123456789" gets the format message when it is not a
                // valid number.
                if (phone.length < 6) {
                    mView?.showInvalidForm("Nomor HP terlalu pendek, minimum 8 angka")
                } else {
                    mView?.showInvalidForm("Nomor HP tidak sesuai format")
                }
            }
        } catch (e: Exception) {
            mView?.showInvalidForm("Nomor HP tidak sesuai format")
        }

        // Runs after the try block. parse throws on an empty string, so the catch first shows the
        // format message, and this branch then replaces it with the empty-number message.
        if (phone.isEmpty()) {
            mView?.showInvalidForm("Nomor HP tidak boleh kosong")
        } else if (phoneNumberIsValid) {
            // Passing null clears any earlier form error before the request starts.
            mView?.showInvalidForm(null)
            val newAuthReq: NewAuthReq = NewAuthReq()
            newAuthReq.phoneNumber = phone
            newAuthReq.otpToken = Persistent.getOtpToken()
            newAuthReq.hashCode = Util.checkReleaseHash()
            sendOtp(newAuthReq)
        }
    }

    /**
     * Navigation needs statusMessage to equal "success_send_otp" exactly, with case counted, and a
     * non-null expiry. In any other case nothing happens here, and onComplete still hides the
     * loading indicator.
     */
    override fun handleVerifyNumber(newAuthResp: NewAuthResp) {
        if (!isViewAttached) return
        if (newAuthResp.statusMessage.equals("success_send_otp", ignoreCase = false)) {
            newAuthResp.otExpiredInSecond?.let { setNavigateOtp(it, newAuthResp.otpMethod) }
        }
    }

    /**
     * Logs a screen_view event with the screen name and class. This call does not check whether a
     * view is attached.
     */
    override fun setTrackingView(firebaseAnalytics: FirebaseAnalytics, screenName: String, screenClass: String) {
        val bundle = ParametersBuilder()
        bundle.param(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        bundle.param(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle.bundle)
    }

    /**
     * Disposing the subscription stops its callbacks. Nothing happens when no request has been
     * sent.
     */
    override fun doCleanupResource() {
        lastRequest?.dispose()
    }

    private fun sendOtp(mNewAuthReq: NewAuthReq) {
        if (!isViewAttached) return
        mView?.showLoading(true)
        val apiServices: ApiServices = ApiClient.getRxInstanceWithHMAC(weakActivity.get()).create(
            ApiServices::class.java)
        // The request is signed with an HMAC over method, path, content type and timestamp
        val timeStamp = Util.getDateTimeStamp()
        // One timeStamp value goes both into the signed string and into the timestamp argument, so
        // the signed time and the sent time match. The header value is "APIAuth " followed by the
        // signature.
        apiServices.sendOtp(mNewAuthReq, "APIAuth "+ HMACSignature().generateHMACSignature(
            "POST",
            "customer_api/v2/authentications/otp/send_otp",
            "application/json",
            timeStamp),
            timeStamp,
            "application/json").observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread()).subscribe(object: Observer<NewAuthResp>{
                // The loading indicator is hidden here only on success. onError hides it itself,
                // because onComplete is not called after an error.
                override fun onComplete() {
                    mView?.showLoading(false)
                }

                override fun onSubscribe(d: Disposable) {
                    lastRequest = d
                }

                // The view may detach while the request is running, so the response is dropped in
                // that case.
                override fun onNext(t: NewAuthResp) {
                    if (!isViewAttached) return
                    handleVerifyNumber(t)
                }
                // Only HttpException bodies are read. Any other error shows its own message as a
                // toast, and shows nothing if that message is null.
                override fun onError(e: Throwable) {
                    if (!isViewAttached) return
                    mView?.showLoading(false)
                    e.printStackTrace()
                    if (e is HttpException) {
                        val exception = e as HttpException
                        // string() reads the error body, so it is read once here and the result is
                        // reused below.
                        val errorBody = exception.response()?.errorBody()?.string()
                        val errorCode = exception.code()
                        if (errorBody != null){
                            // A body that is not valid JSON gets a generic toast, and the form
                            // error is left unchanged.
                            if (!Util.isJSONValid(errorBody))
                                mView?.showToast("Something went wrong")
                            else {
                                val jsonObject = JSONObject(errorBody)
                                // Reads the "message" field, if present, before any other
                                // field.
                                if (!jsonObject.optString("message").isNullOrEmpty() || jsonObject.has("errors") ) {
                                    // Reached when the body has a non-empty "message" or an
                                    // "errors" key. Otherwise the HTTP status message is shown at
                                    // the end.
                                    var message = jsonObject.optString("message")
                                    // A non-empty "otp_expired_at_in_second" sends the user to the
                                    // OTP screen as if the send had worked. An empty one falls
                                    // back to the error display below.
                                    if (jsonObject.has("otp_expired_at_in_second")){
                                        var otExpired = jsonObject.getString("otp_expired_at_in_second")
                                        // Defaults to an empty string when the body has no
                                        // "otp_method".
                                        var otpMethod = ""
                                        if (jsonObject.has("otp_method")){
                                            otpMethod = jsonObject.getString("otp_method")
                                        }
                                        if (otExpired.isNullOrEmpty()){
                                            if (jsonObject.has("errors")) {
                                                var errorArray = jsonObject.getJSONArray("errors")
                                                if (errorArray == null) {
                                                    mView?.showToast(message)
                                                    mView?.showInvalidForm(message)
                                                } else if (errorArray.length() != 0 ) {
                                                    if (jsonObject.has("status_message")){
                                                        // A "user_exists" status opens the existing-user
                                                        // dialog instead of showing a toast and a form
                                                        // error.
                                                        if (jsonObject.getString("status_message")!=null &&  jsonObject.getString("status_message")=="user_exists")
                                                            mView?.showDialogExist(errorArray.getString(0))
                                                        else {
                                                            mView?.showToast(errorArray.getString(0))
                                                            mView?.showInvalidForm(errorArray.getString(0))
                                                        }
                                                    } else {
                                                        mView?.showToast(errorArray.getString(0))
                                                        mView?.showInvalidForm(errorArray.getString(0))
                                                    }
                                                }
                                            } else {
                                                mView?.showToast(message)
                                                mView?.showInvalidForm(message)
                                            }
                                        } else {
                                            setNavigateOtp(otExpired, otpMethod)
                                        }
                                    } else {
                                        // Same handling of "errors" as above, used when the body
                                        // has no expiry field.
                                        var message = jsonObject.optString("message")
                                        if (jsonObject.has("errors")) {
                                            var errorArray = jsonObject.getJSONArray("errors")
                                            if (errorArray == null) {
                                                mView?.showToast(message)
                                                mView?.showInvalidForm(message)
                                            } else if (errorArray.length() != 0) {
                                                if (jsonObject.has("status_message")){
                                                    if (jsonObject.getString("status_message")!=null) {
                                                        // Kotlin's == compares string content here, not
                                                        // references.
                                                        if (jsonObject.getString("status_message") == "user_exists")
                                                            mView?.showDialogExist(errorArray.getString(0))
                                                        else {
                                                            mView?.showToast(errorArray.getString(0))
                                                            mView?.showInvalidForm(errorArray.getString(0))
                                                        }
                                                    }
                                                } else {
                                                    mView?.showToast(errorArray.getString(0))
                                                    mView?.showInvalidForm(errorArray.getString(0))
                                                }
                                            } else {
                                                // An empty "errors" array in this branch falls back
                                                // to "message", which may itself be an empty string.
                                                mView?.showToast(message)
                                                mView?.showInvalidForm(message)
                                            }
                                        } else {
                                            mView?.showToast(message)
                                            mView?.showInvalidForm(message)
                                        }
                                    }
                                } else {
                                    // Uses Retrofit's HTTP status message when the JSON has
                                    // neither a usable "message" nor "errors".
                                    mView?.showToast(exception.message())
                                }
                            }
                        } else {
                            // With no error body, only the HTTP status message is shown.
                            mView?.showToast(exception.message())
                        }
                    } else if (e.message != null) {
                        e.message?.let { mView?.showToast(it) }
                    }
                }
            })
    }

}
