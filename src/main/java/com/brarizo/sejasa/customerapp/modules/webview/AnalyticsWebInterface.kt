/*
 * Gives web pages a script-callable logEvent that parses a JSON payload and, when it has a
 * pathName key, records a Firebase "webview_page" event carrying that path. The name argument and
 * all other keys are not used, and bad JSON is only logged.
 */
package com.brarizo.sejasa.customerapp.modules.webview

import android.app.Activity
import android.util.Log
import android.webkit.JavascriptInterface
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import org.json.JSONObject

open class AnalyticsWebInterface internal constructor(private var ctx: Activity) {
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * The annotation makes the method visible to page scripts; the WebView calls it on a
     * background thread, not the UI thread.
     */
    @JavascriptInterface
    fun logEvent(name: String, jsonData: String) {

        try {
            firebaseAnalytics = Firebase.analytics
            val jsonObject = JSONObject(jsonData)
            // Example: {"pathName":"/orders"} logs one event with pathName "/orders", while {}
            // gives null here and logs nothing.
            val pathName = if (jsonObject.has("pathName")) jsonObject.getString("pathName") else null
            pathName?.let {
                firebaseAnalytics.logEvent("webview_page") {
                    param("pathName", pathName)
                }
            }
        } catch (e: Exception) {
            // Catches the JSONException from malformed jsonData as well as any analytics failure.
            Log.i("TAG", "error : $e")
        }
    }
}
