/*
 * Validates a password change on the activity's form and then sends it to the server through an
 * RxJava Retrofit call, reporting loading, success and error states back to the activity.
 * changePasswordVal is the entry point: it checks the fields and only then calls changePassword,
 * which builds the call and subscribes. The subscription handle is kept in lastRequest so that
 * doCleanupResources can dispose it when the screen goes away. The activity is only ever reached
 * through a weak reference, so every callback first checks that it still exists.
 */
package com.brarizo.sejasa.customerapp.modules.profile.presenter

import android.text.TextUtils
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.data.model.user.User
import com.brarizo.sejasa.customerapp.data.model.user.req.AuthReq
import com.brarizo.sejasa.customerapp.data.model.user.resp.AuthResp
import com.brarizo.sejasa.customerapp.modules.profile.ChangePasswordActivity
import com.brarizo.sejasa.customerapp.rest.ApiClient
import com.brarizo.sejasa.customerapp.rest.ApiServices
import com.brarizo.sejasa.customerapp.rest.ExceptionHelper
import com.brarizo.sejasa.customerapp.util.Util
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import retrofit2.HttpException
import java.lang.ref.WeakReference

class ChangePasswordPresenter(presenter: ChangePasswordActivity) {

    /**
     * Set in onSubscribe, so it holds only the most recent call; disposing it stops any further
     * callbacks for that call.
     */
    private var lastRequest: Disposable? = null

    /**
     * Each use calls get() again, because the activity can be collected while a request is still
     * running, and then get() returns null.
     */
    private val weakActivity = WeakReference<ChangePasswordActivity>(presenter)

    /**
     * All three error fields are cleared first so errors from a previous attempt do not stay on
     * screen; both checks run, so both errors can show at once; the old password is not checked
     * here and is passed on as is.
     */
    fun changePasswordVal(newPassword: String, confNewPassword: String, oldPassword: String) {
        weakActivity.get()?.showErrorConfNewPassword(null)
        weakActivity.get()?.showErrorNewPassword(null)
        weakActivity.get()?.showErrorOldPassword(null)
        var cancel = false

        // Minimum length is six: "abc12" (5) sets the error, "abc123" (6) passes.
        if (newPassword.length < 6) {
            weakActivity.get()?.showErrorNewPassword(weakActivity.get()?.getString(R.string.auth_msg_invalid_password))
            cancel = true
        }

        // The comparison is exact and case-sensitive: "secret1" against "Secret1" fails, as does
        // an empty confirmation.
        if (TextUtils.isEmpty(confNewPassword) || !TextUtils.equals(confNewPassword, newPassword)) {
            weakActivity.get()?.showErrorConfNewPassword(weakActivity.get()?.getString(R.string.auth_msg_invalid_password_confirm_not_match))
            cancel = true
        }


        // The request is built only when neither check set cancel.
        if (!cancel) {

            val req = AuthReq()
            val user = User()
            user.curentPassword = oldPassword
            user.password = newPassword
            user.passwordConfirm = confNewPassword
            req.user = user

            changePassword(req)
        }
    }

    /**
     * Loading is switched on before the null check, so if the activity is already gone the method
     * returns without making any request.
     */
    private fun changePassword(authReq: AuthReq) {
        weakActivity.get()?.showLoading(true)
        if (weakActivity.get() == null) {
            return
        }
        // subscribeOn runs the network call on a new thread, and observeOn delivers every callback
        // on the main thread so they can update views.
        ApiClient.getRxInstance(weakActivity.get()).create(ApiServices::class.java)
                .changePassword(authReq)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(object : Observer<AuthResp> {
                    override fun onSubscribe(d: Disposable) {
                        lastRequest = d
                    }

                    // On success it shows the server's message and closes the screen; the loading
                    // indicator is turned off later in onComplete.
                    override fun onNext(resp: AuthResp) {
                        weakActivity.get()?.apply {
                            val message = resp.message
                            weakActivity.get()?.showSuccess(message)
                            finish()
                        }
                    }

                    // An HTTP error with a JSON body shows the body's message; a body that is not
                    // JSON shows a fixed literal; a missing body or a non-HTTP error falls back to
                    // ExceptionHelper.
                    override fun onError(e: Throwable) {
                        weakActivity.get()?.showLoading(false)
                        e.printStackTrace()

                        if (e is HttpException) {
                            // The error body can be read only once, so it is kept in this string
                            // for all the checks below.
                            val strRespBody = e.response().errorBody()?.string()
                            if (strRespBody != null) {
                                if (!Util.isJSONValid(strRespBody)) {
                                    weakActivity.get()?.showError("Terjadi Kesalahan")
                                } else {
                                    val jsonObject = JSONObject(strRespBody)
                                    val message = jsonObject.optString("message")
                                    // ExceptionHelper is used only when the message is empty and
                                    // there is no errors object; otherwise the body decides the
                                    // text.
                                    if (message.isNullOrEmpty() && jsonObject.optJSONObject("errors") == null) {
                                        weakActivity.get()?.showError(ExceptionHelper.getMessage(e))
                                    } else {
                                        val message = jsonObject.optString("message")
                                        val error = jsonObject.optJSONObject("errors")?.optJSONArray("base")
                                        // Example: {"message":"Invalid","errors":{"base":["wrong
                                        // password"]}} shows "Invalid wrong password"; without a
                                        // base entry only "Invalid" is shown.
                                        if (error != null && error.length() > 0) {
                                            weakActivity.get()?.showError(message + " " + error.get(0))
                                        } else {
                                            weakActivity.get()?.showError(message)
                                        }
                                    }
                                }
                            } else {
                                weakActivity.get()?.showError(ExceptionHelper.getMessage(e))
                            }
                        } else {
                            weakActivity.get()?.showError(ExceptionHelper.getMessage(e))
                        }
                    }

                    override fun onComplete() {
                        weakActivity.get()?.showLoading(false)
                    }
                })
    }

    /**
     * Does nothing if no request has subscribed yet.
     */
    fun doCleanupResources() {
        lastRequest?.dispose()
    }
}
