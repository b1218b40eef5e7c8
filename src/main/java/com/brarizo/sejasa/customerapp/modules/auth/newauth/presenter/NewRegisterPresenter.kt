/*
 * Runs the customer sign-up screen's logic: it validates a typed phone number or e-mail, or takes
 * a Google or Facebook login, and sends it to the backend through ApiServices. Each request is
 * built as a NewAuthReq and sent by doSignUpCheck or doLoginSocmed. Their Rx callbacks pass the
 * response to handleSignUp or handleOauth, which choose the next screen from statusMessage and
 * keep the OTP token and social-origin flags in Persistent. Failed HTTP calls have their JSON
 * error body turned into toasts, form errors or an existing-user dialog. Separate methods log
 * Firebase Analytics events.
 */
package com.brarizo.sejasa.customerapp.modules.auth.newauth.presenter

import android.provider.Settings
import android.text.TextUtils

import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.brarizo.sejasa.customerapp.base.BasePresenter
import com.brarizo.sejasa.customerapp.data.datastore.Persistent
import com.brarizo.sejasa.customerapp.data.model.user.req.NewAuthReq
import com.brarizo.sejasa.customerapp.data.model.user.resp.NewAuthResp
import com.brarizo.sejasa.customerapp.modules.auth.newauth.NewRegisterActivity
import com.brarizo.sejasa.customerapp.modules.auth.newauth.contract.NewRegisterContract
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

/**
 * Talks to the screen only through mView, checked by isViewAttached, and holds the activity itself
 * only weakly.
 */
class NewRegisterPresenter(activity: NewRegisterActivity) : BasePresenter<NewRegisterContract.ViewAction>(),
        NewRegisterContract.Presenter {
    /**
     * The weak reference keeps the presenter from keeping a closed activity alive, so get() may
     * return null once it is gone.
     */
    private val weakActivity  = WeakReference(activity)
    /**
     * Both network methods overwrite this in onSubscribe, so only the most recently started
     * request is held for doCleanupResource.
     */
    private var lastRequest : Disposable?= null
    override fun setInitView() {
        // Most entry points return early with no attached view, so calls made after detach are
        // ignored.
        if(!isViewAttached) return
        mView?.initView()
    }

    /**
     * The request arrives already built by the caller and must carry provider, or doLoginSocmed's
     * onNext drops the response.
     */
    override fun setLoginFacebook(newAuthReq: NewAuthReq) {
        if(!isViewAttached) return
        doLoginSocmed(newAuthReq)
    }

    override fun setNavigateToVerify(seconds: String?) {
        if(!isViewAttached) return
        mView?.navigateToVerify(seconds)
    }

    override fun setNavigateToLogin() {
        if(!isViewAttached) return
        mView?.navigateToLogin()
    }

    /**
     * Checks in turn whether the input parses as a valid phone number, falls back to an e-mail
     * check, and then rejects empty input; only input that fails none of these starts
     * doSignUpCheck.
     */
    override fun attemptSignUp(phoneEmail: String) {
        if(!isViewAttached) return
        var cancel = false
        val phoneUtil = PhoneNumberUtil.getInstance()
        try {
            // "ID" is the default region, used to read numbers typed without an international
            // prefix.
            val phone = phoneUtil.parse(phoneEmail, "ID")
            val numberType: PhoneNumberUtil.PhoneNumberType = phoneUtil.getNumberType(phone)
            // A parsed input passes if it is either a valid number or e-mail formatted, so a
            // string that parses but is invalid as a number can still go through as an e-mail.
            if(!phoneUtil.isValidNumber(phone) && !TextValidator.isEmailFormatted(phoneEmail)){
                cancel = true
                mView?.showInvalidForm("Nomor HP tidak sesuai format")
            }
        } catch (e: Exception) {
            // Not parseable as a phone number, so it has to be an e-mail address
            if(!TextValidator.isEmailFormatted(phoneEmail)){
                cancel = true
                mView?.showInvalidForm("Email atau nomor HP tidak sesuai format")

            }
        }

        // Empty input also reaches this check, so its showInvalidForm call comes after any format
        // message from above.
        if(TextUtils.isEmpty(phoneEmail)){
            cancel = true
            mView?.showInvalidForm("Nomor HP atau email tidak boleh kosong")

        }
        if(!cancel) {

            // Passing null clears any earlier form error before the request goes out.
            mView?.showInvalidForm(null)
            val newAuthReq = NewAuthReq()
            newAuthReq.login = phoneEmail
            newAuthReq.installationId = Persistent.getInstallationId()
            // The resolver comes from the weakly held activity and is null if the activity has
            // already been collected.
            newAuthReq.device_id = Settings.Secure.getString(weakActivity.get()?.contentResolver,
                Settings.Secure.ANDROID_ID)
            newAuthReq.hashCode = "U+gPS144WA9"
            doSignUpCheck(newAuthReq)
        }
    }

    /**
     * A failed sign-in result does nothing: no message, no loading state and no request.
     */
    override fun attemptLoginGoogle(result: GoogleSignInResult) {
        if(!isViewAttached) return
        if(result.isSuccess){
            val account= result.signInAccount
            var newAuthReq = NewAuthReq()
            newAuthReq.email = account?.email
            newAuthReq.name = account?.givenName
            // This provider string is later passed to handleOauth as method, where any value other
            // than "facebook" sets the Google flag.
            newAuthReq.provider = "google"
            newAuthReq.uid = account?.id
            newAuthReq.token = account?.idToken
            // With no photo the image is left null.
            newAuthReq.image = account?.photoUrl?.toString()
            newAuthReq.installationId = Persistent.getInstallationId()
            newAuthReq.device_id = Settings.Secure.getString(weakActivity.get()?.contentResolver,
                Settings.Secure.ANDROID_ID)
            newAuthReq.hashCode = "U+gPS144WA9"
            doLoginSocmed(newAuthReq)
        }

    }

    /**
     * Called from doSignUpCheck's onNext with the login the user typed; statusMessage picks the
     * next step, and an empty or unknown value leaves the screen where it is.
     */
    override fun handleSignUp(newAuthResp: NewAuthResp, phoneEmail: String?) {
        if(!isViewAttached) return
        // Sign-up by phone or e-mail clears both social-origin flags, which handleOauth's need_otp
        // branch may have set.
        Persistent.setFromGoogle(false)
        Persistent.setFromFB(false)
        if(!TextUtils.isEmpty(newAuthResp.statusMessage)){
            when(newAuthResp.statusMessage){
                "email" -> {
                    mView?.handleFirebaseSignUp("email")
                    mView?.navigateToRegisterEmail(phoneEmail)
                }
                "phone_number" -> {
                    // For a phone number the OTP token is stored before navigating, and the expiry
                    // in seconds from the response goes to the verify screen.
                    mView?.handleFirebaseSignUp("phone")
                    Persistent.setOtpToken(newAuthResp.otpToken)
                    setNavigateToVerify(newAuthResp.otExpiredInSecond);
                }
            }
        }
    }

    /**
     * Handles a successful oauth response: success_login hands the response to the view, and
     * need_otp records which provider was used before sending the user to verify a phone number.
     */
    override fun handleOauth(newAuthResp: NewAuthResp, method : String) {
        if(!isViewAttached) return
        if(!TextUtils.isEmpty(newAuthResp.statusMessage)){
            when(newAuthResp.statusMessage){
                "success_login" -> {
                    mView?.handleSuccessOauth(newAuthResp,method)
                }
                "need_otp" -> {
                    // Only the exact string "facebook" counts as Facebook; "google" and any other
                    // method mark the login as from Google.
                    if(method.equals("facebook")){
                        Persistent.setFromFB(true)
                        Persistent.setFromGoogle(false)

                    } else {
                        Persistent.setFromFB(false)
                        Persistent.setFromGoogle(true)

                    }
                    mView?.navigateToVerifyNumber()
                    Persistent.setOtpToken(newAuthResp.otpToken)

                }
            }
        }
    }

    /**
     * Logs a "login" event whose method parameter is the given string.
     */
    override fun setLoginEvent(firebaseAnalytics: FirebaseAnalytics, method: String) {
        val params = ParametersBuilder()
        params.param("method",method)
        firebaseAnalytics.logEvent("login",params.bundle)
    }

    override fun setTrackingView(firebaseAnalytics: FirebaseAnalytics, screenName: String, screenClass: String) {
        val params = ParametersBuilder()
        params.param("screen_name",screenName)
        params.param("screen_class",screenClass)
        // Logs "screen_view" with the given screen name and class as parameters.
        firebaseAnalytics.logEvent("screen_view",params.bundle)
    }

    override fun setSignUpVia(firebaseAnalytics: FirebaseAnalytics, method: String) {
        val params = ParametersBuilder()
        params.param("method",method)
        // The event name is built from the method, so "google" is logged as
        // "clicksignupvia_google".
        firebaseAnalytics.logEvent("clicksignupvia_$method",params.bundle)
    }

    override fun doCleanupResource() {
        // Disposing stops callbacks for the last request only; it does nothing if no request has
        // started.
        this.lastRequest?.dispose()
    }

    /**
     * Sends the sign-up check and turns its result into navigation, or into messages when it
     * fails.
     */
    private fun doSignUpCheck(newAuthReq: NewAuthReq) {
        if(!isViewAttached) return
        // login must be non-null here, which attemptSignUp ensures; any login that is not e-mail
        // formatted counts as a phone number for the existing-user dialog.
        val isPhone : Boolean = !TextValidator.isEmailFormatted(newAuthReq.login!!)
        mView?.showLoading(true)
        ApiClient.getRxInstance(weakActivity.get())
                .create(ApiServices::class.java)
                .signUpCheck(newAuthReq)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(object : Observer<NewAuthResp?> {
                    override fun onComplete() {
                        // Loading is hidden here on success and in onError on failure.
                        mView?.showLoading(false)
                    }

                    override fun onSubscribe(d: Disposable) {
                        lastRequest = d
                    }

                    override fun onNext(t: NewAuthResp) {
                        if(!isViewAttached) return
                        handleSignUp(t, newAuthReq.login);
                    }

                    // Handles failures: an HttpException's body is read as JSON and checked for
                    // message, errors, otp_expired_at_in_second and status_message, while other
                    // errors show their own message if they have one.
                    override fun onError(throwable: Throwable) {
                        if(!isViewAttached) return
                        mView?.showLoading(false);
                        throwable.printStackTrace();
                        if(throwable is HttpException){
                            val errorBody = throwable.response()?.errorBody();
                            var bodyStr : String? = null
                            if (errorBody != null) {
                                // string() consumes the body, so it is read once into bodyStr and
                                // reused below.
                                bodyStr = errorBody.string()
                            }

                            throwable.code()
                            if(bodyStr!=null) {
                                if(!Util.isJSONValid(bodyStr)){
                                    mView?.showToast("Something went wrong")
                                } else {
                                    val obj = JSONObject(bodyStr)
                                    // A JSON body with neither a non-empty message nor an errors
                                    // key falls back to the HTTP exception's message.
                                    if(TextUtils.isEmpty(obj.optString("message")) && !obj.has("errors")){
                                        mView?.showToast(throwable.message())
                                    } else {
                                        val message = obj.optString("message")
                                        // An OTP expiry in the error body means a code is already
                                        // pending, so e.g. {"otp_expired_at_in_second":"120"}
                                        // opens the verify screen with "120" instead of showing an
                                        // error.
                                        if(obj.has("otp_expired_at_in_second")){
                                            val time = obj.getString("otp_expired_at_in_second")
                                            if(!TextUtils.isEmpty(time)){
                                                setNavigateToVerify(time)
                                            } else {
                                                // An empty expiry value falls through to the same
                                                // errors handling used when the key is absent.
                                                if(obj.has("errors")){
                                                    val array = obj.getJSONArray("errors")
                                                    if(array!=null && array.length()!=0){
                                                        if(obj.has("status_message")){
                                                            // For
                                                            // {"errors":["taken"],"status_message":"user_exists"},
                                                            // the dialog gets "taken" together with isPhone; any
                                                            // other status shows the first error as a toast and
                                                            // as a form error.
                                                            when(obj.getString("status_message")){
                                                                "user_exists" -> {
                                                                    mView?.showDialogExist(array.getString(0),isPhone)
                                                                }
                                                                else -> {
                                                                    mView?.showToast(array.getString(0))
                                                                    mView?.showInvalidForm(array.getString(0))
                                                                }
                                                            }
                                                        } else {
                                                            mView?.showToast(array.getString(0))
                                                            mView?.showInvalidForm(array.getString(0))

                                                        }
                                                    }
                                                } else {
                                                    // With no errors array, the top-level message is
                                                    // shown as both toast and form error.
                                                    mView?.showToast(message)
                                                    mView?.showInvalidForm(message)
                                                }
                                            }
                                        }
                                        else {
                                            // Same errors handling as the empty-expiry branch
                                            // above; only the first array entry is ever shown.
                                            if(obj.has("errors")){
                                                val array = obj.getJSONArray("errors")
                                                if(array!=null && array.length()!=0){
                                                    if(obj.has("status_message")){
                                                        when(obj.getString("status_message")){
                                                            "user_exists" -> {
                                                                mView?.showDialogExist(array.getString(0),isPhone)
                                                            }
                                                            else -> {
                                                                mView?.showToast(array.getString(0))
                                                                mView?.showInvalidForm(array.getString(0))
                                                            }
                                                        }
                                                    } else {
                                                        mView?.showToast(array.getString(0))
                                                        mView?.showInvalidForm(array.getString(0))

                                                    }
                                                }
                                            } else {
                                                mView?.showToast(message)
                                                mView?.showInvalidForm(message)
                                            }
                                        }

                                    }
                                }
                            } else {
                                mView?.showToast(throwable.message())
                            }

                        } else {
                            throwable.message?.let { mView?.showToast(it) }
                        }
                    }



                })
    }

    /**
     * Sends a social login request; the response goes to handleOauth with the request's provider
     * as method.
     */
    private fun doLoginSocmed(ars: NewAuthReq) {
        if(!isViewAttached) return
        mView?.showLoading(true)
        ApiClient.getRxInstance(weakActivity.get())
                .create(ApiServices::class.java)
                .oauth(ars)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(object : Observer<NewAuthResp?> {
                    override fun onComplete() {
                        mView?.showLoading(false)
                    }

                    override fun onSubscribe(d: Disposable) {
                        lastRequest = d
                    }

                    override fun onNext(t: NewAuthResp) {
                        if(!isViewAttached) return
                        val provider = ars.provider
                        // A request without provider has its response ignored, with loading still
                        // hidden by onComplete.
                        if(provider != null){
                            handleOauth(t,provider)
                        }
                    }

                    // Unlike the sign-up check, errors here only produce toasts: there is no form
                    // error, OTP redirect or existing-user dialog.
                    override fun onError(throwable: Throwable) {
                        if(!isViewAttached) return
                        mView?.showLoading(false);
                        throwable.printStackTrace();
                        if(throwable is HttpException){
                            val errorBody = throwable.response()?.errorBody()
                            val errMsg: String? = if(errorBody==null) {
                                null
                            } else {
                                errorBody.string() }
                            throwable.code()
                            if(errMsg != null){
                                if(!Util.isJSONValid(errMsg)){
                                    mView?.showToast("Something went wrong")
                                } else {
                                    val obj = JSONObject(errMsg)
                                    if(TextUtils.isEmpty(obj.optString("message")) && !obj.has("errors")){
                                        mView?.showToast(throwable.message())
                                    } else {
                                        val message = obj.optString("message")
                                        if(obj.has("errors")){
                                            val array = obj.getJSONArray("errors")
                                            // An empty errors array shows nothing, even if message
                                            // is set.
                                            if(array!=null && array.length()!=0){
                                                mView?.showToast(array.getString(0))
                                            }
                                        } else {
                                            mView?.showToast(message)

                                        }

                                    }
                                }
                            } else {
                                mView?.showToast(throwable.message())
                            }

                        } else {
                            throwable.message?.let { mView?.showToast(it) }
                        }
                    }
                })
    }

    override fun setClickSkip(firebaseAnalytics: FirebaseAnalytics) {
        val params = ParametersBuilder()
        // Logs "click_skipauth" with no parameters, since the builder is left empty.
        firebaseAnalytics.logEvent("click_skipauth",params.bundle)
    }


}
