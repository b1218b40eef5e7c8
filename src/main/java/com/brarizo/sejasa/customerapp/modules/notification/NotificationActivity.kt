/*
 * Shows the signed-in customer's notifications as a paged list, marks them read and either opens
 * their link in a web view or hands the link back to the launching screen. NotificationPresenter
 * does the fetching; the public methods here take its response types (NotificationResp,
 * NotifCountResp) and redraw the list, the empty or error panel and the mark-all-read button.
 * currentPage and isLoading are shared by the first load, pull-to-refresh, scroll paging and the
 * return from the web view. The page number moves forward only after a non-empty page arrives, so
 * a refresh or a web-view return must reset it to 1 before asking again.
 */
package com.brarizo.sejasa.customerapp.modules.notification

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.base.BaseActivity
import com.brarizo.sejasa.customerapp.core.domain.model.notif.Notification
import com.brarizo.sejasa.customerapp.core.domain.model.notif.resp.NotifCountResp
import com.brarizo.sejasa.customerapp.core.domain.model.notif.resp.NotificationResp
import com.brarizo.sejasa.customerapp.databinding.ActivityNotificationBinding
import com.brarizo.sejasa.customerapp.modules.customviews.FancyToast
import com.brarizo.sejasa.customerapp.modules.customviews.GenericDialog
import com.brarizo.sejasa.customerapp.modules.notification.presenter.NotificationPresenter
import com.brarizo.sejasa.customerapp.modules.webview.CommonWebViewActivity

class NotificationActivity : BaseActivity<ActivityNotificationBinding>(ActivityNotificationBinding::inflate),
    NotificationAdapter.EventDelegate {

    /**
     * Blocks repeated page requests from scroll events. It is cleared by initLayout, and by
     * appendNewList only when that page had items, so an empty page keeps further scroll loads
     * switched off.
     */
    private var isLoading = false
    private var presenter: NotificationPresenter? = null
    /**
     * Next page to request. It starts at 1, is reset to 1 on refresh and on return from the web
     * view, and goes up by one after each non-empty page.
     */
    private var currentPage = 1
    private var cachedNotifications: ArrayList<Notification> = arrayListOf()
    private var adapter: NotificationAdapter? = null
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Created on first use and then reused; showLoadingRead only hides it, and it is dismissed in
     * onDestroy.
     */
    private var loadingDialog: AlertDialog? = null

    /**
     * Adapter click callback. The non-null assertion throws if the adapter passes null.
     */
    override fun onItemClick(notification: Notification?) {
        readNotif(notification!!)
    }

    companion object {
        /**
         * Started for a result, so the URL that setResultData puts in the result reaches the
         * caller's onActivityResult under reqCode.
         */
        fun start(context: Activity, reqCode: Int) {
            context.startActivityForResult(
                Intent(context, NotificationActivity::class.java),
                reqCode
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = Firebase.analytics
        initActionBar(binding.toolbarNotif, getString(R.string.notif_title))
        presenter = NotificationPresenter(this)
        getInitial()

        binding.markAsRead.setOnClickListener {
            readAllNotif()
        }

        // A refresh starts again at page 1; initLayout then builds a new adapter instead of
        // appending to the old one.
        binding.srlNotif.setOnRefreshListener {
            currentPage = 1
            getInitial()
        }

        // Loads the next page when the list is scrolled near its end
        binding.rvNotif.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            // Worked example: first visible 10 and 8 children give lastInScreen 18; with 20 items,
            // 18 + 3 >= 20, so the next page is requested. dy > 0 limits this to downward scrolls,
            // and firstVisibleItem >= 0 skips the no-position value -1.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager
                var firstVisibleItem = -1
                if (layoutManager is LinearLayoutManager) {
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                } else if (layoutManager is GridLayoutManager) {
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                }
                val visibleItemCount = recyclerView.childCount
                val lastInScreen = firstVisibleItem + visibleItemCount
                val totalItemCount = recyclerView.adapter!!.itemCount
                if (!isLoading && dy > 0) {
                    if (lastInScreen + 3 >= totalItemCount && firstVisibleItem >= 0) {
                        if (hasNetworkAvailable()) {
                            presenter?.getAllNotif(currentPage)
                        }
                        // Set as soon as a load is triggered, so further scroll events do nothing
                        // until a response clears the flag.
                        isLoading = true
                    }
                }
            }
        })
    }

    /**
     * Loads currentPage when online. When offline it shows the no-internet panel, and its retry
     * button calls this method again.
     */
    private fun getInitial() {
        if (hasNetworkAvailable()) {
            presenter?.getAllNotif(currentPage)
        } else {
            binding.layoutErrorEmpty.visibility = View.VISIBLE
            binding.layoutNotif.visibility = View.GONE
            binding.srlNotif.isRefreshing = false
            Glide.with(this).load(R.drawable.no_internet_edit)
                .into(binding.layoutError.imageError)
            binding.layoutError.btnTryAgain.visibility = View.VISIBLE
            binding.layoutError.btnTryAgain.setOnClickListener {
                getInitial()
            }
            binding.layoutError.titleText.text =
                getText(R.string.something_error_no_internet)
            binding.layoutError.descText.text =
                getText(R.string.something_error_no_internet_desc)
        }
    }

    /**
     * unreadCount is compared as a string, so only an exact "0" (in any case) disables the button;
     * any other value, empty included, enables it.
     */
    fun setReadButton(resp: NotifCountResp) {
        if (resp.unreadCount.equals("0", ignoreCase = true)) {
            binding.markAsRead.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.grey_500
                )
            )
            binding.markAsRead.isEnabled = false
        } else {
            binding.markAsRead.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorPrimary
                )
            )
            binding.markAsRead.isEnabled = true
        }
    }

    /**
     * Handles the first page and every reload: it replaces the list rather than appending to it,
     * and it asks for the unread count, whose reply can later change the button state set here.
     */
    fun initLayout(notificationResp: NotificationResp) {
        if (notificationResp.notifications.size != 0) {
            currentPage++
        }
        presenter?.getCountNotif()
        if (notificationResp.notifications != null && notificationResp.notifications.isNotEmpty()) {
            binding.layoutErrorEmpty.visibility = View.GONE
            binding.layoutNotif.visibility = View.VISIBLE
            // The button starts disabled and is enabled only if an item in this page is unread;
            // the loop stops at the first unread item found.
            binding.markAsRead.setTextColor(ContextCompat.getColor(this, R.color.grey_500))
            binding.markAsRead.isEnabled = false

            for (index in notificationResp.notifications) {
                if (index.isUnread == true) {
                    binding.markAsRead.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.colorPrimary
                        )
                    )
                    binding.markAsRead.isEnabled = true
                    break
                }
            }

            binding.rvNotif.layoutManager = LinearLayoutManager(
                this
            )
            // A new adapter is made on each call, which drops rows appended by earlier scroll
            // loads.
            adapter =
                NotificationAdapter(this@NotificationActivity)
            adapter?.setList(
                notificationResp.notifications as ArrayList<Notification>
            )
            binding.rvNotif.adapter = adapter
            adapter!!.notifyDataSetChanged()
        } else {
            binding.layoutErrorEmpty.visibility = View.VISIBLE
            binding.layoutNotif.visibility = View.GONE
            Glide.with(this).load(R.drawable.no_notif_edit)
                .into(binding.layoutError.imageError)
            binding.layoutError.btnTryAgain.visibility = View.GONE
            binding.layoutError.titleText.text =
                getText(R.string.notif_not_found)
            binding.layoutError.descText.text =
                getText(R.string.notif_not_foundesc)
        }
        isLoading = false

    }

    // Quote requests (other than date/time edits), invoices and cashbacks are handled by the caller;
    // any other URL opens in the web view
    private fun readNotif(notification: Notification) {
        var webUrl = ""
        if (notification.webViewUrl.isNullOrEmpty()) {
            if (hasNetworkAvailable()) {
                presenter?.readEachNotif(notification.uuid, false, "")
            } else {
                binding.layoutErrorEmpty.visibility = View.VISIBLE
                binding.layoutNotif.visibility = View.GONE
                Glide.with(this).load(R.drawable.no_internet_edit)
                    .into(binding.layoutError.imageError)
                binding.layoutError.titleText.text =
                    getText(R.string.something_error_no_internet)
                binding.layoutError.descText.text =
                    getText(R.string.something_error_no_internet_desc)
            }
        } else {
            webUrl = notification.webViewUrl
        }
        if (notification.isUnread == true) {
            if (!notification.webViewUrl.isNullOrEmpty()) {
                if ((notification.webViewUrl.contains("quote_requests") && !notification.webViewUrl.contains(
                        "edit_date_and_time"
                    ))
                    || notification.webViewUrl.contains("invoices") || notification.webViewUrl.contains(
                        "cashbacks"
                    )
                ) {
                    if (hasNetworkAvailable()) {
                        presenter?.readEachNotif(notification.uuid, true, webUrl)
                    } else {
                        binding.layoutErrorEmpty.visibility = View.VISIBLE
                        binding.layoutNotif.visibility = View.GONE
                        Glide.with(this).load(R.drawable.no_internet_edit)
                            .into(binding.layoutError.imageError)
                        binding.layoutError.titleText.text =
                            getText(R.string.something_error_no_internet)
                        binding.layoutError.descText.text =
                            getText(R.string.something_error_no_internet_desc)
                    }
                } else {
                    // Other URLs open in the web view without a read call here; onActivityResult
                    // reloads the list when it closes.
                    CommonWebViewActivity.start(this, webUrl, 104, 104)
                }
            }

        } else {
            if (!notification.webViewUrl.isNullOrEmpty()) {
                if ((notification.webViewUrl.contains("quote_requests") && !notification.webViewUrl.contains(
                        "edit_date_and_time"
                    ))
                    || notification.webViewUrl.contains("invoices") || notification.webViewUrl.contains(
                        "cashbacks"
                    )
                ) {
                   setResultData(webUrl)
                } else {
                    CommonWebViewActivity.start(this, webUrl, 104, 104)
                }
            }
        }
    }

    /**
     * Marks every notification read when online. When offline it shows the no-internet panel and
     * stops the refresh spinner.
     */
    private fun readAllNotif() {
        if (hasNetworkAvailable()) {
            presenter?.readAllNotif()
        } else {
            binding.srlNotif.isRefreshing = false
            binding.layoutErrorEmpty.visibility = View.VISIBLE
            binding.layoutNotif.visibility = View.GONE
            Glide.with(this).load(R.drawable.no_internet_edit)
                .into(binding.layoutError.imageError)
            binding.layoutError.titleText.text =
                getText(R.string.something_error_no_internet)
            binding.layoutError.descText.text =
                getText(R.string.something_error_no_internet_desc)
        }
    }

    /**
     * Hands the URL back under the extra key "url_webview" with RESULT_OK and closes the screen.
     */
    fun setResultData(url: String) {
        val intent = Intent()
        intent.putExtra("url_webview", url)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Skipped while finishing, so no toast or view changes occur during teardown. The retry button
     * restores the list views before reloading.
     */
    fun showError(message: String) {
        if (!isFinishing) {
            FancyToast.makeText(this, message, Toast.LENGTH_LONG, FancyToast.Type.FAILURE).show()
            binding.layoutErrorEmpty.visibility = View.VISIBLE
            binding.layoutNotif.visibility = View.GONE
            Glide.with(this).load(R.drawable.il_connection_error)
                .into(binding.layoutError.imageError)
            binding.layoutError.btnTryAgain.visibility = View.VISIBLE
            binding.layoutError.btnTryAgain.setOnClickListener {
                binding.layoutErrorEmpty.visibility = View.GONE
                binding.layoutNotif.visibility = View.VISIBLE
                getInitial()
            }
            binding.layoutError.titleText.text =
                getText(R.string.something_error)
            binding.layoutError.descText.text =
                getText(R.string.something_error_desc)
        }
    }

    /**
     * Only a non-empty page advances currentPage and clears isLoading. The items go both into
     * cachedNotifications and onto the adapter's existing rows.
     */
    fun appendNewList(notificationResp: NotificationResp) {
        if (notificationResp.notifications.size != 0) {
            currentPage++
            isLoading = false
        }
        showLoadingBottom(false)
        cachedNotifications?.addAll(notificationResp.notifications as ArrayList<Notification>)
        adapter?.append(notificationResp.notifications as ArrayList<Notification>)
    }

    fun showLoadingBottom(show: Boolean) {
        if (show) {
            binding.loadingBottom.visibility = View.VISIBLE
        } else {
            binding.loadingBottom.visibility = View.GONE
        }
    }

    private fun setTrackScreen() {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, "screen_notifcenter")
            param(FirebaseAnalytics.Param.SCREEN_CLASS, this@NotificationActivity.javaClass.simpleName)
        }
    }

    /**
     * The shimmer stands in for the list while loading, and the swipe spinner is stopped so the
     * two indicators never show at once.
     */
    override fun showLoading(isShow: Boolean) {
        if (isShow) {
            binding.shimmerNotif.startShimmer()
            binding.shimmerNotif.visibility = View.VISIBLE
            binding.rvNotif.visibility = View.GONE
            binding.srlNotif.isRefreshing = false
        } else {
            binding.shimmerNotif.stopShimmer()
            binding.shimmerNotif.visibility = View.GONE
            binding.rvNotif.visibility = View.VISIBLE
        }
    }

    /**
     * Blocking dialog used while read calls run; it is built once and reused on later calls.
     */
    fun showLoadingRead(isShow: Boolean) {
        if (isShow) {
            if (loadingDialog == null) {
                loadingDialog = GenericDialog.createLoadingDialog(
                    this, getString(R.string.please_wait_indo)
                )
            }
            loadingDialog?.show()
        } else {
            loadingDialog?.hide()
        }
    }

    /**
     * Request code 104 matches the one passed to CommonWebViewActivity.start. Any result code
     * under it reloads the count and page 1, so read states changed in the web view show up.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            104 -> {
                presenter?.getCountNotif()
                currentPage = 1
                presenter?.getAllNotif(currentPage)

            }
        }
    }

    /**
     * Back arrow closes without a result, so the caller receives RESULT_CANCELED and no URL.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
            else -> {
                return false
            }
        }
        return true
    }

    /**
     * Logs a screen view on every resume, including the return from the web view.
     */
    override fun onResume() {
        super.onResume()
        setTrackScreen()
    }

    /**
     * The presenter is cleaned up before being nulled, so later presenter?. calls do nothing. The
     * dialog is dismissed so no window outlives the activity.
     */
    override fun onDestroy() {
        presenter?.doCleanupResources()
        presenter = null
        loadingDialog?.dismiss()
        super.onDestroy()
    }
}
