/*
 * Shows the user's notifications as a paged list loaded through NotificationPresenter, which
 * reports back through showLoading, initLayout, appendNewList, setReadButton, showError and
 * setResultData. The scroll listener and those callbacks share currentPage and isLoading. A
 * request asks for currentPage, a non-empty reply advances it, and clearing isLoading lets the
 * next scroll fetch again. Tapping an item marks it read, returns some links to the launching
 * activity, or opens the link in CommonWebViewActivity under request code 104, whose return
 * reloads page 1. Each network call is preceded by a connectivity check, and failures reuse one
 * shared error/empty layout.
 */
package com.brarizo.sejasa.customerapp.modules.notif

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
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
import com.brarizo.sejasa.customerapp.base.BaseActivity
import com.brarizo.sejasa.customerapp.common.customviews.FancyToast
import com.brarizo.sejasa.customerapp.common.customviews.GenericDialog
import com.brarizo.sejasa.customerapp.data.model.notif.Notification
import com.brarizo.sejasa.customerapp.data.model.notif.resp.NotifCountResp
import com.brarizo.sejasa.customerapp.data.model.notif.resp.NotificationResp
import com.brarizo.sejasa.customerapp.modules.notif.presenter.NotificationPresenter
import com.brarizo.sejasa.customerapp.modules.webview.CommonWebViewActivity
import kotlinx.android.synthetic.main.activity_notification.*

class NotificationActivity : BaseActivity(), NotificationAdapter.EventDelegate {

    // Set to null in onDestroy after cleanup, so every later presenter?. call in this class does
    // nothing.
    private var presenter: NotificationPresenter? = null

    private var adapter: NotificationAdapter? = null

    // Created on first use by showLoadingRead and reused afterwards. hide keeps it for the next
    // show, and onDestroy dismisses it.
    private var loadingDialog: AlertDialog? = null

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    // Blocks the scroll listener from firing repeated page requests. It is set once the near-end
    // threshold is met and cleared by initLayout, or by appendNewList when a page has items.
    private var isLoading = false

    private val cachedNotifications = arrayListOf<Notification>()

    // The page number the next getAllNotif call asks for. It starts at 1 and is reset to 1 on
    // pull-to-refresh and on return from request 104. After page 1 comes back with items it
    // becomes 2, so the next scroll fetch asks for page 2.
    private var currentPage = 1

    companion object {

        /**
         * Uses startActivityForResult so the caller can receive the "url_webview" extra that
         * setResultData puts in the result.
         */
        fun start(context: Activity, reqCode: Int) {
            val toActivity = Intent(context, NotificationActivity::class.java)
            context.startActivityForResult(toActivity, reqCode)
        }
    }

    override fun onItemClick(notification: Notification) {
        readNotif(notification)
    }

    // While the shimmer placeholder is shown, the list is hidden and the swipe-refresh spinner is
    // stopped, so only one loading indicator is visible.
    override fun showLoading(isShow: Boolean) {
        if (isShow) {
            shimmer_notif.startShimmer()
            shimmer_notif.visibility = View.VISIBLE
            rv_notif.visibility = View.GONE
            srl_notif.isRefreshing = false
        } else {
            shimmer_notif.stopShimmer()
            shimmer_notif.visibility = View.GONE
            rv_notif.visibility = View.VISIBLE
        }
    }

    // Blocking dialog, separate from the shimmer, for read requests that keep the list on screen.
    fun showLoadingRead(isShow: Boolean) {
        if (isShow) {
            if (loadingDialog == null)
                loadingDialog = GenericDialog.createLoadingDialog(this, getString(R.string.loading))
            loadingDialog?.show()
        } else {
            loadingDialog?.hide()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = Firebase.analytics
        setContentView(R.layout.activity_notification)
        initActionBar(toolbar_notif!!, getString(R.string.notif_title))
        presenter = NotificationPresenter(this)
        getInitial()
        mark_as_read.setOnClickListener { readAllNotif() }
        // Resetting the page first makes the reply rebuild the list from the first page rather
        // than fetching the next one.
        srl_notif.setOnRefreshListener {
            currentPage = 1
            getInitial()
        }
        rv_notif.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Stays -1 if the layout manager matches neither branch; the firstVisibleItem >= 0
                // check below then blocks loading.
                var firstVisibleItem = -1
                when (recyclerView.layoutManager) {
                    is LinearLayoutManager -> {
                        firstVisibleItem =
                            (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    }
                    is GridLayoutManager -> {
                        firstVisibleItem =
                            (recyclerView.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
                    }
                }
                val visibleItemCount = recyclerView.childCount
                val total = recyclerView.adapter!!.itemCount

                // Load the next page when scrolling down close to the end of the list
                if (!isLoading && dy > 0) {
                    // Fetches when the visible window reaches within three items of the end. With
                    // 8 children, first visible 10 and 20 items, 8+10+3 = 21 >= 20, so it loads.
                    // With first visible 5, 16 < 20, so it does not.
                    if ((visibleItemCount + firstVisibleItem + 3) >= total) {
                        // findFirstVisibleItemPosition returns -1 (RecyclerView.NO_POSITION) when
                        // nothing is laid out, so this also skips empty lists.
                        if (firstVisibleItem >= 0) {
                            if (hasNetworkAvailable())
                                presenter?.getAllNotif(currentPage)
                            isLoading = true
                        }
                    }
                }
            }
        })
    }

    // Offline, it shows the no-internet state with a try-again button instead of calling the
    // presenter.
    private fun getInitial() {
        if (hasNetworkAvailable())
            presenter?.getAllNotif(currentPage)
        else {
            layout_error_empty.visibility = View.VISIBLE
            layout_notif.visibility = View.GONE
            srl_notif.isRefreshing = false
            Glide.with(this)
                .load(R.drawable.no_internet_edit)
                .into(image_error)
            btn_try_again.visibility = View.VISIBLE
            // Retrying re-runs the same connectivity check, so the button stays useful while
            // offline.
            btn_try_again.setOnClickListener { getInitial() }
            title_text.text = getText(R.string.something_error_no_internet)
            desc_text.text = getText(R.string.something_error_no_internet_desc)
        }
    }

    // unreadCount is compared with "0" as text, ignoring case. Any other value, including an empty
    // string, enables the mark-all button.
    fun setReadButton(resp: NotifCountResp) {
        if (resp.unreadCount.equals("0", true)) {
            mark_as_read.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.grey_500
                )
            )
            mark_as_read.isEnabled = false
        } else {
            mark_as_read.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorPrimary
                )
            )
            mark_as_read.isEnabled = true
        }
    }

    // Replaces the adapter with a new one holding only this reply's items, so it suits a
    // first-page load; appendNewList later adds to this adapter. It also asks the presenter for
    // the unread count.
    fun initLayout(notificationResp: NotificationResp) {
        if (notificationResp.notifications.size != 0)
            currentPage++
        presenter?.getCountNotif()
        if (!notificationResp.notifications.isNullOrEmpty()) {
            layout_error_empty.visibility = View.GONE
            layout_notif.visibility = View.VISIBLE
            // The button starts disabled and is enabled at the first unread item found; the loop
            // stops there.
            mark_as_read.setTextColor(ContextCompat.getColor(this, R.color.grey_500))
            mark_as_read.isEnabled = false
            for (it in notificationResp.notifications) {
                if (it.isUnread) {
                    mark_as_read.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
                    mark_as_read.isEnabled = true
                    break
                }
            }
            rv_notif.layoutManager = LinearLayoutManager(this)
            adapter = NotificationAdapter(this).apply {
                // The cast requires the reply's list to be an ArrayList at runtime, or it throws
                // ClassCastException.
                setList(notificationResp.notifications as ArrayList<Notification>)
            }
            rv_notif?.adapter = adapter
            adapter!!.notifyDataSetChanged()
        } else {
            // An empty reply shows the no-notifications state without a try-again button.
            layout_error_empty.visibility = View.VISIBLE
            layout_notif.visibility = View.GONE
            Glide.with(this)
                .load(R.drawable.no_notif_edit)
                .into(image_error)
            btn_try_again.visibility = View.GONE
            title_text.text = getText(R.string.notif_not_found)
            desc_text.text = getText(R.string.notif_not_foundesc)
        }

        // Cleared even for an empty reply, unlike appendNewList, so scrolling can request again.
        isLoading = false
    }

    // url is the item's link, or "" when it has none. A link-less item is only marked read on the
    // server (readEachNotif with false and ""), and no screen is opened.
    private fun readNotif(notification: Notification) {
        val url: String = if (!notification.webViewUrl.isNullOrEmpty()) {
            notification.webViewUrl!!
        } else {
            if (hasNetworkAvailable())
                presenter?.readEachNotif(notification.uuid, false, "")
            else {
                layout_error_empty.visibility = View.VISIBLE
                layout_notif.visibility = View.GONE
                Glide.with(this)
                    .load(R.drawable.no_internet_edit)
                    .into(image_error)
                title_text.text = getText(R.string.something_error_no_internet)
                desc_text.text = getText(R.string.something_error_no_internet_desc)
            }
            ""
        }
        // Quote requests (other than date edits), invoices and cashbacks are handled by the caller;
        // any other link opens in the web view
        if (notification.isUnread) {
            if (!notification.webViewUrl.isNullOrEmpty()) {
                when {
                    // && binds tighter than ||, so this reads (quote_requests and not
                    // edit_date_and_time) or invoices or cashbacks. A link containing both
                    // quote_requests and edit_date_and_time but neither other word falls to the
                    // web view.
                    notification.webViewUrl!!.contains("quote_requests") && !notification.webViewUrl!!.contains(
                        "edit_date_and_time"
                    ) || notification.webViewUrl!!.contains("invoices") || notification.webViewUrl!!.contains(
                        "cashbacks"
                    ) -> {
                        if (hasNetworkAvailable())
                            // Unread matching links are sent to the server with the flag true and
                            // the URL, rather than being returned to the caller here.
                            presenter?.readEachNotif(notification.uuid, true, url)
                        else {
                            layout_error_empty.visibility = View.VISIBLE
                            layout_notif.visibility = View.GONE
                            Glide.with(this)
                                .load(R.drawable.no_internet_edit)
                                .into(image_error)
                            title_text.text = getText(R.string.something_error_no_internet)
                            desc_text.text = getText(R.string.something_error_no_internet_desc)
                        }
                    }
                    else -> {
                        // Request code 104 matches onActivityResult, which reloads the list when
                        // the web view closes. Unread items opened here are not marked read by
                        // this class.
                        CommonWebViewActivity.start(this, url, 104, 104)
                    }
                }
            }
        } else {
            if (!notification.webViewUrl.isNullOrEmpty()) {
                when {
                    notification.webViewUrl!!.contains("quote_requests") && !notification.webViewUrl!!.contains(
                        "edit_date_and_time"
                    ) || notification.webViewUrl!!.contains("invoices") || notification.webViewUrl!!.contains(
                        "cashbacks"
                    ) -> {
                        // Already-read matching links skip the server and go straight back to the
                        // caller.
                        setResultData(url)
                    }
                    else -> {
                        CommonWebViewActivity.start(this, url, 104, 104)
                    }
                }
            }
        }
    }

    // Offline, it shows the no-internet state and stops any refresh spinner; the presenter is not
    // called.
    private fun readAllNotif() {
        if (hasNetworkAvailable())
            presenter?.readAllNotif()
        else {
            srl_notif.isRefreshing = false
            layout_error_empty.visibility = View.VISIBLE
            layout_notif.visibility = View.GONE
            Glide.with(this)
                .load(R.drawable.no_internet_edit)
                .into(image_error)
            title_text.text = getText(R.string.something_error_no_internet)
            desc_text.text = getText(R.string.something_error_no_internet_desc)
        }
    }

    // Puts the link under "url_webview", sets RESULT_OK and closes, handing the link to whoever
    // called start.
    fun setResultData(url: String) {
        val data = Intent()
        data.putExtra("url_webview", url)
        setResult(RESULT_OK, data)
        finish()
    }

    // Skipped while the activity is finishing, so no toast or view change happens on a closing
    // screen.
    fun showError(message: String) {
        if (!isFinishing) {
            FancyToast.makeText(
                this,
                message,
                FancyToast.LENGTH_LONG,
                FancyToast.Type.FAILURE
            ).show()
            layout_error_empty.visibility = View.VISIBLE
            layout_notif.visibility = View.GONE
            Glide.with(this)
                .load(R.drawable.something_error_edit)
                .into(image_error)
            btn_try_again.visibility = View.VISIBLE
            btn_try_again.setOnClickListener {
                // The error layout is hidden before retrying; getInitial shows it again if still
                // offline.
                layout_error_empty.visibility = View.GONE
                layout_notif.visibility = View.VISIBLE
                getInitial()
            }
            title_text.text = getText(R.string.something_error)
            desc_text.text = getText(R.string.something_error_desc)
        }
    }

    // currentPage advances and isLoading clears only when the page has items. If page 3 returns
    // nothing, currentPage stays 3 and isLoading stays true, so scrolling stops fetching until
    // initLayout clears it.
    fun appendNewList(notificationResp: NotificationResp) {
        if (notificationResp.notifications.size != 0) {
            currentPage++
            isLoading = false
        }
        showLoadingBottom(false)

        val list = notificationResp.notifications as ArrayList<Notification>
        cachedNotifications.addAll(list)
        // If no adapter was built yet, the adapter?. call skips the append and the items are only
        // kept in cachedNotifications.
        adapter?.append(list)
    }

    fun showLoadingBottom(show: Boolean) {
        if (show)
            loading_bottom.visibility = View.VISIBLE
        else
            loading_bottom.visibility = View.GONE
    }

    // Called from onResume, so each return to the foreground logs a new screen view.
    private fun setTrackScreen() {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, "screen_notifcenter")
            param(FirebaseAnalytics.Param.SCREEN_CLASS, this@NotificationActivity.javaClass.simpleName)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads from the first page, as pull-to-refresh does.
        if (requestCode == 104) {
            presenter?.getCountNotif()
            currentPage = 1
            presenter?.getAllNotif(currentPage)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            // Finishes without setResult, so the caller receives RESULT_CANCELED and no URL.
            android.R.id.home -> {
                finish(); return true
            }
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        setTrackScreen()
    }

    override fun onDestroy() {
        // The dialog is dismissed before the window goes away, and the presenter is cleaned up
        // before its reference is dropped; super.onDestroy runs last.
        loadingDialog?.dismiss()
        presenter?.doCleanupResources()
        presenter = null
        super.onDestroy()
    }

}
