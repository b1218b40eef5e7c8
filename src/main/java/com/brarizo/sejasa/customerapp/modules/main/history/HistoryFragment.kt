/*
 * Shows the request history screen. When MainViewModel reports the user as authenticated and an
 * access token is stored, it builds a one-page pager holding a HistoryOrderFragment for the
 * current URL; otherwise it shows the login and signup empty state. The URL starts as the
 * "my_requests" path, can be replaced by the "string_url" argument, and can later be pushed by
 * getData or sendData into the order page, which is found by its pager tag. Any URL containing
 * "cashback" is redirected to "my_requests" before it reaches that page. Changing pages logs a
 * Firebase screen_view event, and the toolbar badge follows the unread count from the shared view
 * model.
 */
package com.brarizo.sejasa.customerapp.modules.main.history

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.ktx.Firebase
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.data.Resource
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.utils.SendData
import com.brarizo.sejasa.customerapp.core.utils.Util
import com.brarizo.sejasa.customerapp.core.utils.setTextOrHideIfZero
import com.brarizo.sejasa.customerapp.databinding.FragmentHistoryBinding
import com.brarizo.sejasa.customerapp.modules.auth.LoginActivity
import com.brarizo.sejasa.customerapp.modules.auth.RegisterEmailActivity
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import com.brarizo.sejasa.customerapp.modules.main.MainViewModel
import com.brarizo.sejasa.customerapp.modules.main.history.presenter.HistoryPresenter
import com.brarizo.sejasa.customerapp.core.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class HistoryFragment :
    Hilt_HistoryFragment<FragmentHistoryBinding>(FragmentHistoryBinding::inflate),
    SendData {

    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var presenter: HistoryPresenter
    /**
     * This is the default target, replaced by a non-empty "string_url" argument in onViewCreated
     * or by getData.
     */
    private var currentUrl = Util.checkReleaseWebView() + "my_requests"
    private var string = ""

    /**
     * The view model is scoped to the host activity, so the authentication state and notification
     * count are the same ones the activity sees.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        firebaseAnalytics = Firebase.analytics
        presenter = HistoryPresenter(this)
        // LiveData delivers to this observer only after the view lifecycle has started, so
        // currentUrl already holds the argument URL when initLayout first runs.
        observeMainViewModel()

        arguments?.let {
            string = it.getString("string_url")!!
        }
        // An empty argument keeps the default "my_requests" URL.
        if (string.isNotEmpty()) {
            currentUrl = string
        }

        binding.btnLogin.setOnClickListener {
            LoginActivity.start(it.context, "", "history")
        }
        binding.btnSignup.setOnClickListener {
            RegisterEmailActivity.start(it.context, "", "history")
        }
    }

    /**
     * The pager is built only once: a second authenticated emission returns here early, so the
     * listeners and the notification observer are not registered again.
     */
    private fun initLayout() {
        if (binding.viewpagerHistory.adapter != null) {
            return
        }
        // Without an attached context the adapter is null, and the pager gets no page.
        val adapter = context?.let {
            childFragmentManager.let { it1 -> HistoryPagerAdapter(it1, it) }
        }
        // For example, a URL containing "cashback" becomes checkReleaseWebView() + "my_requests",
        // because only the order page is created.
        if (currentUrl.contains("cashback")) {
            currentUrl = Util.checkReleaseWebView() + "my_requests"
        }
        adapter?.addFragment(HistoryOrderFragment.newInstance(currentUrl))
        binding.viewpagerHistory.adapter = adapter
        binding.viewpagerHistory.offscreenPageLimit = 1

        binding.appBar.btnNotif.setOnClickListener {
            (activity as MainActivity).navigateToNotificationList()
        }

        // Loading and error leave the badge unchanged; a success with no data counts as 0.
        mainViewModel.getNotificationCount.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Loading -> {}
                is Resource.Success -> applyNotifCount(it.data?.unreadCount ?: 0)
                is Resource.Error -> {}
            }
        }

        binding.viewpagerHistory.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Position 0 is logged as the order screen, and any other position as the cashback
            // screen.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    setTrackScreen(
                        "screen_riwayatpesanan",
                        "HistoryOrderFragment"
                    )
                } else {
                    setTrackScreen(
                        "screen_riwayatcashback",
                        "HistoryCashbackFragment"
                    )
                }
            }
        })
    }

    private fun observeMainViewModel() {
        mainViewModel.authenticated.observe(viewLifecycleOwner) { authenticated ->
            if (authenticated) {
                binding.appBar.btnNotif.visibility = View.VISIBLE
                binding.layoutContent.visibility = View.VISIBLE
                binding.layoutEmptyLogin.visibility = View.GONE
                // The pager is built only when a non-empty token is stored, so an authenticated
                // state with no token shows an empty content area.
                if (Persistent.getAccessToken().isNullOrEmpty().not()) initLayout()
            } else {
                // INVISIBLE rather than GONE keeps the button's space in the app bar.
                binding.appBar.btnNotif.visibility = View.INVISIBLE
                binding.layoutContent.visibility = View.GONE
                binding.layoutEmptyLogin.visibility = View.VISIBLE
            }
        }
    }

    private fun applyNotifCount(count: Int) {
        binding.appBar.unreadCount.setTextOrHideIfZero(count)
    }

    /**
     * Stores the URL, so a later first initLayout uses it, and forwards it at once to the order
     * page.
     */
    fun getData(url: String) {
        currentUrl = url
        sendData(currentUrl)
    }

    private fun setTrackScreen(screenName: String, screenClass: String) {
        val params = ParametersBuilder()
        params.param(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        params.param(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params.bundle)
    }

    override fun sendData(url: String) {
        super.sendData(url)

        if (url.isNotEmpty()) {
            // Only the order page is created, so a cashback URL falls back to the order list, as
            // in initLayout.
            binding.viewpagerHistory.currentItem = 0
            // FragmentPagerAdapter tags its fragments "android:switcher:<viewId>:<itemId>", where
            // the item id is the position by default, so this finds page 0. If the pager was never
            // built, the cast gives null and the page is not updated.
            val fragment = childFragmentManager.findFragmentByTag(
                "android:switcher:" + R.id.viewpager_history + ":" + 0
            ) as? HistoryOrderFragment
            fragment?.getData(if (url.contains("cashback")) Util.checkReleaseWebView() + "my_requests" else url)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onStop() {
        super.onStop()
    }

    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         */
        @JvmStatic
        fun newInstance(stringUrl: String) =
            HistoryFragment().apply {
                // onViewCreated reads this back under the same "string_url" key.
                arguments = Bundle().apply {
                    putString("string_url", stringUrl)
                }
            }
    }
}
