/*
 * Runs the home screen: a looping banner carousel, a list of service categories for the selected
 * city, and an unread-notification badge on the app bar. onViewCreated registers click handlers,
 * builds the category adapter and its skeleton, and then starts observing the activity-scoped
 * HomeViewModel and MainViewModel. Each category request's Loading, Success and Error states move
 * the screen between the skeleton, the list, and the empty and error panels through viewOnLoading,
 * viewOnEmptyService and viewOnErrorService. The badge count comes from MainViewModel and from
 * sticky EventBus events, which arrive only between onStart and onStop. Analytics events are
 * logged on resume, on category taps and on banner taps.
 */
package com.brarizo.sejasa.customerapp.modules.main.home.v2

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.asksira.loopingviewpager.LoopingPagerAdapter
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.SkeletonConfig
import com.faltenreich.skeletonlayout.applySkeleton
import com.faltenreich.skeletonlayout.mask.SkeletonShimmerDirection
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
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetAvailableCategoriesResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetNotifCountResp
import com.brarizo.sejasa.customerapp.core.domain.model.banner.BannerPromo
import com.brarizo.sejasa.customerapp.core.domain.model.banner.resp.BannerPromoResp
import com.brarizo.sejasa.customerapp.core.utils.AnalyticEventAdapter
import com.brarizo.sejasa.customerapp.core.utils.DataMapper
import com.brarizo.sejasa.customerapp.core.utils.Util
import com.brarizo.sejasa.customerapp.core.utils.dp
import com.brarizo.sejasa.customerapp.core.utils.loadImage_
import com.brarizo.sejasa.customerapp.core.utils.setTextOrHideIfZero
import com.brarizo.sejasa.customerapp.databinding.FragmentHomeBinding
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import com.brarizo.sejasa.customerapp.modules.main.MainViewModel
import com.brarizo.sejasa.customerapp.modules.main.home.v1.sevices.SearchActivity
import com.brarizo.sejasa.customerapp.modules.main.home.v2.citylist.CityChangeDialogFragment
import com.brarizo.sejasa.customerapp.modules.main.home.v2.servicelist.ServiceCategoryAdapter
import com.brarizo.sejasa.customerapp.modules.webview.RequestWebViewActivity
import com.brarizo.sejasa.customerapp.core.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import com.brarizo.sejasa.customerapp.core.domain.model.events.UnreadCountNotif
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.brarizo.sejasa.customerapp.core.utils.Constants

@AndroidEntryPoint(BaseFragment::class)
class HomeFragment : Hilt_HomeFragment<FragmentHomeBinding>(FragmentHomeBinding::inflate) {
  /**
   * Assigned in setupRecyclerView, which must run before any observer calls viewOnLoading, or this
   * lateinit throws.
   */
  private lateinit var loadingView: Skeleton
  /**
   * Both view models are scoped to the hosting activity, so their LiveData values outlive this
   * fragment's view and are replayed to new observers.
   */
  private val viewModel: HomeViewModel by activityViewModels()
  private val mainViewModel: MainViewModel by activityViewModels()
  private lateinit var mGoogleSignInClient: GoogleSignInClient
  /**
   * Set in setupRecyclerView; the selectedCity observer and the refresh listener both write to it,
   * so onViewCreated creates it before observing.
   */
  internal lateinit var serviceCategoryAdapter: ServiceCategoryAdapter
  private var analyticAdapter: AnalyticEventAdapter? = null


  // Analytics
  private lateinit var firebaseAnalytics: FirebaseAnalytics

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Created in onCreate so it exists before onResume logs the screen view and before any
    // category tap.
    firebaseAnalytics = Firebase.analytics
  }

  /**
   * The order matters: setupRecyclerView initialises the adapter and skeleton that the observers
   * started afterwards rely on.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    analyticAdapter = AnalyticEventAdapter(requireContext())
    initGoogleClient()
    onViewClicked()
    setupRecyclerView()
    observeViewModel()
    observeMainViewModel()
  }

  private fun observeMainViewModel() {
    // The bell shows only while the user is authenticated.
    mainViewModel.authenticated.observe(viewLifecycleOwner){
      if(it){
        binding.appBar.btnNotif.visibility = View.VISIBLE
      }else{
        binding.appBar.btnNotif.visibility = View.GONE
      }
    }
    // Only Success changes the badge; a missing count is shown as 0.
    mainViewModel.getNotificationCount.observe(viewLifecycleOwner){
      when(it){
        is Resource.Success -> {
          applyNotifCount(it.data?.unreadCount ?: 0)
        }
        else -> {}
      }
    }
  }

  private fun applyNotifCount(count: Int) = binding.appBar.unreadCount.setTextOrHideIfZero(count)

  /**
   * Showing the skeleton first clears both the empty and error panels; hiding it restores the
   * wrapped list.
   */
  internal fun viewOnLoading(isLoading : Boolean){
    if(isLoading){
      viewOnEmptyService(false)
      viewOnErrorService(false)
      loadingView.showSkeleton()
    }else{
      loadingView.showOriginal()
    }
  }

  /**
   * These helpers call each other only with false, and viewOnLoading(false) calls nothing back, so
   * the mutual calls end after one step. Passing false shows the list but leaves the error panel
   * as it is.
   */
  internal fun viewOnEmptyService(isEmpty : Boolean){
    if(isEmpty){
      binding.containerErrorService.root.visibility = View.GONE
      binding.rvServiceCategory.visibility = View.GONE
      binding.containerEmptyService.root.visibility = View.VISIBLE
      viewOnLoading(false)
    }else{
      binding.rvServiceCategory.visibility = View.VISIBLE
      binding.containerEmptyService.root.visibility = View.GONE
    }
  }

  /**
   * Mirrors viewOnEmptyService: true shows only the error panel and stops the skeleton; false
   * shows the list and hides only the error panel.
   */
  internal fun viewOnErrorService(isError : Boolean){
    if(isError){
      binding.containerEmptyService.root.visibility = View.GONE
      binding.rvServiceCategory.visibility = View.GONE
      binding.containerErrorService.root.visibility = View.VISIBLE
      viewOnLoading(false)
    }else{
      binding.rvServiceCategory.visibility = View.VISIBLE
      binding.containerErrorService.root.visibility = View.GONE
    }
  }

  @SuppressLint("RestrictedApi")
  private fun onViewClicked() {
    // The pull spinner is cleared at once, so the skeleton is the only progress shown. The request
    // reuses the current city's id, or null when no city is set.
    binding.srlHome.setOnRefreshListener {
      binding.srlHome.isRefreshing = false
      viewModel.getListAvailableCategories(viewModel.selectedCity.value?.cityId).observe(viewLifecycleOwner) {
        when(it) {
          is Resource.Loading -> viewOnLoading(true)
          is Resource.Success -> {
            // Success is expected to carry non-null data and groupedCategories; otherwise the !!
            // throws.
            if (it.data?.groupedCategories!!.isNotEmpty()) {
              viewOnEmptyService(false)
              serviceCategoryAdapter.setListData(DataMapper.mapListCategoryResponse(it.data))
            }
            else {
              viewOnEmptyService(true)
            }
            // The adapter and a new LinearLayoutManager are attached again on every Success.
            binding.rvServiceCategory.apply {
              adapter = serviceCategoryAdapter
              layoutManager = LinearLayoutManager(context)
            }
          }
          is Resource.Error -> viewOnErrorService(true)
        }
      }
    }
    binding.searchService.setOnClickListener{
      navigateToSearch()
    }
    // Seeds the view model with the persisted city list, when there is one, before opening the
    // city picker. The same flow runs from the adapter's change-city action.
    binding.containerEmptyService.btnAction.setOnClickListener { view ->
      Persistent.selectedCities?.let { viewModel.setChooseCities(it) }
      CityChangeDialogFragment().show(parentFragmentManager, "dialog")
    }
    // Retrying registers the observers again. A newly added LiveData observer receives the current
    // value, so the selectedCity observer runs the category request again.
    binding.containerErrorService.btnAction.setOnClickListener {
      observeViewModel()
    }
    // Assumes the host activity is MainActivity; any other host fails the cast.
    binding.appBar.btnNotif.setOnClickListener {
      (activity as MainActivity).navigateToNotificationList()
    }
  }

  /**
   * The transition name "search" pairs the search field with the view that has the same name in
   * the started screen.
   */
  private fun navigateToSearch() {
    val intent = Intent(context,SearchActivity::class.java)
    val options = activity?.let {
      ActivityOptionsCompat.makeSceneTransitionAnimation(
        it,
        binding.searchService,"search")
    }
    // options is null only when the fragment has no activity, and then the !! throws.
    startActivity(intent, options!!.toBundle())
  }

  private fun observeViewModel() {
    // The banner shimmer runs only while loading; Success requires non-null data.
    viewModel.banner.observe(viewLifecycleOwner) {
      when (it) {
        is Resource.Loading -> {
          showLoadingBanner(true)
        }
        is Resource.Success -> {
          showLoadingBanner(false)
          initBanner(it.data!!)
        }
        is Resource.Error -> {
          showLoadingBanner(false)
        }
      }
    }
    // A chosen city labels the list with its name, fetches that city's categories and is
    // persisted. With no city, the list gets the default string label and the request is sent with
    // a null id.
    viewModel.selectedCity.observe(viewLifecycleOwner) {
      if(it != null){
        serviceCategoryAdapter.setSelectedCity(it.cityName)
        viewModel.getListAvailableCategories(it.cityId).observe(viewLifecycleOwner) {
          when(it) {
            is Resource.Loading -> viewOnLoading(true)
            is Resource.Success -> {
              if (it.data?.groupedCategories!!.isNotEmpty()) {
                viewOnEmptyService(false)
                serviceCategoryAdapter.setListData(DataMapper.mapListCategoryResponse(it.data))
              }
              else {
                viewOnEmptyService(true)
              }
              binding.rvServiceCategory.apply {
                adapter = serviceCategoryAdapter
                layoutManager = LinearLayoutManager(context)
              }
            }
            is Resource.Error -> viewOnErrorService(true)
          }
        }
        Persistent.setSelectedCity(it)
      }else{
        serviceCategoryAdapter.setSelectedCity(getString(R.string.jabodetabek))
        viewModel.getListAvailableCategories(null).observe(viewLifecycleOwner) {
          when(it) {
            is Resource.Loading -> viewOnLoading(true)
            is Resource.Success -> {
              if (it.data?.groupedCategories!!.isNotEmpty()) {
                viewOnEmptyService(false)
                serviceCategoryAdapter.setListData(DataMapper.mapListCategoryResponse(it.data))
              }
              else {
                viewOnEmptyService(true)
              }
              binding.rvServiceCategory.apply {
                adapter = serviceCategoryAdapter
                layoutManager = LinearLayoutManager(context)
              }
            }
            is Resource.Error -> viewOnErrorService(true)
          }
        }
      }
    }
    // Forwards the unread count to MainActivity; Loading and Error are ignored.
    viewModel.notificationCount.observe(viewLifecycleOwner) { notifCountResp ->
      when (notifCountResp) {
        is Resource.Success -> {
          notifCountResp.data?.let { setCountNotif(it) }
        }
        is Resource.Loading -> {
        }
        is Resource.Error -> {
        }
      }
    }
  }

  private fun setupRecyclerView() {
    serviceCategoryAdapter = ServiceCategoryAdapter()
    binding.rvServiceCategory.apply {
      adapter = serviceCategoryAdapter
      layoutManager = LinearLayoutManager(context)
    }
    serviceCategoryAdapter.onClickChangeCity = {
      Persistent.selectedCities?.let { viewModel.setChooseCities(it) }
      CityChangeDialogFragment().show(parentFragmentManager, "dialog")
    }
    // The clicked item must be a Category or the cast throws. The tap logs the category name under
    // "service_name" and then opens its formUrl in RequestWebViewActivity, titled with the name.
    serviceCategoryAdapter.setOnItemClicked {
      val userData = if (Persistent.getUserData() != null) {
        Persistent.getUserData()?.customerId.toString()
      } else null
      (it as GetAvailableCategoriesResp.GroupedCategory.Category).run {
        Util.selectServiceEvent(
            this.name,
            firebaseAnalytics,
            "service_name"
        )
        activity?.let { it1 ->
          RequestWebViewActivity.start(
            it1,
            this.formUrl,
            name,
            104
          )
        }
      }
    }
    binding.rvServiceCategory.apply {
      // Shows three placeholder rows, using grey_300 masks with 8-pixel corners and a grey_400
      // shimmer that sweeps left to right every 1500 ms at angle 0.
      loadingView = applySkeleton(R.layout.skeleton_view_category, 3, SkeletonConfig(
        ContextCompat.getColor(requireContext(),R.color.grey_300),8.0f,true, ContextCompat.getColor(requireContext(),R.color.grey_400),1500,SkeletonShimmerDirection.LEFT_TO_RIGHT,0))
    }
  }

  /**
   * Requests an ID token, a server auth code and the email on top of the default sign-in options,
   * and keeps the resulting client in mGoogleSignInClient.
   */
  private fun initGoogleClient() {
    val gso =
      GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
        .requestServerAuthCode("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
        .requestEmail()
        .build()
    mGoogleSignInClient = GoogleSignIn.getClient(requireContext(), gso)
  }

  /**
   * Loops the banner list endlessly when isInfinite is true; listPosition is the index into
   * itemList, not the looped page index.
   */
  inner class InfiniteAdapter(context: Context, list: ArrayList<BannerPromo>, isInfinite: Boolean):
    LoopingPagerAdapter<BannerPromo?>(list,isInfinite){

    /**
     * Every page uses the same slider layout.
     */
    override fun inflateView(viewType: Int, container: ViewGroup, listPosition: Int): View {
      return LayoutInflater.from(container.context)
        .inflate(R.layout.fragment_slider, container, false)
    }

    /**
     * A banner without imageMobile gets neither an image nor a click handler. A tap logs
     * SELECT_CONTENT with the banner title and opens the banner URL with the carousel source
     * constant.
     */
    override fun bindView(convertView: View, listPosition: Int, viewType: Int) {
      val imgSlide:ImageView? = convertView.findViewById(R.id.img_slide)
      if (itemList != null) {
        if (itemList?.get(listPosition)!!.imageMobile != null) {
          imgSlide!!.loadImage_(itemList?.get(listPosition)!!.imageMobile)
          imgSlide.setOnClickListener {

            Firebase.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT) {
              param("banner", itemList!![listPosition]!!.title)
            }
            RequestWebViewActivity.start(requireActivity(), itemList?.get(listPosition)!!.url, Constants.CAROUSEL)
          }
        }
      }
    }
  }

  private fun initBanner(data: BannerPromoResp) {
    // Skips work when the fragment is detached, because the code below needs a context and the
    // binding.
    if (!isAdded) return
    if (!data.bannerPromos.isNullOrEmpty()) {
      // bannerPromos must be an ArrayList at runtime, or the cast throws.
      val adapterViewPager = context?.let { InfiniteAdapter(it, data.bannerPromos as ArrayList<BannerPromo>, true) }
      binding.slideViewPager.adapter = adapterViewPager

      // The selected dot is 14 × 6 dp, and unselected dots have the same size at half opacity.
      binding.dotsIndicator.setHighlighterViewDelegate {
        View(context).apply {
          layoutParams = FrameLayout.LayoutParams(Util.dpToPx(14, context), Util.dpToPx(6, context))
          setBackgroundResource(R.drawable.bg_dialog)
        }
      }
      binding.dotsIndicator.setUnselectedViewDelegate {
        View(context).apply {
          layoutParams = LinearLayout.LayoutParams(Util.dpToPx(14, context), Util.dpToPx(6, context))
          setBackgroundResource(R.drawable.bg_dialog)
          alpha = 0.5f
        }
      }
      // Scroll progress is passed on so the indicator moves with swipes, and its dot count is
      // taken from the pager's indicatorCount.
      binding.slideViewPager.setOnIndicatorProgress { position, offset ->
        binding.dotsIndicator.onPageScrolled(position, offset)
      }
      binding.dotsIndicator.updateIndicatorCounts(binding.slideViewPager.indicatorCount)
    }
  }

  /**
   * Also guarded by isAdded, because it touches the binding.
   */
  private fun showLoadingBanner(isShow: Boolean) {
    if (!isAdded) return
    if (isShow) {
      with(binding) {
        shimmerBanner.startShimmer()
        shimmerBanner.visibility = View.VISIBLE
      }
    } else {
      with(binding) {
        shimmerBanner.stopShimmer()
        shimmerBanner.visibility = View.GONE
      }
    }
  }

  private fun setTrackScreen() {
    val screenName = "screen_homepage"
    // Runs on every resume, so each return to this screen logs another screen view.
    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
      param(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
      param(FirebaseAnalytics.Param.SCREEN_CLASS, this.javaClass.simpleName)
    }
  }

  private fun setCountNotif(notifCountResp: GetNotifCountResp) {
    val notifCount = notifCountResp.unreadCount
    // Only updates the activity's badge when the fragment is attached and the response has a
    // count.
    if (activity != null && notifCount != null) (activity as MainActivity).setCountNotif(notifCount)
  }

  override fun onStart() {
    super.onStart()
    // EventBus throws if the same subscriber registers twice, so registration is checked first.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this)
    }
  }

  override fun onStop() {
    super.onStop()
    // Because the subscription is sticky, the latest event posted while stopped is delivered on
    // the next registration.
    EventBus.getDefault().unregister(this)
  }

  /** The unread count that other screens post (a read notification, a push) shows on the bell. */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  fun onUnreadCountNotif(event: UnreadCountNotif) {
    // Sticky delivery on the main thread means the last posted count is applied as soon as the
    // fragment registers.
    applyNotifCount(event.unread)
  }

  override fun onResume() {
    super.onResume()
    // The screen-view event is logged here, not in onViewCreated, so it also fires when returning
    // from another screen.
    setTrackScreen()
  }
}
