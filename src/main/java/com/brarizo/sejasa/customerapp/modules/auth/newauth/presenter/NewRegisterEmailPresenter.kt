/*
 * Runs the email sign-up screen and its Google and Facebook sign-in paths. It checks the input,
 * builds a NewAuthReq and sends it through ApiServices.signUp or ApiServices.oauth, with the HTTP
 * call on a new thread and results observed on the main thread. Responses go to
 * setHandleAuthSignUp or handleOauth, which record the sign-in source and OTP token in Persistent
 * and send the view to code verification when the server answers "need_otp". Failures become toast
 * and inline messages taken from the HTTP error body. Most entry points return early unless a view
 * is attached, and doCleanupResource disposes only the most recent request.
 */
package com.brarizo.sejasa.customerapp.modules.auth.newauth.presenter

import android.provider.Settings

import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.base.BasePresenter
import com.brarizo.sejasa.customerapp.data.datastore.Persistent
import com.brarizo.sejasa.customerapp.data.model.user.req.NewAuthReq
import com.brarizo.sejasa.customerapp.data.model.user.resp.NewAuthResp
import com.brarizo.sejasa.customerapp.modules.auth.newauth.NewRegisterEmailActivity
import com.brarizo.sejasa.customerapp.modules.auth.newauth.contract.NewRegisterEmailContract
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

class NewRegisterEmailPresenter(activity: NewRegisterEmailActivity) : BasePresenter<NewRegisterEmailContract.ViewAction>(), NewRegisterEmailContract.Presenter {

    /**
     * The activity is held only weakly, so it can be collected while a request is in flight; after
     * that, string lookups and content-resolver reads through it give null.
     */
    private val weakActivity: WeakReference<NewRegisterEmailActivity> = WeakReference(activity)
    /**
     * Holds only the latest subscription; starting another request overwrites it, so
     * doCleanupResource cancels just that one.
     */
    private var lastRequest: Disposable? = null

    override fun setInitView() {
        if(!isViewAttached){
            return
        }

        mView?.initView()
    }

    /**
     * Only the password is validated here, and the email is passed on unchecked. An empty password
     * shows the null-password message, and 1 to 5 characters shows the length message: "abc12" (5)
     * fails, "abc123" (6) passes.
     */
    override fun attemptSignUp(email: String, password: String) {
        if (!isViewAttached) {
            return
        }

        var valid = true

        if(password == "" || password.isEmpty()){
            valid = false
            mView?.showErrorMessage(weakActivity.get()?.getString(R.string.auth_msg_invalid_password_null))
        }else if(password.length < 6) {
            // password must be at least 6 characters
            valid = false
            mView?.showErrorMessage(weakActivity.get()?.getString(R.string.auth_msg_invalid_password))
        }

        if(valid){
            // Clears any earlier inline error before the request starts.
            mView?.showErrorMessage(null)
            val newAuthReq = NewAuthReq()
            newAuthReq.login = email
            newAuthReq.password = password
            newAuthReq.installationId = Persistent.getInstallationId()
            // Identifies the device by its ANDROID_ID, read through the activity's content
            // resolver.
            newAuthReq.device_id = Settings.Secure.getString(weakActivity.get()?.getContentResolver(),
                    Settings.Secure.ANDROID_ID)
            doSignUp(newAuthReq)
        }
    }

    /**
     * Facebook requests arrive already built by the caller, so only the network call is made here.
     */
    override fun setLoginFacebook(newAuthReq: NewAuthReq) {
        if (!isViewAttached) {
            return
        }

        doLoginSocmed(newAuthReq)
    }

    override fun attemptLoginGoogle(result: GoogleSignInResult) {
        if (!isViewAttached) {
            return
        }

        // A failed Google result is dropped silently: no request is sent, no message is shown and
        // loading is not started.
        if (result.isSuccess){
            val account = result.signInAccount

            // Every account field stays null when the sign-in result carries no account.
            val newAuthReq = NewAuthReq()
            newAuthReq.email = account?.email
            newAuthReq.name = account?.givenName
            // This provider value is checked for null in doLoginSocmed's onNext and passed to
            // handleOauth as the method.
            newAuthReq.provider = "google"
            newAuthReq.uid = account?.id
            newAuthReq.token = account?.idToken
            // With no photo URL the image is left null.
            newAuthReq.image = account?.photoUrl?.toString()
            newAuthReq.installationId = Persistent.getInstallationId()
            newAuthReq.device_id = Settings.Secure.getString(weakActivity.get()?.getContentResolver(),
                    Settings.Secure.ANDROID_ID)
            newAuthReq.hashCode = "U+gPS144WA9"
            doLoginSocmed(newAuthReq)
        }
    }

    /**
     * Only "success_login" and "need_otp" are acted on; a null, empty or any other status leaves
     * the view unchanged. For "need_otp", method "facebook" marks the session as coming from
     * Facebook, and any other method, such as "google", marks it as coming from Google. The two
     * flags are always set opposite to each other.
     */
    override fun handleOauth(newAuthResp: NewAuthResp, method: String) {
        if (!isViewAttached) {
            return
        }

        val statusMessage = newAuthResp.statusMessage

        if(!statusMessage.isNullOrEmpty()){
            when(statusMessage){
                "success_login" -> mView?.handleSuccessOauth(newAuthResp, method)
                "need_otp" -> {
                    if(method == "facebook"){
                        Persistent.setFromFB(true)
                        Persistent.setFromGoogle(false)
                    }else{
                        Persistent.setFromGoogle(true)
                        Persistent.setFromFB(false)
                    }
                    mView?.navigateToVerifyCode()
                    Persistent.setOtpToken(newAuthResp.otpToken)
                }
            }
        }
    }

    /**
     * A null response is ignored. Otherwise both social flags are cleared first, so the verify
     * step sees an email flow. Only "need_otp" is handled, and any other status does nothing here.
     */
    override fun setHandleAuthSignUp(newAuthResp: NewAuthResp?) {
        if (!isViewAttached) {
            return
        }

        if (newAuthResp != null) {
            Persistent.setFromGoogle(false)
            Persistent.setFromFB(false)

            val statusMessage = newAuthResp.statusMessage

            if(!statusMessage.isNullOrEmpty()) {
                when (statusMessage) {
                    "need_otp" -> {
                        // The OTP token is stored before navigating in this path, while
                        // handleOauth stores it after.
                        Persistent.setOtpToken(newAuthResp.otpToken)
                        mView?.navigateToVerifyCode()
                    }
                }
            }
        }
    }

    /**
     * Logs Firebase's "login" event with the method as its only parameter; unlike the other entry
     * points, it runs whether or not a view is attached.
     */
    override fun setLoginEvent(firebaseAnalytics: FirebaseAnalytics, method: String) {
        val params = ParametersBuilder()
        params.param("method", method)
        firebaseAnalytics.logEvent("login", params.bundle)
    }

    override fun setTrackingView(
        firebaseAnalytics: FirebaseAnalytics,
        screenName: String,
        screenClass: String
    ) {
        // Sends screen_view with the given name and class as its two parameters.
        val params = ParametersBuilder()
        params.param("screen_name", screenName)
        params.param("screen_class", screenClass)

        firebaseAnalytics.logEvent("screen_view", params.bundle)
    }

    override fun doCleanupResource() {
        // Stops callbacks from the latest request; does nothing if no request has started yet.
        lastRequest?.dispose()
    }

    private fun doSignUp(newAuthReq: NewAuthReq){
        if(!isViewAttached){
            return
        }

        // Loading is switched off in onComplete or onError, and onNext leaves it on.
        mView?.showLoading(true)

        // The Retrofit client is built from whatever the weak reference holds at call time.
        // subscribeOn gives each call a fresh thread, and observeOn brings every callback back to
        // the main thread, where the view is touched.
        ApiClient.getRxInstance(weakActivity.get()).create(ApiServices::class.java)
                .signUp(newAuthReq)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(object: Observer<NewAuthResp> {
                    override fun onComplete() {
                        mView?.showLoading(false)
                    }

                    override fun onSubscribe(d: Disposable) {
                        // Keeps the handle so doCleanupResource can cancel this request.
                        lastRequest = d
                    }

                    override fun onNext(t: NewAuthResp) {
                        // Drops responses that arrive after the view has detached.
                        if(!isViewAttached){
                            return
                        }

                        setHandleAuthSignUp(t)
                    }

                    override fun onError(e: Throwable) {
                        // Loading is not reset when the view is already gone.
                        if(!isViewAttached){
                            return
                        }

                        mView?.showLoading(false)

                        e.printStackTrace()

                        // The error body is read once as a string. A non-JSON body gives a generic
                        // toast. JSON with no non-empty "message" and no "errors" key falls back
                        // to the exception's message. With "errors", the first entry is shown as
                        // both toast and inline error, and an empty array shows nothing. Otherwise
                        // "message" is shown both ways. Example: {"errors":["Email taken"]} shows
                        // "Email taken".
                        if(e is HttpException) {
                            val error = e as HttpException
                            val errorBody = error.response()?.errorBody()
                            val errorMessage = if (error.response() != null && errorBody != null) errorBody!!.string() else null
                            val errorCode = error.code()

                            if (errorMessage != null) {
                                if (!Util.isJSONValid(errorMessage)) {
                                    mView?.showToast("Something went wrong")
                                } else {
                                    val errorJson = JSONObject(errorMessage)
                                    val message = errorJson.optString("message")
                                    if (message.isNullOrEmpty() && !errorJson.has("errors")) {
                                        // For an HttpException this is the status message from the
                                        // HTTP response.
                                        val messageError = e.message()
                                        mView?.showToast(messageError)
                                    } else {
                                        val message = errorJson.optString("message")
                                        if (errorJson.has("errors")) {
                                            val errorArray = errorJson.getJSONArray("errors")
                                            if(errorArray != null){
                                                if(errorArray.length() != 0) {
                                                    mView?.showToast(errorArray.getString(0))
                                                    mView?.showErrorMessage(errorArray.getString(0))
                                                }
                                            }else{
                                                mView?.showToast(message)
                                                mView?.showErrorMessage(message)
                                            }
                                        }else {
                                            mView?.showToast(message)
                                            mView?.showErrorMessage(message)
                                        }
                                    }
                                }
                            } else {
                                // With no response or no error body, the HTTP status message is
                                // shown instead.
                                val messageError = e.message()
                                mView?.showToast(messageError)
                            }
                        }else {
                            // Non-HTTP failures, such as connection errors, show the throwable's
                            // message, or nothing when it is null.
                            val messageError = e.message
                            if(messageError != null){
                                mView?.showToast(messageError)
                            }
                        }
                    }
                })
    }

    /**
     * Follows the same pipeline as doSignUp but calls oauth, and it shows errors only as toasts,
     * never inline.
     */
    private fun doLoginSocmed(newAuthReq: NewAuthReq){
        if(!isViewAttached){
            return
        }

        mView?.showLoading(true)

        ApiClient.getRxInstance(weakActivity.get()).create(ApiServices::class.java)
                .oauth(newAuthReq)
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
                        if(!isViewAttached){
                            return
                        }

                        // A request without a provider has its response discarded, and loading
                        // then ends only through onComplete.
                        if (newAuthReq.provider != null) {
                            handleOauth(t, newAuthReq.provider!!)
                        }
                    }

                    override fun onError(e: Throwable) {
                        if(!isViewAttached){
                            return
                        }

                        mView?.showLoading(false)

                        e.printStackTrace()

                        // Decodes the error body the same way as doSignUp: the first "errors"
                        // entry comes before "message", and a non-JSON body gives the generic
                        // toast.
                        if(e is HttpException) {
                            val error = e as HttpException
                            val errorBody = error.response()?.errorBody()
                            val errorMessage = if (error.response() != null && errorBody != null) errorBody!!.string() else null
                            val errorCode = error.code()

                            if (errorMessage != null) {
                                if (!Util.isJSONValid(errorMessage)) {
                                    mView?.showToast("Something went wrong")
                                } else {
                                    val errorJson = JSONObject(errorMessage)
                                    val message = errorJson.optString("message")
                                    if (message.isNullOrEmpty() && !errorJson.has("errors")) {
                                        val messageError = e.message()
                                        mView?.showToast(messageError)
                                    } else {
                                        val message = errorJson.optString("message")
                                        if (errorJson.has("errors")) {
                                            val errorArray = errorJson.getJSONArray("errors")
                                            if(errorArray != null){
                                                if(errorArray.length() != 0) {
                                                    mView?.showToast(errorArray.getString(0))
                                                }
                                            }else{
                                                mView?.showToast(message)
                                            }
                                        }else {
                                            mView?.showToast(message)
                                        }
                                    }
                                }
                            } else {
                                val messageError = e.message()
                                mView?.showToast(messageError)
                            }
                        }else {
                            val messageError = e.message
                            if(messageError != null){
                                mView?.showToast(messageError)
                            }
                        }
                    }
                })
    }
}
