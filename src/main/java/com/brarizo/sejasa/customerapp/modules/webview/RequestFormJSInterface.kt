package com.brarizo.sejasa.customerapp.modules.webview

import android.app.Activity
import android.webkit.JavascriptInterface
import com.brarizo.sejasa.customerapp.core.utils.Util
import com.brarizo.sejasa.customerapp.modules.auth.LoginActivity
import timber.log.Timber

/**
 * The "Android" bridge of the app's web pages (request form, history, partner, notification pages).
 *
 * isTokenExpired: the page's session ending means the app's login is no longer valid, so the user
 * is logged out (the partner tab). Otherwise the user is sent to login.
 * categoryName: the service the request form was opened for ("" elsewhere).
 */
class RequestFormJSInterface(
    private val activity: Activity,
    private val isTokenExpired: Boolean = false,
    private val categoryName: String = ""
) {

    /**
     * Called by the page when the login token it was given is no longer accepted.
     */
    @JavascriptInterface
    fun tokenExpired() {
        Timber.d("token expired on page ($categoryName), logout: $isTokenExpired")
        // Bridge calls arrive on the WebView's background thread.
        activity.runOnUiThread {
            if (activity.isFinishing) return@runOnUiThread
            if (isTokenExpired) {
                Util.logOutUser(activity)
            } else {
                LoginActivity.start(activity, "")
            }
        }
    }
}
