/*
 * Turns login input from a form or a Google sign-in result into an AuthReq, sends it to the
 * backend and reports loading, success or error back to LoginAfterFormActivity. attemptLogin and
 * attemptLoginGoogle build the request from the installation id, the device's Android ID and the
 * user fields, then hand it to doLogin or doLoginSocmed. Both send methods run the call on a new
 * thread and deliver results on the main thread. The activity is only weakly held, and the latest
 * subscription is kept so doCleanupResources can cancel it.
 */
package com.brarizo.sejasa.customerapp.modules.auth.presenter

import android.provider.Settings
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiClient
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiServices
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ExceptionHelper
import com.brarizo.sejasa.customerapp.core.domain.model.user.User
import com.brarizo.sejasa.customerapp.core.domain.model.user.req.AuthReq
import com.brarizo.sejasa.customerapp.core.domain.model.user.resp.AuthResp
import com.brarizo.sejasa.customerapp.core.utils.Util
import com.brarizo.sejasa.customerapp.modules.auth.LoginAfterFormActivity
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import org.json.JSONObject
import retrofit2.HttpException

class LoginAfterFormPresenter(activity: LoginAfterFormActivity ) {

    /**
     * Held weakly so a pending network call does not keep a finished activity alive; every
     * callback looks it up again and does nothing if it has been collected.
     */
    private val weakActivity: WeakReference<LoginAfterFormActivity> = WeakReference(activity)
    /**
     * Only the most recent subscription is kept. A second login started before the first finishes
     * overwrites it, so doCleanupResources then cancels only the newer call.
     */
    private var lastRequest : Disposable?= null


    fun attemptLogin(password : String, email : String){

        val activity = weakActivity.get()
        // Clears any earlier password error before validating, so a fixed entry no longer shows
        // the old message.
        activity?.showErrorPassword(null)

        val activityLocal = weakActivity.get() ?: return

        // check for password validity
        if (password.isEmpty()) {
            activityLocal.showErrorPassword(activityLocal.getString(R.string.auth_msg_invalid_password_null))

        } else {

            val authReq = AuthReq()
            val user = User()

            authReq.installationId = Persistent.getInstallationId()
            authReq.deviceId = Settings.Secure.getString(activityLocal.contentResolver, Settings.Secure.ANDROID_ID)

            user.email = email
            user.password = password
            authReq.user = user

            doLogin(authReq)
        }



    }

    fun attemptLoginGoogle(result :GoogleSignInResult){
        // A failed Google result returns without calling the activity, so no loading state or
        // error is shown for it.
        val activity = weakActivity.get()

        val activityLocal = activity ?: return

        if(result.isSuccess){
            val account = result.signInAccount

            val authReq = AuthReq()
            val user = User()

            authReq.installationId = Persistent.getInstallationId()

            //android id for unique id of device
            authReq.deviceId = Settings.Secure.getString(activityLocal.contentResolver, Settings.Secure.ANDROID_ID)

            // Every account field is read null-safely, so a missing value such as an absent photo
            // URL is sent as null.
            user.email = account?.email
            user.name = account?.givenName
            user.provider = "google"
            user.uid = account?.id
            user.token = account?.idToken
            user.image = account?.photoUrl?.toString()
            authReq.user = user

            doLoginSocmed(authReq)

        }


    }

    /**
     * Public, unlike doLogin, so a caller can also send a prepared social AuthReq directly.
     */
    fun doLoginSocmed(authReq: AuthReq){

        val activity = weakActivity.get()
        // The loading indicator turned on here is turned off only in onComplete or onError.
        activity?.showLoading(true)


        ApiClient.getRxInstance(weakActivity.get()).create(ApiServices::class.java)
                .loginSocmed(authReq)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(object : Observer<AuthResp> {

                    override fun onSubscribe(d: Disposable) {
                        // Stored so doCleanupResources can dispose it; after disposal none of the
                        // callbacks below run.
                        lastRequest = d
                    }

                    override fun onComplete() {
                        weakActivity.get()?.showLoading(false)
                    }

                    override fun onNext(t: AuthResp) {
                        // onNext comes before onComplete, so the activity receives the result
                        // while the loading indicator is still showing.
                        weakActivity.get()?.setResult(t)
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        weakActivity.get()?.showLoading(false)

                        // Error text is chosen in order: the server's "message" field, then
                        // ExceptionHelper.getMessage, with a fixed text when the body is not valid
                        // JSON. For example, a body of {"message":"Wrong password"} shows "Wrong
                        // password", while {"code":1} falls back to ExceptionHelper.
                        if(e is HttpException) {
                            val jsonError : String? = e.response()?.errorBody()?.string()

                            if(jsonError != null){
                                if(!Util.isJSONValid(jsonError)){

                                    weakActivity.get()?.showError("Terjadi Kesalahan")

                                } else {
                                    val jObjError = JSONObject(jsonError)

                                    // optString returns an empty string for a missing key, so both
                                    // an absent and an empty "message" reach the fallback branch.
                                    if (jObjError.optString("message").isNullOrEmpty()) {

                                        weakActivity.get()?.showError(ExceptionHelper.getMessage(e))

                                    } else {
                                        val message: String = jObjError.getString("message")
                                        weakActivity.get()?.showError(message)
                                    }
                                }
                            }else{
                                weakActivity.get()?.showError(ExceptionHelper.getMessage(e))


                            }

                        } else {

                            weakActivity.get()?.showError(ExceptionHelper.getMessage(e))

                        }
                    }
                })
    }

    /**
     * Same flow as doLoginSocmed, except that the request goes to the login endpoint instead of
     * loginSocmed.
     */
    private fun doLogin(authReq: AuthReq){

        val activity = weakActivity.get()
        activity?.showLoading(true)

        ApiClient.getRxInstance(weakActivity.get()).create(ApiServices::class.java)
                .login(authReq)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(object : Observer<AuthResp> {

                    override fun onSubscribe(d: Disposable) {
                        lastRequest = d
                    }

                    override fun onComplete() {
                        weakActivity.get()?.showLoading(false)
                    }

                    override fun onNext(t: AuthResp) {
                        weakActivity.get()?.setResult(t)
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        weakActivity.get()?.showLoading(false)

                        if(e is HttpException) {

                            // The error body can be read only once, so it is kept in jsonError and
                            // reused for both the JSON check and the parse.
                            val jsonError : String? = e.response()?.errorBody()?.string()

                            if(jsonError != null){
                                if(!Util.isJSONValid(jsonError)){

                                    weakActivity.get()?.showError("Terjadi kesalahan")

                                } else {

                                    val jObjError = JSONObject(jsonError)

                                    if (jObjError.optString("message").isNullOrEmpty()) {
                                        weakActivity.get()?.showError(ExceptionHelper.getMessage(e))

                                    } else {

                                        val message : String = jObjError.getString("message")

                                        weakActivity.get()?.showError(message)

                                    }

                                }

                            } else {
                                weakActivity.get()?.showError(ExceptionHelper.getMessage(e))

                            }

                        } else {
                            weakActivity.get()?.showError(ExceptionHelper.getMessage(e))

                        }
                    }
                })
    }

    /**
     * Disposing the stored request prevents any later showLoading, setResult or showError call
     * from that request.
     */
    fun doCleanupResources(){

        lastRequest?.dispose()

    }
}
