/*
 * Shows the app's service listing page in a WebView and connects it to native login, notification
 * and device data. initView loads the start page with bearer-token headers, and after every
 * finished page it pushes the login token, analytics ids and device details into the page through
 * JavaScript calls. shouldOverrideUrlLoading handles every link itself. Sign-in links start login
 * or log the user out, messaging, social, phone and foreign-host links go out through openUrl, and
 * same-host links are loaded again with the auth headers. currentUrl tracks the last finished
 * page, and a sticky CheckBackPartner event steps the WebView back or closes the activity.
 */
package com.brarizo.sejasa.customerapp.modules.main.partner

import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.fragment.app.activityViewModels

import com.auth0.android.jwt.DecodeException
import com.auth0.android.jwt.JWT
import com.google.gson.Gson
import com.brarizo.sejasa.customerapp.core.data.Resource
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.domain.model.user.req.DeviceInfo
import com.brarizo.sejasa.customerapp.core.utils.AppUtils
import com.brarizo.sejasa.customerapp.core.utils.Util
import com.brarizo.sejasa.customerapp.core.utils.setTextOrHideIfZero
import com.brarizo.sejasa.customerapp.data.model.events.CheckBackPartner
import com.brarizo.sejasa.customerapp.databinding.FragmentPartnerBinding
import com.brarizo.sejasa.customerapp.modules.auth.LoginActivity
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import com.brarizo.sejasa.customerapp.modules.main.MainViewModel
import com.brarizo.sejasa.customerapp.modules.main.partner.presenter.PartnerPresenter
import com.brarizo.sejasa.customerapp.modules.webview.AnalyticsWebInterface
import com.brarizo.sejasa.customerapp.modules.webview.JavascriptWebInterface
import com.brarizo.sejasa.customerapp.modules.webview.MyJavaScriptInterface
import com.brarizo.sejasa.customerapp.modules.webview.RequestFormJSInterface

import com.brarizo.sejasa.customerapp.core.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint

import java.lang.ref.WeakReference
import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

@AndroidEntryPoint(BaseFragment::class)
class PartnerFragment : Hilt_PartnerFragment<FragmentPartnerBinding>(FragmentPartnerBinding::inflate), PartnerContract.ViewAction {

    /**
     * Built in onViewCreated and detached in onDestroy, so it is null before the view exists.
     */
    var presenter: PartnerPresenter? = null
    /**
     * Starts as the service-listing path on the Util.checkReleaseWebView() base. initView rewrites
     * it before the first load, and onPageFinished and sign-in redirects overwrite it later.
     */
    private var currentUrl: String = Util.checkReleaseWebView() + "jasa/semua-layanan?webview=true&s=customer_app"
    /**
     * Scoped to the host activity, so the authentication and notification data observed here come
     * from the activity's shared instance.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and unregistered in onDetach. Because onBackPress is sticky, a
        // CheckBackPartner posted before registration is still delivered when this call runs.
        EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = PartnerPresenter(this)
        presenter?.attachView(this)

        presenter?.setInitView()
    }

    /**
     * Decodes the stored access token as a JWT and reads its login_token claim, storing it through
     * setAuthToken as a side effect. It returns an empty string when the claim is missing or
     * decoding throws DecodeException, and a missing access token is decoded as an empty string.
     */
    private fun getLoginToken(): String {
        var loginToken = ""
        try {
            val jwt = JWT(Persistent.getAccessToken() ?: "")
            loginToken = jwt.getClaim("login_token").asString() ?: ""
            Persistent.setAuthToken(loginToken)
        } catch (e: DecodeException) {
            Timber.e("Error When Decode: $e")
        }
        return loginToken
    }

    /**
     * Builds a DeviceInfo from ANDROID_ID, the release hash, the installation id and a fixed
     * source tag. It serializes this with Gson and passes the JSON to the page's getDeviceInfo
     * inside single quotes, using a javascript: URL instead of evaluateJavascript.
     */
    private fun sendDeviceInfo() {
        val weakReference = WeakReference(this)
        val mainActivity = weakReference.get()
        val device = Settings.Secure.getString(mainActivity?.context?.contentResolver,
            Settings.Secure.ANDROID_ID)

        val versionCode = Util.checkReleaseHash()
        val instanceId = Persistent.getInstallationId().orEmpty()
        val source = "customer_app_android"

        // The !! requires the ANDROID_ID lookup to return a value and throws if it returned null.
        val deviceInfo = DeviceInfo(hashCode = versionCode, deviceId = device!!, installationId = instanceId, platform = source)
        val deviceInfoString = Gson().toJson(deviceInfo)
        val url = "javascript: getDeviceInfo('$deviceInfoString')"
        binding.webviewContent.loadUrl(url)
    }

    /**
     * Calls page functions in this order: client id and session id, each only when stored and
     * non-empty, then the login token, device type and user-agent marker. None of the calls waits
     * for a result.
     */
    private fun sendDataToWebView() {
        val url = "javascript: acceptLoginToken(\"${getLoginToken()}\")"
        if (!Persistent.getAppInstanceId().isNullOrEmpty()) {
            val clientIdUrl = "javascript: sendClientId(\"${Persistent.getAppInstanceId()}\")"
            binding.webviewContent.evaluateJavascript(clientIdUrl, null)
        }
        if (!Persistent.getFirebaseSessionId().isNullOrEmpty()) {
            val sessionUrl = "javascript: setSessionId(\"${Persistent.getFirebaseSessionId()}\")"
            binding.webviewContent.evaluateJavascript(sessionUrl, null)
        }

        binding.webviewContent.evaluateJavascript(url, null)
        val mobileDeviceType = "javascript: fillMobileDeviceType(\"android\")"
        binding.webviewContent.evaluateJavascript(mobileDeviceType, null)

        val userAgent = "javascript: fillDeviceUserAgent(\"webview/android\")"
        binding.webviewContent.evaluateJavascript(userAgent, null)
    }

    override fun initView() {
        // Binding and requireActivity below need an attached fragment, so setup is skipped
        // otherwise.
        if (!isAdded) {
            return
        }

        // Only the page load callbacks (onPageFinished, onReceivedError) stop the refresh spinner
        // started by this listener.
        binding.srlPartner.setOnRefreshListener {
            if (isAdded) {
                binding.webviewContent.reload()
            }
        }
        observeMainViewModel()

        binding.appBar.btnNotif.setOnClickListener {
            (activity as MainActivity).navigateToNotificationList()
        }

        // Only Success changes the badge, and missing data or a missing count passes 0.
        mainViewModel.getNotificationCount.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Loading -> {}
                is Resource.Success -> applyNotifCount(it.data?.unreadCount ?: 0)
                is Resource.Error -> {}
            }
        }

        binding.webviewContent.visibility = View.VISIBLE

        // The rewritten value is stored back, so later checks against currentUrl see the same URL
        // that was loaded.
        currentUrl = AppUtils.returnUrlWebView(currentUrl)
        val url = currentUrl
        val webView = binding.webviewContent
        val webSettings = binding.webviewContent.settings
        // Kotlin's infix and binds tighter than !=, so this tests the debuggable bit of the flags.
        if (0 != requireActivity().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.allowFileAccess = true

        // Cache and cookies are wiped before the first load, so the page gets its session from the
        // Authorization header, not from stored cookies.
        binding.webviewContent.clearCache(true)
        clearCookies()

        // Every callback checks isAdded because WebView callbacks can arrive after the fragment is
        // detached, when binding is no longer usable.
        binding.webviewContent.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                if (isAdded) { binding.progressBar.visibility = View.VISIBLE }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                if (isAdded) {
                    // Runs on every finished page, including reloads and in-app navigation, so
                    // each new page receives the token and device data again.
                    sendDataToWebView()
                    sendDeviceInfo()
                    binding.srlPartner.isRefreshing = false
                    binding.progressBar.visibility = View.GONE
                    if (url != null) {
                        currentUrl = url
                    }
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)

                if (isAdded) {
                    binding.srlPartner.isRefreshing = false
                    binding.progressBar.visibility = View.GONE
                }
            }

            // Every path returns true, so the WebView never follows a link on its own, and
            // same-host links are loaded explicitly below with headers. When the fragment is not
            // added, the navigation is simply dropped.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (!isAdded) return true

                if (url?.contains("sign_in")!!) {
                    if (!isLoggedIn()) {
                        // For a logged-out user, a next value such as /orders turns currentUrl
                        // into the base without its trailing slash followed by /orders. This
                        // branch does not return, so the URL still goes through the checks below.
                        val next = Uri.parse(url).getQueryParameter("next")
                        if (currentUrl.contains("reset_password")) {
                        }
                        if (!next.isNullOrEmpty()) {
                            currentUrl = (AppUtils.baseUrlWithoutSlash() + next)
                        }

                        context?.let { LoginActivity.start(it, "", "") }
                    } else {
                        // A sign-in link reached while logged in logs the user out.
                        context?.let { Util.logOutUser(it) }
                    }
                }

                // Links for external apps are handed to the system instead of the WebView
                if (AppUtils.isAppInstalled("com.whatsapp", requireContext()!!)) {
                    // && binds tighter than ||, so each side is its own null-checked test. Passing
                    // true to openUrl steps the WebView back after handing the link out.
                    if (url != null && url.startsWith("whatsapp:") || url != null && url.startsWith("intent://send")) {
                        openUrl(url, true)
                        return true
                    }
                } else {
                    if (url != null && url.contains("whatsapp.com")) {
                        openUrl(url, false)
                        return true
                    }
                }

                // These are substring tests checked before the host test, so any URL containing
                // x.com or facebook.com anywhere, including on the app's own host, opens
                // externally.
                if (url != null && url.contains("twitter.com") || url != null && url.contains("x.com")) {
                    openUrl(url, false)
                    return true
                } else if (url != null && url.contains("facebook.com")) {
                    openUrl(url, false)
                    return true
                } else if (url != null && url.contains("fb://") || url != null && url.startsWith("tel:")) {
                    openUrl(url, false)
                    return true
                } else if (url != null && !isAppHost(url)) {
                    // Outside sites open in the browser, away from this view's bridges and file access
                    openUrl(url, false)
                    return true
                } else {
                    // Reached only for a null URL or an app-host URL. For null, nothing loads and
                    // true is still returned.
                    val postData: MutableMap<String, String> = HashMap()
                    if (url != null && isAppHost(url)) {
                        postData["Authorization"] = "Bearer " + Persistent.getAccessToken()
                    }
                    postData["source"] = "customer_app"
                    postData["d"] = "android"
                    postData["DEVICE-USER-AGENT"] = "webview/android"
                    if (url != null && view != null) {
                        view.loadUrl(url, postData)
                    }
                }

                return true
            }
        }

        // Same header set that same-host navigations use, so the start page and later in-app pages
        // carry the same bearer token and client markers.
        val headers = HashMap<String, String>()
        headers["Authorization"] = "Bearer " + Persistent.getAccessToken()
        headers["source"] = "customer_app"
        headers["d"] = "android"
        headers["DEVICE-USER-AGENT"] = "webview/android"

        webView.loadUrl(url, headers)

        // Page scripts reach the four bridges under the names mobile, Android,
        // AnalyticsWebInterface and JavascriptWebInterface.
        binding.webviewContent.addJavascriptInterface(
            MyJavaScriptInterface(
                ctx = requireActivity(),
                url = ""
            ), "mobile"
        )

        binding.webviewContent.addJavascriptInterface(
            RequestFormJSInterface(
                activity = requireActivity(),
                isTokenExpired = true
            ), "Android"
        )

        binding.webviewContent.addJavascriptInterface(AnalyticsWebInterface(requireActivity()), "AnalyticsWebInterface")

        binding.webviewContent.addJavascriptInterface(
            JavascriptWebInterface(
                requireActivity()
            ), "JavascriptWebInterface"
        )
    }

    /**
     * The notification button follows the shared authenticated flag: shown when true, hidden when
     * false.
     */
    private fun observeMainViewModel() {
        mainViewModel.authenticated.observe(viewLifecycleOwner) {
            if (it) {
                binding.appBar.btnNotif.visibility = View.VISIBLE
            } else {
                binding.appBar.btnNotif.visibility = View.GONE
            }
        }
    }

    /**
     * Matches when both host and scheme equal those of either configured base, ignoring case, so
     * port and path are not compared. A URL without a host, such as tel:, returns false, as does
     * the same host over a different scheme.
     */
    private fun isAppHost(url: String): Boolean {
        val target = Uri.parse(url)
        val host = target.host ?: return false
        return listOf(AppUtils.baseUrlWithoutSlash(), Util.checkReleaseWebView()).any {
            val base = Uri.parse(it)
            base.host.equals(host, ignoreCase = true) &&
                base.scheme.equals(target.scheme, ignoreCase = true)
        }
    }

    private fun applyNotifCount(unread: Int) {
        binding.appBar.unreadCount.setTextOrHideIfZero(unread)
    }

    /**
     * With isBack set, the WebView steps back whether or not the intent started. Any exception
     * from startActivity shows the not-installed toast.
     */
    fun openUrl(url: String, isBack: Boolean) {
        try {
            startActivity(AppUtils.linkIntent(url))
            if(isBack) {
                binding.webviewContent.goBack()
            }
        } catch (e: Exception) {
            Toast.makeText(context, "App not installed", Toast.LENGTH_SHORT).show()
            if(isBack) {
                binding.webviewContent.goBack()
            }
        }
    }

    /**
     * On API 22 and later, all cookies are removed and flushed. On older versions only session
     * cookies are removed, through a CookieSyncManager that needs a context, so a detached
     * fragment returns early.
     */
    override fun clearCookies() {
        if (!isAdded) {
            return
        }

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

    override fun onDetach() {
        super.onDetach()
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        // The presenter is released before the fragment's own teardown runs.
        presenter?.detachView()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The flag is consumed once: it is cleared whether or not the WebView had a page to go
        // back to.
        if (Persistent.isReloadPartner()) {
            if (binding.webviewContent.canGoBack()) {
                binding.webviewContent.goBack()
            }

            Persistent.setReloadPartner(false)
        }
    }

    /**
     * Delivered on the main thread. The WebView steps back one page when it has history; otherwise
     * the host activity finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onBackPress(checkBackPartner: CheckBackPartner) {
        if (binding.webviewContent.canGoBack()) {
            binding.webviewContent.goBack()
        } else {
            requireActivity().finish()
        }
    }
}
