/*
 * Bridges JavaScript calls from a WebView page to Firebase Analytics. jsHandler parses the page's
 * JSON, and only a "trackEvent" command leads to trackEvent. trackEvent logs an event named by the
 * first argument, with parameters built by bundleFromJson. Any parsing or logging failure is
 * logged and swallowed.
 */
package com.brarizo.sejasa.customerapp.modules.webview

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.webkit.JavascriptInterface
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import org.json.JSONException
import org.json.JSONObject

class JavascriptWebInterface(private var ctx: Activity) {
    private lateinit var mAnalytics: FirebaseAnalytics

    @JavascriptInterface
    fun jsHandler(name: String, jsonData: String) {
        try {

            val jsonObj = JSONObject(jsonData)
            if (jsonObj.has("command")) {
                val cmd = jsonObj.getString("command")
                // The comparison ignores case, so "TrackEvent" also matches, and the whole JSON,
                // including the command key, becomes the event's parameters.
                if (cmd.equals("trackEvent", ignoreCase = true)){
                    trackEvent(name, jsonData)
                }
            }
        } catch (e: Exception) {
            Log.i("TAG", "error : $e")
        }
    }

    private fun trackEvent(name: String, jsonData: String) {
        // mAnalytics must be assigned here before bundleFromJson runs, because that method calls
        // setUserId on this lateinit field.
        mAnalytics = Firebase.analytics
        mAnalytics.logEvent(name, bundleFromJson(jsonData))
    }

    private fun bundleFromJson(json: String): Bundle {
        // Return empty bundle if string is empty
        if (TextUtils.isEmpty(json)) {
            return Bundle()
        }

        // Parse JSON
        val bundle = Bundle()
        try {
            val obj = JSONObject(json)
            val customerId = Persistent.sejasaUserId?:""
            val loggedIn = Persistent.isLoggedIn
            // The persisted id is used only for a logged-in user, and only when it is neither
            // empty nor the literal text "null".
            if(loggedIn && !customerId.isNullOrEmpty() && !customerId.equals("null",true)) {
                mAnalytics.setUserId(customerId)
                bundle.putString("reqform_user_id", customerId)
            }
            // An id sent by the page wins: setUserId is called again, and the key loop below
            // overwrites the bundle's reqform_user_id with the page's value.
            if (obj.has("reqform_user_id")){
                val userId = obj.getString("reqform_user_id")
                mAnalytics.setUserId(userId)
            }

            // Add JSON properties to bundle
            val iter: Iterator<String> = obj.keys()
            while (iter.hasNext()) {
                val key = iter.next()
                val value = obj.get(key)
                // Values that are not String, Int or Double, such as booleans, nested objects or
                // arrays, are logged and left out; for example {"a":"x","b":2,"c":true} yields
                // only a=x and b=2.
                when (value) {
                    is String -> bundle.putString(key, value)
                    is Int -> bundle.putInt(key, value)
                    is Double -> bundle.putDouble(key, value)
                    else -> Log.i(
                        "TAG",
                        "Value for key " + key + " not one of " + "[String, Integer, Double]"
                    )
                }
            }
        } catch (e: JSONException) {
            // It was not JSON. Just return empty bundle
            Log.i("TAG", "Failed to parse JSON, returning empty Bundle.", e)
            return Bundle()
        }
        return bundle
    }

}
