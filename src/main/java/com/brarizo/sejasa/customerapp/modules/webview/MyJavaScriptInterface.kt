/*
 * Exposes methods a WebView page can call through JavaScript to report clicks to Firebase
 * Analytics, open login or request screens, and sign the user in. Each method takes a JSON string,
 * reads optional keys and swallows any exception into a log line. login hands email and password
 * to doLogin. doLogin calls the REST login endpoint off the main thread and, on success, persists
 * the token, user data and login flag and tags the device in OneSignal. ctx serves both as the
 * launch context for activities and for reading the Android ID.
 */
package com.brarizo.sejasa.customerapp.modules.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.provider.Settings
import android.webkit.JavascriptInterface
import android.widget.Toast
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.onesignal.OneSignal
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiClient
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiServices
import com.brarizo.sejasa.customerapp.core.domain.model.user.User
import com.brarizo.sejasa.customerapp.core.domain.model.user.req.AuthReq
import com.brarizo.sejasa.customerapp.core.domain.model.user.resp.AuthResp
import com.brarizo.sejasa.customerapp.modules.auth.LoginActivity
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import timber.log.Timber

open class MyJavaScriptInterface(private var ctx: Activity, private var url: String) {
    /**
     * Assigned from Firebase.analytics at the start of each logging method, before first use,
     * since the field is lateinit.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Set in onSubscribe to the handle of the latest login request.
     */
    private var lastRequest: Disposable? = null

    @JavascriptInterface
    fun login(jsonData: String) {
        try {
            val jsonObj = JSONObject(jsonData)
            // Each key is optional and an absent key gives null; getInt on order_id, content_id or
            // customer_id throws if the value is not numeric, which aborts the whole call in the
            // catch below.
            val quoteRequestId = if (jsonObj.has("quote_request_id")) jsonObj.getString("quote_request_id") else null
            val email = if (jsonObj.has("email")) jsonObj.getString("email") else null
            val name = if (jsonObj.has("name")) jsonObj.getString("name") else null
            val password = if (jsonObj.has("password")) jsonObj.getString("password") else null
            val revenue = if (jsonObj.has("revenue")) jsonObj.getString("revenue") else null
            val orderId = if (jsonObj.has("order_id")) jsonObj.getInt("order_id") else null
            val contentType = if (jsonObj.has("content_type")) jsonObj.getString("content_type") else null
            val contentId = if (jsonObj.has("content_id")) jsonObj.getInt("content_id") else null
            val content = if (jsonObj.has("content")) jsonObj.getString("content") else null
            val cityId = if (jsonObj.has("city")) jsonObj.getString("city") else null
            val customerId = if (jsonObj.has("customer_id")) jsonObj.getInt("customer_id") else null
            // The customer id is persisted before either branch, so it is stored even when no
            // login request follows.
            if (customerId != null) Persistent.sejasaUserId = customerId.toString()
            // Email plus password triggers a real login; otherwise quote_request_id, email and
            // name together only open MainActivity.
            if (!password.isNullOrEmpty() && !email.isNullOrEmpty()) {
                val body = AuthReq()
                val user = User()
                body.installationId = Persistent.installationId
                // The Android ID identifies the device in the request, alongside the installation
                // id kept in Persistent.
                body.deviceId = Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID)
                user.email = email
                user.password = password
                body.user = user
                doLogin(body)
            } else if (!quoteRequestId.isNullOrEmpty() && !email.isNullOrEmpty() && !name.isNullOrEmpty()) {
                MainActivity.start(ctx, true, "", 1)
            }
        } catch (e: Exception) {
            Timber.i("error : $e")
        }
    }

    @JavascriptInterface
    fun bookmark(jsonData: String) {
        firebaseAnalytics = Firebase.analytics
        try {
            val jsonObj = JSONObject(jsonData)
            // Only an explicit isLogin of false sends the user to LoginActivity; a missing key
            // takes the else branch, and both paths log click_bookmark once.
            if (jsonObj.has("isLogin") && !(jsonObj.getBoolean("isLogin"))) {
                val params: ParametersBuilder = ParametersBuilder()
                params.param("clicked", "count")
                firebaseAnalytics.logEvent("click_bookmark", params.bundle)
                LoginActivity.start(ctx,"", "bookmark")
            } else {
                val params: ParametersBuilder = ParametersBuilder()
                params.param("clicked", "count")
                firebaseAnalytics.logEvent("click_bookmark", params.bundle)
            }
        } catch (e: Exception) {
            Timber.i("error : $e")
        }
    }

    @JavascriptInterface
    fun clickBookmark(jsonData: String) {
        firebaseAnalytics = Firebase.analytics
        try {
            val jsonObj = JSONObject(jsonData)
            if (jsonObj.has("isLogin")) {
                val isLogin = jsonObj.getBoolean("isLogin")
            }
            println("test login")
            val params: ParametersBuilder = ParametersBuilder()
            params.param("clicked", "count")
            // The event is logged whatever isLogin holds.
            firebaseAnalytics.logEvent("click_bookmark", params.bundle)
        } catch (e: Exception) {
            Timber.i("error : $e")
        }
    }

    @JavascriptInterface
    fun clickBp(jsonData: String) {
        firebaseAnalytics = Firebase.analytics
        try {
            val jsonObj = JSONObject(jsonData)
            // A missing isClicked counts as a click, and only an explicit false skips the event.
            if (!jsonObj.has("isClicked") || jsonObj.getBoolean("isClicked")) {
                val params: ParametersBuilder = ParametersBuilder()
                params.param("clicked", "count")
                firebaseAnalytics.logEvent("click_bp", params.bundle)
            }
        } catch (e: Exception) {
            Timber.i("error : $e")
        }
    }

    @JavascriptInterface
    fun statusLogin(jsonData: String) {
        try {
            val jsonObj = JSONObject(jsonData)
            if (jsonObj.has("isLogin")) {
                // Nothing happens when isLogin is missing or true.
                if (!(jsonObj.getBoolean("isLogin"))) {
                    LoginActivity.start(ctx, "", "request")
                }
            }
        } catch (e: Exception) {
            Timber.i("error : $e")
        }
    }

    @JavascriptInterface
    fun directOrderNow(jsonData: String) {
        firebaseAnalytics = Firebase.analytics
        try {
            val jsonObj = JSONObject(jsonData)
            // Here a missing isClicked means no click, unlike in clickBp, and a missing url passes
            // an empty string to RequestWebViewActivity.
            val isClicked = if (jsonObj.has("isClicked")) jsonObj.getBoolean("isClicked") else false
            val url = if (jsonObj.has("url")) jsonObj.getString("url") else ""
            if (isClicked) {
                val params: ParametersBuilder = ParametersBuilder()
                params.param("clicked", "count")
                firebaseAnalytics.logEvent("click_pesan_bp", params.bundle)
                RequestWebViewActivity.start(ctx, url,116)
            }
        } catch (e: Exception) {
            Timber.i("error : $e")
        }
    }

    @JavascriptInterface
    fun orderNow(jsonData: String) {
        firebaseAnalytics = Firebase.analytics
        try {
            val jsonObj = JSONObject(jsonData)
            val isClicked = if (jsonObj.has("isClicked")) jsonObj.getBoolean("isClicked") else false
            val url = if (jsonObj.has("url")) jsonObj.getString("url") else ""
            if (isClicked) {
                val params: ParametersBuilder = ParametersBuilder()
                params.param("clicked", "count")
                // Same flow as directOrderNow, but the event is logged as click_pesan_utama.
                firebaseAnalytics.logEvent("click_pesan_utama", params.bundle)
                RequestWebViewActivity.start(ctx, url,116)
            }
        } catch (e: Exception) {
            Timber.i("error : $e")
        }
    }

    @SuppressLint("HardwareIds", "CheckResult")
    private fun doLogin(authReq: AuthReq) {
        // The request runs on a new thread and callbacks arrive on the main thread, which the
        // Toast in onError needs; if ApiClient returns null, the !! throws NullPointerException,
        // which login catches and logs.
        ApiClient.getRxInstance(ctx)?.create(ApiServices::class.java)?.login(authReq)!!
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(object : Observer<AuthResp> {

                    override fun onSubscribe(d: Disposable) {
                        lastRequest = d
                    }

                    // Runs on success: tags the OneSignal device, stores the customer id, token
                    // and user, and marks the session logged in, which JavascriptWebInterface
                    // checks before tagging analytics events with the user id.
                    override fun onNext(resp: AuthResp) {
                        OneSignal.sendTag("set_from", "customer_app")
                        OneSignal.sendTag("device_id", Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID))
                        Persistent.sejasaUserId = resp.user.customerId.toString()
                        Persistent.isLoggedIn = true
                        Persistent.accessToken = resp.token
                        val user : User = resp.user
                        Persistent.sejasaUserId = user.customerId.toString()
                        Persistent.userData = user
                        // The Firebase user id is set only when the response carries a customer
                        // id.
                        if(resp.user != null && resp.user.customerId != null){
                            Firebase.analytics.setUserId(resp.user.customerId.toString())
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        // Failure only shows a short toast, and no login state is written on this
                        // path.
                        Toast.makeText(ctx, e.localizedMessage ?: e.toString(), Toast.LENGTH_SHORT).show()
                    }

                    override fun onComplete() {
                    }
                })
    }
}
