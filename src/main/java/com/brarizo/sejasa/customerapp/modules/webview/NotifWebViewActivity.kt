/*
 * Hosts a WebView for a URL passed in the launch intent, either taken whole or appended to the
 * base returned by Util.checkReleaseWebView(). onCreate resolves the URL and, for form, homepage
 * and search pages, asks for location before initWebView runs. initWebView configures the view,
 * installs clients, loads the page with bearer headers for app URLs and exposes four JavaScript
 * bridges. File uploads park WebView's callback in mUMA until either the pickDocument contract
 * (API 33+) or onActivityResult answers it. A login result under request code 105 reloads a
 * request detail page and sets isResultLogin, which changes what back and up do.
 */
package com.brarizo.sejasa.customerapp.modules.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider

import com.bumptech.glide.Glide
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.base.BaseActivity
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.utils.AppUtils
import com.brarizo.sejasa.customerapp.core.utils.Constants
import com.brarizo.sejasa.customerapp.core.utils.Util
import com.brarizo.sejasa.customerapp.databinding.ActivityWebviewRequestBinding
import com.brarizo.sejasa.customerapp.modules.auth.LoginActivity
import com.brarizo.sejasa.customerapp.modules.auth.RegisterEmailActivity
import com.brarizo.sejasa.customerapp.modules.customviews.FancyToast
import com.brarizo.sejasa.customerapp.modules.main.MainActivity

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import timber.log.Timber

/**
 * Binding comes from the base class, which inflates ActivityWebviewRequestBinding; the layout
 * holds the web view, a progress bar, a toolbar and an error panel.
 */
class NotifWebViewActivity : BaseActivity<ActivityWebviewRequestBinding>(
  ActivityWebviewRequestBinding::inflate
) {
  companion object {
    /**
     * Opens the screen for a result so the caller gets reqCode back; the URL goes under the
     * url_webview extra, which onCreate reads as a complete address with no base prepended.
     */
    fun start(context: Activity, url: String, reqCode: Int) {
      val intent = Intent(context, NotifWebViewActivity::class.java)
      intent.putExtra("url_webview", url)
      context.startActivityForResult(intent, reqCode)
    }
  }

  /**
   * Pending file-chooser callback from WebView; it is answered once, with URIs or null, and
   * cleared after each answer so it is not answered twice.
   */
  private var mUMA: ValueCallback<Array<Uri>>? = null
  private var mUM: ValueCallback<Uri>? = null
  /**
   * Camera output path in the form "file:" plus the absolute path, used by onActivityResult when
   * the chooser returns no data URI.
   */
  private var mCM: String? = null

  /**
   * Set only after a successful login result; onBackPressed and onOptionsItemSelected then clear
   * the task and open MainActivity instead of just finishing.
   */
  private var isResultLogin = false
  private var urlWebView = ""

  /**
   * API 33+ upload path: a null result (picker cancelled) becomes a null array, which tells
   * WebView nothing was chosen; a chosen document is wrapped as a one-element array.
   */
  private val pickDocument = registerForActivityResult(ActivityResultContracts.OpenDocument()) { result ->
    try {
      val resultUri = result?.let {
        arrayOf(
          it
        )
      }
      mUMA?.onReceiveValue(resultUri)
      mUMA = null
    } catch (e: Exception) {
      Toast.makeText(this, "error upload photo", Toast.LENGTH_LONG)
        .show()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    initActionBar(binding.toolbarRequestWeb, "")

    // The non-null assertion means launching without any extras throws here; url_webview wins when
    // both keys are present, and web_view_url is treated as a path after the base from
    // Util.checkReleaseWebView().
    if (intent.extras!!
        .containsKey("url_webview")
    ) {
      urlWebView = intent.getStringExtra("url_webview")
        .toString()
    } else if (intent.extras!!
        .containsKey("web_view_url")
    ) {
      urlWebView = Util.checkReleaseWebView() + intent.getStringExtra("web_view_url")
    }

    // An empty URL skips the location check and goes straight to initWebView with an empty
    // address.
    if (urlWebView.isNotEmpty()) {
      urlWebView = AppUtils.returnUrlWebView(urlWebView)
      // Pages whose path has /form/, /homepage/ or /searches may ask for position, so the app
      // permission is sought first and loading is deferred to onRequestPermissionsResult.
      if (urlWebView.contains("/form/") || urlWebView.contains("/homepage/") || urlWebView.contains("/searches")) {
        if (!Util.checkPermission(
            applicationContext,
            Constants.PERMISSION_LOCATION
          )
        ) {
          ActivityCompat.requestPermissions(this, Constants.PERMISSION_LOCATION, Constants.PERMISSION_CODE_LOCATION)
        } else {
          initWebView(urlWebView)
        }
      } else {
        initWebView(urlWebView)
      }
    } else {
      initWebView(urlWebView)
    }
  }

  /**
   * Rebuilds the whole view state on each call, and is called again by the retry button, the
   * location permission result and the login result, so every setting, client and bridge here is
   * reapplied each time.
   */
  private fun initWebView(url: String) {
    binding.webviewContent.visibility = View.VISIBLE
    binding.layoutErrorWebviewReq.root.visibility = View.GONE

    binding.webviewContent.apply {
      val webSettings: WebSettings = binding.webviewContent.settings

      webSettings.javaScriptEnabled = true

      webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)

      // The cache is wiped right after choosing cache-first mode, so each init fetches from the
      // network and cached copies are reused only until the next init.
      webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
      binding.webviewContent.clearCache(true)

      webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
      webSettings.useWideViewPort = true

      // Geolocation in the page also depends on onGeolocationPermissionsShowPrompt below, which
      // grants only when the app already holds location permission.
      webSettings.setGeolocationEnabled(true)
      webSettings.setEnableSmoothTransition(true)

      webSettings.allowFileAccess = true
      webSettings.domStorageEnabled = true

      // Compatibility mode lets a secure page load some insecure subresources, such as images,
      // while blocking others.
      webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

      // Cookies are removed on every init, so each load starts without cookies from earlier
      // sessions; app URLs carry the bearer token in headers instead.
      clearCookies()

      // enable debug chrome inspect
      if (0 != applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) {
        WebView.setWebContentsDebuggingEnabled(true)
      }

      webViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
          super.onPageStarted(view, url, favicon)
          binding.progressBar.visibility = View.VISIBLE
        }

        // This overload reports errors that stopped the page from loading; the view is swapped for
        // the error panel, whose retry button reruns initWebView with urlWebView.
        override fun onReceivedError(
          view: WebView,
          errorCode: Int,
          description: String,
          failingUrl: String
        ) {
          // Skipped when the activity is finishing, as it is after a sign_in or sign_up redirect,
          // so no error panel or toast appears on a closing screen.
          if (!isFinishing) {
            binding.webviewContent.visibility = View.GONE
            binding.layoutErrorWebviewReq.root.visibility = View.VISIBLE
            setupError()
            FancyToast.makeText(
              applicationContext,
              "Failed loading app!",
              1,
              FancyToast.Type.FAILURE
            )
              .show()
          }
        }

        @SuppressLint("CheckResult")
        override fun shouldOverrideUrlLoading(
          view: WebView?,
          url: String
        ): Boolean {
          // For a logged-out user the screen closes and LoginActivity opens with a from tag:
          // web_login by default, reset_pass when the current page is a reset-password page, and
          // next_redirect when the link carries a next parameter. A logged-in user is sent to
          // MainActivity. Neither branch returns, so the URL still goes through the checks below.
          if (url.contains("sign_in")) {
            if (!isLoggedIn()) {
              finish()

              val uri = Uri.parse(url)
              val next = uri.getQueryParameter("next")
              var from = "web_login"
              if (urlWebView.contains("reset_password")) {
                from = "reset_pass"
              }

              // Example: a link ending in sign_in?next=/orders/5 makes urlWebView the base without
              // trailing slash plus /orders/5, which is passed on to LoginActivity.
              if (!next.isNullOrEmpty()) {
                urlWebView = AppUtils.baseUrlWithoutSlash() + next
                from = "next_redirect"
              }

              Timber.d("url: $urlWebView | fromScreen: $from")
              LoginActivity.start(this@NotifWebViewActivity, "", from, urlWebView)
            } else {
              MainActivity.start(applicationContext, true, "", 0)
            }
          }
          // Same pattern for sign_up: logged-out users go to email registration tagged main,
          // logged-in users to MainActivity.
          if (url.contains("sign_up")) {
            if (!isLoggedIn()) {
              finish()
              RegisterEmailActivity.start(this@NotifWebViewActivity, "", "main")
            } else {
              MainActivity.start(applicationContext, true, "", 0)
            }
          }

          // App URLs are loaded by the view itself so the bearer token from Persistent.accessToken
          // and the client headers travel with each navigation.
          if (AppUtils.isAppUrl(url)) {
            val headers: MutableMap<String, String> = HashMap()
            headers["Authorization"] = "Bearer ${Persistent.accessToken}"
            headers["source"] = "customer_app"
            headers["d"] = "android"
            headers["DEVICE-USER-AGENT"] = "webview/android"

            view?.loadUrl(url, headers)
          } else {
            // Outside sites open in the browser, away from this view's bridges and file access
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
          }

          // Returning true on every path means WebView never follows a link by itself; each
          // navigation goes through one of the two branches above.
          return true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
          super.onPageFinished(view, url)
          binding.progressBar.visibility = View.GONE
        }
      }
      // Only the download URL is used; MIME type, length and content disposition are ignored, and
      // downloadFile names the file itself.
      binding.webviewContent.setDownloadListener { url, _, _, _, _ ->
        if (Build.VERSION.SDK_INT >= 33) {
          downloadFile(url)
        } else {
          // Below API 33 the storage permission is needed first; a missing one is requested with
          // code 221, which onRequestPermissionsResult does not act on, so the link must be tapped
          // again after granting.
          if (!Util.checkPermission(
              this@NotifWebViewActivity,
              Constants.PERMISSIONS_STORAGE
            )
          ) {
            if (Build.VERSION.SDK_INT >= 23) {
              ActivityCompat.requestPermissions(
                this@NotifWebViewActivity,
                Constants.PERMISSIONS_STORAGE,
                221
              )
            }
          } else {
            downloadFile(url)
          }
        }
      }

      webChromeClient = object : WebChromeClient() {
        // The retain flag is false in both calls, so WebView asks again on the next request
        // instead of remembering the choice for this origin.
        override fun onGeolocationPermissionsShowPrompt(
          origin: String?,
          callback: GeolocationPermissions.Callback?
        ) {
          if (!Util.checkPermission(
              applicationContext,
              Constants.PERMISSION_LOCATION
            )
          ) {
            callback?.invoke(origin, false, false)
          } else {
            callback?.invoke(origin, true, false)
          }
        }

        // Returns true when a picker has been launched and the callback is kept in mUMA; below API
        // 33 without storage permission it asks for it and returns false, leaving the callback
        // unused.
        override fun onShowFileChooser(
          mWebView: WebView?,
          filePathCallback: ValueCallback<Array<Uri>>?,
          fileChooserParams: FileChooserParams?
        ): Boolean {
          if (Build.VERSION.SDK_INT >= 33) {
            selectDocument(filePathCallback)
          } else {
            if (!Util.checkPermission(
                applicationContext,
                Constants.PERMISSIONS_STORAGE
              )
            ) {
              Util.requestPermission(
                this@NotifWebViewActivity,
                Constants.PERMISSIONS_STORAGE
              )
              return false
            }
            setFileUpload(filePathCallback)
          }
          return true
        }
      }

      // Same header set as in shouldOverrideUrlLoading, used for the first load; other URLs are
      // loaded bare so the token goes only to app URLs.
      if (AppUtils.isAppUrl(url)) {
        val headers: MutableMap<String, String> = HashMap()
        headers["Authorization"] = "Bearer ${Persistent.accessToken}"
        headers["source"] = "customer_app"
        headers["d"] = "android"
        headers["DEVICE-USER-AGENT"] = "webview/android"

        binding.webviewContent.loadUrl(url, headers)
      } else {
        binding.webviewContent.loadUrl(url)
      }
      // Each object is reachable from page scripts under the given name, for example
      // window.mobile; the first one also receives the current urlWebView.
      binding.webviewContent.addJavascriptInterface(
        MyJavaScriptInterface(
          this@NotifWebViewActivity,
          urlWebView
        ),
        "mobile"
      )
      binding.webviewContent.addJavascriptInterface(
        AnalyticsWebInterface(this@NotifWebViewActivity),
        "AnalyticsWebInterface"
      )
      binding.webviewContent.addJavascriptInterface(
        RequestFormJSInterface(this@NotifWebViewActivity),
        "Android"
      )
      binding.webviewContent.addJavascriptInterface(
        JavascriptWebInterface(this@NotifWebViewActivity),
        "JavascriptWebInterface"
      )
    }
  }

  /**
   * Pre-33 picker: offers a camera capture alongside a document chooser in one system chooser, and
   * the outcome returns through onActivityResult under Constants.FILE_CHOOSER.
   */
  private fun setFileUpload(filePathCallback: ValueCallback<Array<Uri>>?) {
    // Any earlier callback is answered with null before being replaced, so WebView is not left
    // waiting on it.
    mUMA?.onReceiveValue(null)
    mUMA = filePathCallback
    var takePictureIntent: Intent? = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    var photoFile: File? = null
    try {
      photoFile = createImageFile()
      takePictureIntent!!.putExtra("PhotoPath", mCM)
    } catch (ex: IOException) {
      Timber.e(ex, "Image file creation failed")
    }
    // The camera option is added only when a target file exists; FileProvider turns it into a
    // content URI under the given authority, which must match the provider declared in the
    // manifest.
    if (photoFile != null) {
      mCM = "file:" + photoFile.absolutePath
      val photoURI = FileProvider.getUriForFile(
        this,
        "com.brarizo.sejasa.customerapp.provider",
        photoFile
      )
      takePictureIntent!!.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
    } else {
      takePictureIntent = null
    }
    val mimeTypes = arrayOf(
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
    val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
    contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
    contentSelectionIntent.action = Intent.ACTION_GET_CONTENT
    contentSelectionIntent.action = Intent.ACTION_OPEN_DOCUMENT
    contentSelectionIntent.type = "*/*"
    contentSelectionIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
    contentSelectionIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
    contentSelectionIntent.putExtra("source", 1)
    val intentArray: Array<Intent>
    // With no temp file the array is empty and the chooser shows only the document picker.
    intentArray = if (takePictureIntent != null) {
      arrayOf(takePictureIntent)
    } else {
      arrayOf()
    }
    val chooserIntent = Intent(Intent.ACTION_CHOOSER)
    chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
    chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser")
    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
    startActivityForResult(
      chooserIntent,
      Constants.FILE_CHOOSER
    )
  }

  /**
   * Example: a URL with slug=invoice-12 is saved as invoice-12 under the request prefix with .pdf
   * appended, while without a slug a last segment report.pdf already contains .pdf and gets only
   * the prefix. The file lands in the public Downloads folder through the system DownloadManager,
   * with a notification during and after the download.
   */
  private fun downloadFile(url: String) {
    try {
      val manager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
      val uri = Uri.parse(url)
      var imageId = uri.getQueryParameter("slug")
      if (imageId.isNullOrEmpty()) {
        imageId = uri.lastPathSegment
      }
      // DownloadManager.Request rejects URIs that are not http or https with
      // IllegalArgumentException, which the catch below turns into a toast.
      val request = DownloadManager.Request(uri)

      var imageFileName = ""
      if (!imageId.isNullOrEmpty()) {
        imageFileName = if (imageId.contains(".pdf")) {
          "Sejasa-request-$imageId"
        } else {
          "Sejasa-request-$imageId.pdf"
        }
      }
      request.setTitle(imageFileName)
      request.setDescription("Your file is downloading")
      request.setNotificationVisibility(
        DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
      )
      request.setDestinationInExternalPublicDir(
        Environment.DIRECTORY_DOWNLOADS,
        imageFileName
      )
      request.allowScanningByMediaScanner()
      val query = DownloadManager.Query()
      query.setFilterByStatus(DownloadManager.STATUS_PENDING or DownloadManager.STATUS_RUNNING or DownloadManager.STATUS_PAUSED)
      manager.enqueue(request)
      Toast.makeText(this@NotifWebViewActivity, "Downloading File", Toast.LENGTH_SHORT)
        .show()
    } catch (ile: IllegalArgumentException) {
      Toast.makeText(
        this@NotifWebViewActivity,
        "Download link is broken or not availale for download",
        Toast.LENGTH_SHORT
      )
        .show()
    }
  }

  /**
   * API 33+ picker through the OpenDocument contract, which needs no storage permission; the
   * result arrives in pickDocument rather than onActivityResult.
   */
  private fun selectDocument(filePathCallback: ValueCallback<Array<Uri>>?) {
    if (isFinishing) {
      return
    }

    mUMA?.onReceiveValue(null)
    mUMA = filePathCallback
    val allowedMimeTypes = arrayOf(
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
    pickDocument.launch(allowedMimeTypes)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // 105 is the login result; a cancelled login leaves the page as it is. If the user is logged
    // in afterwards, the detail page for the returned req_id is loaded, e.g. req_id 77 gives the
    // base plus quote_requests/77/detail.
    if (requestCode == 105) {
      if (resultCode != Activity.RESULT_OK) {
        return
      }

      if (isLoggedIn()) {
        isResultLogin = true

        val requestId = data?.getStringExtra("req_id")
        initWebView(
          Util.checkReleaseWebView() + "quote_requests/${requestId}/detail"
        )
      }
    }

    if (requestCode == Constants.FILE_CHOOSER) {
      // A cancelled chooser answers null so the page can open the chooser again.
      if (resultCode != Activity.RESULT_OK) {
        mUMA?.onReceiveValue(null)
        mUMA = null
        return
      }
      if (mUMA == null) {
        return
      }
      // Result priority: the data URI from a picked document wins; with no data or no data string
      // the camera file in mCM is used; with neither the answer is null.
      var results: Array<Uri>?
      if (data == null) {
        results = if (mCM == null) {
          null
        } else {
          arrayOf(
            Uri.parse(
              mCM
            )
          )
        }
      } else {
        val dataString = data.dataString
        results = if (dataString == null) {
          if (mCM == null) {
            null
          } else {
            arrayOf(
              Uri.parse(
                mCM
              )
            )
          }
        } else {
          arrayOf(
            Uri.parse(
              dataString
            )
          )
        }
      }
      mUMA?.onReceiveValue(results)
      mUMA = null
    }
  }

  /**
   * Fills the error panel and wires its retry button to reload urlWebView, which may have been
   * changed by a sign_in redirect.
   */
  private fun setupError() {
    Glide.with(this)
      .load(R.drawable.il_connection_error)
      .into(binding.layoutErrorWebviewReq.imageError)
    binding.layoutErrorWebviewReq.btnTryAgain.setOnClickListener { initWebView(urlWebView) }
    binding.layoutErrorWebviewReq.titleText.text = getText(R.string.something_error)
    binding.layoutErrorWebviewReq.descText.text = getText(R.string.something_error_desc)
  }

  /**
   * API 22+ clears all cookies and flushes the change to storage; older versions only drop session
   * cookies through the legacy sync manager.
   */
  @Suppress("DEPRECATION")
  private fun clearCookies() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
      CookieManager.getInstance()
        .removeAllCookies(null)
      CookieManager.getInstance()
        .flush()
    } else {
      val cookieSyncMngr = CookieSyncManager.createInstance(this)
      cookieSyncMngr.startSync()
      val cookieManager = CookieManager.getInstance()
      cookieManager.removeSessionCookie()
      cookieSyncMngr.stopSync()
      cookieSyncMngr.sync()
    }
  }

  /**
   * Creates an empty .jpg in the public Pictures folder named img_ plus a yyyyMMdd_HHmmss stamp
   * and an underscore, followed by the unique part createTempFile adds; an IOException goes to
   * setFileUpload, which then drops the camera option.
   */
  @SuppressLint("SimpleDateFormat")
  @Throws(IOException::class)
  private fun createImageFile(): File {
    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
    val imageFileName = "img_" + timeStamp + "_"
    val storageDir = Environment.getExternalStoragePublicDirectory(
      Environment.DIRECTORY_PICTURES
    )
    val imageFile = File.createTempFile(imageFileName, ".jpg", storageDir)
    return imageFile
  }

  /**
   * Up button behaves like onBackPressed; other items are not handled here.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      android.R.id.home -> {
        if (isResultLogin) {
          finishAffinity()
          MainActivity.start(this, true)
        } else {
          finish()
        }
        true
      }
      else -> {
        false
      }
    }
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // The page is loaded whether location was granted or denied; a denial only means later
    // geolocation prompts from the page are refused.
    if (requestCode == Constants.PERMISSION_CODE_LOCATION) {
      initWebView(urlWebView)
    }
  }

  override fun onBackPressed() {
    if (isResultLogin) {
      finishAffinity()
      MainActivity.start(this, true)
    } else {
      finish()
    }
  }

  /**
   * The base class loading hook is left empty; page progress shows through binding.progressBar
   * instead.
   */
  override fun showLoading(isShow: Boolean) {}
}
