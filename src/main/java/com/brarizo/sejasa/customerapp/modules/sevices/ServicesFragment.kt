/*
 * Builds the home service screen: a looping banner carousel, a one-row sideways list of popular
 * services and a three-column category grid, each filled by ServicePresenter callbacks.
 * onViewCreated creates the presenter and layout managers, then initialLayout either shows a
 * no-network panel or asks the presenter for banners, the notification count, popular services and
 * categories. Swipe-to-refresh and the retry button both re-run initialLayout. initService and
 * initCategoryMenu swap in a fresh adapter and stop their shimmer, while showError marks the
 * failing section by a type code. A sticky EventBus subscriber, registered from onStart to onStop,
 * fills the cashback card, and an "expired" user status in a category response logs the user out.
 */
package com.brarizo.sejasa.customerapp.modules.sevices

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.asksira.loopingviewpager.LoopingPagerAdapter
import com.asksira.loopingviewpager.LoopingViewPager
import com.asksira.loopingviewpager.indicator.CustomShapePagerIndicator
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.base.BasePagerFragment
import com.brarizo.sejasa.customerapp.common.customviews.FancyToast
import com.brarizo.sejasa.customerapp.data.datastore.Persistent
import com.brarizo.sejasa.customerapp.data.model.banner.BannerPromo
import com.brarizo.sejasa.customerapp.data.model.banner.resp.BannerPromoResp
import com.brarizo.sejasa.customerapp.data.model.category.Category
import com.brarizo.sejasa.customerapp.data.model.category.CategoryGroup
import com.brarizo.sejasa.customerapp.data.model.category.resp.CategoryGroupResp
import com.brarizo.sejasa.customerapp.data.model.events.ChangeScreen
import com.brarizo.sejasa.customerapp.data.model.events.UpdateMain
import com.brarizo.sejasa.customerapp.data.model.events.UpdateServiceCashback
import com.brarizo.sejasa.customerapp.data.model.notif.resp.NotifCountResp
import com.brarizo.sejasa.customerapp.modules.auth.newauth.NewLoginCheckActivity
import com.brarizo.sejasa.customerapp.modules.category.CategoryListingActivity
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import com.brarizo.sejasa.customerapp.modules.sevices.presenter.ServicePresenter
import com.brarizo.sejasa.customerapp.modules.webview.NotifWebViewActivity
import com.brarizo.sejasa.customerapp.modules.webview.RequestWebViewActivity
import com.brarizo.sejasa.customerapp.util.SpacesItemDecoration
import com.synnapps.carouselview.ImageListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ServicesFragment : BasePagerFragment(), TopServicesAdapter.Event, CategoryAdapter.Event {
    private var sampleImages = intArrayOf(R.drawable.banner_1, R.drawable.banner_2, R.drawable.banner_3, R.drawable.banner_4)
    private var imageListener = ImageListener { position, imageView ->
        Glide.with(this).load(sampleImages[position]).into(imageView)
    }
    /**
     * Both Google fields are set only in initGoogleClient, called from onViewCreated, so signOut
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var mGoogleSignInClient: GoogleSignInClient
    private lateinit var gso: GoogleSignInOptions
    /**
     * Assigned in onCreate, so onItemClick and setTrackScreen depend on onCreate having run first.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Receives this fragment as its view, so its results land in the init, show and set methods
     * below. onDestroy nulls it, after which every presenter?. call does nothing.
     */
    private var presenter: ServicePresenter? = null
    private var topServiceAdapter: TopServicesAdapter? = null
    private var categoryAdapter: CategoryAdapter? = null

    var isLastPage = false
    var isLastPageSwiped = false

    var curretItem = 0

    /**
     * Always four pages, each a SliderFragment given a 1-based number: page 0 gets 1 and page 3
     * gets 4. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment reaches
     * RESUMED.
     */
    class SliderAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment = SliderFragment.newInstance(position + 1)
        override fun getPageTitle(position: Int): CharSequence? = null
        override fun getCount(): Int = 4
    }

    /**
     * Feeds BannerPromo items to the looping pager. initBanner passes isInfinite = true, so the
     * pages wrap around.
     */
    class InfiniteAdapter(context: Context, itemList: ArrayList<BannerPromo>, isInfinite: Boolean) : LoopingPagerAdapter<BannerPromo>(context, itemList, isInfinite) {

        /**
         * Each page is inflated without attaching it to the container, because the pager adds the
         * page itself.
         */
        override fun inflateView(viewType: Int, container: ViewGroup, listPosition: Int): View = LayoutInflater.from(context)
            .inflate(R.layout.fragment_slider, container, false)

        /**
         * Loads the banner's imageMobile as a bitmap and makes a tap log a SELECT_CONTENT event
         * and open the banner's url. A banner whose imageMobile is null gets neither an image nor
         * a click listener.
         */
        override fun bindView(convertView: View, listPosition: Int, viewType: Int) {
            val imageView = convertView.findViewById<ImageView>(R.id.image_view)
            val data = itemList
            if (data != null) {
                if (data[listPosition].imageMobile != null) {
                    Glide.with(context).asBitmap().load(itemList!![listPosition].imageMobile).into(imageView)

                    imageView.setOnClickListener {
                        Firebase.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT) {
                            // A null banner title is logged as an empty string.
                            param("banner", itemList!![listPosition].title.orEmpty())
                        }

                        // context is cast to Activity, so the adapter must be built with an
                        // activity context. initBanner passes the fragment's context, which is its
                        // host activity. Request code 111 identifies this launch.
                        NotifWebViewActivity.start(context as Activity, itemList!![listPosition].url, 111)
                    }
                }
            }
        }
    }

    /**
     * Records the chosen category through the presenter, then opens its formUrl in a web view
     * titled with its name, using request code 104. If the fragment is detached, activity is null
     * and only the presenter call runs.
     */
    override fun onItemClick(category: Category) {
        presenter?.selectService(category, firebaseAnalytics)
        activity?.let { RequestWebViewActivity.start(it, category.formUrl, category.name, 104) }
    }

    /**
     * The listing screen receives a 1-based index plus the group id. Tapping the first group
     * (position 0) sends 1. Nothing happens while context is null.
     */
    override fun onItemClick(categoryGroup: CategoryGroup, position: Int) {
        context?.let {
            CategoryListingActivity.start(it, position + 1, categoryGroup.id)
        }
    }

    /**
     * Switches the popular section: true hides the error label and the list and shows a running
     * shimmer; false stops the shimmer and shows the list but leaves the error label as it is. The
     * isAdded guard keeps callbacks that arrive after the fragment is removed from reaching
     * requireView.
     */
    override fun showLoading(isShow: Boolean) {
        if (!isAdded) return

        if (isShow) {
            requireView().findViewById<TextView>(R.id.txt_error_popular).visibility = View.GONE
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_popular).startShimmer()
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_popular).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rv_popular).visibility = View.GONE
        } else {
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_popular).stopShimmer()
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_popular).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv_popular).visibility = View.VISIBLE
        }
    }

    /**
     * Does the same for the category grid and its own error label.
     */
    fun showLoadingCategory(isShow: Boolean) {
        if (!isAdded) return

        if (isShow) {
            requireView().findViewById<TextView>(R.id.txt_error_kategori).visibility = View.GONE
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_category).startShimmer()
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_category).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rv_category).visibility = View.GONE
        } else {
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_category).stopShimmer()
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_category).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv_category).visibility = View.VISIBLE
        }
    }

    /**
     * The banner section has no error label, so a banner failure is handled by showError type "3",
     * which hides the whole banner layout.
     */
    fun showLoadingBanner(isShow: Boolean) {
        if (!isAdded) return

        if (isShow) {
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_banner).startShimmer()
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_banner).visibility = View.VISIBLE
            requireView().findViewById<LoopingViewPager>(R.id.slide_view_pager).visibility = View.GONE
        } else {
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_banner).stopShimmer()
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_banner).visibility = View.GONE
            requireView().findViewById<LoopingViewPager>(R.id.slide_view_pager).visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = Firebase.analytics
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_services, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter = ServicePresenter(this)

        initGoogleClient()

        // A span count of 1 in horizontal orientation gives a single row that scrolls sideways.
        // The category manager below gives three vertical columns.
        val layoutManager = GridLayoutManager(requireActivity(), 1, RecyclerView.HORIZONTAL, false)
        val layoutManagerCategory = GridLayoutManager(requireActivity(), 3)
        // margin_large spacing is added only to the popular list.
        val spacingInPixels = requireActivity().resources.getDimensionPixelSize(R.dimen.margin_large)
        val itemDecoration = SpacesItemDecoration(spacingInPixels)

        requireView().findViewById<RecyclerView>(R.id.rv_category)?.layoutManager = layoutManagerCategory
        requireView().findViewById<RecyclerView>(R.id.rv_popular)?.addItemDecoration(itemDecoration)
        requireView().findViewById<RecyclerView>(R.id.rv_popular)?.layoutManager = layoutManager

        // The swipe spinner is cleared at once, and initialLayout reloads every section.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_services).setOnRefreshListener {
            requireView().findViewById<SwipeRefreshLayout>(R.id.srl_services).isRefreshing = false
            initialLayout()
        }

        // Guests see a login prompt in the cashback card. updateCashback restores the normal texts
        // once an UpdateServiceCashback event arrives while logged in.
        if (!isLoggedIn()) {
            requireView().findViewById<TextView>(R.id.txt_cashback_service).text = getString(R.string.service_cashback_not_login)
            requireView().findViewById<TextView>(R.id.txt_cashback_user).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txt_btn_cashback).text = getString(R.string.login_en)
        }

        initialLayout()

        // A logged-in user triggers a sticky ChangeScreen(1), which subscribers still receive if
        // they register after the post. A guest is sent to the login check with the source
        // "service".
        requireView().findViewById<LinearLayout>(R.id.btn_see_cashback).setOnClickListener { v ->
            if (isLoggedIn()) {
                EventBus.getDefault().postSticky(ChangeScreen(1))
            } else {
                NewLoginCheckActivity.start(v.context, "service")
            }
        }

        requireView().findViewById<LinearLayout>(R.id.search_service).setOnClickListener {
            navigateToSearch()
        }

        requireView().findViewById<TextView>(R.id.txt_see_all).setOnClickListener {
        }

        requireView().findViewById<TextView>(R.id.txt_see_all_category).setOnClickListener {
        }
    }

    /**
     * bannerPromos must be an ArrayList at runtime for the cast to succeed. A new adapter replaces
     * the old one on each response.
     */
    fun initBanner(resp: BannerPromoResp) {
        if (!isAdded) return

        val adapter = context?.let { InfiniteAdapter(it, resp.bannerPromos as ArrayList<BannerPromo>, true) }
        requireView().findViewById<LoopingViewPager>(R.id.slide_view_pager).adapter = adapter
        // The highlighted dot is a 14×6 dp view at full opacity, and unselected dots are the same
        // size and drawable at half alpha.
        requireView().findViewById<CustomShapePagerIndicator>(R.id.dots_indicator).setHighlighterViewDelegate {
            return@setHighlighterViewDelegate View(requireContext()).apply {
                layoutParams = FrameLayout.LayoutParams(dp(14), dp(6))
                setBackgroundResource(R.drawable.bg_dialog)
            }
        }

        requireView().findViewById<CustomShapePagerIndicator>(R.id.dots_indicator).setUnselectedViewDelegate {
            return@setUnselectedViewDelegate View(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(dp(14), dp(6))
                setBackgroundResource(R.drawable.bg_dialog)
                alpha = 0.5f
            }
        }

        // Scroll progress is forwarded so the highlighter slides between dots while the pager
        // moves.
        requireView().findViewById<LoopingViewPager>(R.id.slide_view_pager).setOnIndicatorProgress { selectingPosition, progress ->
            requireView().findViewById<CustomShapePagerIndicator>(R.id.dots_indicator).onPageScrolled(selectingPosition, progress)
        }

        // The dot count comes from the pager's indicatorCount, so this must run after the adapter
        // is set.
        requireView().findViewById<CustomShapePagerIndicator>(R.id.dots_indicator).updateIndicatorCounts(requireView().findViewById<LoopingViewPager>(R.id.slide_view_pager).indicatorCount)
    }

    private fun navigateToSearch() {
        val intent = Intent(context, SearchActivity::class.java)
        // The search bar is the shared element under the transition name "search", so the target
        // screen must give its matching view that same name for the animation to pair up.
        val pair: ActivityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), requireView().findViewById<LinearLayout>(R.id.search_service), "search")
        startActivity(intent, pair.toBundle())
    }

    /**
     * The failure toast always shows. Type "1" reveals the popular error label, "2" the category
     * error label and "3" hides the banner layout; any other value only shows the toast.
     */
    fun showError(message: String, type: String) {
        if (!isAdded) return

        FancyToast.makeText(this.context, message, 1, FancyToast.Type.FAILURE).show()
        when (type) {
            "1" -> {
                requireView().findViewById<TextView>(R.id.txt_error_popular).visibility = View.VISIBLE
            }
            "2" -> {
                requireView().findViewById<TextView>(R.id.txt_error_kategori).visibility = View.VISIBLE
            }
            "3" -> {
                requireView().findViewById<RelativeLayout>(R.id.layout_banner).visibility = View.GONE
            }
        }
    }

    /**
     * Uses the system display metrics rather than the fragment's resources, and toInt truncates.
     * For example, 14 at density 2.0 gives 28, and 14 at density 1.5 gives 21.
     */
    fun dp(value: Int): Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), Resources.getSystem().displayMetrics).toInt()

    private fun initialLayout() {
        if (requireView().findViewById<NestedScrollView>(R.id.nested_scroll) != null)
            requireView().findViewById<NestedScrollView>(R.id.nested_scroll).setOnScrollChangeListener(
                NestedScrollView.OnScrollChangeListener { _, _, _, _, _ -> })

        // With a connection, the content layout is shown and four presenter requests go out in
        // sequence, each answered through its own callback. Without one, the error panel replaces
        // the content.
        if (hasNetworkConnection()) {
            requireView().findViewById<View>(R.id.layout_error_services).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.layout_services).visibility = View.VISIBLE

            presenter?.getBannerPromo()
            presenter?.getCountNotif()
            presenter?.getPopular()
            presenter?.getCategory()
        } else {
            requireView().findViewById<View>(R.id.layout_error_services).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.layout_services).visibility = View.GONE

            setupNoNetwork()
        }
    }

    /**
     * Guarded by activity != null rather than isAdded. The host is cast to MainActivity, and a
     * null unreadCount leaves the badge untouched.
     */
    fun setCountNotif(resp: NotifCountResp) {
        if (activity != null) {
            if (resp.unreadCount != null)
                (activity as MainActivity).setCountNotif(resp.unreadCount.toInt())
        }
    }

    /**
     * An "expired" status logs the user out only if they are still marked logged in, and the
     * popular list is rendered afterwards either way.
     */
    fun initService(resp: CategoryGroupResp) {
        if (!isAdded) return

        if (resp.userSts != null) {
            if (resp.userSts == "expired") {
                if (isLoggedIn()) logOutUser()
            }
        }

        requireView().findViewById<TextView>(R.id.txt_error_popular).visibility = View.GONE

        // Only the first group's categories are used, so a response with no groups throws
        // IndexOutOfBoundsException. The list is also stored through Persistent.
        val listPopular = resp.categoryGroups[0].categories as ArrayList<Category>
        Persistent.setListPopular(listPopular)

        // The adapter is rebuilt on every response, so a swipe refresh shows the new list.
        topServiceAdapter = TopServicesAdapter(this, listPopular)

        requireView().findViewById<RecyclerView>(R.id.rv_popular)?.adapter = topServiceAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_popular).isNestedScrollingEnabled = false

        showLoading(false)
    }

    fun initCategoryMenu(resp: CategoryGroupResp) {
        if (!isAdded) return

        if (resp.userSts != null) {
            if (resp.userSts == "expired") {
                if (isLoggedIn()) logOutUser()
            }
        }

        requireView().findViewById<TextView>(R.id.txt_error_kategori).visibility = View.GONE
        // Unlike initService, the grid shows every group as its own cell, in response order.
        val listCategory = resp.categoryGroups as ArrayList<CategoryGroup>

        categoryAdapter = CategoryAdapter(this, listCategory)

        requireView().findViewById<RecyclerView>(R.id.rv_category)?.adapter = categoryAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_category).isNestedScrollingEnabled = false

        showLoadingCategory(false)
    }

    /**
     * Fills the error panel with the offline image and texts. Try again re-runs initialLayout,
     * which checks the network again.
     */
    private fun setupNoNetwork() {
        Glide.with(this).load(R.drawable.no_internet_edit).into(requireView().findViewById<ImageView>(R.id.image_error))

        requireView().findViewById<Button>(R.id.btn_try_again).setOnClickListener {
            initialLayout()
        }

        requireView().findViewById<TextView>(R.id.title_text).text = getText(R.string.something_error_no_internet)
        requireView().findViewById<TextView>(R.id.desc_text).text = getText(R.string.something_error_no_internet_desc)
    }

    /**
     * Called from onResume, so each return to this screen logs another screen_view with this
     * class's simple name.
     */
    private fun setTrackScreen() {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, "screen_homepage")
            param(FirebaseAnalytics.Param.SCREEN_CLASS, this@ServicesFragment.javaClass.simpleName)
        }
    }

    /**
     * Requests an ID token, a server auth code and the email on top of the default sign-in.
     */
    private fun initGoogleClient() {
        gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestServerAuthCode("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build()

        mGoogleSignInClient = GoogleSignIn.getClient(requireContext(), gso)
    }

    /**
     * The local logged-in flag is cleared before anything else, so isLoggedIn is already false for
     * later steps. Then come the Google sign-out, a sticky UpdateMain, the presenter's logout and
     * a restart of MainActivity with true.
     */
    fun logOutUser() {
        Persistent.setLoggedIn(false)
        signOut()

        EventBus.getDefault().postSticky(UpdateMain())

        presenter?.logout()

        context?.let {
            MainActivity.start(it, true)
        }
    }

    /**
     * The completion listener is empty, so this returns before the Google sign-out finishes and
     * its result is ignored.
     */
    private fun signOut() {
        mGoogleSignInClient.signOut().addOnCompleteListener {
        }
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (EventBus.getDefault().isRegistered(this).not())
            EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        // Sticky events posted while the fragment is stopped are still delivered on the next
        // onStart registration.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        // Presenter resources are released before the fragment itself is destroyed.
        presenter?.doCleanupResources()
        presenter = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        setTrackScreen()

        // Auto-scroll runs only between onResume and onPause, so the carousel does not advance off
        // screen.
        requireView().findViewById<LoopingViewPager>(R.id.slide_view_pager).resumeAutoScroll()
    }

    override fun onPause() {
        requireView().findViewById<LoopingViewPager>(R.id.slide_view_pager).pauseAutoScroll()
        super.onPause()
    }

    /**
     * Sticky on the main thread, so the latest UpdateServiceCashback is delivered when the
     * fragment registers, even if it was posted earlier. Only logged-in users see it; for an
     * amount of 5000 the label reads " 5000", with a leading space.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun updateCashback(updateCashback: UpdateServiceCashback) {
        if (isLoggedIn()) {
            requireView().findViewById<TextView>(R.id.txt_cashback_service).text = getString(R.string.service_cashback)
            requireView().findViewById<TextView>(R.id.txt_cashback_user).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txt_btn_cashback).text = getString(R.string.service_see)
            requireView().findViewById<TextView>(R.id.txt_cashback_user).text = " ${updateCashback.amount}"
        }
    }
}
