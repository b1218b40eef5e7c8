/*
 * onCreate picks the start tab and an optional history URL from the intent, builds the five pages,
 * and lets bottom-bar selection drive the pager through showScreen, which also tells MainViewModel
 * the current index. TABS, the page list and Constants.SCREEN_* must share one order, since a
 * SCREEN_* value is used both as a page index and as an index into TABS. EventBus is registered
 * from onStart to onStop. Sticky UpdateMain and DeeplinkRedirectEvent events are removed once
 * handled, and back presses on the history and partner tabs are posted to those tabs as events.
 */
package com.brarizo.sejasa.customerapp.modules.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.base.BaseActivity
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.domain.model.events.CheckHistoryBackWebview
import com.brarizo.sejasa.customerapp.core.domain.model.events.DeeplinkRedirectEvent
import com.brarizo.sejasa.customerapp.core.domain.model.events.UnreadCountNotif
import com.brarizo.sejasa.customerapp.core.domain.model.events.UpdateMain
import com.brarizo.sejasa.customerapp.core.utils.Constants
import com.brarizo.sejasa.customerapp.core.utils.Util
import com.brarizo.sejasa.customerapp.data.model.events.CheckBackPartner
import com.brarizo.sejasa.customerapp.databinding.ActivityMainBinding
import com.brarizo.sejasa.customerapp.modules.auth.LoginActivity
import com.brarizo.sejasa.customerapp.modules.main.history.HistoryFragment
import com.brarizo.sejasa.customerapp.modules.main.home.v1.ServicesFragment
import com.brarizo.sejasa.customerapp.modules.main.home.v2.HomeFragment
import com.brarizo.sejasa.customerapp.modules.main.partner.PartnerFragment
import com.brarizo.sejasa.customerapp.modules.main.profile.ProfileFragment
import com.brarizo.sejasa.customerapp.modules.main.vouchers.v2.NewVoucherFragment
import com.brarizo.sejasa.customerapp.modules.notification.NotificationActivity
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The app's home: five tabs (Constants.SCREEN_*) in a pager that only the bottom bar moves.
 */
@AndroidEntryPoint(BaseActivity::class)
class MainActivity : Hilt_MainActivity<ActivityMainBinding>(ActivityMainBinding::inflate) {

    private val viewModel: MainViewModel by viewModels()
    /**
     * Kept so onActivityResult can load a notification's page into the history tab.
     */
    private lateinit var historyFragment: HistoryFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // screen later indexes TABS, so it must lie in 0..4; any other value throws
        // IndexOutOfBoundsException when the tab is selected.
        var screen = intent.getIntExtra(EXTRA_SCREEN, Constants.SCREEN_SERVICES)
        var url = intent.getStringExtra(EXTRA_URL).orEmpty()
        // Opened from a push notification: its page goes to the history tab
        if (intent.getBooleanExtra(Constants.WEBVIEW_NOTIF, false)) {
            screen = Constants.SCREEN_HISTORY
            url = Util.checkReleaseWebView() + intent.getStringExtra(Constants.WEBVIEW_URL).orEmpty()
            setCountNotif(intent.getIntExtra("unread_notification_count", 0))
        }
        // After recreation the fragment manager already holds a restored HistoryFragment, and
        // reusing it makes historyFragment point at that instance instead of a new one. The URL is
        // passed only when history is the start tab.
        historyFragment = supportFragmentManager.fragments.filterIsInstance<HistoryFragment>().firstOrNull()
            ?: HistoryFragment.newInstance(if (screen == Constants.SCREEN_HISTORY) url else "")

        // A stored home variant of 1 selects HomeFragment; every other value selects
        // ServicesFragment.
        val home: Fragment = if (Persistent.getHomeVariant() == 1) HomeFragment() else ServicesFragment()
        val adapter = ViewPagerAdapter(supportFragmentManager)
        listOf(home, historyFragment, NewVoucherFragment(), PartnerFragment(), ProfileFragment()).forEach { adapter.addFragment(it) }
        binding.nonswipeableViewPager.adapter = adapter
        // With five pages the limit is 4, so no page is torn down while another one is shown.
        binding.nonswipeableViewPager.offscreenPageLimit = adapter.count - 1

        val menu = binding.bottomNavigation.menu
        // The partner tab keeps its menu title unless a non-empty text is stored.
        Persistent.getPartnerText()?.takeIf { it.isNotEmpty() }?.let { menu.findItem(R.id.nav_mitra).title = it }
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            showScreen(TABS.indexOf(item.itemId))
            // Returning true lets the bar mark the item as selected.
            true
        }
        // Selecting the tab runs the listener above, which shows its screen
        binding.bottomNavigation.selectedItemId = TABS[screen]
    }

    /** Nothing loads here: each tab shows its own progress. */
    override fun showLoading(isShow: Boolean) {}

    private fun showScreen(index: Int) {
        // false switches pages without the scroll animation.
        binding.nonswipeableViewPager.setCurrentItem(index, false)
        viewModel.changeCurrentScreen(index)
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws when an object registers twice, hence the check. Registering in onStart
        // also delivers sticky events posted while the activity was stopped.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /** The notification list for a logged-in user; the login screen otherwise. */
    fun navigateToNotificationList() {
        if (isLoggedIn()) {
            // The READ_RESULT request code is what onActivityResult checks before opening the
            // returned page.
            NotificationActivity.start(this, Constants.READ_RESULT)
        } else {
            LoginActivity.start(this, "", "main")
        }
    }

    /** A read notification's page opens in the history tab. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val url = data?.getStringExtra("url_webview")
        // Only a successful READ_RESULT with a non-empty url switches to history. Selecting the
        // tab runs the bottom-bar listener, which moves the pager before getData loads the page.
        if (requestCode == Constants.READ_RESULT && resultCode == RESULT_OK && !url.isNullOrEmpty()) {
            binding.bottomNavigation.selectedItemId = TABS[Constants.SCREEN_HISTORY]
            historyFragment.getData(url)
        }
        // Runs for every result, including cancels and other request codes.
        viewModel.refreshNotificationCount()
    }

    /** Hands the unread count on to the tabs that show it. */
    fun setCountNotif(count: Int) {
        // Sticky, so a tab that subscribes after this post still receives the latest count.
        EventBus.getDefault().postSticky(UnreadCountNotif(count))
    }

    fun finishActivity() {
        finish()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onUpdateMain(event: UpdateMain) {
        viewModel.setAuthenticated(isLoggedIn())
        viewModel.refreshNotificationCount()
        // Removing the sticky event stops it from being delivered again at the next registration
        // in onStart.
        EventBus.getDefault().removeStickyEvent(event)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onDeeplinkRedirect(event: DeeplinkRedirectEvent) {
        // Other pageTo values are only consumed.
        if (event.pageTo == "my_requests") {
            binding.bottomNavigation.selectedItemId = TABS[Constants.SCREEN_HISTORY]
        }
        EventBus.getDefault().removeStickyEvent(event)
    }

    /** The history and partner tabs go back in their web views first. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        when (binding.nonswipeableViewPager.currentItem) {
            // On these two tabs the activity does not go back itself; the tab receives the event
            // and decides.
            Constants.SCREEN_HISTORY -> EventBus.getDefault().post(CheckHistoryBackWebview())
            Constants.SCREEN_PARTNER -> EventBus.getDefault().post(CheckBackPartner())
            else -> super.onBackPressed()
        }
    }

    companion object {
        private const val EXTRA_SCREEN = "screen"
        private const val EXTRA_URL = "url_webview"
        /**
         * Order must match the pages added in onCreate: TABS[i] is the bar item for page i.
         */
        private val TABS = listOf(R.id.nav_home, R.id.nav_history, R.id.nav_vouchers, R.id.nav_mitra, R.id.nav_profile)

        fun start(context: Context, isNewTask: Boolean = false) {
            context.startActivity(intent(context, isNewTask))
        }

        fun start(context: Context, isNewTask: Boolean, url: String?, screen: Int) {
            // A null url is stored as is; onCreate reads it back with orEmpty, giving an empty
            // string.
            context.startActivity(intent(context, isNewTask).putExtra(EXTRA_URL, url).putExtra(EXTRA_SCREEN, screen))
        }

        /** After a logout or a password change: a fresh task on the given tab. */
        fun start(context: Context, isFromLogout: Boolean, isBlurEffect: Boolean, screen: Int) {
            context.startActivity(
                intent(context, true).putExtra(EXTRA_SCREEN, screen)
                    .putExtra("is_from_logout", isFromLogout).putExtra("is_blur_effect", isBlurEffect)
            )
        }

        private fun intent(context: Context, isNewTask: Boolean): Intent {
            val intent = Intent(context, MainActivity::class.java)
            // A new task with its old activities cleared leaves MainActivity alone in the stack.
            if (isNewTask) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // An application context can start an activity only in a new task
            else if (context !is android.app.Activity) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            return intent
        }
    }
}
