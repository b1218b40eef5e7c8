/*
 * Shows a splash screen whose presenter calls back into initView. initView sets up the
 * notification, session-recording and analytics SDKs, saves Firebase IDs and remote-config values
 * into Persistent, and starts a 2.5-second timer. Navigation runs only when the timer has fired
 * and the activity is in the foreground. Both the timer runnable and onResume call
 * moveToOtherPage, which checks canBeFinished and isTimerFinished, so a splash that is paused when
 * the timer fires navigates on its next resume. The next screen is the developer-mode screen, the
 * main screen or the intro, and the splash then finishes itself.
 */
package com.brarizo.sejasa.customerapp.modules.splash

import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.microsoft.clarity.Clarity
import com.microsoft.clarity.ClarityConfig
import com.onesignal.OneSignal
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.modules.devmode.DevModeActivity
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import com.brarizo.sejasa.customerapp.modules.onboard.IntroActivity
import timber.log.Timber

class SplashActivity : AppCompatActivity(), SplashContract.ViewAction {

    /**
     * Attached in onCreate and detached in onDestroy.
     */
    private var presenter: SplashPresenter? = null
    private val SPLASH_DELAY = 2500L
    /**
     * True only while resumed (set in onResume, cleared in onPause), so no next screen is started
     * while the splash is in the background.
     */
    private var canBeFinished: Boolean = false
    /**
     * Set to true only by mRunnable; once true, every later onResume tries navigation again.
     */
    private var isTimerFinished : Boolean = false
    private var mDelayHandler: Handler? = null

    private val mRunnable = Runnable {
        isTimerFinished = true
        moveToOtherPage()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        supportActionBar?.hide()

        // apply attaches the view before setInitView runs, because the presenter skips initView
        // when no view is attached.
        presenter = SplashPresenter().apply { attachView(this@SplashActivity) }
        presenter?.setInitView()
    }

    override fun onResume() {
        super.onResume()
        canBeFinished = true
        if (isTimerFinished) {
            moveToOtherPage()
        }
    }

    override fun onPause() {
        super.onPause()
        canBeFinished = false
    }

    override fun onDestroy() {
        // Removing the pending runnable stops the timer from calling moveToOtherPage on a
        // destroyed activity.
        mDelayHandler?.removeCallbacks(mRunnable)
        presenter?.detachView()
        super.onDestroy()
    }

    override fun initView() {

        OneSignal.unsubscribeWhenNotificationsAreDisabled(true)

        //Clarity SDK
        val config = ClarityConfig(projectId = "YOUR_CLARITY_PROJECT_ID")
        Clarity.initialize(applicationContext, config)

        // Both ID lookups are asynchronous and write to Persistent only when they complete; a
        // failed task leaves the stored value unchanged.
        Firebase.analytics.appInstanceId.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                try {
                    Persistent.setAppInstanceId(task.result)
                } catch (e: java.lang.Exception) {
                }
            }
        }

        Firebase.analytics.sessionId.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                try {
                    Timber.d("Installation auth token sessionId: ${task.result}")
                    // The string template turns a null result into the text "null" rather than
                    // skipping the write.
                    Persistent.setFirebaseSessionId("${task.result}")
                } catch (e: java.lang.Exception) {
                }
            }
        }

        // Returns at once; the remote values are stored later, in the fetch's completion listener.
        fetchRemoteConfig()
        Persistent.clearOTPLogin()
        // Both flags are reset before the timer is posted, so navigation waits for this new delay.
        isTimerFinished = false
        canBeFinished = true

        // The handler runs mRunnable on this thread's looper, the main thread here.
        mDelayHandler = Handler()
        mDelayHandler?.postDelayed(mRunnable, SPLASH_DELAY)

    }

    override fun moveToOtherPage() {
        // Example: the timer fires while paused, so canBeFinished is false and this returns;
        // onResume then sets it to true and calls again. isFinishing stops a second launch after
        // finish().
        if ((!canBeFinished) || (!isTimerFinished) || this.isFinishing) {
            return
        }

        Persistent.reloadPartner = false
        // The developer-mode screen opens only when both the stored flag and needToShowDevMode are
        // true.
        if (Persistent.developerMode && Persistent.needToShowDevMode()) {
            DevModeActivity.launchActivity(this)
        } else {
            if (Persistent.isHasShowIntro) {
                MainActivity.start(this)
            } else {
                IntroActivity.start(this)
            }
        }

        // Finishing removes the splash from the back stack.
        finish()
    }

    override fun fetchRemoteConfig() {
        val remoteConfig = Firebase.remoteConfig
        // Defaults from the XML are used for any key the fetch does not supply.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // The listener is scoped to this activity and is dropped once it stops, so a fetch that
        // completes after the splash has navigated away stores nothing.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this) { task ->
            if (task.isSuccessful) {
                // getLong is narrowed with toInt, which keeps only the low 32 bits.
                val updated = remoteConfig.getLong("updated_version").toInt()
                val partnerNav = remoteConfig.getString("partner_nav")
                val showVariant = remoteConfig.getBoolean("is_navigate_to_signup")
                val homeScreenVariant = remoteConfig.getLong("home_screen_version").toInt()
                val updatePriority = remoteConfig.getLong("update_priority").toInt()

                // Only 0 or 1 is stored; any other value, such as 2 or -1, is saved as 0.
                if (homeScreenVariant == 1 || homeScreenVariant == 0) {
                    Persistent.setHomeVariant(homeScreenVariant)
                } else {
                    Persistent.setHomeVariant(0)
                }

                Persistent.setSignUpVariant(showVariant)
                Persistent.setPartnerText(partnerNav)
                Persistent.setUpdatePriority(updatePriority)

                // Example: 85 sets the flag to true, 84 sets it to false, and 0 also sets it to
                // true.
                if (84 < updated || updated == 0) {
                    Persistent.setUpdateAvailable(true)
                } else {
                    Persistent.setUpdateAvailable(false)
                }
            } else {
                // A failed fetch always clears the update flag, whatever the defaults hold.
                Persistent.setUpdateAvailable(false)
            }
        }
    }
}
