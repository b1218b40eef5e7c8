package com.brarizo.sejasa.customerapp.modules.main

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiClient
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiServices
import com.brarizo.sejasa.customerapp.core.domain.model.user.req.NewAuthReq
import com.brarizo.sejasa.customerapp.core.utils.Util
import com.brarizo.sejasa.customerapp.core.utils.encrypt.HMACSignature
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Signs in on the stand-in through the app's own sign-in call and stores the session the way
 * LoginActivity.handleSuccessLogin does.
 */
fun signIn(email: String = "budi@example.com", password: String = "rahasia123") {
    val date = Util.getDateTimeStamp()
    val signature = HMACSignature().generateHMACSignature("POST", "customer_api/v1/authentications/sign_in", "application/json", date)
    val resp = ApiClient.getRxInstanceWithHMAC(RuntimeEnvironment.getApplication()).create(ApiServices::class.java)
        .newLogin(NewAuthReq().apply { login = email; this.password = password }, "APIAuth $signature", date, "application/json")
        .blockingFirst()
    Persistent.loggedIn = true
    Persistent.accessToken = resp.token
    Persistent.sejasaUserId = resp.user?.customerId.toString()
    Persistent.userData = resp.user!!
}

/**
 * MainActivity as the app starts it, then the tab tapped on the bottom bar. The event bus is a
 * process-wide singleton: a fresh one keeps earlier tests' screens and sticky events out.
 */
fun openTab(item: Int): MainActivity {
    EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    Persistent.setHasShowIntro(true)
    val main = Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
        .setup().get()
    main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = item
    return main
}

inline fun <reified T : Fragment> MainActivity.tab(): T = supportFragmentManager.fragments.first { it is T } as T

/** The text of the last FancyToast shown. */
fun lastToast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_message)?.text?.toString()

/** Back goes back in the tab's web view while it can, then leaves the main screen. */
@Suppress("DEPRECATION")
fun MainActivity.assertBackGoesBackInFirst(webView: WebView) {
    val web = shadowOf(webView)
    web.setCanGoBack(true)
    onBackPressed()
    assertEquals(1, web.goBackInvocations)
    assertFalse(isFinishing)

    web.setCanGoBack(false)
    onBackPressed()
    assertTrue(isFinishing)
}
