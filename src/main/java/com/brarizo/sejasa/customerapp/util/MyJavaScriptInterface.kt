/*
 * Bridges a web page's script to native code: each public method takes a JSON string, reads a few
 * keys, and then logs in, opens a screen or asks the hosting activity to show its login. Login
 * posts the credentials through the REST client, then tags OneSignal and stores the session in
 * Persistent. Parse and cast failures are caught and only logged.
 */
package com.brarizo.sejasa.customerapp.util

import android.app.Activity
import android.provider.Settings
import android.util.Log
import android.webkit.JavascriptInterface
import android.widget.Toast
import com.onesignal.OneSignal
import com.brarizo.sejasa.customerapp.data.datastore.Persistent
import com.brarizo.sejasa.customerapp.data.model.user.User
import com.brarizo.sejasa.customerapp.data.model.user.req.AuthReq
import com.brarizo.sejasa.customerapp.data.model.user.resp.AuthResp
import com.brarizo.sejasa.customerapp.modules.auth.newauth.NewLoginCheckActivity
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import com.brarizo.sejasa.customerapp.modules.webview.CommonWebViewActivity
import com.brarizo.sejasa.customerapp.rest.ApiClient
import com.brarizo.sejasa.customerapp.rest.ApiServices
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

open class MyJavaScriptInterface(private var ctx: Activity, private var url: String) {
    /**
     * Holds the subscription of the latest login call; each new login replaces it.
     */
    private var lastRequest: Disposable? = null

    /**
     * Reachable from script once this object is added to a WebView; such calls run off the main
     * thread. Keys that are absent stay null.
     */
    @JavascriptInterface
    fun login(jsonData: String) {
        try {

            val jsonObject = JSONObject(jsonData)
            var quote_request_id: String? = null
            var email: String? = null
            var name: String? = null
            var password: String? = null

            if (jsonObject.has("quote_request_id")) {
                quote_request_id = jsonObject.getString("quote_request_id")
            }

            if (jsonObject.has("email")) {
                email = jsonObject.getString("email")
            }

            if (jsonObject.has("name")) {
                name = jsonObject.getString("name")
            }

            if (jsonObject.has("password")) {
                password = jsonObject.getString("password")
            }

            Log.i("TAG", "$quote_request_id - $email - $name")


            // Email and password take precedence: if both are present, a login request is built
            // carrying the installation id and the device ANDROID_ID; otherwise quote id, email
            // and name together open the main screen, and any other mix does nothing.
            if (!password.isNullOrEmpty() && !email.isNullOrEmpty()) {
                val req = AuthReq()
                var user = User()
                req.installationId = Persistent.getInstallationId()
                req.deviceId = Settings.Secure.getString(ctx.contentResolver,
                    Settings.Secure.ANDROID_ID)
                user.email = email
                user.password = password

                req.user = user

                doLogin(req)
            } else if (!quote_request_id.isNullOrEmpty() && !email.isNullOrEmpty() && !name.isNullOrEmpty()) {
                MainActivity.start(ctx, true, "", 1)
            }

        } catch (e: Exception) {
            Log.i("TAG", "error : $e")
        }
    }

    /**
     * Only an explicit isLogin false acts; the hosting Activity must be a CommonWebViewActivity,
     * otherwise the cast fails and is logged.
     */
    @JavascriptInterface
    fun bookmark(jsonData: String) {
        try {
            val jsonObject = JSONObject(jsonData)
            if (jsonObject.has("isLogin")) {
                if (!jsonObject.getBoolean("isLogin")){
                    (ctx as CommonWebViewActivity).setupLogin()
                }
            }
        } catch (e: Exception) {
            Log.i("TAG", "error : $e")
        }
    }

    /**
     * Same isLogin rule as bookmark, but opens the login-check screen with "request" instead of
     * relying on the host activity type.
     */
    @JavascriptInterface
    fun statusLogin(jsonData: String){
        try {
            val jsonObject = JSONObject(jsonData)
            if (jsonObject.has("isLogin")) {
                if (!jsonObject.getBoolean("isLogin")){
                    NewLoginCheckActivity.start(ctx, "request")
                }
            }
        } catch (e: Exception){
            Log.i("TAG", "error : $e")
        }
    }

    /**
     * Network work runs on a new thread while results are observed on the main thread, which the
     * Toast in onError needs.
     */
    private fun doLogin(authReq: AuthReq) {
        ApiClient.getRxInstance(ctx)
            .create(ApiServices::class.java)
            .login(authReq)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe(object : Observer<AuthResp> {
                override fun onSubscribe(d: Disposable) {
                    lastRequest = d
                }

                // Tags the OneSignal subscription with the app origin, device id and installation
                // id, then saves the login flag, token and user to Persistent.
                override fun onNext(authResp: AuthResp) {
                    OneSignal.setSubscription(true)
                    OneSignal.sendTag("set_from", "customer_app")
                    OneSignal.sendTag("device_id",
                        Settings.Secure.getString(ctx.contentResolver,
                            Settings.Secure.ANDROID_ID))
                    OneSignal.sendTag("user_id", Persistent.getInstallationId())

                    Persistent.setLoggedIn(true)
                    Persistent.setAccessToken(authResp.token)
                    Persistent.setUserData(authResp.user)

                }

                // A failure only prints its trace and shows a short Toast; whatever Persistent
                // already held is left unchanged.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    Toast.makeText(ctx, e.localizedMessage ?: e.toString(), Toast.LENGTH_SHORT).show()
                }

                override fun onComplete() {
                }
            })
    }
}
