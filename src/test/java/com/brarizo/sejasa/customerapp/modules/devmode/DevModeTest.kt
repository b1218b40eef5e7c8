/*
 * Tests the developer-mode screen under Robolectric: picking an environment, typing a custom host,
 * and opening a request-form URL. launch starts DevModeActivity with the intent a splash activity
 * would send. current idles the main looper, then takes the top fragment in the nav host, so each
 * step sees the fragment the last click navigated to. On skip, the chosen URL becomes AppUtils'
 * base URL and is saved in Persistent. The form URL starts the request WebView, then MainActivity.
 */
package com.brarizo.sejasa.customerapp.modules.devmode

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.utils.AppUtils
import com.brarizo.sejasa.customerapp.core.utils.PointingTo
import com.brarizo.sejasa.customerapp.host.AppRule
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import com.brarizo.sejasa.customerapp.modules.onboard.IntroActivity
import com.brarizo.sejasa.customerapp.modules.webview.RequestWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DevModeTest {
    /**
     * A fresh backend per test; its base URL is the default environment shown on the home
     * fragment.
     */
    @get:Rule val app = AppRule()

    private val ctx get() = RuntimeEnvironment.getApplication()

    /** Opened as SplashActivity opens it: DevModeActivity.launchActivity(this). */
    private fun launch(): DevModeActivity {
        // A bare AppCompatActivity only serves as the context that launchActivity starts from.
        val splash = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        DevModeActivity.launchActivity(splash)
        // Builds DevModeActivity from the exact intent launchActivity sent, then clears the
        // started list so later checks see only activities that DevModeActivity starts.
        val dev = Robolectric.buildActivity(DevModeActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        shadowOf(ctx).clearNextStartedActivities()
        return dev
    }

    /**
     * Runs posted main-looper work, such as fragment transactions and navigation, so their results
     * can be read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Idles first, because navigation commits fragments asynchronously; the last child fragment is
     * the destination currently shown.
     */
    private fun current(dev: DevModeActivity): Fragment {
        idle()
        val host = dev.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content) as NavHostFragment
        return host.childFragmentManager.fragments.last()
    }

    /**
     * Clicks a view in the current fragment, then idles so the navigation or action it started
     * completes.
     */
    private fun click(dev: DevModeActivity, id: Int) {
        current(dev).requireView().findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun pickedEnvironmentBecomesTheBaseUrlOnSkip() {
        val dev = launch()
        val home = current(dev)
        assertTrue(home is DevModeHomeFragment)
        assertEquals(app.backend.baseUrl(), home.requireView().findViewById<TextView>(R.id.tv_url).text.toString())

        click(dev, R.id.btn_change_env)
        val list = current(dev).requireView().findViewById<RecyclerView>(R.id.rv_environment_list)
        // The list has no parent window, so it is measured and laid out by hand at 1080 by 1920.
        // Without this, no view holders are bound and the lookup below returns null.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(PointingTo.values().size, list.adapter!!.itemCount)
        // The row at STAGING's ordinal is STAGING, since the list holds one row per PointingTo
        // value in declaration order.
        val row = list.findViewHolderForAdapterPosition(PointingTo.STAGING.ordinal)!!.itemView
        assertEquals("STAGING", row.findViewById<TextView>(R.id.name).text.toString())
        row.performClick()
        idle()

        val back = current(dev)
        assertTrue(back is DevModeHomeFragment)
        assertEquals(PointingTo.STAGING.url, back.requireView().findViewById<TextView>(R.id.tv_url).text.toString())
        // Skip applies the picked URL, saves it, stops dev mode showing again, finishes, and
        // starts IntroActivity.
        click(dev, R.id.btn_skip)
        assertEquals(PointingTo.STAGING.url, AppUtils.baseUrl())
        assertEquals(PointingTo.STAGING.url, Persistent.loadEnvironment())
        assertFalse(Persistent.needToShowDevMode())
        assertTrue(dev.isFinishing)
        assertEquals(IntroActivity::class.java.name, shadowOf(ctx).nextStartedActivity.component!!.className)
    }

    @Test
    fun customEnvironmentIsTypedAsAHost() {
        val dev = launch()
        click(dev, R.id.btn_change_env)
        val list = current(dev).requireView()
        list.findViewById<EditText>(R.id.et_environment).setText("env7.servicehub.example")
        list.findViewById<View>(R.id.btn_apply).performClick()
        idle()
        assertEquals("https://env7.servicehub.example/", current(dev).requireView().findViewById<TextView>(R.id.tv_url).text.toString())
    }

    @Test
    fun customFormUrlOpensTheRequestFormOverMain() {
        val dev = launch()
        click(dev, R.id.btn_launch_custom_form_request)
        val dialog = current(dev) as InputUrlDialogFragment
        val view = dialog.requireView()
        // The open button stays disabled until a URL is entered.
        assertFalse(view.findViewById<View>(R.id.btn_open).isEnabled)
        val form = app.backend.baseUrl() + "requests/new/cuci-ac"
        view.findViewById<EditText>(R.id.et_url).setText(form)
        view.findViewById<View>(R.id.btn_open).performClick()

        // Opening the form marks the intro as shown and keeps the backend's base URL.
        assertTrue(Persistent.isHasShowIntro)
        assertEquals(app.backend.baseUrl(), AppUtils.baseUrl())
        assertTrue(dev.isFinishing)
        // nextStartedActivity returns the started activities in order: the request WebView with
        // the typed URL first, then MainActivity.
        val request = shadowOf(ctx).nextStartedActivity
        assertEquals(RequestWebViewActivity::class.java.name, request.component!!.className)
        assertEquals(form, request.getStringExtra("url_webview"))
        assertEquals(MainActivity::class.java.name, shadowOf(ctx).nextStartedActivity.component!!.className)
    }
}
