/*
 * Shows a single web page in a WebView inside a toolbar screen, started through the companion's
 * loadUrl with a URL and title passed as intent extras. onCreate reads the extras and builds the
 * WebView at once, unless the URL path matches one of three page sections and location permission
 * is missing; in that case it waits for onRequestPermissionsResult. Downloads started by the page
 * go through downloadFile, which hands them to the system DownloadManager. A download blocked on
 * storage permission is parked in pendingDownloadUrl until the permission result arrives.
 */
package com.brarizo.sejasa.customerapp.modules.webview

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.brarizo.sejasa.customerapp.core.utils.AppUtils
import com.brarizo.sejasa.customerapp.core.utils.Constants
import com.brarizo.sejasa.customerapp.core.utils.Util
import com.brarizo.sejasa.customerapp.core.utils.fadeTo
import com.brarizo.sejasa.customerapp.databinding.ActivityWebViewsBinding

class WebViewActivity : AppCompatActivity() {

    private lateinit var binding: ActivityWebViewsBinding
    /**
     * Starts empty, is filled from the intent, then replaced by the AppUtils.returnUrlWebView
     * result before loading.
     */
    private var pageUrl = ""
    private var pageTitle = ""
    /**
     * Holds only one waiting download, so a second one started before the permission result
     * replaces the first; an empty string means none is waiting.
     */
    private var pendingDownloadUrl = ""

    companion object {
        /**
         * Extra keys shared by loadUrl and getExtrasFromIntent; both must use the same constants
         * or the extras read back as null.
         */
        private const val URL_TO_LOAD = "u_t_l"
        private const val PAGE_TITLE = "p_t"

        /**
         * start webview activity
         *
         * @param context Activity context
         * @param title Page title
         * @param url url to open
         */
        fun loadUrl(context: Activity, title: String, url: String) {
            context.startActivity(
                Intent(context, WebViewActivity::class.java).apply {
                    putExtra(URL_TO_LOAD, url)
                    putExtra(PAGE_TITLE, title)
                }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebViewsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        getExtrasFromIntent()
        // pageUrl is empty only when the caller passed an empty string, since a missing extra
        // already falls back to a default URL.
        if (pageUrl.isNotEmpty()) {
            pageUrl = AppUtils.returnUrlWebView(pageUrl)
            // Pages whose URL contains "/form/", "/homepage/" or "/searches" get a location
            // permission request before any loading; the WebView is then built from
            // onRequestPermissionsResult rather than here.
            if (pageUrl.contains("/form/") || pageUrl.contains("/homepage/") || pageUrl.contains("/searches")){
                if (!Util.checkPermission(
                        applicationContext,
                        Constants.PERMISSION_LOCATION
                    )
                ) {
                    ActivityCompat.requestPermissions(
                        this, Constants.PERMISSION_LOCATION,
                        Constants.PERMISSION_CODE_LOCATION
                    )
                } else {
                    initWebView()
                }
            } else {
                initWebView()
            }
        } else {
            initWebView()
        }
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
    }


    private fun getExtrasFromIntent() {
        // A missing extra gives a default site and title rather than null, so later code can treat
        // both as non-null.
        pageUrl = intent?.getStringExtra(URL_TO_LOAD) ?: "https://www.sejasa.com"
        pageTitle = intent?.getStringExtra(PAGE_TITLE) ?: "Unknown Page"
    }

    private fun initWebView() {

        val webSettings: WebSettings = binding.webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.loadWithOverviewMode = false
        webSettings.allowFileAccess = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.setSupportMultipleWindows(false)
        webSettings.setGeolocationEnabled(true)
        webSettings.pluginState = WebSettings.PluginState.ON
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        // Loading starts before the clients below are attached.
        binding.webView.loadUrl(pageUrl)
        binding.webView.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView, url: String) {
                binding.progressBar.visibility = View.GONE
                binding.containerLoadingView.root.visibility = View.GONE
                binding.containerLoadingView.root.fadeTo(false)
                binding.webView.fadeTo(true, 1000)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                binding.progressBar.visibility = View.VISIBLE
            }
        }

        // The page's MIME type, size and other download details are ignored; only the URL reaches
        // downloadFile.
        binding.webView.setDownloadListener { url, _, _, _, _ ->
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU) {
                downloadFile(url)
            } else {
                if (!Util.checkPermission(this, Constants.PERMISSIONS_STORAGE)) {
                    // Below Android M, when the check fails, nothing is requested and the download
                    // is dropped.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        pendingDownloadUrl = url
                        // 221 is matched by the same literal in onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(this, Constants.PERMISSIONS_STORAGE, 221)
                    }
                } else {
                    downloadFile(url)
                }
            }
        }
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: GeolocationPermissions.Callback?
            ) {
                if (!Util.checkPermission(
                        applicationContext,
                        Constants.PERMISSION_LOCATION
                    )
                ) {
                    // The last argument false means the decision is not kept, so the page is asked
                    // again on each geolocation prompt and sees any permission granted later.
                    callback?.invoke(origin, false, false)
                } else {
                    callback?.invoke(origin, true, false)
                }
            }

            override fun onProgressChanged(view: WebView?, currentProgress: Int) {
                binding.progressBar.progress = currentProgress
                // Hides the bar at 100 even if onPageFinished has not run yet.
                if (currentProgress == 100) {
                    binding.progressBar.visibility = View.GONE
                }
                super.onProgressChanged(view, currentProgress)
            }
        }
    }

    private fun downloadFile(link: String){
        try {
            val downloadManager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
            val uri = Uri.parse(link)
            var fileName = uri.getQueryParameter("slug")
            if (fileName.isNullOrEmpty())
                fileName = uri.lastPathSegment
            // Keeps only the text after the last slash or backslash, so "a/b\c.pdf" becomes
            // "c.pdf".
            fileName = fileName?.substringAfterLast('/')?.substringAfterLast('\\')
            val request = DownloadManager.Request(uri)

            var fullName = ""
            if (!fileName.isNullOrEmpty()) {
                // Any name containing ".pdf" keeps its form, so "x.pdf" becomes
                // "Sejasa-request-x.pdf" while "invoice" becomes "Sejasa-request-invoice.pdf"; an
                // empty or null name leaves fullName empty.
                fullName = if (fileName.contains(".pdf"))
                    "Sejasa-request-$fileName"
                else
                    "Sejasa-request-$fileName.pdf"
            }
            request.setTitle(fullName)
            request.setDescription("Your file is downloading")
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            request.setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                fullName
            )
            request.allowScanningByMediaScanner()
            DownloadManager.Query().setFilterByStatus(
                DownloadManager.STATUS_PENDING or DownloadManager.STATUS_RUNNING or DownloadManager.STATUS_PAUSED
            )
            downloadManager.enqueue(request)
            Toast.makeText(this, "Downloading File", Toast.LENGTH_SHORT).show()
        } catch (exception: IllegalArgumentException) {
            Toast.makeText(this, "Download link is broken or not availale for download", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == Constants.PERMISSION_CODE_LOCATION) {
            // The WebView is built whether or not location was granted; a refusal only shows up
            // later as denied geolocation prompts.
            initWebView()
        } else if (requestCode == 221 && pendingDownloadUrl.isNotEmpty() &&
            Util.checkPermission(this, Constants.PERMISSIONS_STORAGE)
        ) {
            downloadFile(pendingDownloadUrl)
            pendingDownloadUrl = ""
        }
    }


}
