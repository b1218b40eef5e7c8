/*
 * Application class that runs one-time startup setup and sends taps on OneSignal push
 * notifications to the right screen. onCreate stores the instance in the companion, then sets up
 * Hawk storage, Crashlytics, OneSignal and a global RxJava error handler, and writes dev mode off
 * into Persistent. When a notification is opened, the inner handler reads its extra data, posts
 * any unread count as a sticky EventBus event, and starts an activity through openPage or
 * openLaunchUrl. Activities report themselves through the add and remove methods, and the
 * resulting list of running classes decides which screen openPage starts.
 */
package com.brarizo.sejasa.customerapp

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.onesignal.OSDeviceState
import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OneSignal
import com.orhanobut.hawk.Hawk
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.domain.model.events.UnreadCountNotif
import com.brarizo.sejasa.customerapp.core.utils.Util
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import com.brarizo.sejasa.customerapp.modules.splash.SplashActivity
import com.brarizo.sejasa.customerapp.modules.webview.RequestWebViewActivity
import dagger.hilt.android.HiltAndroidApp
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

@HiltAndroidApp(Application::class)
class SejasaCustomerApp : Hilt_SejasaCustomerApp() {

    /**
     * Distinct activity classes currently alive, added by BaseActivity in onCreate and removed in
     * onDestroy; it holds classes, not instances, so two live copies of one activity count once
     * and the class leaves the list when either of them is destroyed.
     */
    private val runningActivities: ArrayList<Class<*>> = arrayListOf()
    private lateinit var referrerClient: InstallReferrerClient

    var isPromptShowed = false

    companion object {

        /**
         * Assigned first thing in onCreate, so it is null only before the application object is
         * created; only this class can assign it.
         */
        var instance: SejasaCustomerApp? = null
            private set
    }

    override fun onCreate() {
        super.onCreate()
        instance = this

        // Init Timber
        initTimber()

        // Init Hawk
        initHawk()

        // Init Firebase Crashlytics
        initFirebaseCrashlytics()

        // Initializing One Signal -- set one signal handler
        initOneSignal()

        // Set RxJava's ErrorHandler
        setRxJavaErrorHandler()

        // Dev Settings
        devSettings()
    }

    private fun devSettings() {
        // Do some dev settings here. These settings are only meant to be used while the app is in development.

        Persistent.setDevMode(false)
    }

    private fun setRxJavaErrorHandler() {
        // RxJava reports errors that can no longer reach a subscriber, for example one raised
        // after the stream was disposed, as UndeliverableException; logging those keeps them from
        // crashing the app, while any other error still goes to the thread's uncaught handler as
        // it would without this hook.
        RxJavaPlugins.setErrorHandler { e ->
            if (e is UndeliverableException) {
                // Merely log undeliverable exceptions
                Timber.e(e.message)
            } else {
                // Forward all others to current thread's uncaught exception handler
                Thread.currentThread().also { thread ->
                    thread.uncaughtExceptionHandler.uncaughtException(thread, e)
                }
            }
        }
    }

    private fun initHawk() {
        // Hawk needs build() to finish before its get and put calls are used; running it early in
        // onCreate covers everything that starts later.
        Hawk.init(this)
            .build()
    }

    private fun initTimber() {}

    private fun initFirebaseCrashlytics() {
        // Turns on crash report collection for every build, overriding any collection setting in
        // the manifest.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    }

    private fun initOneSignal() {
        // Enable verbose OneSignal logging to debug issues if needed.
        OneSignal.initWithContext(this)
        // initWithContext runs first so OneSignal has a context when the app id from Util.getAppId
        // is set.
        OneSignal.setAppId(Util.getAppId(this))
        // The first argument is the logcat level and the second the on-screen alert level, so
        // everything is logged but nothing is shown to the user.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE)

        OneSignal.setNotificationOpenedHandler(OneSignalNotificationOpenHandler())
        OneSignal.setLocationShared(false)
        // With this set, the device's push subscription is dropped when the user turns
        // notifications off for the app.
        OneSignal.unsubscribeWhenNotificationsAreDisabled(true)

        // Installation ID
        val deviceState: OSDeviceState? = OneSignal.getDeviceState()
        // Device state or its userId can be null, for example before the device has registered
        // with OneSignal; then no installation id is stored on this launch.
        if (deviceState != null) {
            val userId = deviceState.userId
            if (userId != null) {
                Persistent.setInstallationId(userId)
            }
        }
    }

    private fun connectingToGooglePlay() {
        try {
            referrerClient = InstallReferrerClient.newBuilder(this).build()
            referrerClient.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    Timber.tag("connectingToGooglePlay")
                    when (responseCode) {
                        InstallReferrerClient.InstallReferrerResponse.OK -> {
                            // Connection established.
                            Timber.d("OK")
                        }
                        InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                            // API not available on the current Play Store app.
                            Timber.d("FEATURE NOT SUPPORTED")
                        }
                        InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                            // Connection couldn't be established.
                            Timber.d("SERVICE_UNAVAILABLE")
                        }
                        InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED -> {
                            // Service disconnect.
                            Timber.d("SERVICE_DISCONNECTED")
                        }
                        InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR -> {
                            // Developer error.
                            Timber.d("DEVELOPER_ERROR")
                        }
                    }
                }

                override fun onInstallReferrerServiceDisconnected() {

                }
            })
        } catch (e: Exception) {
            Timber.e("connectingToGooglePlay: $e")
        }
    }

    /**
     * Inner so it can call the application's openPage and openLaunchUrl and read
     * applicationContext.
     */
    private inner class OneSignalNotificationOpenHandler : OneSignal.OSNotificationOpenedHandler {

        override fun notificationOpened(result: OSNotificationOpenedResult) {

            // A notification without extra data becomes an empty object, so every has() check
            // below is false and only launchUrl can lead anywhere.
            val data: JSONObject = result.notification.additionalData ?: JSONObject()
            val launchUrl = result.notification.launchURL
            try {

                // A non-empty customer_page_to takes this branch even when it is not web_view, in
                // which case the tap does nothing; launchUrl is looked at only when the key is
                // missing or empty.
                if (data.has("customer_page_to") && !Util.isNullOrEmpty(data.getString("customer_page_to"))) {

                    if (data.getString("customer_page_to").equals("web_view", true)) {
                        // A web_view notification opens a page only if it also carries
                        // unread_notification_count; without it the tap does nothing.
                        if (data.has("unread_notification_count")) {
                            // An empty count is posted as 0; otherwise it must parse as an
                            // integer, e.g. "3" posts UnreadCountNotif(3), while "abc" throws
                            // NumberFormatException, caught below, so no page opens.
                            if (data.getString("unread_notification_count").equals("")) {
                                // postSticky keeps the last count so a subscriber that registers
                                // later still receives it.
                                EventBus.getDefault().postSticky(
                                    UnreadCountNotif(0))
                            } else {
                                val count = data.getString("unread_notification_count").toInt()
                                EventBus.getDefault().postSticky(
                                    UnreadCountNotif(count))
                            }

                            // openPage reads the same keys again to pick and fill the target
                            // activity.
                            openPage(applicationContext, data)
                        }
                    }

                } else {

                    // When a launch URL is present it wins and no unread count is posted.
                    if (launchUrl != null) {
                        openLaunchUrl(applicationContext, launchUrl)
                    } else {
                        // No route and no launch URL: the count, if any, is posted and no screen
                        // is started.
                        if (data.has("unread_notification_count")) {
                            if (data.getString("unread_notification_count").equals("")) {
                                EventBus.getDefault().postSticky(
                                    UnreadCountNotif(0))
                            } else {
                                val count = data.getString("unread_notification_count").toInt()
                                EventBus.getDefault().postSticky(
                                    UnreadCountNotif(count))
                            }
                        }
                    }

                }

            } catch (e: JSONException) {
                // A malformed value ends the handler without starting any screen; the exception is
                // only printed.
                e.printStackTrace()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
        }
    }

    private fun openPage(context: Context, data: JSONObject) {

        val extras = Bundle()
        // Stays SplashActivity when the payload is not web_view or customer_page_to cannot be
        // read.
        var clss: Class<*> = SplashActivity::class.java

        try {
            if (data.has("customer_page_to") && !Util.isNullOrEmpty(data.getString("customer_page_to")) && data.getString("customer_page_to").equals("web_view", true)) {
                // Example: 0 or 1 classes in runningActivities picks MainActivity; 2 or more picks
                // RequestWebViewActivity, opened over the screens already running.
                if (runningActivities.size < 2) {
                    clss = MainActivity::class.java
                    extras.putBoolean("from_notif", true)
                    extras.putString("web_view_url", data.getString("web_view_url"))
                    // getInt throws JSONException when the count is an empty string; by then clss
                    // and the first two extras are set, so the catch below still starts that
                    // activity, just without the count extra.
                    extras.putInt("unread_notification_count", data.getInt("unread_notification_count"))
                } else {
                    clss = RequestWebViewActivity::class.java
                    extras.putBoolean("from_notif", true)
                    extras.putString("web_view_url", data.getString("web_view_url"))
                    extras.putInt("unread_notification_count", data.getInt("unread_notification_count"))
                }
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val intent = Intent(context, clss)
        intent.putExtras(extras)
        // NEW_TASK is required because the start comes from the application context rather than an
        // activity; REORDER_TO_FRONT brings an existing instance of the target forward instead of
        // stacking a new one.
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    private fun openLaunchUrl(context: Context, launchUrl: String?) {

        val extras = Bundle()
        var clss: Class<*> = SplashActivity::class.java

        if (launchUrl != null){
            clss = RequestWebViewActivity::class.java
            // The URL goes under url_webview, a different key from the web_view_url that openPage
            // uses, so a receiver reading only one key gets nothing on the other path.
            extras.putString("url_webview", launchUrl)
        }

        val intent = Intent(context, clss)
        intent.putExtras(extras)
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)

    }

    fun addActivityToRunningActivities(activityClass: Class<*>) {
        // Called from BaseActivity.onCreate; the contains check keeps each class in the list at
        // most once.
        if (!runningActivities.contains(activityClass))
            runningActivities.add(activityClass)
    }

    fun removeActivityFromRunningActivities(activityClass: Class<*>) {
        // Called from BaseActivity.onDestroy.
        if (runningActivities.contains(activityClass))
            runningActivities.remove(activityClass)
    }

    fun isActivityInBackStack(activityClass: Class<*>): Boolean {
        // True while some activity of that class has registered and no instance of it has been
        // destroyed since.
        return runningActivities.contains(activityClass)
    }

}
