/*
 * Validates an email address and sends a forgot-password request for it, reporting the outcome to
 * ForgetPasswordActivity. sendEmail checks the input and builds an AuthReq. register then runs the
 * call on a new thread and handles the results on the main thread. The activity is reached only
 * through a weak reference, so each callback re-reads it and skips UI work if it is gone.
 */
package com.brarizo.sejasa.customerapp.modules.auth.presenter

import android.annotation.SuppressLint
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiClient
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiServices
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ExceptionHelper
import com.brarizo.sejasa.customerapp.core.domain.model.user.User
import com.brarizo.sejasa.customerapp.core.domain.model.user.req.AuthReq
import com.brarizo.sejasa.customerapp.core.domain.model.user.resp.AuthResp
import com.brarizo.sejasa.customerapp.core.utils.TextValidator
import com.brarizo.sejasa.customerapp.core.utils.Util
import com.brarizo.sejasa.customerapp.modules.auth.ForgetPasswordActivity

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference

import org.json.JSONObject

import retrofit2.HttpException

class ForgetPasswordPresenter(activity: ForgetPasswordActivity) {

    /**
     * Weak so that a pending request does not keep the activity in memory; every use calls get()
     * and tolerates null.
     */
    private val weakFragment: WeakReference<ForgetPasswordActivity> = WeakReference(activity)
    /**
     * Holds only the latest subscription, so a second sendEmail replaces it and cleanup disposes
     * only the most recent call.
     */
    private var lastRequest : Disposable? = null

    fun sendEmail(email: String){
        weakFragment.get()?.showErrorEmail(null)
        if (weakFragment.get() == null){
            return
        }

        // Only an empty string takes the else branch and shows the empty-email message; any other
        // input goes to the format check.
        if (email != "" && email.isNotEmpty()){
            if (!TextValidator.isEmailFormatted(email)){
                weakFragment.get()?.showErrorEmail(weakFragment.get()?.getString(R.string.auth_msg_invalid_email))
            }else{
                val req = AuthReq()
                val user = User()
                user.email = email
                req.user = user
                register(req)
            }
        }else{
            weakFragment.get()?.showErrorEmail(weakFragment.get()?.getString(R.string.auth_msg_invalid_email_null))
        }
    }

    @SuppressLint("CheckResult")
    private fun register(authReq: AuthReq){
        weakFragment.get()?.showLoading(true)
        // Inside this block, it is a strong reference captured by the observer and used for
        // getString in onError; view calls still go through the weak reference.
        weakFragment.get()?.let {
            ApiClient.getRxInstance(weakFragment.get())
                    .create(ApiServices::class.java)
                    .forgotPassword(authReq)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe( object : Observer<AuthResp>{
                        // Loading is hidden here only on success; onError hides it itself because
                        // onComplete is not called after an error.
                        override fun onComplete() {
                            weakFragment.get()?.showLoading(false)
                        }

                        override fun onSubscribe(d: Disposable) {
                            lastRequest = d
                        }

                        override fun onNext(resp: AuthResp) {
                            weakFragment.get()?.showSuccess(resp.message)
                            weakFragment.get()?.finish()
                        }

                        override fun onError(e: Throwable) {
                            weakFragment.get()?.showLoading(false)
                            e.printStackTrace()

                            // A JSON error body with a message shows it under the email field.
                            // JSON without one shows nothing more, non-JSON shows the generic
                            // error, and a missing body falls back to ExceptionHelper.
                            if (e is HttpException){
                                val body = e.response()?.errorBody()
                                // A response body can be read only once, so its text is kept in s
                                // for all later checks.
                                val s = body?.string()
                                try {
                                    if (s != null) {
                                        if (Util.isJSONValid(s)) {
                                            val obj = JSONObject(s)
                                            if (obj.has("message")){
                                                weakFragment.get()?.showErrorEmail(obj.getString("message"))
                                            }
                                            // Returns even when message is absent, so such a body
                                            // leaves only the hidden loading indicator.
                                            return
                                        }
                                        weakFragment.get()?.showError(it.getString(R.string.something_error))
                                        return
                                    }

                                    weakFragment.get()?.showError(ExceptionHelper.getMessage(e))
                                }catch (ex: Exception){
                                    weakFragment.get()?.showError(it.getString(R.string.something_error))
                                }
                                return
                            }

                            // Non-HTTP failures, such as connection errors, get their text from
                            // ExceptionHelper.
                            weakFragment.get()?.showError(ExceptionHelper.getMessage(e))
                        }
                    })
        }
    }

    /**
     * Does nothing when no request was started, since lastRequest is then null; disposing stops
     * further callbacks to the activity.
     */
    fun doCleanupResources(){
        lastRequest?.dispose()
    }
}
