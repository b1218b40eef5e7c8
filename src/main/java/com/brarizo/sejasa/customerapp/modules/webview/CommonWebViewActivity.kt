/*
 * Hosts a WebView that loads a URL passed through start, sends bearer-token and client headers,
 * and registers four JavaScript bridges for page scripts. A custom WebViewClient intercepts
 * navigation. Sign-in and sign-up links send guests to the native login or registration screens
 * and send logged-in users to the main screen. Links to other hosts open in an external browser,
 * and same-host links are reloaded with auth headers. Page downloads go through DownloadManager;
 * on older Android versions they wait for a storage-permission result, and the URL is held in
 * pendingDownloadUrl meanwhile. tempUrlWebView records the latest URL started or finished.
 */
package com.brarizo.sejasa.customerapp.modules.webview

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.MenuItem
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.base.BaseActivity
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.utils.AppUtils
import com.brarizo.sejasa.customerapp.core.utils.Constants
import com.brarizo.sejasa.customerapp.core.utils.Util
import com.brarizo.sejasa.customerapp.databinding.ActivityWebviewBinding
import com.brarizo.sejasa.customerapp.modules.auth.LoginActivity
import com.brarizo.sejasa.customerapp.modules.auth.LoginCheckActivity
import com.brarizo.sejasa.customerapp.modules.auth.RegisterEmailActivity
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import timber.log.Timber
import java.util.HashMap

class CommonWebViewActivity : BaseActivity<ActivityWebviewBinding>(ActivityWebviewBinding::inflate) {

    companion object {
        /**
         * The screen is started for a result under reqCode; a from value of 110 gives an empty
         * toolbar title, and any other value uses the notification title.
         */
        fun start(context: Activity, url: String, reqCode: Int, from : Int) {
            val intent = Intent(context, CommonWebViewActivity::class.java).apply {
                putExtra("url_webview", url)
                putExtra("ui_from", from)
            }
            context.startActivityForResult(intent, reqCode)
        }
    }

    /**
     * Starting URL after AppUtils.returnUrlWebView; the sign-in branch may rewrite it from the
     * link's next parameter.
     */
    private var urlWebView: String = ""
    private var tempUrlWebView: String = ""
    /**
     * Holds one URL only; a second download started before the permission result replaces the
     * first.
     */
    private var pendingDownloadUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (intent.getIntExtra("ui_from", 0) == 110){
            initActionBar(binding.toolbarNotifWeb, "")
        }else {
            initActionBar(binding.toolbarNotifWeb, getString(R.string.notif_title))
        }

        // The template turns a missing extra into the string "null", not a null value, before it
        // is passed on.
        urlWebView = "${intent.getStringExtra("url_webview")}"
        urlWebView = AppUtils.returnUrlWebView(urlWebView)
        initWebView(urlWebView)
    }

    private fun initWebView(url: String) {
        binding.webviewContent.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.allowFileAccess = true
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            // Clearing with true also empties the disk cache before the first load.
            clearCache(true)
            webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    binding.progressBar.visibility = View.VISIBLE
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    if (url != null) {
                        tempUrlWebView = url
                    }
                    binding.progressBar.visibility = View.GONE
                }

                override fun onReceivedError(
                    view: WebView,
                    errorCode: Int,
                    description: String,
                    failingUrl: String
                ) {
                    Toast.makeText(applicationContext, "Failed loading app!", Toast.LENGTH_SHORT)
                        .show()
                }

                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {

                    // Guests get this screen closed and native login opened with a urlType;
                    // logged-in users get the main screen.
                    if (url?.contains("sign_in")!!) {
                        if (!isLoggedIn() == true) {
                            finish()
                            val uri = Uri.parse(url)
                            val next = uri.getQueryParameter("next")
                            // Example: a starting URL containing reset_password gives
                            // "reset_pass"; a sign-in link with next=/orders then makes urlWebView
                            // the base URL plus "/orders" and the type "next_redirect", because
                            // the next check runs last.
                            var urlType: String = "web_login"

                            if (urlWebView.contains("reset_password")) {
                                urlType = "reset_pass"
                            }

                            if (!next.isNullOrEmpty()) {
                                urlWebView = AppUtils.baseUrlWithoutSlash() + next
                                urlType = "next_redirect"
                            }

                            Timber.d("url: $urlWebView | fromScreen: $urlType")

                            LoginActivity.start(
                                this@CommonWebViewActivity,
                                "",
                                urlType,
                                urlWebView
                            )
                        } else {
                            MainActivity.start(applicationContext, true, "", 0)
                        }
                    }

                    // Neither the sign-in nor the sign-up branch returns, so the host check below
                    // still runs for the same URL.
                    if (url.contains("sign_up")) {
                        if (!isLoggedIn() == true) {
                            finish()
                            RegisterEmailActivity.start(
                                this@CommonWebViewActivity,
                                "", "main"
                            )
                        } else {
                            MainActivity.start(applicationContext, true, "", 0)
                        }
                    }

                    if (Uri.parse(url).host != Uri.parse(AppUtils.baseUrlWithoutSlash()).host) {
                        // Outside sites open in the browser, away from this view's bridges and file access
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        return true
                    }
                    // Same-host reloads send the Authorization, source and d headers but not
                    // DEVICE-USER-AGENT, which only the first load sends.
                    val extraHeaders: HashMap<String, String> = HashMap()
                    if (Uri.parse(url).host == Uri.parse(AppUtils.baseUrlWithoutSlash()).host) {
                        extraHeaders["Authorization"] = "Bearer ${Persistent.getAccessToken()}"
                    }
                    extraHeaders["source"] = "customer_app"
                    extraHeaders["d"] = "android"

                    if (url != null) {
                        tempUrlWebView = url
                    }

                    if (url != null) {
                        view?.loadUrl(url, extraHeaders)
                    }
                    // Returning true stops the WebView loading the URL itself; the loadUrl call
                    // above reissues it with the headers.
                    return true
                }
            }
            // Remote debugging of page contents is turned on only in debuggable builds.
            if (0 != applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) {
                WebView.setWebContentsDebuggingEnabled(true)
            }
            // On Android 13 and later the download starts without a storage-permission check.
            setDownloadListener { url, _, _, _, _ ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    downloadFile(url)
                } else {
                    if (!Util.checkPermission(this@CommonWebViewActivity, Constants.PERMISSIONS_STORAGE)) {
                        // The runtime request exists only from API 23; below it, a failed check
                        // starts no download.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            pendingDownloadUrl = url
                            // Request code 221 is matched in onRequestPermissionsResult, which
                            // resumes the saved download.
                            ActivityCompat.requestPermissions(this@CommonWebViewActivity, Constants.PERMISSIONS_STORAGE, 221)
                        }
                    } else {
                        downloadFile(url)
                    }
                }
            }
            // The first load carries the token read from Persistent at this point, plus the client
            // markers.
            val extraHeaders: HashMap<String, String> = HashMap()
            extraHeaders["DEVICE-USER-AGENT"] = "webview/android"
            extraHeaders["Authorization"] = "Bearer ${Persistent.getAccessToken()}"
            extraHeaders["source"] = "customer_app"
            extraHeaders["d"] = "android"
            loadUrl(url, extraHeaders)
            // Page scripts see these bridges under the names mobile, AnalyticsWebInterface,
            // Android and JavascriptWebInterface.
            binding.webviewContent.addJavascriptInterface(
                MyJavaScriptInterface(
                    this@CommonWebViewActivity,
                    urlWebView
                ), "mobile"
            )
            binding.webviewContent.addJavascriptInterface(
                AnalyticsWebInterface(
                    this@CommonWebViewActivity
                ), "AnalyticsWebInterface"
            )
            binding.webviewContent.addJavascriptInterface(
                RequestFormJSInterface(this@CommonWebViewActivity),
                "Android"
            )
            binding.webviewContent.addJavascriptInterface(
                JavascriptWebInterface(this@CommonWebViewActivity),
                "JavascriptWebInterface"
            )
        }
    }

    /**
     * Names the file from the slug query parameter, or the last path segment if there is none.
     * Example: slug "abc" gives a prefixed "-request-abc.pdf" name, "abc.pdf" keeps its extension,
     * and a URL with neither gives an empty name.
     */
    private fun downloadFile(url: String) {
        try {
            val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val uri = Uri.parse(url)
            var slug = uri.getQueryParameter("slug")
            if (slug.isNullOrEmpty()) {
                slug = uri.lastPathSegment
            }
            val request = DownloadManager.Request(uri)
            val filename = when {
                slug.isNullOrEmpty() -> ""
                slug.contains(".pdf") -> "Sejasa-request-$slug"
                else -> "Sejasa-request-$slug.pdf"
            }
            request.apply {
                setTitle(filename)
                setDescription("Your file is downloading")
                setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                allowScanningByMediaScanner()

                // Set the local destination for the download file to the path for the Downloads
                setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename)
            }
            DownloadManager.Query().apply {
                setFilterByStatus(DownloadManager.STATUS_PENDING or DownloadManager.STATUS_RUNNING or DownloadManager.STATUS_PAUSED)
            }
            // The system download service runs the transfer and shows a notification while it runs
            // and when it completes.
            downloadManager.enqueue(request)
            Toast.makeText(this, "Downloading File", Toast.LENGTH_SHORT).show()
        } catch (e: IllegalArgumentException) {
            Toast.makeText(
                this,
                "Download link is broken or not availale for download",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Left empty; the progress bar is driven by the client's page callbacks instead.
     */
    override fun showLoading(isShow: Boolean) {

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 221) {
            val pending = pendingDownloadUrl
            // The pending URL is cleared before the check, so a denied request drops it instead of
            // keeping it for later.
            pendingDownloadUrl = null
            // Checks the permission again instead of reading grantResults.
            if (pending != null && Util.checkPermission(this, Constants.PERMISSIONS_STORAGE)) {
                downloadFile(pending)
            }
        }
    }


    fun setupLogin() {
        // Opens the login check screen tagged with the source "common_web".
        LoginCheckActivity.start(this, "common_web")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the toolbar's up button is handled, and it closes this screen; other items return
        // false.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return false
    }
}
