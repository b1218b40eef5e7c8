/*
 * Drives the home services screen. It asks a ServicePresenter for banners, the notification count,
 * popular services, categories and, for logged-in users, the reorder list, and shows each result
 * in its own section with a shimmer placeholder while loading. initialLayout is the one place a
 * load starts: view creation, pull-to-refresh and the retry button all call it, and when offline
 * it shows a no-network layout instead. The public show, init and dialog methods receive results
 * from outside this class, and most of them return early once the fragment is no longer added. The
 * notification badge follows the shared MainViewModel, and an expired user status in service or
 * category data triggers a full logout.
 */
package com.brarizo.sejasa.customerapp.modules.main.home.v1

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.asksira.loopingviewpager.LoopingPagerAdapter
import com.auth0.android.jwt.DecodeException
import com.auth0.android.jwt.JWT
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.data.Resource
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetReorderDetailResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetReorderListResp
import com.brarizo.sejasa.customerapp.core.domain.model.banner.BannerPromo
import com.brarizo.sejasa.customerapp.core.domain.model.banner.resp.BannerPromoResp
import com.brarizo.sejasa.customerapp.core.domain.model.category.Category
import com.brarizo.sejasa.customerapp.core.domain.model.category.CategoryGroup
import com.brarizo.sejasa.customerapp.core.domain.model.category.resp.CategoryGroupResp
import com.brarizo.sejasa.customerapp.core.domain.model.events.InitializedBannerEvent
import com.brarizo.sejasa.customerapp.core.domain.model.events.UnreadCountNotif
import com.brarizo.sejasa.customerapp.core.domain.model.events.UpdateMain
import com.brarizo.sejasa.customerapp.core.domain.model.notif.resp.NotifCountResp
import com.brarizo.sejasa.customerapp.core.utils.AnalyticEventAdapter
import com.brarizo.sejasa.customerapp.core.utils.setTextOrHideIfZero
import com.brarizo.sejasa.customerapp.core.utils.Util
import com.brarizo.sejasa.customerapp.databinding.FragmentServicesBinding
import com.brarizo.sejasa.customerapp.modules.customviews.FancyToast
import com.brarizo.sejasa.customerapp.modules.customviews.GenericDialog
import com.brarizo.sejasa.customerapp.modules.customviews.SpacesItemDecoration
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import com.brarizo.sejasa.customerapp.modules.main.MainViewModel
import com.brarizo.sejasa.customerapp.modules.main.home.v1.category.CategoryListingActivity
import com.brarizo.sejasa.customerapp.modules.main.home.v1.reorder.ReorderListAdapter
import com.brarizo.sejasa.customerapp.modules.main.home.v1.sevices.CategoryAdapter
import com.brarizo.sejasa.customerapp.modules.main.home.v1.sevices.SearchActivity
import com.brarizo.sejasa.customerapp.modules.main.home.v1.sevices.TopServicesAdapter
import com.brarizo.sejasa.customerapp.modules.main.home.v1.sevices.presenter.ServicePresenter
import com.brarizo.sejasa.customerapp.modules.webview.RequestWebViewActivity

import com.brarizo.sejasa.customerapp.core.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.managers.ViewComponentManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * Implements both adapters' Event interfaces, so taps in the popular-services list and the
 * category grid come back to the two onItemClick overloads below.
 */
@AndroidEntryPoint(BaseFragment::class)
class ServicesFragment :
    Hilt_ServicesFragment<FragmentServicesBinding>(FragmentServicesBinding::inflate),
    TopServicesAdapter.Event,
    CategoryAdapter.Event {

    /**
     * Created in onViewCreated and nulled in onDestroy, so every use goes through ?. and is
     * skipped outside that window.
     */
    private var presenter: ServicePresenter? = null
    /**
     * Created lazily from the first response that reaches its init method, then kept; later loads
     * reattach this same instance to the RecyclerView.
     */
    private var topServiceAdapter: TopServicesAdapter? = null
    private var categoryAdapter: CategoryAdapter? = null
    /**
     * Unlike the other two adapters, this one gets fresh data through setList on every non-empty
     * reorder response.
     */
    private var reorderAdapter: ReorderListAdapter? = null
    /**
     * Set by initGoogleClient during onViewCreated; signOutGoogle reads it, so logout must not run
     * before the view is created.
     */
    private lateinit var mGoogleSignInClient: GoogleSignInClient
    private lateinit var gso: GoogleSignInOptions
    /**
     * Assigned in onCreate, which runs before onViewCreated, onItemClick and onResume read it.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private var analyticAdapter: AnalyticEventAdapter? = null
    /**
     * Built on the first request to show it and reused afterwards; onDestroy dismisses it and
     * drops the reference.
     */
    private var loadingDialog: AlertDialog? = null
    /**
     * activityViewModels scopes this to the host activity, so the authentication and notification
     * state is shared with it rather than owned by this fragment.
     */
    private val mainViewModel by activityViewModels<MainViewModel>()

    companion object {
        // Shared by every instance for the life of the process; only onInitialized writes it.
        var initializedBanner = false

        var fixedHeight = 0

        // Hilt wraps fragment contexts; unwrap to reach the hosting activity
        fun getActivity(context: Context): Context {
            // Views inflated in a Hilt fragment carry a FragmentContextWrapper; its base context
            // is the activity, which callers then cast to Activity. Any other context is returned
            // as is.
            var ctx = context
            if (ctx is ViewComponentManager.FragmentContextWrapper) {
                ctx = ctx.baseContext!!
            }
            return ctx
        }
    }

    /**
     * Logs a select-service analytics event named after the category, then opens the category's
     * form URL in RequestWebViewActivity with request code 104. Nothing opens while the fragment
     * has no activity.
     */
    override fun onItemClick(category: Category) {
        var id = ""
        if (Persistent.getUserData() != null) {
            id = Persistent.getUserData()?.customerId.toString()
        }
        Util.selectServiceEvent(category.name, firebaseAnalytics, "service_name")
        activity?.let {
            RequestWebViewActivity.start(it, category.formUrl, category.name, 104)
        }
    }


    /**
     * The zero-based adapter position is shifted by one, so the first group arrives as 1 and a
     * tapped group never sends the 0 that the see-all links pass.
     */
    override fun onItemClick(categoryGroup: CategoryGroup, position: Int) {
        context?.let {
            CategoryListingActivity.start(it, position+1, categoryGroup.id)
        }
    }

    /**
     * Swaps the popular section between its shimmer and its list. Showing the shimmer also hides
     * the error label that showError type "1" may have revealed, so a retry clears it. The other
     * section loaders follow the same pattern.
     */
    fun showLoading(isShow: Boolean) {
        if (!isAdded) return
        if (isShow) {
            binding.txtErrorPopular.visibility = View.GONE
            binding.shimmerPopular.startShimmer()
            binding.shimmerPopular.visibility = View.VISIBLE
            binding.rvPopular.visibility = View.GONE
        } else {
            binding.shimmerPopular.stopShimmer()
            binding.shimmerPopular.visibility = View.GONE
            binding.rvPopular.visibility = View.VISIBLE
        }
    }

    fun showLoadingCategory(isShow: Boolean) {
        if (!isAdded) return
        if (isShow) {
            binding.txtErrorKategori.visibility = View.GONE
            binding.shimmerCategory.startShimmer()
            binding.shimmerCategory.visibility = View.VISIBLE
            binding.rvCategory.visibility = View.GONE
        } else {
            binding.shimmerCategory.stopShimmer()
            binding.shimmerCategory.visibility = View.GONE
            binding.rvCategory.visibility = View.VISIBLE
        }
    }

    fun showLoadingBanner(isShow: Boolean) {
        if (!isAdded) return
        if (isShow) {
            binding.shimmerBanner.startShimmer()
            binding.shimmerBanner.visibility = View.VISIBLE
            binding.slideViewPager.visibility = View.GONE
        } else {
            binding.shimmerBanner.stopShimmer()
            binding.shimmerBanner.visibility = View.GONE
            binding.slideViewPager.visibility = View.VISIBLE
        }
    }

    fun showLoadingReorder(isShow: Boolean) {
        if (!isAdded) return

        if (isShow) {
            binding.shimmerReorder.startShimmer()
            binding.shimmerReorder.visibility = View.VISIBLE
            binding.rvReorder.visibility = View.GONE
        } else {
            binding.shimmerReorder.stopShimmer()
            binding.shimmerReorder.visibility = View.GONE
            binding.rvReorder.visibility = View.VISIBLE
        }
    }

    /**
     * Unlike the section shimmers, this uses a modal dialog. hide() keeps the dialog for reuse,
     * and with no context the dialog is never built, so show becomes a no-op.
     */
    fun showLoadingDetailReorder(isShow: Boolean) {
        if (!isAdded) return
        if (isShow) {
            if (null == loadingDialog) {
                loadingDialog = context?.let {
                    GenericDialog.createLoadingDialog(
                        it,
                        this.getString(R.string.please_wait_indo)
                    )
                }
            }
            loadingDialog?.show()
        } else {
            loadingDialog?.hide()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = Firebase.analytics
    }

    /**
     * The presenter and analytics adapter must exist before initialLayout starts requests. The
     * Google client must also exist before any response with an expired status can reach
     * logOutUser.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = ServicePresenter(this)
        analyticAdapter = AnalyticEventAdapter(requireContext())

        initGoogleClient()
        observeMainViewModel()
        // Copies the login claim from the stored access token into Persistent before the first
        // requests go out.
        getLoginToken()

        // Popular and reorder use a one-row grid laid out horizontally, so their items scroll
        // sideways. Categories use a vertical three-column grid.
        val gridLayoutManager = GridLayoutManager(activity, 1, RecyclerView.HORIZONTAL, false)
        val reorderGridLayoutManager = GridLayoutManager(activity, 1, RecyclerView.HORIZONTAL, false)
        val blindingGridLayoutManager = GridLayoutManager(activity,3)

        // Popular items get the larger spacing and reorder items the smaller one.
        val margin = resources.getDimensionPixelSize(R.dimen.margin_small)
        val marginLarge = requireActivity().resources.getDimensionPixelSize(R.dimen.margin_large)

        val decorator = SpacesItemDecoration(margin)
        val spacesItemDecoration = SpacesItemDecoration(marginLarge)

        binding.rvCategory.layoutManager = blindingGridLayoutManager
        binding.rvPopular.addItemDecoration(spacesItemDecoration)
        binding.rvPopular.layoutManager = gridLayoutManager

        binding.rvReorder.addItemDecoration(decorator)
        binding.rvReorder.layoutManager = reorderGridLayoutManager

        binding.srlServices.setOnRefreshListener {
            // The swipe spinner is cleared at once instead of waiting for the reload that
            // initialLayout starts.
            binding.srlServices.isRefreshing = false
            initialLayout()
        }

        initialLayout()

        binding.searchService.setOnClickListener {
            navigateToSearch()
        }

        // Both see-all links open the listing at position 0 with category id 0, unlike a tapped
        // group, which sends position plus one and its own id.
        binding.txtSeeAll.setOnClickListener {
            CategoryListingActivity.start(it.context, 0, categoryId = 0)
        }

        binding.txtSeeAllCategory.setOnClickListener {
            CategoryListingActivity.start(it.context, 0, categoryId = 0)
        }

        binding.srlServices.setColorSchemeResources(R.color.colorPrimary)

        // The cast requires the host to be MainActivity; any other host throws here on click.
        binding.appBar.btnNotif.setOnClickListener {
            (activity as MainActivity).navigateToNotificationList()
        }
    }

    /**
     * setTextOrHideIfZero hides the badge at 0. The sticky post keeps the latest count, so
     * subscribers that register later still receive it.
     */
    private fun applyNotifCount(unreadCount: Int) {
        val tv = binding.appBar.unreadCount
        tv.setTextOrHideIfZero(unreadCount)
        EventBus.getDefault().postSticky(UnreadCountNotif(unreadCount))
    }

    private fun observeMainViewModel() {
        // Observing with viewLifecycleOwner ties these observers to the view, so they stop when
        // the view is destroyed and are added again when it is recreated.
        mainViewModel.authenticated.observe(viewLifecycleOwner) { isAuth ->
            if (isAuth) {
                binding.appBar.btnNotif.visibility = View.VISIBLE
            } else {
                binding.appBar.btnNotif.visibility = View.GONE
            }
        }

        // Only Success updates the badge; Error and Loading leave the last count shown. Missing
        // data counts as 0, which hides the badge.
        mainViewModel.getNotificationCount.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Error -> {}
                is Resource.Loading -> {}
                is Resource.Success -> {
                    val count = it.data?.unreadCount ?: 0
                    applyNotifCount(count)
                }
            }
        }
    }

    /**
     * Builds a looping banner pager with a dot indicator. A null or empty list leaves the pager as
     * it was. Any exception, including a failed ArrayList cast, is logged and swallowed, so bad
     * banner data never escapes this method.
     */
    fun initBanner(resp: BannerPromoResp) {
        if (!isAdded) return

        try {
            if (!resp.bannerPromos.isNullOrEmpty()) {
                val adapter = context?.let {
                    InfiniteAdapter(
                        it,
                        resp.bannerPromos as ArrayList<BannerPromo>, true
                    )
                }

                binding.slideViewPager.adapter = adapter
                // The selected dot is a 14 by 6 dp bar at full opacity. Unselected dots have the
                // same size at half alpha, so only opacity marks the current page.
                binding.dotsIndicator.highlighterViewDelegate = {
                    View(context).apply {
                        layoutParams = FrameLayout.LayoutParams(14.dp(), 6.dp())
                        setBackgroundResource(R.drawable.bg_dialog)
                    }
                }
                binding.dotsIndicator.unselectedViewDelegate = {
                    View(context).apply {
                        layoutParams = LinearLayout.LayoutParams(14.dp(), 6.dp())
                        setBackgroundResource(R.drawable.bg_dialog)
                        alpha = 0.5f
                    }
                }
                // The pager reports partial scroll progress, which is forwarded so the highlighter
                // slides between dots instead of jumping.
                binding.slideViewPager.setOnIndicatorProgress { selectingPosition, progress ->
                    binding.dotsIndicator.onPageScrolled(selectingPosition, progress)
                }

                // Uses the pager's own indicator count, so the number of dots matches the real
                // banners and not the looping pages.
                binding.dotsIndicator.updateIndicatorCounts(binding.slideViewPager.indicatorCount)
            }
        } catch (e: Exception) {
            Timber.d(e.toString())
        }
    }

    /**
     * Shares the search field under the transition name "search" so it animates into
     * SearchActivity. The !! throws if the fragment has no activity.
     */
    private fun navigateToSearch() {
        val intent = Intent(context, SearchActivity::class.java)
        val activityOptions =
            activity?.let {
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    it,
                    binding.searchService,
                    "search"
                )
            }
        startActivity(intent, activityOptions!!.toBundle())
    }

    /**
     * Always shows a failure toast first. Type "1" then reveals the popular error label, "2" the
     * category label, and "3" hides the whole banner layout; any other type only toasts.
     */
    fun showError(message: String, type: String) {
        if (!isAdded) return
        FancyToast.makeText(
            context,
            message,
            Toast.LENGTH_LONG,
            FancyToast.Type.FAILURE
        ).show()

        when (type) {
            // popular services
            "1" -> {
                binding.txtErrorPopular.visibility = View.VISIBLE
            }
            // categories
            "2" -> {
                binding.txtErrorKategori.visibility = View.VISIBLE
            }
            // banner
            "3" -> {
                binding.layoutBanner.visibility = View.GONE
            }
        }
    }

    /**
     * Converts dp to pixels with the system display metrics and truncates the result. For example,
     * 14.dp() is 28 px at density 2.0 and 21 px at density 1.5.
     */
    fun Int.dp() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, toFloat(), Resources.getSystem().displayMetrics
    ).toInt()

    /**
     * Every call issues all requests again. The reorder list is requested only for a logged-in
     * user.
     */
    private fun initialLayout() {
        if (hasNetworkConnection()) {
            binding.layoutErrorServices.root.visibility = View.GONE
            binding.layoutServices.visibility = View.VISIBLE
            presenter?.getBannerPromo()
            presenter?.getCountNotif()
            presenter?.getPopular()
            presenter?.getCategory()
            if (isLoggedIn()) {
                presenter?.getReorderList()
            }
        } else {
            // Offline, only the error layout is shown, and its retry button runs this method
            // again, which checks the connection again.
            binding.layoutErrorServices.root.visibility = View.VISIBLE
            binding.layoutServices.visibility = View.GONE
            setupNoNetwork()
        }
    }

    fun setCountNotif(resp: NotifCountResp) {
        if (activity != null) {
            val unreadCount = resp.unreadCount
        }
    }

    /**
     * An expired status logs the user out only if they are still logged in, and rendering still
     * continues afterwards. The popular list is taken from the first category group and also saved
     * to Persistent.
     */
    fun initService(resp: CategoryGroupResp) {
        if (!isAdded) return
        if (resp.userSts != null && resp.userSts == "expired" && isLoggedIn()
        ) {
            logOutUser()
        }

        binding.txtErrorPopular.visibility = View.GONE
        if (!resp.categoryGroups.isNullOrEmpty()) {
            // Only categoryGroups[0] is used. The cast needs the runtime list to be an ArrayList.
            val list = resp.categoryGroups[0].categories as ArrayList<Category>
            Persistent.setListPopular(list)

            if (null == topServiceAdapter) {
                topServiceAdapter =
                    TopServicesAdapter(this, list)
            }

            binding.rvPopular.adapter =
                topServiceAdapter

            binding.rvPopular.isNestedScrollingEnabled = false
        }
        // Runs even when no groups arrived, so the shimmer always stops and the list area becomes
        // visible.
        showLoading(false)
    }

    /**
     * Applies the same expiry check as initService, but shows every group as a tile in the
     * category grid.
     */
    fun initCategoryMenu(resp: CategoryGroupResp) {
        if (!isAdded) return
        if (resp.userSts != null && resp.userSts == "expired" && isLoggedIn()
        ) {
            logOutUser()
        }

        binding.txtErrorKategori.visibility = View.GONE
        val list = resp.categoryGroups as ArrayList<CategoryGroup>
        if (null == categoryAdapter) {
            categoryAdapter =
                CategoryAdapter(this, list)
        }

        binding.rvCategory.adapter = categoryAdapter
        binding.rvCategory.isNestedScrollingEnabled = false

        showLoadingCategory(false)
    }

    /**
     * A null or empty list hides the whole reorder section.
     */
    fun initReorderList(resp: List<GetReorderListResp.ReorderRequest>?) {
        if (!resp.isNullOrEmpty()) {
            binding.reorderLayout.visibility = View.VISIBLE
            if (null == reorderAdapter) {
                reorderAdapter = ReorderListAdapter()
            }

            reorderAdapter!!.setList(resp)
            binding.rvReorder.adapter = reorderAdapter
            binding.rvReorder.isNestedScrollingEnabled = false

            // The handler is set again on every call. A tap requests that order's detail through
            // the presenter using the item id.
            reorderAdapter?.onItemClick = { selectedItem ->
                presenter?.getReorderDetail(selectedItem.id)
            }
        } else {
            binding.reorderLayout.visibility = View.GONE
        }
    }

    /**
     * Inflates a new reorder dialog on every call and fills it with the business partner's avatar,
     * name and rating, plus the latest review.
     */
    fun setDialogDataReorder(resp: GetReorderDetailResp.QuoteDetails) {
        val dialog = context?.let { Dialog(it, R.style.Theme_Dialog) }
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setContentView(R.layout.reorder_dialog)
        dialog?.setCancelable(true)

        val btnClose = dialog?.findViewById<View>(R.id.btn_close) as ImageView
        val txtBpName = dialog?.findViewById<View>(R.id.txt_bp_name) as TextView
        val imgBp = dialog.findViewById<View>(R.id.img_bp) as ImageView

        val ratingReview = dialog.findViewById<View>(R.id.rating_review) as RatingBar
        val txtRating = dialog.findViewById<View>(R.id.txt_rating) as TextView
        val txtReviewCount = dialog.findViewById<View>(R.id.txt_review_count) as TextView

        val txtReviewName = dialog.findViewById<View>(R.id.txt_reviewer_name) as TextView
        val txtReviewDate = dialog.findViewById<View>(R.id.txt_review_date) as TextView
        val txtReviewDateBot = dialog.findViewById<View>(R.id.txt_review_date_bot) as TextView
        val ratingUser = dialog.findViewById<View>(R.id.rating_user) as RatingBar
        val ratingUserBot = dialog.findViewById<View>(R.id.rating_user_bot) as RatingBar
        val txtReview = dialog.findViewById<View>(R.id.txt_review) as TextView

        val viewTop = dialog.findViewById<View>(R.id.layout_title_review) as LinearLayout
        val viewBot = dialog.findViewById<View>(R.id.ruler) as LinearLayout
        val layoutContainer = dialog.findViewById<View>(R.id.layout_rating) as LinearLayout
        val layoutContainerBot = dialog.findViewById<View>(R.id.layout_rating_bottom) as LinearLayout

        val btnReorder = dialog.findViewById<View>(R.id.btn_reorder) as Button
        val btnReorderNewSp = dialog.findViewById<View>(R.id.btn_reorder_new_sp) as Button

        btnClose.setOnClickListener { dialog.dismiss() }
        // The avatar loads only when a URL is present, with a placeholder while loading and
        // ic_photo on failure.
        if (!resp.bpAvatar.isNullOrEmpty()) {
            val options = RequestOptions()
                .placeholder(R.drawable.placeholder_image_view)
                .error(R.drawable.ic_photo)
            context?.let { Glide.with(it).setDefaultRequestOptions(options).asBitmap().load(resp.bpAvatar).into(imgBp) }
        }

        txtBpName.text = resp.bpName
        ratingReview.rating = resp.bpStartRatingDecimal.toFloat()
        txtRating.text = resp.bpStartRatingDecimal.toString()
        // For example, a count of 12 produces "(12 review)".
        txtReviewCount.text = "(" + resp.bpReviewsCount + " review" + ")"
        txtReviewName.text = resp.reviewDetail!!.lastReviewName
        txtReviewDate.text = resp.reviewDetail!!.lastReviewCreatedAt
        txtReviewDateBot.text = resp.reviewDetail!!.lastReviewCreatedAt
        // A missing review rating shows as 0 stars. Both rating bars and both date fields are
        // filled because only one of their containers stays visible.
        ratingUser.rating = resp.reviewDetail!!.lastReviewRating?.toFloat() ?: 0f
        ratingUserBot.rating = resp.reviewDetail!!.lastReviewRating?.toFloat() ?: 0f
        txtReview.text = resp.reviewDetail!!.lastReviewContent

        // measure(0,0) uses UNSPECIFIED specs, giving each row its natural width before the dialog
        // is laid out. When the title row is at least as wide as the ruler, the rating moves to
        // the bottom container.
        viewTop.measure(0,0)
        viewBot.measure(0,0)

        if (viewTop.measuredWidth >= viewBot.measuredWidth) {
            layoutContainer.visibility = View.GONE
            layoutContainerBot.visibility = View.VISIBLE
        } else {
            layoutContainer.visibility = View.VISIBLE
            layoutContainerBot.visibility = View.GONE
        }

        // This button uses urlRequest and the next one uses url. Both open RequestWebViewActivity
        // with request code 0, or show a failure toast when their link is null.
        btnReorder.setOnClickListener {
            if (resp.urlRequest != null) {
                // getActivity unwraps the Hilt context so the cast to Activity succeeds for this
                // fragment's context.
                RequestWebViewActivity.start(context?.let { ServicesFragment.getActivity(it) } as Activity, resp.urlRequest, 0)
            } else {
                FancyToast.makeText(
                    context,
                    "Link URL Tidak ditemukan",
                    Toast.LENGTH_SHORT,
                    FancyToast.Type.FAILURE
                ).show()
            }
        }

        btnReorderNewSp.setOnClickListener {
            if (resp.url != null) {
                RequestWebViewActivity.start(context?.let { ServicesFragment.getActivity(it) } as Activity, resp.url, 0)
            } else {
                FancyToast.makeText(
                    context,
                    "Link URL Tidak ditemukan",
                    Toast.LENGTH_SHORT,
                    FancyToast.Type.FAILURE
                ).show()
            }
        }

        // A transparent window background lets the dialog layout's own background define its
        // shape.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * Decodes the stored access token, reads its login_token claim and saves it as the auth token.
     * A missing claim saves an empty string. A null access token is decoded as an empty string. On
     * a decode failure the error is logged, nothing is saved and the method returns an empty
     * string.
     */
    private fun getLoginToken(): String {
        var refreshToken = ""
        try {
            val decodedJWT = JWT(Persistent.getAccessToken() ?: "")
            refreshToken = decodedJWT.getClaim("login_token").asString() ?: ""
            Persistent.setAuthToken(refreshToken)
        } catch (e: DecodeException) {
            Timber.e("Error When Decode: $e")
        }
        return refreshToken
    }

    private fun setupNoNetwork() {
        // Fills the shared error layout with the no-internet image and texts. The retry button
        // goes back through initialLayout.
        Glide.with(this).load(R.drawable.no_internet_edit)
            .into(binding.layoutErrorServices.imageError)
        binding.layoutErrorServices.btnTryAgain.setOnClickListener { initialLayout() }
        binding.layoutErrorServices.titleText.text =
            getText(R.string.something_error_no_internet)
        binding.layoutErrorServices.descText.text =
            getText(R.string.something_error_no_internet_desc)
    }

    /**
     * Logs a screen_view with a fixed screen name and this class's simple name. It is called on
     * every onResume, so each return to the screen counts again.
     */
    private fun setTrackScreen() {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, "screen_homepage")
            param(
                FirebaseAnalytics.Param.SCREEN_CLASS,
                javaClass.simpleName
            )
        }
    }

    private fun initGoogleClient() {
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestServerAuthCode("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build() // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(requireContext(), gso)
    }

    /**
     * Clears local login state and the analytics user id, then signs out of Google and posts a
     * sticky UpdateMain for listeners. It then asks the presenter to log out and restarts
     * MainActivity with fixed arguments.
     */
    fun logOutUser() {
        Persistent.setLoggedIn(false)
        Persistent.clearUserData()
        Firebase.analytics.setUserId(null)

        signOutGoogle()
        EventBus.getDefault().postSticky(UpdateMain())
        presenter?.logout()
        context?.let { MainActivity.start(
            it,
            true,
            true,
            0
        ) }
    }

    private fun signOutGoogle() {
        mGoogleSignInClient.signOut()
    }

    /**
     * Releases presenter resources and the dialog before super. With the presenter nulled, any
     * later presenter?. call does nothing.
     */
    override fun onDestroy() {
        presenter?.doCleanupResources()
        loadingDialog?.dismiss()
        loadingDialog = null
        presenter = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        setTrackScreen()
        // Auto-scroll runs only while the fragment is resumed; onPause stops it before super.
        binding.slideViewPager.resumeAutoScroll()
    }

    override fun onPause() {
        binding.slideViewPager.pauseAutoScroll()
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // The isRegistered check avoids registering twice, which EventBus rejects. Registering
        // here delivers any sticky events posted while the fragment was stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Adapts banners to the looping pager. Each page inflates fragment_slider, and bindView loads
     * that banner's image and click target.
     */
    class InfiniteAdapter constructor(
        context: Context,
        itemList: ArrayList<BannerPromo>,
        isInfinite: Boolean
    ) : LoopingPagerAdapter<BannerPromo>(itemList, isInfinite) {
        override fun inflateView(
            viewType: Int,
            container: ViewGroup,
            listPosition: Int
        ): View {
            return LayoutInflater.from(container.context).inflate(R.layout.fragment_slider, container, false)
        }

        override fun bindView(
            convertView: View,
            listPosition: Int,
            viewType: Int
        ) {
            val imageView = convertView.findViewById<ImageView>(R.id.img_slide)

            if (itemList != null) {
                // A banner is bound only when imageMobile is present, so one without it gets no
                // image or click handler, even on a tablet.
                if (itemList?.get(listPosition)!!.imageMobile != null) {

                    val options = RequestOptions()
                        .placeholder(R.drawable.placeholder_image_view)
                        .error(R.drawable.ic_photo)
                    // Tablets load imageDesktop and other devices load imageMobile, chosen by the
                    // isTablet resource flag.
                    if (convertView.context.resources.getBoolean(R.bool.isTablet)) {
                        Glide.with(convertView.context).setDefaultRequestOptions(options).asBitmap().load(itemList?.get(listPosition)!!.imageDesktop).into(imageView)
                    } else {
                        Glide.with(convertView.context).setDefaultRequestOptions(options).asBitmap().load(itemList?.get(listPosition)!!.imageMobile).into(imageView)
                    }

                    // A tap logs SELECT_CONTENT with the banner title, then opens the banner URL
                    // with request code 111, after unwrapping the Hilt context to reach the
                    // activity.
                    imageView.setOnClickListener {
                        Firebase.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT) {
                            param("banner", itemList!![listPosition].title)
                        }
                        RequestWebViewActivity.start(ServicesFragment.getActivity(convertView.context) as Activity, itemList?.get(listPosition)!!.url, 111)
                    }
                }
            }
        }

    }

    /**
     * Sticky, so an event posted before registration still arrives in onStart. The flag changes
     * only while the fragment is added, but the event is removed either way, so it is handled
     * once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onInitialized(update: InitializedBannerEvent) {
        if (isAdded) {
            initializedBanner = update.initialized
        }
        EventBus.getDefault().removeStickyEvent(update)
    }
}
