/*
 * Helpers around the backend base address and links that lead outside the app. environment starts
 * at the production URL; changeBaseUrl saves a new address and swaps it in, and baseUrl,
 * baseUrlWithoutSlash and isAppUrl read it. The other helpers add query flags to web-view links,
 * keep the analytics user ID and push opt-out in step, check installed packages and build link
 * intents.
 */
package com.brarizo.sejasa.customerapp.core.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.onesignal.OneSignal
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent

object AppUtils {
    private val initialEnvironment = PointingTo.STAGING.url
    private val defaultEnvironment = Persistent.loadEnvironment() ?: initialEnvironment

    var environment: String = defaultEnvironmentSetting()

    private fun defaultEnvironmentSetting() = PointingTo.PRODUCTION.url

    fun changeBaseUrl(newUrl: String?) {
        run {
            // A null URL is ignored; otherwise the new address is saved before it replaces the
            // in-memory value.
            if (newUrl != null) {
                Persistent.setLocalEnvironment(newUrl)
                environment = newUrl

            }
        }
    }

    fun baseUrlWithoutSlash(): String {
        var url: String = environment
        // Only one trailing slash is dropped: "h/p/" becomes "h/p", but "h/p//" keeps one.
        if (url.endsWith("/")) {
            url = "" + url.substring(0, url.length - 1)
        }
        return url
    }

    fun returnUrlWebView(url: String): String {
        var url = url
        // Each flag is added only when its text is missing anywhere in the URL, ignoring case. The
        // separator is & once a ? exists, so "h/p" becomes "h/p?webview=true&s=customer_app".
        if (!url.contains("webview=true", ignoreCase = true)) {
            url += if (url.contains('?')) {
                "&webview=true"
            } else {
                "?webview=true"
            }
        }

        if (!url.contains("s=customer_app", ignoreCase = true)) {
            url += if (url.contains('?')) {
                "&s=customer_app"
            } else {
                "?s=customer_app"
            }
        }

        return url
    }


    fun setUserId(isLoggedIn: Boolean) {
        if (isLoggedIn) {
            var userId = ""
            // With no saved user data the ID stays empty and no analytics ID is set; logging out
            // clears it with null.
            if (Persistent.getUserData() != null) {
                userId = Persistent.getUserData()?.customerId.toString()
                println("sejasa user id $userId")
            }
            if (userId.isNotEmpty()) Firebase.analytics.setUserId(userId)
        } else Firebase.analytics.setUserId(null)
    }

    fun checkNotificationSetting(context: Context) {
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            OneSignal.disablePush(true)
        } else {
            OneSignal.disablePush(false)
        }
    }

    /**
     * Check app is exist or not
     */
    fun isAppInstalled(packageName: String, context: Context): Boolean {
        val pm = context.packageManager
        var installed = false
        try {
            // The lookup is used only for its exception: a missing package throws
            // NameNotFoundException, which gives false.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            installed = true
        } catch (e: PackageManager.NameNotFoundException) {
            installed = false
        }
        return installed
    }

    /**
     * True when the link's host is the app's own web host (the environment's or the release web
     * view's), ignoring case. A link without a host is not the app's.
     */
    fun isAppUrl(url: String): Boolean {
        val host = Uri.parse(url).host ?: return false
        // Only hosts are compared, so scheme, port and path are ignored, and a candidate without a
        // host never matches.
        return listOf(baseUrlWithoutSlash(), Util.checkReleaseWebView()).any {
            host.equals(Uri.parse(it).host, ignoreCase = true)
        }
    }

    /**
     * The intent that opens a link outside the app: an intent: link is parsed in its safe form
     * (browsable, no component or selector), any other link is a plain view intent.
     */
    fun linkIntent(url: String): Intent = if (url.startsWith("intent:")) {
        // Intent.parseUri throws URISyntaxException for a malformed intent: link, and the
        // exception reaches the caller.
        Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            component = null
            selector = null
        }
    } else {
        Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(url) }
    }

    fun baseUrl(): String {
        return environment
    }
}
