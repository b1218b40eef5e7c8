/*
 * Shows a help-center site inside a WebView, with pull-to-refresh, an error screen with retry,
 * handling of tel: links and in-page back navigation. initLayout configures the WebView, wipes
 * cookies and cache, installs a client and loads currentUrl. onPageFinished keeps currentUrl on
 * the page last reached, so refresh and retry reload that page. Refresh adds a bearer
 * Authorization header only for https URLs on the starting host; links followed inside the page
 * get only the source header. Back-press events arrive through EventBus between onCreate and
 * onDetach and either step back in WebView history or finish MainActivity.
 */
package com.brarizo.sejasa.customerapp.modules.faq

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.base.BaseFragment
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.domain.model.events.CheckBackWebview
import com.brarizo.sejasa.customerapp.core.utils.Constants
import com.brarizo.sejasa.customerapp.core.utils.Util
import com.brarizo.sejasa.customerapp.databinding.FragmentFaqBinding
import com.brarizo.sejasa.customerapp.modules.customviews.FancyToast
import com.brarizo.sejasa.customerapp.modules.main.MainActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FaqFragment : BaseFragment<FragmentFaqBinding>(FragmentFaqBinding::inflate) {
    fun showLoading(isShow: Boolean) {
        TODO("not implemented")

    }

    /**
     * Starts as the help-center home page and is overwritten after each finished load, so refresh
     * and retry reload the last page reached.
     */
    private var currentUrl = "https://support.example/hc/en-us/categories/1000000000-Help-Center"

    /**
     * Computed once from the starting URL before currentUrl can change, so later navigation does
     * not change which host receives the access token.
     */
    private val helpCenterHost: String? = Uri.parse(currentUrl).host

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister call in onDetach.
        EventBus.getDefault().register(this)
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initLayout runs before the refresh listener is attached, so the first load sends only
        // the source header.
        initLayout()
        this.requireView().findViewById<SwipeRefreshLayout>(R.id.srl_faq)
                .setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                    override fun onRefresh() {
                        val headerMap: MutableMap<String, String> = HashMap()
                        val tokenType = "Bearer "
                        // The token is added only when isHelpCenterUrl accepts currentUrl. For
                        // example, after a link leads to another host, refresh sends only source
                        // and d.
                        if (isHelpCenterUrl(currentUrl)) {
                            headerMap["Authorization"] = tokenType + Persistent.accessToken
                        }
                        headerMap["source"] = "customer_app"
                        headerMap["d"] = "android"

                        requireView().findViewById<WebView>(R.id.webview_content).loadUrl(currentUrl, headerMap)
                        // The spinner is cleared as soon as loadUrl is called rather than when the
                        // page finishes; the page's own progress bar covers the load.
                        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_faq).isRefreshing = false
                    }


                })
    }

    private fun initLayout() {
        requireView().findViewById<WebView>(R.id.webview_content).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.layout_error_faq).visibility = View.GONE
        assert(requireView().findViewById<WebView>(R.id.webview_content) != null)
        val webSettings: WebSettings = requireView().findViewById<WebView>(R.id.webview_content).getSettings()
        // Remote WebView debugging is turned on only for debuggable builds, and only on KitKat or
        // later, where the call exists.
        if (0 != requireActivity().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true)
            }
        // Cookies and cache are wiped on every initLayout call, including retry, so each load
        // starts without earlier session state.
        clearCookies()
        webSettings.setJavaScriptEnabled(true)
        webSettings.setDomStorageEnabled(true)
        webSettings.setAllowFileAccess(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode is set only on Lollipop or later, where the setting exists.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
        }
        requireView().findViewById<WebView>(R.id.webview_content).clearCache(true)
        requireView().findViewById<WebView>(R.id.webview_content).webViewClient = object : WebViewClient() {

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // The progress bar is looked up on every page start and shown only if the layout
                // contains it.
                val progressBar = requireView().findViewById<ProgressBar>(R.id.progress_bar)
                if (progressBar != null)
                    progressBar.visibility = View.VISIBLE
            }

            override fun onReceivedError(
                    view: WebView,
                    errorCode: Int,
                    description: String,
                    failingUrl: String
            ) {
                // fragment not attached to an activity, activity may be null
                if (!isAdded)
                    return
                // Hides the WebView, shows the error layout and fills it through setupError, whose
                // retry button runs initLayout again.
                requireView().findViewById<WebView>(R.id.webview_content).visibility = View.GONE
                requireView().findViewById<View>(R.id.layout_error_faq).visibility = View.VISIBLE
                setupError()
                FancyToast.makeText(context, "Failed loading app!", 1, FancyToast.Type.FAILURE).show();
            }

            // Returns true for every URL, so the WebView never navigates on its own. A tel: link
            // opens the dialer when the phone permission is held; otherwise the permission is
            // requested and that tap is dropped. Any other URL is loaded again with only the
            // source header, so no Authorization header is sent.
            override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
                val headerMap: MutableMap<String, String> = HashMap()
                headerMap["source"] = "customer_app"
                if (url!!.startsWith("tel:")) {
                    if (!Util.checkPermission(context, Constants.PERMISSIONS_PHONE)) {
                        ActivityCompat.requestPermissions(requireActivity(), Constants.PERMISSIONS_PHONE, Constants.PERMISSION_CODE)
                    } else {
                        val intent = Intent(Intent.ACTION_DIAL)
                        intent.data = Uri.parse(url)
                        startActivity(intent)
                    }
                } else {
                    webView?.loadUrl(url, headerMap)
                }
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Records the URL that finished loading, after any redirects; refresh and retry
                // reload this value.
                currentUrl = url.toString()
                val progressBar = requireView().findViewById<ProgressBar>(R.id.progress_bar)
                if (progressBar != null)
                    progressBar.visibility = View.GONE
            }
        }
        val headerMap: MutableMap<String, String> = HashMap()
        headerMap["source"] = "customer_app"
        requireView().findViewById<WebView>(R.id.webview_content).loadUrl(currentUrl, headerMap)
    }

    /**
     * Returns true only for https URLs whose host matches helpCenterHost, ignoring case. The same
     * host over http returns false, and so does a link with no host such as tel:123.
     */
    private fun isHelpCenterUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        val host = uri.host ?: return false
        return uri.scheme.equals("https", ignoreCase = true) && host.equals(helpCenterHost, ignoreCase = true)
    }

    private fun setupError() {
        // Called from onReceivedError on each failed load. It sets the error image and texts and
        // attaches a retry listener that runs the full initLayout, which also clears cookies and
        // cache again.
        Glide.with(this).load(R.drawable.something_wrong).into(requireView().findViewById<ImageView>(R.id.image_error))
        requireView().findViewById<Button>(R.id.btn_try_again)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        initLayout()
                    }

                })
        requireView().findViewById<TextView>(R.id.title_text).text = getText(R.string.something_error)
        requireView().findViewById<TextView>(R.id.desc_text).text = getText(R.string.something_error_desc)
    }

    private fun clearCookies() {
        // From Lollipop MR1 on, all cookies are removed and flushed to storage. Older versions
        // remove only session cookies inside a CookieSyncManager sync.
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
     * Because the subscription is sticky, the last CheckBackWebview posted before registration is
     * also delivered. It steps back while the WebView has history; otherwise it casts the host to
     * MainActivity and finishes it, so the fragment must be hosted there.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onBackpressed(back: CheckBackWebview) {
        if (requireView().findViewById<WebView>(R.id.webview_content).canGoBack()) {
            requireView().findViewById<WebView>(R.id.webview_content).goBack()
        } else {
            (activity as MainActivity).finishActivity()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDetach() {
        super.onDetach()
        // Unregistering here ends back-press delivery once the fragment leaves its activity.
        EventBus.getDefault().unregister(this)
    }
}
