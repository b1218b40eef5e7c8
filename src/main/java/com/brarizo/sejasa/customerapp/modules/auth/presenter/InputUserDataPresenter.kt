/*
 * Validates a sign-up form's name and email, builds a completion request from the form plus values
 * stored in Persistent, and posts it to the sign-up completion endpoint with an HMAC-signed
 * authorization header. Control runs from attemptCompleteSignUp into doCompleteSignUp and then
 * into an Rx observer whose callbacks report loading, success and errors to mView. The live
 * subscription is kept in lastRequest so doCleanupResource can dispose it. Separate methods log
 * login, sign-up-method and screen-view events to Firebase Analytics.
 */
package com.brarizo.sejasa.customerapp.modules.auth.presenter

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.brarizo.sejasa.customerapp.core.base.BasePresenter
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiClient
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiServices
import com.brarizo.sejasa.customerapp.core.domain.model.location.Location
import com.brarizo.sejasa.customerapp.core.domain.model.user.req.NewAuthReq
import com.brarizo.sejasa.customerapp.core.domain.model.user.resp.NewAuthResp
import com.brarizo.sejasa.customerapp.core.utils.TextValidator
import com.brarizo.sejasa.customerapp.core.utils.Util
import com.brarizo.sejasa.customerapp.core.utils.encrypt.HMACSignature
import com.brarizo.sejasa.customerapp.modules.auth.InputUserDataActivity
import com.brarizo.sejasa.customerapp.modules.auth.contract.InputUserDataContract
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import org.json.JSONObject
import retrofit2.HttpException

class InputUserDataPresenter(activity: InputUserDataActivity): BasePresenter<InputUserDataContract.ViewAction>(), InputUserDataContract.Presenter {

    /**
     * Held weakly so the presenter does not keep the activity reachable; get() may return null
     * once the activity has been collected.
     */
    private val weakActivity = WeakReference(activity)
    /**
     * Set in onSubscribe, so it holds only the most recent request's handle and a new request
     * overwrites the previous one.
     */
    private var lastRequest: Disposable? = null

    override fun setInitView() {
        if (!isViewAttached) return

        mView?.initView()
    }

    override fun attemptCompleteSignUp(name: String, email: String, address: String?) {
        if (!isViewAttached) return

        // Both fields are checked on every call so each shows or clears its own error, and the
        // request is sent only when the name is valid and the email reaches its valid branch. For
        // example, name "Al" with a valid email shows the length error, clears the email error,
        // and sends nothing.
        var isNameValid = false
        when {
            name.isEmpty() -> mView?.showInvalidForm("Nama tidak boleh kosong!", "name")
            // Only a minimum length is checked here, so names of one or two characters land in
            // this branch.
            name.length < 3 -> mView?.showInvalidForm("Minimal 3 karakter dan maksimal 32 karakter!", "name")
            else -> {
                isNameValid = true
                // Passing null as the message clears any earlier error on that field.
                mView?.showInvalidForm(null, "name")
            }
        }

        when {
            email.isEmpty() -> mView?.showInvalidForm("Email tidak boleh kosong", "email")
            !TextValidator.isEmailFormatted(email) -> mView?.showInvalidForm("Email salah", "email")
            else -> {
                mView?.showInvalidForm(null, "email")
                if (isNameValid) {
                    // When no location is stored, districtId is left at whatever NewAuthReq sets
                    // by default.
                    val locationUpdate: Location? = Persistent.getLocationUpdate()
                    val newAuthReq = NewAuthReq()
                    newAuthReq.let {
                        it.name = name
                        it.login = email
                        it.installationId = Persistent.getInstallationId()
                        it.otpToken = Persistent.getOtpToken()
                        it.address = address
                        if (locationUpdate != null) {
                            it.districtId = locationUpdate.id
                        }
                    }
                    doCompleteSignUp(newAuthReq)
                    mView?.hideTheKeyboard()
                }
            }
        }
    }

    override fun setLoginEvent(firebaseAnalytics: FirebaseAnalytics, method: String) {
        val headerParams = ParametersBuilder()
        headerParams.param("method", method)
        firebaseAnalytics.logEvent("login", headerParams.bundle)
    }

    override fun setSignUpVia(firebaseAnalytics: FirebaseAnalytics, method: String) {
        // The event name includes the method, so method "google" logs "clicksignupvia_google".
        val eventNamed = "clicksignupvia_$method"
        val headerParams = ParametersBuilder()
        headerParams.param("method", method)
        firebaseAnalytics.logEvent(eventNamed, headerParams.bundle)
    }

    override fun setTrackingView(firebaseAnalytics: FirebaseAnalytics, screenName: String, screenClass: String) {
        val headerObj = ParametersBuilder()
        headerObj.param("screen_name", screenName)
        headerObj.param("screen_class", screenClass)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, headerObj.bundle)
    }

    override fun doCleanupResource() {
        // Does nothing when no request has been subscribed yet.
        lastRequest?.dispose()
    }

    private fun doCompleteSignUp(newAuthReq: NewAuthReq) {
        if (!isViewAttached) return

        // Turned back off in onComplete or onError.
        mView?.showLoading(true)
        val cService = ApiClient.getRxInstanceWithHMAC(weakActivity.get()).create(ApiServices::class.java)

        // The request is signed with an HMAC over method, path, content type and timestamp
        val dateTimeStamp = Util.getDateTimeStamp()
        // The method, path and content type signed here must match the request sent below, and the
        // same timestamp is passed both to the signature and as a header.
        val hmacSignature = HMACSignature().generateHMACSignature("POST", "customer_api/v2/authentications/sign_up/complete", "application/json", dateTimeStamp)
        // subscribeOn runs the call on a new thread, while observeOn delivers every callback on
        // the main thread so mView is touched there.
        cService.completeSignUp(newAuthReq, "APIAuth $hmacSignature", dateTimeStamp, "application/json")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe(object : Observer<NewAuthResp> {
                override fun onComplete() {
                    // Unlike the other callbacks, this does not check isViewAttached and relies
                    // only on the safe call on mView.
                    mView?.showLoading(false)
                }

                override fun onSubscribe(d: Disposable) {
                    lastRequest = d
                }

                override fun onNext(t: NewAuthResp) {
                    if (!isViewAttached) return
                    // A successful sign-up through this screen is always reported with the "email"
                    // method.
                    mView?.handleSuccessLogin(t, "email")
                }

                override fun onError(e: Throwable) {
                    if (!isViewAttached) return

                    mView?.showLoading(false)
                    e.printStackTrace()
                    if (e is HttpException) {
                        val err = e
                        val responseResult = err.response()
                        // The error body is read once into a string, and is null when the response
                        // has no error body.
                        val responseBody = responseResult?.errorBody()?.string()
                        val errorStatus = err.code()
                        if (responseBody != null) {
                            if (!Util.isJSONValid(responseBody)) {
                                mView?.showToast("Something went wrong")
                                return
                            }
                            val jsonObject = JSONObject(responseBody)
                            // The flag is true when "message" is missing or empty. The dialog
                            // branch runs when a message exists or an "errors" key is present;
                            // otherwise the HTTP status message is toasted.
                            val isErrorResponse = jsonObject.optString("message").isNullOrEmpty()
                            if (!isErrorResponse || jsonObject.has("errors")) {
                                val errorMsg = jsonObject.optString("message")
                                if (jsonObject.has("errors")) {
                                    val jsonObjectError = jsonObject.getJSONArray("errors")

                                    if (jsonObjectError != null) {
                                        if (jsonObjectError.length() != 0) {
                                            // Only the first entry is shown. If it contains "sudah
                                            // terdaftar", a message naming the submitted email
                                            // replaces it, so {"errors":["Email sudah terdaftar"]}
                                            // opens a dialog naming newAuthReq.login. An empty
                                            // array shows nothing.
                                            val strError = jsonObjectError.getString(0)
                                            val strDialogTxt: String
                                            if (strError.contains("sudah terdaftar")) {
                                                strDialogTxt = "Akun dengan email ${newAuthReq.login} sudah terdaftar di Sejasa"
                                                mView?.showDialogExist(strDialogTxt)
                                            } else mView?.showDialogExist(jsonObjectError.getString(0))
                                        }
                                    } else mView?.showDialogExist(errorMsg)
                                } else {
                                    mView?.showDialogExist(errorMsg)
                                }
                            } else {
                                // Reached for a JSON body such as {"data":1} that has neither a
                                // message nor an errors key.
                                val errorMsg = err.message()
                                mView?.showToast(errorMsg)
                            }
                        } else {
                            // Reached when the HTTP error carries no body to parse.
                            val errMsg = err.message()
                            mView?.showToast(errMsg)
                        }

                    } else e.message?.let { mView?.showToast(it) }
                }
            })
    }
}
