/*
 * Checks the name and email from the last sign-up step, builds a NewAuthReq from them plus values
 * stored in Persistent, and sends it to the completeSignUp endpoint. Control passes from
 * attemptCompleteSignUp to the private doCompleteSignUp. Its observer reports success through
 * handleSuccessLogin and failures as toasts or dialogs. One Disposable field is shared between
 * that observer's onSubscribe and doCleanupResource, which disposes it. The analytics methods
 * stand alone and only forward their arguments to FirebaseAnalytics.
 */
package com.brarizo.sejasa.customerapp.modules.auth.newauth.presenter

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import com.brarizo.sejasa.customerapp.base.BasePresenter
import com.brarizo.sejasa.customerapp.data.datastore.Persistent
import com.brarizo.sejasa.customerapp.data.model.user.req.NewAuthReq
import com.brarizo.sejasa.customerapp.data.model.user.resp.NewAuthResp
import com.brarizo.sejasa.customerapp.modules.auth.newauth.NewInputUserDataActivity
import com.brarizo.sejasa.customerapp.modules.auth.newauth.contract.NewInputUserDataContract
import com.brarizo.sejasa.customerapp.rest.ApiClient
import com.brarizo.sejasa.customerapp.rest.ApiServices
import com.brarizo.sejasa.customerapp.util.TextValidator
import com.brarizo.sejasa.customerapp.util.Util

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.HttpException

class NewInputUserDataPresenter(activity: NewInputUserDataActivity) : BasePresenter<NewInputUserDataContract.ViewAction>(), NewInputUserDataContract.Presenter {

    /**
     * Holds the subscription of the most recent sign-up request. onSubscribe overwrites it, so
     * doCleanupResource can dispose only the last one.
     */
    private var lastRequest: Disposable? = null
    /**
     * The weak reference keeps the presenter from holding the activity alive. get() returns null
     * once the activity is collected, and that value is what reaches ApiClient.
     */
    private val weakActivity = WeakReference(activity)

    override fun setInitView() {
        if (!isViewAttached) return
        mView?.initView()
    }

    override fun attemptCompleteSignUp(name: String, email: String, address: String?) {
        if (!isViewAttached) return

        // Both fields are checked on every call, even when the name has already failed. The view
        // therefore gets an error or a clear for each field at once.
        var isNewOk = false
        var isEmailOk = false

        if (name.isEmpty()) {
            mView?.showInvalidForm("Nama tidak boleh kosong!", "name")
            isNewOk = false
        } else if (name.length < 3) {
            mView?.showInvalidForm("Minimal 3 karakter dan maksimal 32 karakter!", "name")
            isNewOk = false
        } else {
            mView?.showInvalidForm(null, "name")
            isNewOk = true
        }

        if (email.isEmpty()) {
            mView?.showInvalidForm("Email tidak boleh kosong", "email")
        } else if (!TextValidator.isEmailFormatted(email)) {
            mView?.showInvalidForm("Email salah", "email")
        } else {
            mView?.showInvalidForm(null, "email")
            // Copying the name result makes this flag mean that both checks passed. For example,
            // name "Al" with a valid email leaves it false, so no request is sent.
            isEmailOk = isNewOk
        }

        if (isEmailOk) {
            // The district is attached only when a stored location exists. Without one, the
            // request goes out with no district id.
            val locationUpdate = Persistent.getLocationUpdate()

            val newAuthReq = NewAuthReq()
            newAuthReq.setName(name)
            newAuthReq.setLogin(email)
            newAuthReq.setInstallationId(Persistent.getInstallationId())
            newAuthReq.setOtpToken(Persistent.getOtpToken())
            newAuthReq.setAddress(address)

            if (locationUpdate != null) {
                newAuthReq.setDistrictId(locationUpdate.id)
            }

            doCompleteSignUp(newAuthReq)
        }
    }

    override fun setLoginEvent(firebaseAnalytics: FirebaseAnalytics, method: String) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN) {
            param(FirebaseAnalytics.Param.METHOD, method)
        }
    }

    override fun setSignUpVia(firebaseAnalytics: FirebaseAnalytics, method: String) {
        // The event name is built from the method, so "google" gives "clicksignupvia_google". The
        // method is also repeated as a parameter.
        firebaseAnalytics.logEvent("clicksignupvia_$method") {
            param(FirebaseAnalytics.Param.METHOD, method)
        }
    }

    override fun setTrackingView(firebaseAnalytics: FirebaseAnalytics, screenName: String, screenClass: String) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            param(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
        }
    }

    override fun doCleanupResource() {
        // Disposing the pending request stops its observer from calling back after cleanup. If no
        // request has been made yet, this does nothing.
        if (lastRequest != null) lastRequest!!.dispose()
    }

    private fun doCompleteSignUp(newAuthReq: NewAuthReq) {
        // Loading is shown before the request is built. It is hidden again in onComplete or
        // onError.
        if (!isViewAttached) return
        mView?.showLoading(true)
        // subscribeOn runs the network call on a new thread, while observeOn delivers every
        // callback on the main thread, so the observer can touch the view directly.
        ApiClient.getRxInstance(weakActivity.get())
            .create(ApiServices::class.java)
            .completeSignUp(newAuthReq)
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
                    // The method is always "email" here, however the user reached this screen.
                    mView?.handleSuccessLogin(t, "email")
                }

                override fun onError(e: Throwable) {
                    if (!isViewAttached) return
                    mView?.showLoading(false)
                    e.printStackTrace()
                    val json: JSONObject
                    val listError: JSONArray
                    // HTTP errors carry a response body to parse. Any other Throwable, such as a
                    // connection failure, only has its message shown.
                    if (e is HttpException) {
                        val err = e.response()?.errorBody()?.string()
                        val code = e.code()
                        if (err != null) {
                            if (!Util.isJSONValid(err)) {
                                mView?.showToast("Something went wrong")
                            } else {
                                json = JSONObject(err)
                                val messagePrimary = json.optString("message")
                                // If the body has neither a message nor an errors key, the HTTP
                                // status message is shown instead.
                                if (messagePrimary.isEmpty() && json.opt("errors") == null) {
                                    mView?.showToast(e.message())
                                } else {
                                    if (json.has("errors")) {
                                        listError = json.getJSONArray("errors")
                                        if (listError != null) {
                                            // An empty errors array shows nothing; otherwise only
                                            // the first entry is used.
                                            if (listError.length() != 0) {
                                                val err = listError.getString(0)
                                                // A first error containing "sudah terdaftar" is
                                                // replaced by a message that names the email taken
                                                // from the request.
                                                if (err.contains("sudah terdaftar") ) {
                                                    mView?.showDialogExist("Akun dengan email ${newAuthReq.getLogin()} sudah terdaftar di Sejasa")
                                                } else {
                                                    val errors = listError.getString(0)
                                                    mView?.showDialogExist(errors)
                                                }
                                            }
                                        } else {
                                            mView?.showDialogExist(messagePrimary)
                                        }
                                    } else {
                                        mView?.showDialogExist(messagePrimary)
                                    }
                                }
                            }
                        } else {
                            mView?.showToast(e.message())
                        }
                    } else {
                        val messageError = e.message
                        // A Throwable without a message shows nothing, although loading has
                        // already been hidden above.
                        if (messageError != null) {
                            mView?.showToast(messageError)
                        }
                    }

                }

            })
    }
}
