/*
 * Shows the order-history web page in a WebView, and lets that page upload files, download files
 * and go back. The page is loaded with bearer-token headers, but only when an access token is
 * stored. A WebViewClient routes every navigation itself: sign-in links, dialer links, outside
 * hosts, and own-host dashboard pages that get auth headers. mUMA holds the page's pending file
 * callback and mCM the latest camera file path; the upload dialog or chooser fills them, and the
 * two activity-result launchers read and clear them. EventBus delivers a sticky back event while
 * the fragment is registered, between onCreate and onDetach.
 */
package com.brarizo.sejasa.customerapp.modules.main.history

import android.annotation.SuppressLint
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
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.base.BaseFragment
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.domain.model.events.CheckHistoryBackWebview
import com.brarizo.sejasa.customerapp.core.utils.AppUtils
import com.brarizo.sejasa.customerapp.core.utils.Constants
import com.brarizo.sejasa.customerapp.core.utils.Util
import com.brarizo.sejasa.customerapp.databinding.FragmentHistoryOrderBinding
import com.brarizo.sejasa.customerapp.modules.auth.LoginActivity
import com.brarizo.sejasa.customerapp.modules.customviews.FancyToast
import com.brarizo.sejasa.customerapp.modules.webview.AnalyticsWebInterface
import com.brarizo.sejasa.customerapp.modules.webview.JavascriptWebInterface
import com.brarizo.sejasa.customerapp.modules.webview.RequestFormJSInterface

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import timber.log.Timber

/**
 * The view binding comes from BaseFragment, and every method here reaches the WebView, progress
 * bar, refresh layout and error layout through it.
 */
class HistoryOrderFragment : BaseFragment<FragmentHistoryOrderBinding>(FragmentHistoryOrderBinding::inflate)  {

    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * The page's pending file-chooser callback. Starting a new chooser first answers any older
     * callback with null. Each path that answers it then sets it back to null, so one callback is
     * never answered twice.
     */
    private var mUMA: ValueCallback<Array<Uri>>? = null
    /**
     * Holds "file:" plus the absolute path of the latest temp photo file. The camera result uses
     * it when the returned intent carries no data string.
     */
    private var mCM: String? = null
    /**
     * Replaced by the "string_url" argument when that is non-empty, then passed through
     * AppUtils.returnUrlWebView. After that, onPageFinished and getData overwrite it with the last
     * loaded URL.
     */
    private var currentUrl = Util.checkReleaseWebView() + "my_requests"
    private var string_2 = ""

    companion object {
        @JvmStatic
        fun newInstance(stringUrl: String): HistoryOrderFragment {
            return HistoryOrderFragment().apply {
                arguments = Bundle().apply {
                    putString("string_url", stringUrl)
                }
            }
        }
    }

    /**
     * Used by the dialog's file button. A null uri, as when the picker is closed without a choice,
     * is passed on as null so the page's callback still gets an answer.
     */
    private val selectDocument = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        try {
            val results: Array<Uri>? = if (uri != null) arrayOf(uri) else null
            mUMA?.onReceiveValue(results)
            mUMA = null
        }catch (e: Exception) {
            Toast.makeText(context,"error upload photo",Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Handles both the chooser and the direct camera intent. For example, the camera writes to
     * EXTRA_OUTPUT and returns RESULT_OK with no data, so the result becomes the mCM path. Any
     * result other than RESULT_OK sends null to the page.
     */
    private val selectDocResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        var results: Array<Uri>? = null
        val intent = result.data
        if (result.resultCode == Activity.RESULT_OK) {
            // With RESULT_OK but no pending callback, nothing is reported and mUMA stays null.
            if (mUMA == null) {
                return@registerForActivityResult
            }
            if (intent == null) {
                results = mCM?.let { arrayOf(Uri.parse(it)) }
            } else {
                val dataString = intent.dataString
                if (dataString != null) {
                    results = arrayOf(Uri.parse(dataString))
                } else {
                    results = mCM?.let { arrayOf(Uri.parse(it)) }
                }
            }
        }
        mUMA?.onReceiveValue(results)
        mUMA = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sticky subscription, so a back event posted before this point is still delivered once
        // registration happens.
        EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        firebaseAnalytics = Firebase.analytics

        if (arguments != null){
            // Reads the URL that newInstance stored. If it is empty, the default currentUrl is
            // kept.
            string_2 = arguments?.getString("string_url")!!
        }

        if (string_2.isNotEmpty()){
            currentUrl = string_2
        }

        currentUrl = AppUtils.returnUrlWebView(currentUrl)

        //Load Url
        val accessToken = Persistent.accessToken
        // Without a stored token the WebView is never set up or loaded. Only the refresh listener
        // below is attached.
        if (!accessToken.isNullOrEmpty()){
            initLayout()
        }

        // The spinner is cleared right away. The page's own progressBar, shown in onPageStarted,
        // tracks the actual reload.
        binding.srlHistory.setOnRefreshListener {
            context?.let { Util.checkActiveAccount(it) }
            binding.webviewContent.reload()
            binding.srlHistory.isRefreshing = false
        }


    }

    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    private fun initLayout() {

        // Also runs from the error screen's try-again button, which may fire after the fragment is
        // detached.
        if (!isAdded) return
        if (isLoggedIn()) {
            context?.let { Util.checkActiveAccount(it) }
        }

        binding.webviewContent.visibility = View.VISIBLE
        binding.layoutErrorHistory.root.visibility =  View.GONE

        val url = currentUrl
        val webView = binding.webviewContent
        val webSettings = binding.webviewContent.settings
        //Enable web contents debugging for debuggable builds
        if (0 != requireActivity().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) WebView.setWebContentsDebuggingEnabled(
            true)

        //Enable Javascript
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.allowFileAccess = true

        // Cache and cookies are wiped on every call, including retries, so each setup starts the
        // page without stored cookies.
        binding.webviewContent.clearCache(true)

        //clear cookies
        clearCookies()

        //WebViewClient
        binding.webviewContent.webViewClient = object : WebViewClient() {

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                if (isAdded) binding.progressBar.visibility = View.VISIBLE
            }

            override fun onReceivedError(
                view: WebView,
                errorCode: Int,
                description: String,
                failingUrl: String,
            ) {
                // Swaps the WebView for the error layout. setupError then wires its retry button.
                if (!isAdded) return

                binding.webviewContent.visibility = View.GONE
                binding.layoutErrorHistory.root.visibility = View.VISIBLE
                setupError()
                FancyToast.makeText(context, "Failed loading app!", Toast.LENGTH_LONG, FancyToast.Type.FAILURE).show()
            }

            // Every branch returns true, so the WebView never follows a link by itself. Each
            // navigation is either reloaded here through loadUrl with headers or handed to another
            // app.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (!isAdded) return true
                val header: MutableMap<String, String> = HashMap()
                header["DEVICE-USER-AGENT"] = "webview/android"

                //Login success and fail
                if (url?.contains("sign_in")!!) {
                    if (!isLoggedIn()) {
                        context?.let { LoginActivity.start(it,"","") }
                    }else{
                        context?.let { Util.logOutUser(it) }
                    }
                }

                // Only the first detail page while isActiveSession is false sets showReview. Later
                // detail pages leave both flags untouched until isActiveSession is reset
                // elsewhere.
                if (url.contains("detail") && !Persistent.isActiveSession){
                    Persistent.showReview = true
                    Persistent.isActiveSession = true
                }

                //when to call
                if (url.startsWith("tel:")) {
                    binding.srlHistory.isEnabled = true
                    // When the phone permission is missing, the permission is requested and the
                    // dial is not retried here.
                    if (Util.checkPermission(context, Constants.PERMISSIONS_PHONE)){
                        val intent = Intent(Intent.ACTION_DIAL)
                        intent.data = Uri.parse(url)
                        startActivity(intent)
                    } else {
                        ActivityCompat.requestPermissions(activity!!, Constants.PERMISSIONS_PHONE, Constants.PERMISSION_CODE)
                    }
                }else if (!isSejasaHost(url) && !AppUtils.isAppUrl(url)) {
                    // Outside sites open in the browser, away from this view's bridges and file access
                    val i = Intent(Intent.ACTION_VIEW)
                    i.data = Uri.parse(url)
                    startActivity(i)
                }else if (url.contains("quotes")) {
                    binding.srlHistory.isEnabled = false
                    view?.loadUrl(url, header)
                }else if (url.contains("gojek://") || url.contains("gojek.link")) {
                    val i = Intent(Intent.ACTION_VIEW)
                    i.data = Uri.parse(url)
                    startActivity(i)
                } else if(isSejasaHost(url) && (url.contains("sejasa.com/dashboard") || url.contains("sejasa.com/quote_requests"))){
                    binding.srlHistory.isEnabled = true
                    header["Authorization"] = "Bearer " + Persistent.accessToken
                    header["source"] = "customer_app"
                    header["d"] = "android"
                    view?.loadUrl(url, header)
                }else {
                    view?.loadUrl(url, header)
                }
                return true
            }

            // Sends the analytics ids to each finished page, then records its URL. A retry or
            // getData therefore knows the last page shown.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                sendFirebaseDataToWebView()
                currentUrl = url.toString()
                if (isAdded) binding.progressBar.visibility = View.GONE
            }

        }

        //Handle file downloader from webview
        binding.webviewContent.setDownloadListener { url, _, _, _, _ ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On API 33 and above the download starts without a storage-permission check.
                downloadFile(url)
            } else {
                val permissionGranted = Util.checkPermission(context, Constants.PERMISSIONS_STORAGE)
                // Below API 33, missing storage permission triggers a request with code 221, and
                // this download is not started.
                if (!permissionGranted) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ActivityCompat.requestPermissions(
                            context as Activity, Constants.PERMISSIONS_STORAGE, 221)
                    }
                }else{
                    downloadFile(url)
                }
            }
        }

        //Handle file upload from webview
        binding.webviewContent.webChromeClient = object : WebChromeClient() {
            // Returning false tells the WebView the callback will not be used. That is why the
            // permission-request path does not store it in mUMA.
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?,
            ): Boolean {
                // On API 33 and above the bottom-sheet dialog takes the callback. The method then
                // falls through to the final return true.
                if (Build.VERSION.SDK_INT >= 33){
                    showUploadDialog(filePathCallback)
                }else {
                    val permissionGranted = Util.checkPermission(context,
                        Constants.PERMISSIONS_STORAGE)
                    // If is not grant the permission then request the permission else start the file chooser intent.
                    return if (!permissionGranted) {
                        ActivityCompat.requestPermissions(activity!!,
                            Constants.PERMISSIONS_STORAGE,
                            101)
                        false
                    } else {
                        setFileUpload(filePathCallback)
                        true
                    }
                }
                return true
            }
        }

        // The first load carries the same three auth headers that getData and the dashboard branch
        // use.
        val requestHeaders: MutableMap<String, String> = HashMap()
        requestHeaders["Authorization"] = "Bearer " + Persistent.accessToken
        requestHeaders["source"] = "customer_app"
        requestHeaders["d"] = "android"
        binding.webviewContent.loadUrl(url, requestHeaders)
        // Exposes this fragment to the page as "MyApp". Among the methods shown here, only resize
        // carries @JavascriptInterface.
        binding.webviewContent.addJavascriptInterface(this, "MyApp")
        binding.webviewContent.addJavascriptInterface(RequestFormJSInterface(requireActivity()) , "Android")
        binding.webviewContent.addJavascriptInterface(AnalyticsWebInterface(requireActivity()) , "AnalyticsWebInterface")
        binding.webviewContent.addJavascriptInterface(JavascriptWebInterface(requireActivity()), "JavascriptWebInterface")
    }

    private fun clearCookies() {
        // API 22 and above clears cookies through CookieManager. Older versions remove only
        // session cookies through CookieSyncManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        } else {
            val cookieSyncMngr = CookieSyncManager.createInstance(context)
            cookieSyncMngr.startSync()
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeSessionCookie()
            cookieSyncMngr.stopSync()
            cookieSyncMngr.sync()
        }
    }

    /**
     * Accepts the exact host or any subdomain of it. A scheme-only string such as "tel:123" has a
     * null host and returns false. A host that ends with the same letters but lacks the leading
     * dot also fails.
     */
    private fun isSejasaHost(url: String): Boolean {
        val host = Uri.parse(url).host ?: return false
        return host == "sejasa.com" || host.endsWith(".sejasa.com")
    }

    /**
     * createTempFile puts random characters between the timestamp prefix and ".jpg", so two photos
     * taken in the same second still get different files. It throws IOException when the Pictures
     * directory cannot take the file.
     */
    private fun createImageFile() =
        File.createTempFile("img_${SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())}_",
            ".jpg",
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES))

    /**
     * A public entry point that loads a URL with the auth headers and records it as currentUrl. It
     * needs the view binding to exist.
     */
    fun getData(url: String) {
        currentUrl = url
        val header: MutableMap<String, String> = HashMap()
        header["Authorization"] = "Bearer " + Persistent.accessToken
        header["source"] = "customer_app"
        header["d"] = "android"
        binding.webviewContent.loadUrl(currentUrl, header)
    }

    private fun setupError() {
        Glide.with(this).load(R.drawable.il_connection_error).into(binding.layoutErrorHistory.imageError)
        binding.layoutErrorHistory.btnTryAgain.setOnClickListener {
            // The retry shows the WebView again and reloads currentUrl, which is the last page
            // that finished loading.
            initLayout()
        }
        binding.layoutErrorHistory.titleText.text = getText(R.string.something_error)
        binding.layoutErrorHistory.descText.text = getText(R.string.something_error_desc)

    }

    private fun setTrackScreen(screen: String, className: String){
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, screen)
            param(FirebaseAnalytics.Param.SCREEN_CLASS, className)
        }
    }

    /**
     * The page calls this on a WebView background thread, so the layout change is posted to the UI
     * thread. Example: 80dp at density 2.0 is 160px, so a 1920px-tall screen gives a WebView
     * height of 1760px.
     */
    @JavascriptInterface
    fun resize(url: String) {
        val px: Int? = context?.let { Util.dpToPx(80, it) }
        requireActivity().runOnUiThread {
            binding.webviewContent.layoutParams = LinearLayout.LayoutParams(
                resources.displayMetrics.widthPixels, (resources.displayMetrics.heightPixels - px!!))
        }

    }

    /**
     * The upload path below API 33. The camera intent is offered as an initial intent next to the
     * document picker inside one chooser. If the temp file cannot be created, only the picker is
     * offered. Both cases report through selectDocResult.
     */
    private fun setFileUpload(filePathCallback: ValueCallback<Array<Uri>>?) {

        mUMA?.onReceiveValue(null)
        mUMA = filePathCallback

        var takePictureIntent: Intent? = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        var photoFile: File? = null
        try {
            photoFile = createImageFile()
            takePictureIntent!!.putExtra("PhotoPath", mCM)
        } catch (ex: IOException) {
            Log.e("tag", "Image file creation failed", ex)
        }
        if (photoFile != null) {
            mCM = "file:" + photoFile.absolutePath

            val capturedFileUri = context?.let {
                FileProvider.getUriForFile(
                    it, "com.brarizo.sejasa.customerapp.provider", photoFile)
            }
            takePictureIntent!!.putExtra(MediaStore.EXTRA_OUTPUT, capturedFileUri!!)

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
            "application/vnd.google-apps.document")
        val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
        contentSelectionIntent.setAction(Intent.ACTION_GET_CONTENT)
        // The later setAction replaces the earlier one, so the intent is sent as
        // ACTION_OPEN_DOCUMENT.
        contentSelectionIntent.setAction(Intent.ACTION_OPEN_DOCUMENT)
        contentSelectionIntent.type = "*/*"
        contentSelectionIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        contentSelectionIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)

        val intentArray: Array<Intent>
        intentArray = if (takePictureIntent != null) {
            arrayOf(takePictureIntent)
        } else {
            arrayOf()
        }

        val chooserIntent = Intent(Intent.ACTION_CHOOSER)
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser")
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
        selectDocResult.launch(chooserIntent)
    }

    /**
     * check becomes true once a launcher takes over mUMA. Closing the dialog any other way, by
     * cancel, back or an outside tap, answers the callback with null. Calling dismiss() after a
     * launch also fires the dismiss listener, but check is already true by then.
     */
    private fun showUploadDialog(filePathCallback: ValueCallback<Array<Uri>>?) {
        if (!isAdded) return
        var check = false

        val inflate = context?.let { BottomSheetDialog(it, R.style.CustomBottomSheetDialog) }
        inflate?.setContentView(R.layout.item_select_to_upload)
        val btnFile = inflate?.findViewById<LinearLayout>(R.id.btn_file)
        val btnCamera = inflate?.findViewById<LinearLayout>(R.id.btn_camera)
        val btnCancel = inflate?.findViewById<LinearLayout>(R.id.btn_cancel)

        // The callback is stored before the dialog is shown, so all three buttons and the dismiss
        // listener share the same pending callback.
        mUMA?.onReceiveValue(null)
        mUMA = filePathCallback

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
            "application/vnd.google-apps.document")

        btnFile?.setOnClickListener {
            check = true
            selectDocument.launch(mimeTypes)
            inflate?.dismiss()
        }
        btnCamera?.setOnClickListener {
            // When the camera permission is missing, a toast is shown and the dialog stays open,
            // so the user can still choose a file or cancel.
            val isPermissionGranted = Util.checkCameraPermissions(activity!!)
            if (isPermissionGranted){
                val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                var photoFile: File? = null
                try {
                    photoFile = createImageFile()
                    takePictureIntent.putExtra("PhotoPath", mCM)
                } catch (ex: IOException) {
                    Timber.e(ex, "Image file creation failed")
                }
                var capturedFileUri: Uri? = null
                var cameraIntent: Intent? = null

                if (photoFile != null) {
                    mCM = "file:" + photoFile.absolutePath
                    capturedFileUri = context?.let { cntx ->
                        FileProvider.getUriForFile(
                            cntx, "com.brarizo.sejasa.customerapp.provider", photoFile)
                    }
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, capturedFileUri!!)
                    cameraIntent = takePictureIntent
                }

                // Only launch the camera when a file for the photo could be created
                cameraIntent?.let {
                    check = true
                    selectDocResult.launch(it)
                }
                inflate?.dismiss()
            } else{
                Toast.makeText(context, "Please allow permission for take picture..", Toast.LENGTH_LONG).show()
            }
        }
        btnCancel?.setOnClickListener {
            inflate?.dismiss()
        }

        //on dismiss
        inflate?.setOnDismissListener {
            if (!check){
                mUMA?.onReceiveValue(null)
                mUMA = null
            }
        }

        inflate?.show()
    }

    /**
     * The file name comes from the "slug" query parameter, or from the last path segment if there
     * is no slug. The title always ends up containing ".pdf". Example: slug "abc" gives the fixed
     * prefix plus "abc.pdf", while slug "x.pdf" keeps its name as is. The title also becomes the
     * file name in the public Downloads folder.
     */
    private fun downloadFile(url: String){
        try {

            val downloadManager =
                context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

            val uri = Uri.parse(url)
            val slugQuery = uri.getQueryParameter("slug")

            // Fall back to the last path segment when there is no slug
            var fileName = slugQuery
            if (fileName.isNullOrEmpty()){
                fileName = uri.lastPathSegment
            }

            val request = DownloadManager.Request(uri)

            // If neither the slug nor the path gives a name, the title and destination name stay
            // empty.
            var title = ""
            if (!fileName.isNullOrEmpty()) {
                // Set the title of this download. This is the text shown by the download reporting screens.
                title = if (fileName.contains(".pdf")){
                    "Sejasa-request-$fileName"
                }else{
                    "Sejasa-request-$fileName.pdf"
                }
            }
            request.setTitle(title)

            // Set the description of this download. This is the text shown by the download reporting screens.
            request.setDescription("Your file is downloading")

            // Control whether this download shows in the system's Downloads UI and whether it is visible to MediaScanner.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

            //set the local destination for the download file to the public Downloads directory
            request.setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS, title)

            // Allow this download to be scanned by MediaScanner, so it appears like media files and is available to other applications.
            request.allowScanningByMediaScanner()

            // Set filter for pending, running and paused downloads.
            DownloadManager.Query().setFilterByStatus(
                DownloadManager.STATUS_PENDING or DownloadManager.STATUS_RUNNING or DownloadManager.STATUS_PAUSED)

            // Enqueue a new download
            downloadManager.enqueue(request)

            Toast.makeText(context, "Downloading File", Toast.LENGTH_SHORT).show()
        } catch (e: IllegalArgumentException){
            Toast.makeText(context, "Download link is broken or not availale for download", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Calls the page's sendClientId and setSessionId functions, each only when its stored value is
     * non-empty. Each value is placed inside double quotes in the script text.
     */
    fun sendFirebaseDataToWebView(){
        if (!isAdded) return
        val clientId = Persistent.appInstanceId
        if (!clientId.isNullOrEmpty()){
            val javascript =("javascript: sendClientId(\"${Persistent.appInstanceId}\")")
            binding.webviewContent.evaluateJavascript(javascript,null)
        }
        val sessionId = Persistent.firebaseSessionId
        if (!sessionId.isNullOrEmpty()){
            val javascript =("javascript: setSessionId(\"${Persistent.firebaseSessionId}\")")
            binding.webviewContent.evaluateJavascript(javascript,null)
        }
    }

    @Subscribe(sticky = true)
    fun onBackpressed(back: CheckHistoryBackWebview) {
        if (isAdded) {
            try {
                if (binding.webviewContent.canGoBack()) {
                    binding.webviewContent.goBack()
                } else {
                    requireActivity().finish()
                }
            } catch (e: Exception) {
            }
            EventBus.getDefault().removeStickyEvent(back)
        }
    }

    override fun onDestroy() {
        Util.doCleanupResources()
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        // Pairs with the registration in onCreate. Unregistering here, rather than in onDestroy,
        // keeps events flowing while only the view is recreated.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Logs a screen-view event on every resume, including returns from the picker, camera or
        // dialer.
        setTrackScreen("screen_riwayatpesanan", "HistoryOrderFragment")
    }


}
