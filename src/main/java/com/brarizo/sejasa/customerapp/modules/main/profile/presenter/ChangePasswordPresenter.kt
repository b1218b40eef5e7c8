/*
 * Checks a password change form, sends it to the API through RxJava and, once the server accepts
 * it, signs the user out and returns them to the main screen. changePasswordVal clears and sets
 * field errors on ChangePasswordActivity, builds an AuthReq when the checks pass, and hands it to
 * changePassword, which creates the Google sign-in client before subscribing. On success the
 * stored login data is wiped, Google and Facebook are signed out, a sticky UpdateMain event is
 * posted and MainActivity is restarted. On an HTTP error the error body becomes either a message
 * or a forced logout. lastRequest keeps the live subscription for doCleanupResources.
 */
package com.brarizo.sejasa.customerapp.modules.main.profile.presenter

import android.widget.Toast
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiClient
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiServices
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ExceptionHelper
import com.brarizo.sejasa.customerapp.core.domain.model.events.UpdateMain
import com.brarizo.sejasa.customerapp.core.domain.model.user.User
import com.brarizo.sejasa.customerapp.core.domain.model.user.req.AuthReq
import com.brarizo.sejasa.customerapp.core.domain.model.user.resp.AuthResp
import com.brarizo.sejasa.customerapp.core.utils.Util
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import com.brarizo.sejasa.customerapp.modules.main.profile.ChangePasswordActivity
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import retrofit2.HttpException
import timber.log.Timber

class ChangePasswordPresenter(val presenter: ChangePasswordActivity) {

    /**
     * Callbacks read the activity through this reference and skip their UI work when it returns
     * null, while the presenter property itself is used directly for the Google client and
     * MainActivity.start.
     */
    private val weakActivity: WeakReference<ChangePasswordActivity> = WeakReference(presenter)
    /**
     * Holds only the most recent subscription, set in onSubscribe, so doCleanupResources can
     * cancel it.
     */
    private var lastRequest: Disposable? = null
    /**
     * Assigned only by initGoogleClient, so signOutGoogle throws if it is called before
     * changePassword has run that method.
     */
    private lateinit var mGoogleSignInClient: GoogleSignInClient
    private lateinit var gso: GoogleSignInOptions

    /**
     * Builds sign-in options that request an ID token, a server auth code and the email, then a
     * client bound to the activity. It runs on every changePassword call and replaces any earlier
     * client.
     */
    private fun initGoogleClient() {
        gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
            .requestServerAuthCode("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build()

        mGoogleSignInClient = GoogleSignIn.getClient(presenter, gso)
    }

    fun changePasswordVal(
        newPassword: String, confNewPassword: String, oldPassword: String
    ) {
        // Collects the outcome of the checks below, so a short new password and a mismatched
        // confirmation can both show errors before the method returns.
        var valid = true
        // Clears errors left from an earlier attempt before the checks set them again.
        weakActivity.get()?.showErrorConfNewPassword(null)
        weakActivity.get()?.showErrorNewPassword(null)
        weakActivity.get()?.showErrorOldPassword(null)

        // The checks run only while the activity is still reachable. changePassword also needs the
        // activity before it sends anything.
        weakActivity.get()?.apply {
            // A new password shorter than 6 characters fails, e.g. "abc12" (length 5). The old
            // password is not checked here.
            if (newPassword.length < 6) {
                valid = false
                showErrorNewPassword(this.getString(R.string.auth_msg_invalid_password))
            }

            if (confNewPassword != newPassword) {
                valid = false
                showErrorConfNewPassword(this.getString(R.string.auth_msg_invalid_password_confirm_not_match))
                // Returns at once on a mismatch, whatever the length check found.
                return
            }

            if (!valid)
                return
        }

        // All three values travel inside one User nested in the AuthReq body.
        val authReq = AuthReq()
        val user = User()

        user.curentPassword = oldPassword
        user.password = newPassword
        user.passwordConfirm = confNewPassword
        authReq.user = user

        changePassword(authReq)
    }

    private fun changePassword(authReq: AuthReq) {
        // Loading is switched off in onComplete or onError, not here.
        weakActivity.get()?.showLoading(true)
        initGoogleClient()

        weakActivity.get()?.let {
            try {
                val request = ApiClient.getRxInstance(it).create(ApiServices::class.java)
                // subscribeOn runs the call on a new thread, and observeOn delivers every callback
                // on the main thread so the activity's views can be touched.
                request.changePassword(authReq)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(object : Observer<AuthResp> {
                        override fun onSubscribe(d: Disposable) {
                            lastRequest = d
                        }

                        override fun onComplete() {
                            weakActivity.get()?.showLoading(false)
                        }

                        override fun onNext(resp: AuthResp) {
                            weakActivity.get()?.apply {
                                // The stored session is cleared and the Google sign-out started
                                // before UpdateMain is posted. Then Facebook is logged out, this
                                // screen finishes and MainActivity is started.
                                this.showSuccess(resp.message)
                                Persistent.setLoggedIn(false)
                                Persistent.clearUserData()
                                signOutGoogle()



                                // GLOBAL EVENT TO UPDATE IN OTHER FRAGMENT
                                EventBus.getDefault().postSticky(UpdateMain())
                                logout()

                                this.finish()
                                // Uses the constructor's activity reference rather than the weak
                                // one as the launching context.
                                MainActivity.start(presenter, true)
                            }
                        }

                        override fun onError(e: Throwable) {
                            weakActivity.get()?.showLoading(false)
                            e.printStackTrace()
                            if (e is HttpException) {
                                // Reading the error body consumes it, so it is read once here and
                                // reused as er below.
                                val error = e.response()?.errorBody()?.string()

                                error?.also { er ->
                                    if (!Util.isJSONValid(er)) {
                                        weakActivity.get()?.showError("An Error Occurred")
                                    }else{
                                        val jObjError = JSONObject(er)
                                        val msg = jObjError.optString("message")
                                        // When Util.checkBlocked reports a blocked account, the
                                        // server message is toasted and a logged-in user is logged
                                        // out, instead of the error being shown on the form.
                                        if (Util.checkBlocked(er, e))
                                        {
                                            Toast.makeText(weakActivity.get()!!.applicationContext, msg, Toast.LENGTH_SHORT).show()
                                            if (Persistent.isLoggedIn()) {
                                                Util.logOutUser(weakActivity.get()!!.applicationContext)
                                            }
                                        }
                                        else
                                        {
                                            val errorBase = jObjError.optJSONObject("errors")?.optJSONArray("base")
                                            // Joins the message with the first errors.base entry,
                                            // e.g. "Failed" and ["wrong password"] give "Failed
                                            // wrong password"; without one the message stands alone,
                                            // and without a message the default error text shows.
                                            if (errorBase != null && errorBase.length() > 0) {
                                                weakActivity.get()?.showError("$msg ${errorBase[0]}")
                                            } else {
                                                weakActivity.get()?.showError(msg.ifEmpty { ExceptionHelper.getMessage(e) })
                                            }
                                        }
                                    }
                                } ?: kotlin.run {
                                    // Reached when the HTTP error has no body.
                                    weakActivity.get()?.showError(
                                        ExceptionHelper.getMessage(e)
                                    )
                                }
                            } else
                                weakActivity.get()?.showError(ExceptionHelper.getMessage(e))
                        }
                    })
            } catch (e: Exception) {
                // Exceptions thrown while creating the service or subscribing are only printed and
                // are not shown to the user.
                e.printStackTrace()
            }
        }
    }

    fun doCleanupResources() {
        // Disposing stops further callbacks for the pending request. It does nothing when no
        // request has been made.
        lastRequest?.dispose()
    }

    private fun signOutGoogle() {
        mGoogleSignInClient.signOut()
    }

    /**
     * Logs out of the Facebook SDK session, but only while the activity is reachable. A failure is
     * logged with its message, or with toString when the message is null or empty, and does not
     * reach the caller.
     */
    fun logout(){
        weakActivity.get()?.apply {
            try {
                LoginManager.getInstance().logOut()
            } catch (e: Exception) {
                Timber.e("ERROR ${if (e.message != null && e.message!!.isNotEmpty()) e.message else e.toString()}")
            }
        }
    }

}
