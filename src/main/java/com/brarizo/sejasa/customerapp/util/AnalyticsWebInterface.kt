/*
 * Forwards page-view events from JavaScript in a WebView to Firebase Analytics. logEvent can be
 * called from page script because of @JavascriptInterface. It parses the JSON payload and logs a
 * "webview_page" event only when the payload has a pathName.
 */
package com.brarizo.sejasa.customerapp.util

import android.app.Activity
import android.util.Log
import android.webkit.JavascriptInterface

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import org.json.JSONObject

open class AnalyticsWebInterface(private var ctx: Activity) {
    private lateinit var firebaseAnalytics : FirebaseAnalytics
    @JavascriptInterface
    fun logEvent(name: String, jsonData: String) {
        // Any parse or logging exception is caught and logged, so a malformed payload never throws
        // back into the JavaScript caller.
        try {
            firebaseAnalytics = Firebase.analytics
            val od = JSONObject(jsonData)
            var path: String?=null
            // A payload such as {"pathName":"/home"} logs the event with pathName "/home". Without
            // the key, path stays null and nothing is sent.
            if (od.has("pathName")) {
                path = od.getString("pathName")
            }
            if (path!=null){
                val bundle = ParametersBuilder()
                bundle.param("pathName", path)
                firebaseAnalytics.logEvent("webview_page", bundle.getBundle())
            }
        } catch (e: Exception) {
            Log.i("TAG", "error : $e")
        }
    }
}
