/*
 * Validates a phone number entered on the verify-number screen, asks the backend to send an OTP to
 * it, and routes the result back to the view. attemptSendOtp checks the number with
 * libphonenumber, builds a NewAuthReq and hands it to sendOtp. sendOtp calls the API through
 * RxJava and keeps the subscription in lastRequest. A successful response goes through
 * handleVerifyNumber to the OTP screen via setNavigateOtp. HTTP error bodies are read as JSON and
 * become a toast, a form error, a user-exists dialog or, when they carry an expiry, the same OTP
 * navigation; view calls are skipped while no view is attached.
 */
package com.brarizo.sejasa.customerapp.modules.auth.newauth.presenter

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.brarizo.sejasa.customerapp.base.BasePresenter
import com.brarizo.sejasa.customerapp.data.datastore.Persistent
import com.brarizo.sejasa.customerapp.data.model.user.req.NewAuthReq
import com.brarizo.sejasa.customerapp.data.model.user.resp.NewAuthResp
import com.brarizo.sejasa.customerapp.modules.auth.newauth.VerifyNumberActivity
import com.brarizo.sejasa.customerapp.modules.auth.newauth.contract.VerifyNumberContract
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

/**
 * The activity passed in is used only to build the API client, and nearly every method first
 * returns early when no view is attached.
 */
class VerifyNumberPresenter(activity: VerifyNumberActivity): BasePresenter<VerifyNumberContract.ViewAction>(), VerifyNumberContract.Presenter {

    /**
     * Subscription of the most recent OTP request, set in onSubscribe; each sendOtp call replaces
     * it, and doCleanupResource disposes only this one.
     */
    private var lastRequest: Disposable? = null
    /**
     * Held weakly so the presenter does not keep the activity from being collected; get() returns
     * null once it has been.
     */
    private val weakActivity = WeakReference(activity)

    override fun setInitView() {
        if (!isViewAttached) return
        mView?.initView()
    }

    override fun setNavigateOtp(seconds: String) {
        if (!isViewAttached) return
        mView?.navigateToOtp(seconds)
    }

    override fun attemptSendOtp(phone: String) {
        if (!isViewAttached) return
        // Each failing check sets cancel and shows its message, so the request goes out only when
        // every check passes.
        var cancel = false
        val phoneUtil = PhoneNumberUtil.getInstance()

        val isValidInput: Boolean

        try {
            // Region ID is the default used when the input has no leading + country code, so a
            // local number such as one starting with 0 is read as an Indonesian number; parse
            // throws on text that is not a phone number, and the catch turns that into a format
            // error.
            val phoneNumber = phoneUtil.parse(phone, "ID")
            val numberType = phoneUtil.getNumberType(phoneNumber)
            isValidInput = phoneUtil.isValidNumber(phoneNumber)

            if (!isValidInput) {
                // Among numbers that parse but are invalid, inputs shorter than 6 characters get
                // the too-short message and all others get the format message.
                if(phone.length < 6) {
                    mView?.showInvalidForm("Nomor HP terlali pendek, minimum 8 angka")
                } else {
                    mView?.showInvalidForm("Nomor HP tidak sesuai format")
                }
                cancel = true
            }
        } catch (e: Exception) {
            mView?.showInvalidForm("Nomor HP tidak sesuai format")
            cancel = true
        }
        // The phone number must not be empty.
        if (phone.isEmpty()) {
            mView?.showInvalidForm("Nomor HP tidak boleh kosong")
            cancel = true
        }

        if (cancel) {
            // There was an error; don't send the OTP.
        } else {
            // Null is passed to clear any earlier form error before the request starts.
            mView?.showInvalidForm(null)
            val req = NewAuthReq()
            // The request carries the input exactly as typed, not the parsed number, plus the OTP
            // token from Persistent and a fixed hashCode value.
            req.phoneNumber = phone
            req.otpToken = Persistent.otpToken
            req.hashCode = "U+gPS144WA9"
            sendOtp( req )
        }
    }

    override fun handleVerifyNumber(newAuthResp: NewAuthResp) {
        if (!isViewAttached) return
        // Navigation happens only when statusMessage is exactly success_send_otp and an expiry
        // value is present; any other successful response leaves the view unchanged.
        if (newAuthResp.statusMessage.equals("success_send_otp")) {
            newAuthResp.otExpiredInSecond?.let { setNavigateOtp(it) }
        }
    }

    override fun setTrackingView(firebaseAnalytics: FirebaseAnalytics, screenName: String, screenClass: String) {
        // Logs a screen_view event with the screen name and class as parameters; unlike the other
        // methods it does not check whether a view is attached.
        val builder = ParametersBuilder()
        builder.param(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        builder.param(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, builder.bundle)
    }

    override fun doCleanupResource() {
        lastRequest?.dispose()
    }

    private fun sendOtp(newAuthReq: NewAuthReq) {
        if (!isViewAttached) return
        mView?.showLoading(true)

        val apiService = ApiClient.getRxInstance(weakActivity.get()).create(ApiServices::class.java)

        // subscribeOn runs the network call on a new thread, while observeOn delivers onNext,
        // onError and onComplete on the Android main thread, where the view can be touched.
        apiService.sendOtp( newAuthReq )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe(object : Observer<NewAuthResp> {
                override fun onSubscribe(d: Disposable) {
                    lastRequest = d
                }
                override fun onNext(t: NewAuthResp) {
                    if (!isViewAttached) return
                    handleVerifyNumber(t)
                }

                override fun onError(e: Throwable) {
                    if (!isViewAttached) return
                    // Loading is turned off here for failures and in onComplete for successes,
                    // since onNext leaves it on.
                    mView?.showLoading(false)
                    e.printStackTrace();
                    // For HTTP errors the error body is read once with string(); when there is no
                    // body, the HTTP status message is shown instead.
                    if (e is HttpException) {
                        val body = e.response()?.errorBody();
                        val response = body?.string();
                        val errorCode = e.code();


                        if( response != null){
                            if (!Util.isJSONValid(response)) {
                                mView?.showToast("Something went wrong")
                            } else {
                                // The error body may carry an OTP expiry, a list of errors or a plain message.
                                val resObj = JSONObject(response)
                                // A JSON body with neither a non-empty message nor an errors key
                                // shows the HTTP reason phrase from e.message().
                                if (resObj.optString("message").isNullOrEmpty() && !resObj.has("errors")) {
                                    val message = e.message();
                                    mView?.showToast(message)
                                } else {

                                    val title = resObj.optString("message")

                                    // A non-empty otp_expired_at_in_second sends the user to the
                                    // OTP screen just as a success does, so
                                    // {"otp_expired_at_in_second":"120"} navigates with "120"; an
                                    // empty value falls through to the errors handling.
                                    if (resObj.has("otp_expired_at_in_second")) {
                                        val otp_expired_at_in_second = resObj.getString("otp_expired_at_in_second")
                                        if (otp_expired_at_in_second.isNullOrEmpty()) {
                                            if (resObj.has("errors")) {
                                                val otp_expired_at_in_second_value = resObj.getJSONArray("errors");
                                                if (otp_expired_at_in_second_value != null) {
                                                    // If the errors array is empty in this branch,
                                                    // nothing is shown to the user.
                                                    if (otp_expired_at_in_second_value.length() != 0) {
                                                        if (resObj.has("status_message")) {
                                                            val statusMessage = resObj.getString("status_message")
                                                            // Only status_message user_exists opens the exist
                                                            // dialog; any other status shows the first error as
                                                            // a toast and a form error. For example,
                                                            // {"errors":["A","B"],"status_message":"user_exists"}
                                                            // opens the dialog with "A".
                                                            if (statusMessage != null && statusMessage == "user_exists") {
                                                                mView?.showDialogExist(otp_expired_at_in_second_value.getString(0))
                                                            } else {
                                                                mView?.showToast(otp_expired_at_in_second_value.getString(0))
                                                                mView?.showInvalidForm(otp_expired_at_in_second_value.getString(0))
                                                            }
                                                        } else {
                                                            mView?.showToast(otp_expired_at_in_second_value.getString(0))
                                                            mView?.showInvalidForm(otp_expired_at_in_second_value.getString(0))
                                                        }
                                                    }
                                                } else {
                                                    mView?.showToast(title)
                                                    mView?.showInvalidForm(title)
                                                }
                                            } else {
                                                mView?.showToast(title)
                                                mView?.showInvalidForm(title)
                                            }
                                        } else {
                                            setNavigateOtp(otp_expired_at_in_second)
                                        }

                                    } else {
                                        // Without an expiry key the same errors rules apply, with
                                        // message as the fallback: {"message":"M"} shows M as both
                                        // toast and form error, and optString gives an empty
                                        // string when message is absent.
                                        var errors = resObj.optString("message")

                                        if (resObj.has("errors")) {
                                            val errArray = resObj.getJSONArray("errors");

                                            if (errArray != null && errArray.length() != 0) {
                                                if (resObj.has("status_message")) {
                                                    val statusMessage = resObj.getString("status_message")
                                                    if (statusMessage != null) {
                                                        if (statusMessage == "user_exists") {
                                                            mView?.showDialogExist(errArray.getString(0))
                                                        } else {
                                                            mView?.showToast(errArray.getString(0))
                                                            mView?.showInvalidForm(errArray.getString(0))
                                                        }
                                                    }
                                                } else {
                                                    mView?.showToast(errArray.getString(0))
                                                    mView?.showInvalidForm(errArray.getString(0))
                                                }
                                            } else {
                                                mView?.showToast(errors)
                                                mView?.showInvalidForm(errors)
                                            }
                                        } else {
                                            mView?.showToast(errors)
                                            mView?.showInvalidForm(errors)
                                        }
                                    }
                                }
                            }
                        }
                        else {
                            val message = e.message();
                            mView?.showToast(message)
                        }

                    } else {
                        // Non-HTTP failures, such as network errors, show the throwable's own
                        // message, and nothing at all when that message is null.
                        var message = e.message;
                        message?.let { mView?.showToast(it) }
                    }

                }

                override fun onComplete() {
                    // Hides loading after a successful response; under the Observer contract, a
                    // call that ends in onError never reaches here.
                    mView?.showLoading(false)
                }
            })
    }
}
