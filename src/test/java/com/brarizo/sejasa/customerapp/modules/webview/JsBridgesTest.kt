/*
 * Calls the JavaScript bridges that RequestWebViewActivity registers on its WebView, the way the
 * loaded page would, through reflection on the registered objects. It then checks what each call
 * leads to: a stored login, started activities or a logout. openForm runs before each test and
 * opens the request form with location already granted. The helpers openRequestForm, webOf and
 * nextStarted come from the RequestWebViewTest file in this package.
 */
package com.brarizo.sejasa.customerapp.modules.webview

import android.webkit.JavascriptInterface
import androidx.appcompat.app.AppCompatActivity
import com.auth0.android.jwt.JWT
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.utils.Constants
import com.brarizo.sejasa.customerapp.host.AppRule
import com.brarizo.sejasa.customerapp.modules.auth.LoginActivity
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import com.brarizo.sejasa.customerapp.modules.main.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JsBridgesTest {
    @get:Rule val app = AppRule()

    private lateinit var screen: RequestWebViewActivity

    @Before fun openForm() {
        // Granting location first lets the form load straight away instead of waiting on a
        // permission answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*Constants.PERMISSION_LOCATION)
        screen = openRequestForm(app.backend.baseUrl() + "requests/new/cuci-ac")
    }

    /** Calls the bridge the form registered under [name] as its page does; a page reaches only @JavascriptInterface methods. */
    private fun page(name: String, method: String, vararg args: String) {
        // Looks up the object registered under name on the shadow WebView; the method is matched
        // by name and argument count, and single fails the test if none or several match.
        val bridge = shadowOf(webOf(screen)).getJavascriptInterface(name)
        val m = bridge.javaClass.methods.single { it.name == method && it.parameterCount == args.size }
        // A method without @JavascriptInterface could not be called from a real page, so this
        // check keeps the test from passing through reflection alone.
        assertTrue("$name.$method is reachable from the page", m.isAnnotationPresent(JavascriptInterface::class.java))
        m.invoke(bridge, *args)
    }

    @Test
    fun pageLoginSignsInAtTheBackendAndStoresTheLogin() {
        // A login call with credentials signs in at the backend, and the email and customer id
        // then appear in the stored user data.
        page("mobile", "login", """{"email":"budi@example.com","password":"rahasia123","customer_id":1001}""")
        app.settle({ Persistent.isLoggedIn })
        assertTrue(Persistent.isLoggedIn)
        assertEquals("budi@example.com", Persistent.userData!!.email)
        assertEquals(Persistent.userData!!.customerId.toString(), Persistent.sejasaUserId)
        // The access token is a JWT whose login_token claim must be present and non-empty.
        assertTrue(JWT(Persistent.accessToken!!).getClaim("login_token").asString()!!.isNotEmpty())
    }

    @Test
    fun pageButtonsOpenLoginTheRequestFormOrTheHistory() {
        // Logged-out taps open LoginActivity, each tagged with the screen it came from.
        page("mobile", "bookmark", """{"isLogin":false}""")
        nextStarted().let {
            assertEquals(LoginActivity::class.java.name, it.component!!.className)
            assertEquals("bookmark", it.getStringExtra("from_screen"))
        }
        page("mobile", "statusLogin", """{"isLogin":false}""")
        assertEquals("request", nextStarted().getStringExtra("from_screen"))

        val partnerForm = app.backend.baseUrl() + "requests/new/cuci-ac?partner=12"
        // orderNow and directOrderNow both open RequestWebViewActivity again on the given URL.
        page("mobile", "orderNow", """{"isClicked":true,"url":"$partnerForm"}""")
        nextStarted().let {
            assertEquals(RequestWebViewActivity::class.java.name, it.component!!.className)
            assertEquals(partnerForm, it.getStringExtra("url_webview"))
        }
        page("mobile", "directOrderNow", """{"isClicked":true,"url":"$partnerForm"}""")
        assertEquals(partnerForm, nextStarted().getStringExtra("url_webview"))

        // A login call that carries a quote request id and no password goes to MainActivity's
        // screen 1 without signing in.
        page("mobile", "login", """{"quote_request_id":"5001","email":"tamu@example.com","name":"Tamu"}""")
        nextStarted().let {
            assertEquals(MainActivity::class.java.name, it.component!!.className)
            assertEquals(1, it.getIntExtra("screen", -1))
        }
        assertFalse(Persistent.isLoggedIn)
    }

    @Test
    fun analyticsBridgesTakeThePagesEvents() {
        // No assertions follow: the test passes if each call, including the malformed JSON in the
        // last one, returns without throwing.
        Persistent.isLoggedIn = true
        Persistent.sejasaUserId = "1001"
        page("AnalyticsWebInterface", "logEvent", "page_view", """{"pathName":"/requests/new/cuci-ac"}""")
        page("JavascriptWebInterface", "jsHandler", "form_submitted", """{"command":"trackEvent","category":"Cuci AC","step":2,"price":150000.5}""")
        page("JavascriptWebInterface", "jsHandler", "not_json", "{")
    }

    @Test
    fun expiredPageTokenSendsToLoginOnTheFormAndLogsOutOnThePartnerTab() {
        page("Android", "tokenExpired")
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)

        signIn()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // This bridge is built directly with isTokenExpired set; its tokenExpired logs out and
        // sends the user to MainActivity flagged as coming from a logout.
        val partnerBridge = RequestFormJSInterface(activity = host, isTokenExpired = true)
        partnerBridge.tokenExpired()
        assertFalse(Persistent.isLoggedIn)
        nextStarted().let {
            assertEquals(MainActivity::class.java.name, it.component!!.className)
            assertTrue(it.getBooleanExtra("is_from_logout", false))
        }
    }
}
