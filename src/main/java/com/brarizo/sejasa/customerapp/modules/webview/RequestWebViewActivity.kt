/*
 * Hosts the app's web pages in a WebView and passes native state into them. onCreate reads the
 * start URL and category from the intent and, for form, homepage and search URLs, may first ask
 * for location permission. initWebView then sets up the view, the clients, the request headers and
 * the JavaScript bridges. Each finished page receives the login token, ids, device info and a
 * thank-you check. shouldOverrideUrlLoading sends sign-in, sign-up and deep-link URLs to native
 * screens and outside links to other apps. mUMA holds one pending file-chooser callback until a
 * result launcher or a dismissed dialog answers it, and an SMS Retriever receiver passes a
 * received OTP into the page.
 */
package com.brarizo.sejasa.customerapp.modules.webview

import android.app.Activity
import android.app.Dialog
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.os.Environment
import android.os.Message
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.auth0.android.jwt.DecodeException
import com.auth0.android.jwt.JWT
import com.bumptech.glide.Glide
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.onesignal.OneSignal
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.base.BaseActivity
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.domain.model.events.DeeplinkRedirectEvent
import com.brarizo.sejasa.customerapp.core.domain.model.user.req.DeviceInfo
import com.brarizo.sejasa.customerapp.core.domain.model.user.req.OtpInfo
import com.brarizo.sejasa.customerapp.core.utils.AppUtils
import com.brarizo.sejasa.customerapp.core.utils.Constants.PERMISSIONS_STORAGE
import com.brarizo.sejasa.customerapp.core.utils.Constants.PERMISSION_LOCATION
import com.brarizo.sejasa.customerapp.core.utils.Util
import com.brarizo.sejasa.customerapp.databinding.ActivityWebviewRequestBinding
import com.brarizo.sejasa.customerapp.modules.auth.LoginActivity
import com.brarizo.sejasa.customerapp.modules.auth.RegisterEmailActivity
import com.brarizo.sejasa.customerapp.modules.customviews.FancyToast
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import com.brarizo.sejasa.customerapp.modules.main.home.v1.category.CategoryListingActivity
import com.brarizo.sejasa.customerapp.modules.otp.SmsOtpBroadcastReceiver

import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

/**
 * Activity whose view binding comes from BaseActivity. It implements OTPListener so the SMS
 * receiver registered in onCreate can hand codes back to it.
 */
class
RequestWebViewActivity : BaseActivity<ActivityWebviewRequestBinding>(
    ActivityWebviewRequestBinding::inflate
), SmsOtpBroadcastReceiver.OTPListener {

    // Set by handleThankYouPage. Nothing resets it, so once a thank-you page has loaded, it stays
    // true for the life of the activity.
    private var thankYou = false // if true -> hide action bar
    // Start page of the web view. It is also what the retry buttons and the location-permission
    // result reload. Sign-in handling rewrites it to the "next" target before it is handed to the
    // login screen.
    private var urlWebView = ""
    // Title for the toolbar, also passed to RequestFormJSInterface. It stays empty when the intent
    // has no category_name extra.
    private var categoryName = ""
    // Set to true only when the request-code-105 result reloads the web view on a detail page.
    private var isResultLogin = false
    // Holds "file:" plus the absolute path of the last camera temp file. resultLauncher uses it as
    // the result when a returned intent carries no data URI.
    private var mCM: String? = null
    // Pending file-chooser callback from the WebView. Each one must be answered once, with null
    // meaning cancel. Before a new one is stored, the old one is answered with null, and it is
    // cleared after each answer.
    private var mUMA: ValueCallback<Array<Uri>>? = null
    // Assigned first in onCreate, before initWebView installs the client whose
    // shouldOverrideUrlLoading logs sign-up events through it.
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    // Registered in onCreate and unregistered on the first OTP callback.
    private val smsBroadcast = SmsOtpBroadcastReceiver()

    // The order of steps matters. checkIntentExtras must run before initActionBar so the title
    // carries the category. initWebView may be deferred to onRequestPermissionsResult when
    // location permission is still missing.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        firebaseAnalytics = Firebase.analytics
        // The session id arrives asynchronously. Pages that finish before it is stored get no
        // setSessionId call from sendDataToWebView.
        firebaseAnalytics.sessionId.addOnCompleteListener {
            if (it.isSuccessful) {
                // Any exception while reading the result is swallowed, so
                // Persistent.firebaseSessionId keeps its previous value.
                try {
                    Timber.d("firebase GA sessionId: " + it.result)
                    Persistent.firebaseSessionId = it.result.toString()
                } catch (e: Exception) {
                }
            }
        }

        checkIntentExtras()
        initActionBar(binding.toolbarRequestWeb, categoryName)
        // The active-account check runs only for a logged-in user.
        if (isLoggedIn()) {
            Util.checkActiveAccount(applicationContext)
        }
        // Logs the login flag from Persistent, the same store isLoggedIn results are checked
        // against elsewhere.
        Log.i("otp.TAG", "onCreate: ${Persistent.isLoggedIn}")
        binding.run {
            if (urlWebView.isNotEmpty()) {
                // Form, homepage and search pages use geolocation. If the permission is missing,
                // the load waits for the permission result. That handler loads urlWebView whether
                // or not the permission was granted.
                if (urlWebView.contains("/form/") || urlWebView.contains("/homepage/") || urlWebView.contains("/searches")) {
                    if (!Util.checkPermission(applicationContext, PERMISSION_LOCATION)) {
                        ActivityCompat.requestPermissions(
                            this@RequestWebViewActivity,
                            PERMISSION_LOCATION,
                            PERMISSION_LOCATION_REQUEST
                        )
                    } else {
                        initWebView(urlWebView)
                    }
                } else {
                    initWebView(urlWebView)
                }
            } else {
                // An empty start URL still goes through initWebView, so the view is configured and
                // the load is attempted.
                initWebView(urlWebView)
            }
        }
        onViewClicked()

        // Get an instance of SmsRetrieverClient, used to start listening for a matching SMS message.
        val client = SmsRetriever.getClient(this)
        // Starts listening for a matching SMS for a limited period. Success and failure are only
        // logged, so the screen works the same when the retriever cannot start.
        val task: Task<Void> = client.startSmsRetriever()
        task.addOnSuccessListener {
            Timber.d("SMS Retriever: Start")
        }

        task.addOnFailureListener {
            Timber.e("SMS Retriever: Failure")

        }
        // The listener is attached before registration, so a broadcast that arrives right away can
        // already reach onOTPReceived.
        smsBroadcast.injectOTPListener(this)
        val intentFilter = IntentFilter()
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
        // Passing SmsRetriever.SEND_PERMISSION means the system delivers the broadcast only from
        // senders holding that permission. The receiver is exported because the sender is another
        // process.
        ContextCompat.registerReceiver(this, smsBroadcast, intentFilter, SmsRetriever.SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED)

        val deviceState = OneSignal.getDeviceState()
        //track deviceId from OneSignal
        deviceState?.userId?.let { Persistent.installationId = it }

    }

    // Decodes the stored access token as a JWT and reads its login_token claim. As a side effect
    // it copies the claim into Persistent.authToken. A null or malformed token fails decoding,
    // which is only logged, and then an empty string is returned and authToken is left unchanged.
    // A missing claim also gives an empty string.
    private fun getLoginToken(): String {
        var loginToken = ""
        try {
            val jwt = JWT(Persistent.accessToken ?: "")
            loginToken = jwt.getClaim("login_token").asString() ?: ""
            Persistent.authToken = loginToken
        } catch (exception: DecodeException) {
            Timber.e("Error When Decode: $exception")
        }
        return loginToken
    }

    // The Done button, shown only on thank-you pages, opens MainActivity with 1 as the last
    // argument. That is the same value used for the logged-in my_requests deep link.
    private fun onViewClicked() {
        binding.txtDone.setOnClickListener {
            MainActivity.start(applicationContext, true, "", 1)
        }
    }


    // The url_webview extra is used as given. Otherwise web_view_url is appended to
    // Util.checkReleaseWebView(). Both paths, and the empty case, are then passed through
    // AppUtils.returnUrlWebView. The category name is read twice, and the second read gives the
    // same value.
    private fun checkIntentExtras() {
        if (intent.extras != null && intent.extras!!.containsKey("category_name")) {
            if (intent.getStringExtra("category_name") != null) categoryName =
                intent.getStringExtra("category_name").orEmpty()
        }

        if (intent.extras!!.containsKey("url_webview")) {
            urlWebView = intent.getStringExtra("url_webview").toString()
        } else {
            if (intent.extras!!.containsKey("web_view_url")) {
                urlWebView = Util.checkReleaseWebView() + intent.getStringExtra("web_view_url")
            }
        }
        // Normalises every start URL, including an empty one, before onCreate decides whether
        // location permission is needed.
        urlWebView = AppUtils.returnUrlWebView(urlWebView)
        if (intent.extras!!.containsKey("category_name")) {
            if (intent.getStringExtra("category_name") != null) {
                categoryName = intent.getStringExtra("category_name").orEmpty()
            }
        }
    }

    // Any URL containing "thank_you" sets thankYou, and both branches do the same thing. For
    // example, ".../form/12/thank_you" shows Done and hides the action bar. Otherwise Done is made
    // INVISIBLE, so it keeps its layout space.
    private fun handleThankYouPage(url: String?) {
        if (url!!.contains("form/") && url.contains("thank_you")) {
            // hide action bar
            thankYou = true

        } else if (url.contains("thank_you")) {
            // hide action bar
            thankYou = true

        }
        if (thankYou) {
            binding.txtDone.visibility = View.VISIBLE
            initActionBarHide(binding.toolbarRequestWeb, "")
        } else {
            binding.txtDone.visibility = View.INVISIBLE
        }


    }

    // Calls page-side global functions in a fixed order: client id and session id (only when
    // stored), then the login token, then the device type and user agent. getLoginToken runs on
    // every call, so Persistent.authToken is refreshed each time a page finishes.
    private fun sendDataToWebView() {
        val myJavaScript = "javascript: acceptLoginToken(\"${getLoginToken()}\")"
        if (!Persistent.appInstanceId.isNullOrEmpty()) {
            val clientIdJavaScript = "javascript: sendClientId(\"${Persistent.appInstanceId}\")"
            binding.webviewContent.evaluateJavascript(clientIdJavaScript, null)
        }
        if (!Persistent.firebaseSessionId.isNullOrEmpty()) {
            val firebaseSessionId = "javascript: setSessionId(\"${Persistent.firebaseSessionId}\")"
            binding.webviewContent.evaluateJavascript(firebaseSessionId, null)
        }
        binding.webviewContent.evaluateJavascript(myJavaScript, null)
        binding.webviewContent.evaluateJavascript(
            "javascript: fillMobileDeviceType(\"android\")", null
        )
        binding.webviewContent.evaluateJavascript(
            "javascript: fillDeviceUserAgent(\"webview/android\")",
            null
        )
    }

    // Serialises the code as OtpInfo JSON and hands it inside single quotes to the page's
    // getOtpDetails through a javascript: URL. For example, code "123456" becomes the JSON object
    // for that OtpInfo.
    private fun setOtpCode(otpCode: String) {
        val otpInfo = OtpInfo(otpCode)
        val otpJson = Gson().toJson(otpInfo)
        val jsFormula = "javascript: getOtpDetails('$otpJson')";
        binding.webviewContent.loadUrl(jsFormula)
    }
    // Builds DeviceInfo from the release hash, ANDROID_ID, the OneSignal installation id (empty
    // when none is stored) and a fixed client name. It is sent to getDeviceInfo using the same
    // JSON-in-quotes pattern as setOtpCode.
    private fun sendDeviceInfo(){
        val android_id = Settings.Secure.getString(
            WeakReference(this).get()?.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        val deviceInfo = DeviceInfo(Util.checkReleaseHash(), android_id, Persistent.installationId?:"", "customer_app_android")
        val data = Gson().toJson(deviceInfo)
        val jsFormula = "javascript: getDeviceInfo('$data')";
        binding.webviewContent.loadUrl(jsFormula)
    }
    // Called from onCreate, the permission result, both retry buttons and the login result. Each
    // call reapplies the settings, clears the cache and cookies, installs new clients, loads the
    // URL and adds the four bridges again.
    private fun initWebView(url: String) {
        binding.run {
            // Showing the web view and hiding the error layout lets a retry switch back from the
            // error screen.
            webviewContent.visibility = View.VISIBLE
            layoutErrorWebviewReq.root.visibility = View.GONE
            val webSettings = webviewContent.settings
            webSettings.javaScriptEnabled = true
            webSettings.domStorageEnabled = true
            webSettings.loadWithOverviewMode = false
            webSettings.allowFileAccess = true
            webSettings.javaScriptCanOpenWindowsAutomatically = true
            webSettings.setGeolocationEnabled(true)
            webSettings.setSupportMultipleWindows(true)
            webSettings.pluginState = WebSettings.PluginState.ON
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)
            // The cache-first mode is set, but clearCache(true) just below empties the cache, so
            // the first page of each init comes from the network.
            webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            webSettings.useWideViewPort = true
            webSettings.setEnableSmoothTransition(true)
            webviewContent.clearCache(true)
            webviewContent.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            // Each init starts with no stored cookies. The server gets identity from the
            // Authorization header added to loads in this method.
            clearCookies()
            // Remote debugging of page contents is turned on only when the app's debuggable flag
            // is set.
            if (0 != applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) {
                WebView.setWebContentsDebuggingEnabled(true)
            }
            webviewContent.webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    // The progress bar stays visible until onPageFinished hides it.
                    progressBar.visibility = View.VISIBLE
                }

                // This older overload reports failures of the main resource. It swaps in the error
                // layout, picks the no-internet or server design from hasNetworkAvailable, and
                // always shows a failure toast. All of this is skipped while the activity is
                // finishing.
                override fun onReceivedError(
                    view: WebView,
                    errorCode: Int,
                    description: String,
                    failingUrl: String
                ) {
                    if (!isFinishing) {
                        webviewContent.visibility = View.GONE
                        layoutErrorWebviewReq.root.visibility = View.VISIBLE
                        if (hasNetworkAvailable()) {
                            setupError(false)
                        } else {
                            setupError(true)
                        }
                        FancyToast.makeText(
                            this@RequestWebViewActivity,
                            "Error when connecting to server",
                            Toast.LENGTH_SHORT,
                            FancyToast.Type.FAILURE
                        ).show()
                    }
                }
                // Checks run top to bottom. The sign-in, sign-up and my_request blocks do not
                // return, so their URL then still goes through the later checks.
                @Suppress("OVERRIDE_DEPRECATION")
                override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                    // A URL containing new_unowned is logged as a web SIGN_UP event, and
                    // navigation continues.
                    if (url.contains("new_unowned")) {
                        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP) {
                            param(FirebaseAnalytics.Param.METHOD, "web")
                        }
                    }
                    if (url.contains("sign_in")) {
                        if (isLoggedIn().not()) {
                            finish()
                            // For example, "sign_in?next=/form/abc" sets urlWebView to the base
                            // without slash plus "/form/abc", with source next_redirect. Without
                            // next, the source is reset_pass when the start URL contains
                            // reset_password, and web_login otherwise.
                            val next = Uri.parse(url).getQueryParameter("next")
                            var fromSource = if (urlWebView.contains("reset_password")) "reset_pass" else "web_login"
                            if (!next.isNullOrEmpty()) {
                                urlWebView = AppUtils.baseUrlWithoutSlash() + next
                                fromSource = "next_redirect"
                            }
                            Timber.d("url: $urlWebView | fromScreen: $fromSource")
                            LoginActivity.start(
                                this@RequestWebViewActivity,
                                "",
                                fromSource,
                                urlWebView
                            )
                        } else {
                            // A logged-in user who reaches a sign-in page is sent to MainActivity
                            // with 0, and this screen is not finished.
                            MainActivity.start(applicationContext, true, "", 0)
                        }
                    }

                    if (url.contains("sign_up")) {
                        if (isLoggedIn().not()) {
                            finish()
                            RegisterEmailActivity.start(this@RequestWebViewActivity, "", "main")
                        } else {
                            MainActivity.start(applicationContext, true, "", 0)
                        }
                    }

                    // Reaching a my_request path closes this screen only for a logged-in user.
                    if (url.contains("/my_request")) {
                        if (isLoggedIn()) {
                            finish()
                        }
                    }

                    // Intent URLs for the three listed hosts are parsed with URI_INTENT_SCHEME,
                    // and the resolveActivity result is not used. Only http or https intents are
                    // routed further. A parse failure returns false, which leaves the URL to the
                    // WebView.
                    if (url.contains("intent://go.app.example") || url.contains("intent://deeplink.example") || url.contains("intent://forms.gle")) {
                        try {
                            val context: Context = binding.webviewContent.context
                            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                            if (intent != null) {
                                val packageManager = context.packageManager
                                packageManager.resolveActivity(
                                    intent,
                                    PackageManager.MATCH_DEFAULT_ONLY
                                )
                                if (intent.scheme.equals("https", ignoreCase = true)
                                    || intent.scheme.equals("http", ignoreCase = true)
                                ) {
                                    // The browser_fallback_url is routed by substring. voucher
                                    // opens MainActivity with 2. my_requests opens MainActivity
                                    // with 1 when logged in, or with 0 plus a sticky event
                                    // otherwise. communities opens CategoryListingActivity.
                                    // Anything else is loaded here.
                                    val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                                    if (fallbackUrl != null) {
                                        if (fallbackUrl.contains("voucher")) {
                                            MainActivity.start(
                                                applicationContext,
                                                true,
                                                "",
                                                2
                                            )
                                            finish()
                                        } else if (fallbackUrl.contains("my_requests")) {
                                            if (isLoggedIn()) {
                                                MainActivity.start(
                                                    applicationContext,
                                                    true,
                                                    "",
                                                    1
                                                )
                                            } else {
                                                MainActivity.start(
                                                    applicationContext,
                                                    true,
                                                    "",
                                                    0
                                                )
                                                // A sticky event stays on the default EventBus, so a
                                                // subscriber that registers later still receives the
                                                // my_requests redirect.
                                                EventBus.getDefault()
                                                    .postSticky(DeeplinkRedirectEvent("my_requests"))
                                                finish()
                                            }
                                        } else if (fallbackUrl.contains("communities")) {
                                            finish()
                                            // group_id is converted with toInt. A non-numeric
                                            // value throws NumberFormatException, which the outer
                                            // catch turns into return false after finish() has
                                            // already been called.
                                            val groupId = Uri.parse(fallbackUrl).getQueryParameter(
                                                "group_id"
                                            )
                                            if (!groupId.isNullOrEmpty()) {
                                                CategoryListingActivity.start(
                                                    this@RequestWebViewActivity,
                                                    0,
                                                    groupId.toInt()
                                                )
                                            } else {
                                                CategoryListingActivity.start(
                                                    this@RequestWebViewActivity,
                                                    0,
                                                    0
                                                )
                                            }
                                        } else {
                                            // Fallback pages load with the user-agent header. The
                                            // bearer token and the source and d headers are added
                                            // only for app URLs on form, homepage or detail paths.
                                            val headers: MutableMap<String, String> = HashMap()
                                            headers["DEVICE-USER-AGENT"] = "webview/android"
                                            if (AppUtils.isAppUrl(fallbackUrl) && (fallbackUrl.contains("app.example/form") || fallbackUrl.contains(
                                                    "app.example/homepage"
                                                ) || fallbackUrl.contains("detail"))
                                            ) {
                                                headers["Authorization"] = "Bearer " + Persistent.accessToken
                                                headers["source"] = "customer_app"
                                                headers["d"] = "android"
                                            }
                                            binding.webviewContent.loadUrl(
                                                fallbackUrl,
                                                headers
                                            )
                                        }
                                    }
                                }
                                // Every parsed intent is consumed, including those that are not
                                // http or https and those with no fallback URL.
                                return true
                            } else {
                                return false
                            }
                        } catch (e: Exception) {
                            return false
                        }
                    }
                    // Whitelisted URLs leave the web view and open in whatever app handles
                    // ACTION_VIEW.
                    if (Util.checkWhiteListUrl(url)) {
                        val openPdf = Intent(Intent.ACTION_VIEW)
                        openPdf.data = Uri.parse(url)
                        startActivity(openPdf)
                        return true
                    }
                    if (AppUtils.isAppInstalled("com.whatsapp", this@RequestWebViewActivity)) {
                        if (url.startsWith("whatsapp:") || url.startsWith("intent://send")) {
                            openUrl(url, true)
                            return true
                        }
                    } else if (url.contains("whatsapp.com")) {
                        openUrl(url, false)
                        return true
                    }
                    if (url.contains("twitter.com") || url.contains("x.com")) {
                        openUrl(url, false)
                        return true
                    }
                    if (url.contains("facebook.com")) {
                        openUrl(url, false)
                        return true
                    }

                    if (url.contains("fb://")) {
                        openUrl(url, false)
                        return true
                    }
                    // tel: links go to AppUtils.linkIntent, so a dialer or similar app handles
                    // them.
                    if (url.startsWith("tel:")) {
                        openUrl(url, false)
                        return true
                    }
                    if (!AppUtils.isAppUrl(url)) {
                        // Outside sites open in the browser, away from this view's bridges and file access
                        openUrl(url, false)
                        return true
                    }

                    // For example, a detail page loads with the bearer token, the source and d
                    // headers, and the user agent, while other app pages get only the user agent.
                    // Returning true stops the WebView from loading the URL a second time without
                    // headers.
                    val headers: MutableMap<String, String> = HashMap()
                    headers["DEVICE-USER-AGENT"] = "webview/android"
                    if (AppUtils.isAppUrl(url) && (url.contains("app.example/form") || url.contains("app.example/homepage") || url.contains(
                            "detail"
                        ))
                    ) {
                        headers["Authorization"] = "Bearer " + Persistent.accessToken
                        headers["source"] = "customer_app"
                        headers["d"] = "android"
                    }

                    view?.loadUrl(url, headers)
                    return true

                }

                // Runs for every finished page, redirects included. It pushes the page data first
                // and device info second, then hides progress and checks for a thank-you URL.
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    sendDataToWebView()
                    sendDeviceInfo()
                    progressBar.visibility = View.GONE
                    handleThankYouPage(url)
                }
            }
            // From API 33 downloads start directly. Below that they need storage permission. When
            // it is missing, the download is dropped after asking, because request code 221 is not
            // handled in onRequestPermissionsResult, and the user must start it again.
            webviewContent.setDownloadListener { downloadUrl, _, _, _, _ ->
                if (SDK_INT >= 33) {
                    downloadFile(downloadUrl)
                } else {
                    if (!Util.checkPermission(this@RequestWebViewActivity, PERMISSIONS_STORAGE)) {
                        if (SDK_INT >= 23) {
                            ActivityCompat.requestPermissions(
                                this@RequestWebViewActivity,
                                PERMISSIONS_STORAGE,
                                221
                            )
                        }
                    } else {
                        downloadFile(downloadUrl)
                    }
                }

            }
            webviewContent.webChromeClient = object : WebChromeClient() {
                // A page's location request mirrors the app's own location permission. The retain
                // flag is false, so the page is asked again on each request.
                override fun onGeolocationPermissionsShowPrompt(
                    origin: String?,
                    callback: GeolocationPermissions.Callback?
                ) {
                    if (!Util.checkPermission(applicationContext, PERMISSION_LOCATION)) {
                        callback?.invoke(origin, false, false)
                    } else {
                        callback?.invoke(origin, true, false)
                    }
                }

                // No new window is created. The href of the focused node is read into a message,
                // and its "url" entry opens through ACTION_VIEW. Returning false tells the WebView
                // no window was made, including when there is no URL.
                override fun onCreateWindow(
                    view: WebView,
                    dialog: Boolean,
                    userGesture: Boolean,
                    resultMsg: Message?
                ): Boolean {
                    val result = view.handler.obtainMessage()
                    view.requestFocusNodeHref(result)
                    val bundle = result.data
                    val webUrl = bundle.getString("url") ?: return false
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(webUrl))
                    startActivity(browserIntent)
                    return false
                }

                // From API 33 a bottom sheet offers file or camera. Below that, storage permission
                // is required. When it is missing, the permission is requested and false is
                // returned, so the WebView treats the chooser as cancelled and the user must pick
                // again.
                override fun onShowFileChooser(
                    webView: WebView,
                    filePathCallback: ValueCallback<Array<Uri>>,
                    fileChooserParams: FileChooserParams?
                ): Boolean {
                    return if (SDK_INT >= 33) {
                        showUploadDialog(filePathCallback)
                        true
                    } else {
                        if (!Util.checkPermission(
                                applicationContext,
                                PERMISSIONS_STORAGE
                            )
                        ) {
                            Util.requestPermission(
                                this@RequestWebViewActivity, PERMISSIONS_STORAGE
                            )
                            false
                        } else {
                            setFileUpload(filePathCallback)
                            true
                        }
                    }

                }

            }
            // The first load always carries the bearer token, unlike later navigations, which get
            // it only for form, homepage or detail paths.
            val headers: MutableMap<String, String> = HashMap()
            headers["DEVICE-USER-AGENT"] = "webview/android"
            headers["Authorization"] = "Bearer " + Persistent.accessToken
            headers["source"] = "customer_app"
            headers["d"] = "android"
            webviewContent.loadUrl(url, headers)

            // Four native objects are exposed under the names mobile, AnalyticsWebInterface,
            // Android and JavascriptWebInterface. MyJavaScriptInterface receives the value
            // urlWebView has at this call.
            webviewContent.addJavascriptInterface(
                MyJavaScriptInterface(this@RequestWebViewActivity, urlWebView),
                "mobile"
            )
            webviewContent.addJavascriptInterface(
                AnalyticsWebInterface(this@RequestWebViewActivity),
                "AnalyticsWebInterface"
            )
            webviewContent.addJavascriptInterface(
                RequestFormJSInterface(
                    this@RequestWebViewActivity,
                    false,
                    categoryName
                ),
                "Android"
            )
            webviewContent.addJavascriptInterface(
                JavascriptWebInterface(this@RequestWebViewActivity),
                "JavascriptWebInterface"
            )
            // Connects the page to the Facebook SDK event logger, so events the page reports
            // through that SDK are logged for the app.
            AppEventsLogger.augmentWebView(webviewContent, this@RequestWebViewActivity)
        }
    }


    // Handles only request code 105. With RESULT_OK and a logged-in user, it reinitialises the web
    // view on a detail page. For example, req_id "42" loads base plus "quote_requests/42/detail".
    // urlWebView is not updated, so a retry goes back to the original start page.
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            105 -> if (resultCode == RESULT_OK) {
                if (isLoggedIn()) {
                    isResultLogin = true
                    val reqID = data?.getStringExtra("req_id")
                    initWebView(Util.checkReleaseWebView() + "quote_requests/${reqID}/detail")
                }
            }
        }
    }

    // isConnection true shows the no-internet image and texts, and false shows the server-error
    // ones. Both retry buttons reload urlWebView. The finishing check keeps Glide from starting a
    // load for an activity that is going away.
    private fun setupError(isConnection: Boolean) {
        binding.layoutErrorWebviewReq.run {
            if (isConnection) {
                if (isFinishing) {
                    return
                }
                Glide.with(this@RequestWebViewActivity).load(R.drawable.no_internet_edit)
                    .into(imageError)
                btnTryAgain.setOnClickListener { initWebView(urlWebView) }
                titleText.text = getText(R.string.something_error_no_internet)
                descText.text = getText(R.string.something_error_no_internet_desc)
            } else {
                if (isFinishing) {
                    return
                }
                Glide.with(this@RequestWebViewActivity).load(R.drawable.il_connection_error)
                    .into(imageError)
                btnTryAgain.setOnClickListener { initWebView(urlWebView) }
                titleText.text = getText(R.string.something_error)
                descText.text = getText(R.string.something_error_desc)

            }
        }
    }

    // From API 22, all cookies are removed asynchronously and then flushed to storage. Older
    // versions remove only session cookies through CookieSyncManager, so persistent cookies stay.
    @Suppress("DEPRECATION")
    private fun clearCookies() {
        if (SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        } else {
            val cookieSyncMngr = CookieSyncManager.createInstance(this)
            cookieSyncMngr.startSync()
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeSessionCookie()
            cookieSyncMngr.stopSync()
            cookieSyncMngr.sync()
        }
    }

    // Shown for the back key and the toolbar home arrow. btn_next only dismisses the dialog and
    // keeps the form open. btn_cancel dismisses it and finishes the activity. The transparent
    // window background lets the layout's own shape show.
    private fun showDialogConfirmation() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.confirmation_dialog_close)

        val btnNext = dialog.findViewById<Button>(R.id.btn_next)
        val btnCancel = dialog.findViewById<Button>(R.id.btn_cancel)
        val title = dialog.findViewById<TextView>(R.id.txt_title_dialog)
        val content = dialog.findViewById<TextView>(R.id.txt_content_1)

        title.text = getString(R.string.form_confirm_close)
        content.text = getString(R.string.form_confirm_next)
        btnNext.setOnClickListener({ dialog.dismiss() })
        btnCancel.setOnClickListener({
            dialog.dismiss()
            finish()
        })
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }


    // Used for file choosing before API 33. It answers any older callback with null, prepares a
    // camera intent aimed at a FileProvider URI, and opens a chooser. The chooser combines a local
    // document picker limited to the MIME list with the camera as an initial option.
    private fun setFileUpload(filePathCallback: ValueCallback<Array<Uri>>?) {
        if (mUMA != null) {
            mUMA!!.onReceiveValue(null)
        }
        mUMA = filePathCallback
        var takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        var intent: Intent? = null
        var photoFile: File? = null
        try {
            photoFile = createImageFile()
            takePictureIntent.putExtra("PhotoPath", mCM)
        } catch (ex: IOException) {
            Timber.e(ex, "Image file creation failed")
        }
        if (photoFile != null) {
            mCM = "file:" + photoFile.absolutePath
            // getUriForFile throws IllegalArgumentException unless this authority matches a
            // FileProvider declared for the app that covers the Pictures directory.
            val photoURI = FileProvider.getUriForFile(
                WeakReference(this@RequestWebViewActivity).get()!!,
                "com.brarizo.sejasa.customerapp.provider",
                photoFile
            )
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            intent = takePictureIntent
        }
        val mVideoMime = arrayOf(
            "application/pdf",
            "image/png",
            "image/jpeg",
            "image/jpg",
            "image/gif",
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-powerpoint",
            "application/vnd.google-apps.document"
        )
        val contentSelectionIntent =
            Intent(Intent.ACTION_GET_CONTENT)
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
        contentSelectionIntent.action = Intent.ACTION_GET_CONTENT
        contentSelectionIntent.action = Intent.ACTION_OPEN_DOCUMENT
        contentSelectionIntent.type = "*/*"
        contentSelectionIntent.putExtra(Intent.EXTRA_MIME_TYPES, mVideoMime)
        contentSelectionIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
        contentSelectionIntent.putExtra("source", 1)
        var intentArray: Array<Intent?>
        // When the temp file could not be created, the chooser lists only the document picker.
        if (intent != null) {
            intentArray = arrayOf(intent)
        } else {
            intentArray = arrayOf()
        }
        val chooserIntent = Intent(Intent.ACTION_CHOOSER)
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser")
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
        resultLauncher.launch(chooserIntent)
    }

    // Shared by the chooser and the camera. With RESULT_OK, a returned data string wins; otherwise
    // the camera path in mCM is used. A result that is not OK answers null, which tells the
    // WebView the choice was cancelled. mUMA is cleared after every answer.
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            var results: Array<Uri>? = null
            val data = result.data
            if (result.resultCode == RESULT_OK) {
                // With no pending callback there is nothing to answer, so an OK result is dropped.
                if (mUMA == null) {
                    return@registerForActivityResult
                }
                if (data == null) {
                    if (mCM != null) {
                        results = arrayOf(Uri.parse(mCM))
                    }
                } else {
                    val dataString = data.dataString
                    if (dataString != null) {
                        results = arrayOf(Uri.parse(dataString))
                    } else {
                        if (mCM != null) {
                            results = arrayOf(Uri.parse(mCM))
                        }
                    }
                }
            }
            mUMA?.onReceiveValue(results)
            mUMA = null
        }

    // Document picker for API 33 and up. A null URI (the user backed out) is passed on as null,
    // which cancels the WebView request.
    private val pickMedia =
        registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
            try {
                var results: Array<Uri>? = if (uri != null) arrayOf(uri) else null
                mUMA?.onReceiveValue(results)
                mUMA = null
            } catch (e: Exception) {
                Toast.makeText(this@RequestWebViewActivity, "error upload photo", Toast.LENGTH_LONG)
                    .show()
            }
        }



    // Used from API 33 on. takeAction records whether the file or camera button started an action.
    // If neither did, dismissing the sheet by cancel, back or an outside tap answers the callback
    // with null so the page is not left waiting.
    private fun showUploadDialog(filePathCallback: ValueCallback<Array<Uri>>) {
        if (isFinishing) return
        var takeAction = false
        val bottomSheetDialog = BottomSheetDialog(this, R.style.CustomBottomSheetDialog)
        bottomSheetDialog.setContentView(R.layout.item_select_to_upload)

        // findViewById can return null for a missing id, so each button's listener is attached
        // only when its view exists.
        val mainActivity = bottomSheetDialog.findViewById<LinearLayout>(R.id.btn_file)
        val takePicture = bottomSheetDialog.findViewById<LinearLayout>(R.id.btn_camera)
        val cancelBtn = bottomSheetDialog.findViewById<LinearLayout>(R.id.btn_cancel)

        if (mUMA != null) {
            mUMA!!.onReceiveValue(null)
        }
        mUMA = filePathCallback
        val mVideoMime = arrayOf(
            "application/pdf",
            "image/png",
            "image/jpeg",
            "image/jpg",
            "image/gif",
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-powerpoint",
            "application/vnd.google-apps.document"
        )

        if (mainActivity != null) {
            mainActivity.setOnClickListener {
                takeAction = true
                pickMedia.launch(mVideoMime)
                bottomSheetDialog.dismiss()
            }
        }
        if (takePicture != null) {
            takePicture.setOnClickListener {
                // Without camera permission only a toast appears, and the sheet stays open for
                // another choice.
                if (Util.checkCameraPermissions(this)) {
                    var takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    takeAction = true
                    var intent: Intent? = null
                    var photoFile: File? = null

                    try {
                        photoFile = createImageFile()
                        takePictureIntent.putExtra("PhotoPath", mCM)
                    } catch (ex: IOException) {
                        Timber.e(ex, "Image file creation failed")
                    }

                    if (photoFile != null) {
                        mCM = "file:" + photoFile.absolutePath
                        val photoURI = FileProvider.getUriForFile(
                            this,
                            "com.brarizo.sejasa.customerapp.provider",
                            photoFile
                        )
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                        intent = takePictureIntent
                    }

                    if (intent != null) {
                        // The camera result goes through resultLauncher. A capture that returns no
                        // data is answered with the mCM path set just above.
                        resultLauncher.launch(intent)
                    }
                    bottomSheetDialog.dismiss()
                } else {
                    Toast.makeText(
                        this,
                        "Please allow permission for take picture..",
                        Toast.LENGTH_LONG
                    ).show()
                }

            }
        }
        if (cancelBtn != null) {
            cancelBtn.setOnClickListener { bottomSheetDialog.dismiss() }
        }
        bottomSheetDialog.setOnDismissListener {
            if (!takeAction) {
                mUMA?.onReceiveValue(null)
                mUMA = null
            }
        }
        bottomSheetDialog.show()
    }


    // The name comes from the slug query parameter, or else from the last path segment. It gets an
    // App-request- prefix and gains ".pdf" unless it already contains it. For example, slug
    // "invoice-7" gives "App-request-invoice-7.pdf". When neither source has a name, the title and
    // destination name are empty.
    private fun downloadFile(url: String) {
        try {
            val downloadManager: DownloadManager =
                WeakReference(this).get()!!.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val uri = Uri.parse(url)
            var filename = uri.getQueryParameter("slug")
            if (filename.isNullOrEmpty()) filename = uri.lastPathSegment

            val request = DownloadManager.Request(uri)
            var fileName = ""
            fileName = if (!filename.isNullOrEmpty()) {
                val isPdf = filename.contains(".pdf")
                if (isPdf) "App-request-$filename" else "App-request-$filename.pdf"
            } else ""

            request.setTitle(fileName)
            request.setDescription("Your file is downloading")
            request.setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
            )
            // The file is saved to the public Downloads directory, and a notification stays after
            // the download completes.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
            request.allowScanningByMediaScanner()
            DownloadManager.Query().setFilterByStatus(
                DownloadManager.STATUS_PENDING or DownloadManager.STATUS_RUNNING or DownloadManager.STATUS_PAUSED
            )
            downloadManager.enqueue(request)
            Toast.makeText(WeakReference(this).get()!!, "Downloading File", Toast.LENGTH_SHORT)
                .show()
        } catch (ex: IllegalArgumentException) {
            Toast.makeText(
                WeakReference(this).get()!!,
                "Download link is broken or not availale for download",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    // Names follow "img_" plus a yyyyMMdd_HHmmss timestamp plus "_". createTempFile then adds
    // random characters and ".jpg" in the public Pictures directory. An IOException reaches the
    // callers, which log it and offer no camera option.
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "img_" + timeStamp + "_"
        val storageDir =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(imageFileName, ".jpg", storageDir)
    }

    // Only the toolbar home arrow is handled, and it asks for confirmation instead of closing.
    // Other items return false.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                showDialogConfirmation()
                true
            }

            else ->
                false
        }
    }


    // Only the location request code is handled. The web view loads whether or not the permission
    // was granted, and the page's own location requests are then refused by
    // onGeolocationPermissionsShowPrompt.
    @Deprecated("")
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            PERMISSION_LOCATION_REQUEST -> {
                initWebView(urlWebView)
            }
        }
    }

    // Back always asks for confirmation. It never steps back through the web view's history.
    override fun onBackPressed() {
        showDialogConfirmation()
    }

    // The receiver is unregistered first, so only the first OTP is used. A second unregister
    // throws, and that is caught. The text is cut at the first "." character. For example,
    // "123456. Use this code" gives "123456". Text without "." throws in substring, which is only
    // logged, and nothing reaches the page.
    override fun onOTPReceived(otp: String?) {
        try {
            unregisterReceiver(smsBroadcast)
            if (!otp.isNullOrEmpty()) {
                //Slice OTP
                val cutOne = otp.substring(0, otp.indexOf(".", 0, false))
                setOtpCode(cutOne)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    // A timeout does nothing. The receiver stays registered until an OTP arrives.
    override fun onOTPTimeOut() {
    }

    // The loading indicator from BaseActivity is a no-op here. The page's progress bar is driven
    // by the WebViewClient instead.
    override fun showLoading(isShow: Boolean) {
    }

    // Hands the URL to AppUtils.linkIntent. With goBack, the web view steps back a page whether or
    // not an app was found. Any exception from starting the activity shows the not-installed
    // toast.
    fun openUrl(url: String, goBack: Boolean) {
        try {
            startActivity(AppUtils.linkIntent(url))
            if (goBack) {
                binding.run {
                    webviewContent.goBack()

                }
            }
        } catch (e: Exception) {
            Toast.makeText(this, "App not installed", Toast.LENGTH_SHORT).show()
            if (goBack) {
                binding.run {
                    webviewContent.goBack()
                }
            }
        }
    }

    companion object {
        /**
         * Request code for the location permission asked for in onCreate, matched in
         * onRequestPermissionsResult.
         */
        private const val PERMISSION_LOCATION_REQUEST = 117

        /**
         * start RequestWebViewActivity by path webView
         */
        fun start(context: Activity, url: String?, reqCode: Int) {
            // Started for a result, so the caller's onActivityResult receives reqCode when this
            // screen finishes. The same value is also stored in the request_code extra.
            val requestWebViewIntent = Intent(context, RequestWebViewActivity::class.java)
            requestWebViewIntent.putExtra("request_code", reqCode)
            requestWebViewIntent.putExtra("url_webview", url)
            context.startActivityForResult(requestWebViewIntent, reqCode)
        }

        /**
         * start RequestWebViewActivity by path webView with a category name
         */
        fun start(context: Activity, url: String?, serviceNm: String, reqCode: Int) {
            // This variant adds category_name, which becomes the toolbar title and the form
            // bridge's category, and it does not store a request_code extra.
            val requestWebViewIntent = Intent(context, RequestWebViewActivity::class.java)
            requestWebViewIntent.putExtra("url_webview", url)
            requestWebViewIntent.putExtra("category_name", serviceNm)
            context.startActivityForResult(requestWebViewIntent, reqCode)
        }
    }
}
