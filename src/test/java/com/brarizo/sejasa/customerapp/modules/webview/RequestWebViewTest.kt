/*
 * Tests RequestWebViewActivity, the web form screen, under Robolectric, mostly through the shadow
 * WebView. It covers the URL and headers the screen loads, the location request before form pages,
 * how its WebViewClient routes links, the thank-you page's Done button, the SMS code receiver, and
 * file upload and download. openRequestForm, webOf and nextStarted are shared with JsBridgesTest,
 * and route feeds a URL to shouldOverrideUrlLoading as the WebView would. Before each test, setUp
 * clears sticky EventBus events, grants location and resets external storage and FileProvider's
 * cache.
 */
package com.brarizo.sejasa.customerapp.modules.webview

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.auth0.android.jwt.JWT
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.domain.model.events.DeeplinkRedirectEvent
import com.brarizo.sejasa.customerapp.core.utils.Constants
import com.brarizo.sejasa.customerapp.host.AppRule
import com.brarizo.sejasa.customerapp.modules.auth.LoginActivity
import com.brarizo.sejasa.customerapp.modules.auth.RegisterEmailActivity
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import com.brarizo.sejasa.customerapp.modules.main.home.v1.category.CategoryListingActivity
import com.brarizo.sejasa.customerapp.modules.main.signIn
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

/** The screen opened the way the homes open a category's form: start(activity, formUrl, name, 104). */
internal fun openRequestForm(url: String, name: String = "Cuci AC"): RequestWebViewActivity {
    // The form is started for a result from a bare host, the way a category's home starts it. The
    // recorded intent is then used to build the form itself, since Robolectric does not launch it.
    val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    RequestWebViewActivity.start(host, url, name, 104)
    val started = shadowOf(host).nextStartedActivityForResult
    assertEquals(104, started.requestCode)
    val screen = Robolectric.buildActivity(RequestWebViewActivity::class.java, started.intent).setup().get()
    // Dropping whatever is queued so far means nextStarted in a test returns only intents started
    // after the form opened.
    shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
    return screen
}

internal fun webOf(activity: Activity): WebView = activity.findViewById(R.id.webview_content)

/**
 * Takes and removes the oldest intent recorded on the application.
 */
internal fun nextStarted(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

@RunWith(RobolectricTestRunner::class)
class RequestWebViewTest {
    @get:Rule val app = AppRule()

    /**
     * A getter, so each use reads the current test's application.
     */
    private val ctx get() = RuntimeEnvironment.getApplication()
    private fun base() = app.backend.baseUrl()

    @Before fun setUp() {
        // The default EventBus is shared by every test in the process, so sticky events posted by
        // an earlier test are cleared.
        EventBus.getDefault().removeAllStickyEvents()
        shadowOf(ctx).grantPermissions(*Constants.PERMISSION_LOCATION)
        // A device always has Pictures under the external storage root.
        ShadowEnvironment.setExternalStorageDirectory(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).parentFile!!.toPath()
        )
        // FileProvider keeps its roots in a static cache, which outlives each test's own storage folder.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .get(null) as MutableMap<*, *>).clear()
    }

    /** Takes the redirect event the form posts for MainActivity. */
    class Redirects {
        /**
         * Collects the pageTo of each event, in arrival order.
         */
        val pages = mutableListOf<String?>()
        @Subscribe fun on(event: DeeplinkRedirectEvent) { pages += event.pageTo }
    }

    /**
     * Returns true when the client takes the URL over instead of letting the WebView load it.
     */
    private fun route(screen: RequestWebViewActivity, url: String): Boolean {
        val web = webOf(screen)
        @Suppress("DEPRECATION")
        return shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, url)
    }

    @Test
    fun requestFormLoadsTheFormWithTheLoginAndHandsThePageTheLoginToken() {
        signIn()
        val form = base() + "requests/new/cuci-ac"
        val screen = openRequestForm(form)
        val web = shadowOf(webOf(screen))

        assertEquals("Cuci AC", screen.supportActionBar!!.title)
        // The form URL gets webview=true and s=customer_app appended as its query.
        assertEquals("$form?webview=true&s=customer_app", web.lastLoadedUrl)
        val headers = web.lastAdditionalHttpHeaders
        assertEquals("Bearer " + Persistent.accessToken, headers["Authorization"])
        assertEquals("customer_app", headers["source"])
        assertEquals("android", headers["d"])
        assertEquals("webview/android", headers["DEVICE-USER-AGENT"])
        assertTrue(web.getJavascriptInterface("mobile") is MyJavaScriptInterface)
        assertTrue(web.getJavascriptInterface("Android") is RequestFormJSInterface)

        // Finishing the page saves the access token's login_token claim as the auth token, then
        // runs getDeviceInfo in the page through a javascript: URL, which becomes the last loaded
        // URL.
        web.webViewClient.onPageFinished(webOf(screen), web.lastLoadedUrl)
        val loginToken = JWT(Persistent.accessToken!!).getClaim("login_token").asString()!!
        assertTrue(loginToken.isNotEmpty())
        assertEquals(loginToken, Persistent.authToken)
        assertTrue(web.lastLoadedUrl.startsWith("javascript: getDeviceInfo("))
    }

    @Test
    fun formPagesAskForLocationFirstAndLoadAfterTheAnswer() {
        // With location denied, a form page loads nothing until the permission answer for request
        // code 117 arrives.
        shadowOf(ctx).denyPermissions(*Constants.PERMISSION_LOCATION)
        val screen = openRequestForm(base() + "form/cuci-ac")
        val web = shadowOf(webOf(screen))
        assertNull(web.lastLoadedUrl)
        val asked = shadowOf(screen).lastRequestedPermission
        assertEquals(117, asked.requestCode)
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))

        // Every answer is -1, PackageManager.PERMISSION_DENIED, and the page loads anyway.
        screen.onRequestPermissionsResult(117, asked.requestedPermissions, IntArray(2) { -1 })
        assertEquals(base() + "form/cuci-ac?webview=true&s=customer_app", web.lastLoadedUrl)
    }

    @Test
    fun signInAndSignUpLinksGoToLoginOrRegisterWhenLoggedOutAndHomeWhenLoggedIn() {
        val screen = openRequestForm(base() + "requests/new/cuci-ac")

        // Logged out, a sign-in link finishes the form and opens LoginActivity with the form's
        // page, base plus requests/new/cuci-ac, as url_webview.
        route(screen, base() + "users/sign_in?next=/requests/new/cuci-ac")
        assertTrue(screen.isFinishing)
        val login = nextStarted()
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals("next_redirect", login.getStringExtra("from_screen"))
        assertEquals(base() + "requests/new/cuci-ac", login.getStringExtra("url_webview"))

        route(screen, base() + "users/sign_up")
        val register = nextStarted()
        assertEquals(RegisterEmailActivity::class.java.name, register.component!!.className)
        assertEquals("main", register.getStringExtra("from_screen"))

        // Once signed in, the same sign-in link goes to MainActivity's screen 0 instead.
        signIn()
        route(screen, base() + "users/sign_in")
        val main = nextStarted()
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals(0, main.getIntExtra("screen", -1))
    }

    /**
     * Builds an Android intent: URI whose browser_fallback_url extra holds the encoded fallback,
     * which is what the screen routes on.
     */
    private fun intentLink(fallback: String) =
        "intent://go.app.example/open#Intent;scheme=https;S.browser_fallback_url=${Uri.encode(fallback)};end"

    @Test
    fun intentLinksFollowTheirFallback() {
        val screen = openRequestForm(base() + "requests/new/cuci-ac")

        // A voucher fallback opens MainActivity on screen 2.
        assertTrue(route(screen, intentLink(base() + "voucher")))
        nextStarted().let {
            assertEquals(MainActivity::class.java.name, it.component!!.className)
            assertEquals(2, it.getIntExtra("screen", -1))
        }

        // Logged out, a my_requests fallback opens screen 0 and posts a DeeplinkRedirectEvent for
        // my_requests. The subscriber is registered only around this call, so it records only that
        // event.
        val redirects = Redirects().also { EventBus.getDefault().register(it) }
        assertTrue(route(screen, intentLink(base() + "my_requests")))
        EventBus.getDefault().unregister(redirects)
        assertEquals(0, nextStarted().getIntExtra("screen", -1))
        assertEquals(listOf("my_requests"), redirects.pages)
        signIn()
        // Logged in, the same link opens screen 1 directly.
        assertTrue(route(screen, intentLink(base() + "my_requests")))
        assertEquals(1, nextStarted().getIntExtra("screen", -1))

        // A communities fallback opens CategoryListingActivity, with group_id 7 passed on as
        // category_id.
        assertTrue(route(screen, intentLink(base() + "communities?group_id=7")))
        nextStarted().let {
            assertEquals(CategoryListingActivity::class.java.name, it.component!!.className)
            assertEquals(7, it.getIntExtra("category_id", -1))
        }

        // A quote request detail fallback is loaded in this WebView, with the bearer header.
        assertTrue(route(screen, intentLink(base() + "quote_requests/9/detail")))
        val web = shadowOf(webOf(screen))
        assertEquals(base() + "quote_requests/9/detail", web.lastLoadedUrl)
        assertEquals("Bearer " + Persistent.accessToken, web.lastAdditionalHttpHeaders["Authorization"])
    }

    @Test
    fun phoneChatAndOutsideLinksOpenOutsideAndTheAppsPagesLoadInPlace() {
        signIn()
        val screen = openRequestForm(base() + "requests/new/cuci-ac")
        val web = shadowOf(webOf(screen))

        // tel: and WhatsApp links are handed out as ACTION_VIEW intents.
        assertTrue(route(screen, "tel:02112345"))
        nextStarted().let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals("tel:02112345", it.dataString) }
        assertTrue(route(screen, "https://api.whatsapp.com/send?phone=62812"))
        assertEquals("https://api.whatsapp.com/send?phone=62812", nextStarted().dataString)

        // The app's own pages load in place with the app headers.
        assertTrue(route(screen, base() + "quote_requests/9/detail"))
        assertEquals(base() + "quote_requests/9/detail", web.lastLoadedUrl)
        assertEquals("customer_app", web.lastAdditionalHttpHeaders["source"])

        // An outside link is handed out as well, and the WebView's last loaded URL stays on the
        // detail page.
        assertTrue(route(screen, "https://elsewhere.example/page"))
        assertEquals("https://elsewhere.example/page", nextStarted().dataString)
        assertEquals(base() + "quote_requests/9/detail", web.lastLoadedUrl)
    }

    @Test
    fun thankYouPageShowsDoneWhichOpensTheRequestHistory() {
        val screen = openRequestForm(base() + "requests/new/cuci-ac")
        val done = screen.findViewById<View>(R.id.txt_done)
        // Done stays invisible on ordinary pages and appears only once a page on the thank-you
        // path finishes.
        shadowOf(webOf(screen)).webViewClient.onPageFinished(webOf(screen), base() + "requests/new/cuci-ac")
        assertEquals(View.INVISIBLE, done.visibility)

        shadowOf(webOf(screen)).webViewClient.onPageFinished(webOf(screen), base() + "form/cuci-ac/thank_you")
        assertEquals(View.VISIBLE, done.visibility)
        done.performClick()
        val main = nextStarted()
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals(1, main.getIntExtra("screen", -1))
    }

    @Test
    fun smsCodeIsPushedToThePageOnceAndTheReceiverLetGo() {
        val screen = openRequestForm(base() + "requests/new/cuci-ac")
        // Opening the form registers exactly one receiver for the SMS Retriever action.
        val registered = shadowOf(ctx).registeredReceivers.filter { it.intentFilter.hasAction(SmsRetriever.SMS_RETRIEVED_ACTION) }
        assertEquals(1, registered.size)
        // The SMS Retriever broadcast comes from Google Play services, another app.
        assertEquals(androidx.core.content.ContextCompat.RECEIVER_EXPORTED, registered[0].flags and androidx.core.content.ContextCompat.RECEIVER_EXPORTED)

        val sms = Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Kode OTP Servio Anda adalah: 482913. FA+9qCX9VSu\n")
        // Play services sends it holding SEND_PERMISSION, which the receiver asks of its sender.
        ctx.sendBroadcast(sms, SmsRetriever.SEND_PERMISSION)
        // Broadcasts are delivered on the main looper, so it is run until idle before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        // Only the six-digit code reaches the page, wrapped as JSON in a getOtpDetails call.
        assertEquals("javascript: getOtpDetails('{\"otp_code\":\"482913\"}')", shadowOf(webOf(screen)).lastLoadedUrl)
        // The receiver is unregistered after its one code, so a later SMS would not reach the
        // page.
        assertTrue(shadowOf(ctx).registeredReceivers.none { it.broadcastReceiver === registered[0].broadcastReceiver })
    }

    @Test
    fun filesAreUploadedFromDocumentsOrCameraAndDownloadedToDownloads() {
        shadowOf(ctx).grantPermissions(Manifest.permission.CAMERA)
        val screen = openRequestForm(base() + "requests/new/cuci-ac")
        val webView = webOf(screen)
        val chrome: WebChromeClient = shadowOf(webView).webChromeClient
        var picked: Array<Uri>? = null
        val callback = ValueCallback<Array<Uri>> { picked = it }

        // Returning true means the screen has taken the callback; it answers by showing a dialog
        // with file and camera buttons.
        assertTrue(chrome.onShowFileChooser(webView, callback, null))
        var sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        sheet.findViewById<View>(R.id.btn_file).performClick()
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        val doc = Uri.parse("content://docs/ktp.pdf")
        // The document result's data URI is passed to the page's callback as a one-element array.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(doc))
        assertEquals(listOf(doc), picked!!.toList())

        // The same callback is reused for a second chooser, this time through the camera.
        assertTrue(chrome.onShowFileChooser(webView, callback, null))
        sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        sheet.findViewById<View>(R.id.btn_camera).performClick()
        val photo = shadowOf(screen).nextStartedActivityForResult
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, photo.intent.action)
        // The camera returns no data, so the URI given to the callback is the file: path of a .jpg
        // the screen prepared itself.
        shadowOf(screen).receiveResult(photo.intent, Activity.RESULT_OK, null)
        assertTrue(picked!!.single().toString().let { it.startsWith("file:") && it.endsWith(".jpg") })

        // Downloading a PDF queues one DownloadManager request and announces it with a toast.
        shadowOf(webView).downloadListener.onDownloadStart(base() + "invoices/77?slug=INV-77", "", "", "application/pdf", 0)
        val downloads = shadowOf(ctx.getSystemService(DownloadManager::class.java))
        assertEquals(1, downloads.requestCount)
        assertEquals("Downloading File", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }
}
