/*
 * Shows a paged list of request history inside a pull-to-refresh scroll view and opens request
 * details or reorder pages in a web view activity. The first page is fetched when the view is
 * created and again on each refresh, through a view model shared with the host activity. Later
 * pages are requested when the outer NestedScrollView hits its bottom, gated by the view model's
 * canLoadMore and loadMore flags. A reorder tap builds a dialog with a provider card and its last
 * review. While the fragment is started, sticky EventBus events update the unread-notification
 * badge.
 */
package com.brarizo.sejasa.customerapp.modules.main.history.new_history

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.base.BaseFragment
import com.brarizo.sejasa.customerapp.core.data.Resource
import com.brarizo.sejasa.customerapp.core.domain.model.events.UnreadCountNotif
import com.brarizo.sejasa.customerapp.core.domain.model.history.resp.ReorderLink
import com.brarizo.sejasa.customerapp.core.utils.AppUtils
import com.brarizo.sejasa.customerapp.core.utils.fadeTo
import com.brarizo.sejasa.customerapp.core.utils.setTextOrHideIfZero
import com.brarizo.sejasa.customerapp.databinding.FragmentNewHistoryOrderBinding
import com.brarizo.sejasa.customerapp.modules.customviews.FancyToast
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import com.brarizo.sejasa.customerapp.modules.main.home.v1.ServicesFragment
import com.brarizo.sejasa.customerapp.modules.webview.RequestWebViewActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * The view binding is inflated through the FragmentNewHistoryOrderBinding factory passed to
 * BaseFragment.
 */
class NewHistoryOrderFragment : BaseFragment<FragmentNewHistoryOrderBinding>(FragmentNewHistoryOrderBinding::inflate) {

    /**
     * Created in initHistoryList, so that method must run before any observer in getReqHistoryList
     * touches the adapter.
     */
    lateinit var historyAdapter: RequestHistoryAdapter

    /**
     * Scoped to the host activity, so the paging flags and data are shared with that activity
     * rather than owned by this fragment's view.
     */
    val viewModel: NewHistoryOrderViewModel by activityViewModels()

    // Life cycle
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the adapter and scroll listener exist before the first page arrives and
        // the refresh listener exists before the user can pull.
        initHistoryList()
        viewSettingUserLogin()
        getReqHistoryList()
    }

    private fun initHistoryList() {
        val historyLayoutManager = LinearLayoutManager(context)
        historyAdapter = RequestHistoryAdapter()
        binding.rvReqHistory.run {
            adapter = historyAdapter
            layoutManager = historyLayoutManager
        }
        // With nested scrolling off, the outer NestedScrollView does the scrolling, which is why
        // paging is detected on the scroll view and not on the RecyclerView.
        binding.rvReqHistory.setNestedScrollingEnabled(false)
        binding.nsvHistory.setOnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            if (v.getChildAt(v.childCount - 1) != null) {
                // Bottom is reached when scrollY reaches the content height minus the viewport
                // height, and only while scrolling down. Example: content 3000 px, view 1000 px,
                // so scrollY must be at least 2000.
                val isScrollToBottom: Boolean =
                    (scrollY >= (v.getChildAt(v.childCount - 1).getMeasuredHeight() - v.getMeasuredHeight())) && scrollY > oldScrollY

                // Go by the calls, not the names: pastVisibleItems holds the total item count and
                // firstVisibleItem holds the last completely visible position.
                val visibleItemCount: Int = historyLayoutManager.getChildCount()
                val pastVisibleItems: Int = historyLayoutManager.getItemCount()
                val firstVisibleItem: Int = historyLayoutManager.findLastCompletelyVisibleItemPosition()

                if (isScrollToBottom) {
                    // Paging continues only while more pages are allowed and no page is loading. A
                    // null loadMore also fails this check, because null == false is false.
                    if ((viewModel.canLoadMore.value == true) && (viewModel.loadMore.value == false)) {
                        // Example: 5 attached children, last fully visible position 9, 10 items
                        // gives 5 + 9 = 14 > 10, so a page is requested.
                        if (visibleItemCount + firstVisibleItem > pastVisibleItems) {
                            viewModel.setLoadMoreMain(true)
                            binding.progressBar.visibility = View.VISIBLE
                            // Each trigger attaches a new observer to the LiveData that loadMore()
                            // returns, tied to the view lifecycle.
                            viewModel.loadMore().observe(viewLifecycleOwner) { response ->
                                when (response) {
                                    is Resource.Loading -> {
                                        binding.progressBar.visibility = View.VISIBLE
                                        viewModel.setLoadMore(true)
                                    }
                                    is Resource.Success -> {
                                        binding.progressBar.visibility = View.GONE
                                        response.data?.let {
                                            // The new page is appended, not swapped in.
                                            historyAdapter.loadMoreData(it.requests)
                                            viewModel.setLoadMore(false)
                                            val responseLoadMore = it.requests
                                            if((responseLoadMore?.size ?: 0) > 0){
                                                viewModel.setCanLoadMore(true)
                                            } else {
                                                viewModel.setCanLoadMore(false)
                                            }
                                        }
                                    }
                                    is Resource.Error -> {
                                        binding.progressBar.visibility = View.GONE
                                        viewModel.setLoadMore(false)
                                        // The server message is logged and shown, with fallback
                                        // text when it is null.
                                        Timber.e(response.message)
                                        showToast(response.message ?: "Something went wrong")
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Set On Click Adapter
        historyAdapter.onClickSelectedRequest = { detailUrl ->
            val urlWebView = AppUtils.returnUrlWebView(detailUrl)
            RequestWebViewActivity.start(context?.let { ServicesFragment.getActivity(it) } as Activity, urlWebView, 0)
        }

        // The tapped row's ReorderLink goes straight to the dialog builder.
        historyAdapter.onClickReorder = { reorderLink ->
            showReorderDialog(reorderLink)
        }

        // Set On Click AppBar
        binding.appBar.btnNotif.setOnClickListener {
            (activity as MainActivity).navigateToNotificationList()
        }
    }

    private fun viewSettingUserLogin() {
        // Pull to refresh
        binding.srlHistory.setColorSchemeResources(R.color.colorPrimary)
        binding.srlHistory.setOnRefreshListener {
            // The swipe spinner is cleared at once; progress for the reload is shown by
            // linearProgress instead.
            binding.srlHistory.isRefreshing = false
            // A refresh reruns the first-page fetch, which replaces the adapter data.
            getReqHistoryList()
        }
    }

    private fun getReqHistoryList() {
        // Each call adds another observer to the LiveData that loadListVoucher() returns, bound to
        // viewLifecycleOwner.
        viewModel.loadListVoucher().observe(viewLifecycleOwner) { resource ->

            when (resource) {
                is Resource.Error -> {
                    viewModel.finishLoading()
                    binding.linearProgress.visibility = View.GONE
                }
                is Resource.Loading -> {
                    viewModel.startLoading()
                    binding.linearProgress.visibility = View.VISIBLE
                }
                is Resource.Success -> {
                    viewModel.finishLoading()
                    binding.linearProgress.visibility = View.GONE
                    resource.data?.let {
                        // A null requests list leaves the adapter and the empty card as they were.
                        if (it.requests != null) {
                            if (it.requests?.size!! > 0) {
                                binding.cardEmpty.visibility = View.GONE
                                historyAdapter.setListData(it.requests!!)
                                // A non-empty first page re-enables paging after a previous page
                                // came back empty.
                                viewModel.setCanLoadMore(true)
                            } else {
                                // An empty list clears the rows and fades in the empty card.
                                // canLoadMore is left unchanged.
                                historyAdapter.setListData(it.requests!!)
                                binding.cardEmpty.fadeTo(true)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun showReorderDialog(reorderLink: ReorderLink) {
        val dialog = context?.let {
            Dialog(it, R.style.Theme_Dialog)
        }
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setContentView(R.layout.reorder_dialog)
        dialog?.setCancelable(true)

        val btnClose = dialog?.findViewById(R.id.btn_close) as ImageView
        val txtBpName = dialog?.findViewById(R.id.txt_bp_name) as TextView
        val imgBp = dialog.findViewById(R.id.img_bp) as ImageView
        val ratingReview = dialog.findViewById(R.id.rating_review) as RatingBar
        val txtRating = dialog.findViewById(R.id.txt_rating) as TextView
        val txtReviewCount = dialog.findViewById(R.id.txt_review_count) as TextView

        val txtReviewerName = dialog.findViewById(R.id.txt_reviewer_name) as TextView
        val txtReviewDate = dialog.findViewById(R.id.txt_review_date) as TextView
        val txtReviewDateBot = dialog.findViewById(R.id.txt_review_date_bot) as TextView
        val ratingUser = dialog.findViewById(R.id.rating_user) as RatingBar
        val ratingUserBot = dialog.findViewById(R.id.rating_user_bot) as RatingBar
        val txtReview = dialog.findViewById(R.id.txt_review) as TextView

        val layoutTitleReview =
            dialog.findViewById(R.id.layout_title_review) as LinearLayout
        val ruler = dialog.findViewById(R.id.ruler) as LinearLayout
        val layoutRating = dialog.findViewById(R.id.layout_rating) as LinearLayout
        val layoutRatingBottom =
            dialog.findViewById(R.id.layout_rating_bottom) as LinearLayout


        val btnReorder = dialog.findViewById(R.id.btn_reorder) as Button
        val btnReorderNewSp = dialog.findViewById(R.id.btn_reorder_new_sp) as Button

        btnClose.setOnClickListener { dialog.dismiss() }
        val bpReorder = reorderLink.bpReorder
        // bpReorder must be non-null here. The logo is loaded only when present, with a
        // placeholder during the load and ic_photo if the load fails.
        if (!bpReorder!!.logo.isNullOrEmpty()) {
            val options: RequestOptions = RequestOptions()
                .placeholder(R.drawable.placeholder_image_view)
                .error(R.drawable.ic_photo)
            context?.let {
                Glide.with(it).setDefaultRequestOptions(options).asBitmap()
                    .load(bpReorder.logo).into(imgBp)
            }
        }
        txtBpName.text = bpReorder.name
        val starRating = bpReorder.starRating
        // The star widgets are set only for a positive rating; otherwise they keep their layout
        // defaults.
        if (starRating != null) {
            if (starRating > 0) {
                ratingReview.rating = starRating.toFloat()
                txtRating.text = "$starRating"
            }
        }
        // Example: reviewsCount 3 renders "(3 review)".
        txtReviewCount.text = "(${bpReorder.reviewsCount} review)"

        val lastReview = bpReorder.lastReview
        // Both the top and bottom date and rating widgets are filled because only one rating row
        // ends up visible. A present review must carry a non-null rating.
        if (lastReview != null) {
            txtReviewerName.text = lastReview.reviewer
            txtReviewDate.text = lastReview.timeInWords
            txtReviewDateBot.text = lastReview.timeInWords
            ratingUser.rating = lastReview.rating!!.toFloat()
            ratingUserBot.rating = lastReview.rating!!.toFloat()
            txtReview.text = lastReview.content
        }

        // measure(0, 0) passes UNSPECIFIED specs, so both widths are natural content widths rather
        // than on-screen widths.
        layoutTitleReview.measure(0, 0)
        ruler.measure(0, 0)
        // If the title row is at least as wide as the ruler, the rating moves to the bottom row.
        // Example: title 320 px and ruler 300 px shows layoutRatingBottom.
        if (layoutTitleReview.measuredWidth >= ruler.measuredWidth) {
            layoutRating.visibility = View.GONE
            layoutRatingBottom.visibility = View.VISIBLE
        } else {
            layoutRating.visibility = View.VISIBLE
            layoutRatingBottom.visibility = View.GONE
        }

        btnReorder.setOnClickListener {
            if (reorderLink.sameSp != null) {
                var sameSp = reorderLink.sameSp
                // The "&webview=false" fragment is stripped before AppUtils.returnUrlWebView
                // builds the web view URL. The diffSp button below does the same.
                sameSp = sameSp?.replace("&webview=false", "")
                val urlWebView = AppUtils.returnUrlWebView(sameSp!!)
                RequestWebViewActivity.start(context?.let { ServicesFragment.getActivity(it) } as Activity, urlWebView, 0)
            } else {
                // A missing link shows a failure toast and opens nothing.
                FancyToast.makeText(context, "Link URL Tidak ditemukan", 0, FancyToast.Type.FAILURE).show()
            }
        }
        btnReorderNewSp.setOnClickListener {
            if (reorderLink.diffSp != null) {
                var diffSp = reorderLink.diffSp
                diffSp = diffSp?.replace("&webview=false", "")
                val urlWebView = AppUtils.returnUrlWebView(diffSp!!)
                RequestWebViewActivity.start(context?.let { ServicesFragment.getActivity(it) } as Activity, urlWebView, 0)
            } else {
                FancyToast.makeText(context, "Link URL Tidak ditemukan", 0, FancyToast.Type.FAILURE).show()
            }
        }
        // The window exists once the content is set. A transparent background removes the dialog's
        // default window background behind the layout.
        val window: Window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    private fun applyNotificationCount(count: Int) {
        // The count goes to the setTextOrHideIfZero extension on the app bar badge.
        binding.appBar.unreadCount.setTextOrHideIfZero(count)
    }

    override fun onStart() {
        super.onStart()
        // The guard prevents a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        // Pairs with onStart, so no events are delivered while the fragment is stopped. A sticky
        // event posted in the meantime arrives on the next register.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because it touches views. Being sticky, it also receives the last
     * UnreadCountNotif posted before registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onRefresh(updateUnread: UnreadCountNotif) {
        applyNotificationCount(updateUnread.unread)
        // Removing the sticky event after applying it keeps the same count from replaying on the
        // next onStart.
        EventBus.getDefault().removeStickyEvent(updateUnread)
    }
}
