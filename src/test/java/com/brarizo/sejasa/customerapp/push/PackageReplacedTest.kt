/*
 * Checks what happens when the app is updated. The manifest must register exactly one receiver for
 * ACTION_MY_PACKAGE_REPLACED, MyPackageReplacedReceiver. Sending that broadcast must leave
 * Firebase Remote Config with a 60-second minimum fetch interval and the fetched partner_nav
 * value.
 */
package com.brarizo.sejasa.customerapp.push

import android.content.Intent
import com.brarizo.sejasa.customerapp.core.utils.MyPackageReplacedReceiver
import com.brarizo.sejasa.customerapp.host.AppRule
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PackageReplacedTest {
    @get:Rule val app = AppRule()

    @Test
    fun appUpdateSetsUpRemoteConfigAndFetchesIt() {
        val ctx = RuntimeEnvironment.getApplication()
        // setPackage limits the broadcast, and the query below, to this app's own receivers.
        val updated = Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(ctx.packageName)
        val receivers = ctx.packageManager.queryBroadcastReceivers(updated, 0)
        // Comparing whole lists shows the one receiver is the only one.
        assertEquals(listOf(MyPackageReplacedReceiver::class.java.name), receivers.map { it.activityInfo.name })

        ctx.sendBroadcast(updated)
        val remoteConfig = Firebase.remoteConfig
        // The fetch finishes later, so the test waits until both the interval and the fetched
        // value are in place before asserting them.
        app.settle({ remoteConfig.getString("partner_nav") == "Mitra Kami" && remoteConfig.info.configSettings.minimumFetchIntervalInSeconds == 60L })
        assertEquals(60L, remoteConfig.info.configSettings.minimumFetchIntervalInSeconds)
        assertEquals("Mitra Kami", remoteConfig.getString("partner_nav"))
    }
}
