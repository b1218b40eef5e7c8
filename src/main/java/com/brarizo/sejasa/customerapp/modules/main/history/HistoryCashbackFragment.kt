/*
 * Shows a paged list of cashback history entries under a horizontal row of four filter chips, and
 * loads each page through HistoryCashbackPresenter. The public initLayout, appendNewList and
 * showError methods draw the results. Pull-to-refresh, the retry buttons and getDataCashback each
 * post a sticky UpdateFilter on EventBus. onRefresh receives it on the main thread, resets paging,
 * maps the filter id to a type string and asks for page 1 again. Scrolling near the end asks for
 * the next page, and isLoading blocks repeat requests until a response clears it. With no network,
 * the content is hidden and an error panel is shown instead.
 */
package com.brarizo.sejasa.customerapp.modules.main.history

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.base.BaseFragment
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.domain.model.events.UpdateFilter
import com.brarizo.sejasa.customerapp.core.domain.model.events.UpdateMain
import com.brarizo.sejasa.customerapp.core.domain.model.history.HistoryCashback
import com.brarizo.sejasa.customerapp.core.domain.model.history.HistoryCashbackHeader
import com.brarizo.sejasa.customerapp.core.domain.model.history.resp.HistoryCashbackResp
import com.brarizo.sejasa.customerapp.databinding.FragmentHistoryCashbackBinding
import com.brarizo.sejasa.customerapp.modules.customviews.FancyToast
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import com.brarizo.sejasa.customerapp.modules.main.history.presenter.HistoryCashbackPresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HistoryCashbackFragment : BaseFragment<FragmentHistoryCashbackBinding>(FragmentHistoryCashbackBinding::inflate),
    HistoryCashbackFilterAdapter.Event, HistoryCashbackAdapter.EventDelegate {

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Set to null in onDestroy, so every call goes through ?. and does nothing after that.
     */
    private var presenter: HistoryCashbackPresenter? = null
    private var adapter: HistoryCashbackFilterAdapter? = null
    private var adapterCashback: HistoryCashbackAdapter? = null
    private val cachedCashback = ArrayList<HistoryCashback>()
    private lateinit var gso: GoogleSignInOptions
    private lateinit var mGoogleSignInClient: GoogleSignInClient
    /**
     * Id of the active filter, matching the header ids 1 to 4 built in setFilterAdapter; the
     * starting value 1 corresponds to "all".
     */
    private var currentFilter = 1
    /**
     * Type string sent to the presenter; onRefresh derives it from currentFilter.
     */
    private var typeFilter = "all"
    /**
     * Next page to request. It only advances after a non-empty response and is reset to 1 by
     * onRefresh.
     */
    private var page = 1
    /**
     * Blocks the scroll listener from sending another request. initLayout always clears it, but
     * appendNewList clears it only for a non-empty page, so an empty page stops scroll paging
     * until initLayout runs again.
     */
    private var isLoading = false

    /**
     * Returns early when the fragment is not attached, so late presenter callbacks do not touch
     * the views.
     */
    fun showLoading(isShow: Boolean){
        if (!isAdded) return
        if (isShow){
            binding.loading.visibility = View.VISIBLE
        } else {
            binding.loading.visibility = View.GONE
        }
    }

    /**
     * Toggles the footer spinner; appendNewList hides it once a page arrives.
     */
    fun showLoadingBottom(show: Boolean){
        if (show){
            binding.loadingBottom.visibility = View.VISIBLE
        } else {
            binding.loadingBottom.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = Firebase.analytics
        presenter = HistoryCashbackPresenter(this)
        initGoogleClient()

        // A grid with span count 1 and horizontal orientation gives a single scrolling row of
        // filter chips.
        binding.rvFilter.layoutManager = GridLayoutManager(
            activity,
            1,
            GridLayoutManager.HORIZONTAL,
            false
        )
        setFilterAdapter()

        binding.rvCashback.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager: RecyclerView.LayoutManager? = recyclerView.layoutManager

                // Managers other than these yield -1, which the check below treats as "do not
                // load".
                val pastVisibleItems: Int = when (layoutManager) {
                    is LinearLayoutManager -> {
                        layoutManager.findFirstVisibleItemPosition()
                    }
                    is GridLayoutManager -> {
                        layoutManager.findFirstVisibleItemPosition()
                    }
                    else -> {
                        -1
                    }
                }
                val visibleItemCount = recyclerView.childCount
                // Example: 5 attached child views, first visible position 13 and 20 items give 5 +
                // 13 + 3 = 21 >= 20, so a downward scroll loads; at position 10 the sum is 18 and
                // nothing happens.
                val totalItemCount: Int = recyclerView.adapter!!.itemCount
                // Load the next page when the last 3 items come into view
                if (!isLoading && dy > 0 && visibleItemCount + pastVisibleItems + 3 >= totalItemCount) {
                    if (pastVisibleItems >= 0
                    ) {
                        if (hasNetworkConnection()){
                            // page already points past the last loaded page, because each
                            // non-empty response advanced it.
                            presenter?.getCashbackList(page, typeFilter)
                        } else {
                            binding.layoutContent.visibility = View.GONE
                            binding.layoutErrorCashback.visibility = View.VISIBLE
                            setupError(true)
                        }
                        // Set in both branches, so once the offline panel is shown, further
                        // scrolling sends nothing until a response clears the flag.
                        isLoading = true
                    }
                }
            }
        })

        // The spinner is stopped at once. isRefresh true makes onRefresh reload even though the
        // filter id has not changed.
        binding.srlCashback.setOnRefreshListener {
            binding.srlCashback.isRefreshing = false
            EventBus.getDefault().postSticky(UpdateFilter(currentFilter, true))
        }

        // First load, using page 1 and type "all".
        if (hasNetworkConnection()){
            presenter?.getCashbackList(page, typeFilter)
        } else {
            binding.layoutContent.visibility = View.GONE
            binding.layoutErrorCashback.visibility = View.VISIBLE
            setupError(true)
        }
    }

    /**
     * The client built here is used only by signOut during logout.
     */
    private fun initGoogleClient(){
        gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
            .requestServerAuthCode("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build()

        mGoogleSignInClient = GoogleSignIn.getClient(requireContext(), gso)
    }

    override fun onItemClick(cashback: HistoryCashback) {
        
    }

    /**
     * Renders the first page of a filter by creating a fresh adapter, which drops earlier rows. A
     * 10-item response at page 1 moves page to 2. An empty or null list shows the not-found panel
     * with the retry button hidden.
     */
    fun initLayout(resp: HistoryCashbackResp) {
        if (!isAdded) return
        if (resp.cashbacks.size != 0){
            page++
        }

        if (!resp.cashbacks.isNullOrEmpty()){
            binding.layoutErrorCashback.visibility = View.GONE
            binding.layoutContent.visibility = View.VISIBLE

            val layoutManager = LinearLayoutManager(context)
            binding.rvCashback.layoutManager = layoutManager
            adapterCashback = HistoryCashbackAdapter(this)
            adapterCashback?.setList(resp.cashbacks)
            binding.rvCashback.adapter = adapterCashback
            adapterCashback?.notifyDataSetChanged()
        } else {
            binding.layoutErrorCashback.visibility = View.VISIBLE
            binding.layoutContent.visibility = View.GONE
            Glide.with(this).load(R.drawable.no_notif_edit).into(binding.errorView.imageError)
            binding.errorView.btnTryAgain.visibility = View.GONE
            binding.errorView.titleText.text = getText(R.string.cashbackk_not_found)
            binding.errorView.descText.text = getText(R.string.cashbackk_not_foundesc)
        }
        isLoading = false
    }

    /**
     * Adds a later page to the existing adapter. The cast expects the response list to be an
     * ArrayList.
     */
    fun appendNewList(resp: HistoryCashbackResp) {
        if (resp.cashbacks.size != 0){
            page++
            isLoading = false
        }
        showLoadingBottom(false)
        val list = resp.cashbacks as ArrayList<HistoryCashback>
        cachedCashback.addAll(list)
        adapterCashback?.append(list)
    }

    /**
     * The ids 1 to 4 here must match the mapping in onRefresh: 2 is "in", 3 is "out", 4 is
     * "refund", and any other id is "all".
     */
    private fun setFilterAdapter(){
        val list = ArrayList<HistoryCashbackHeader>()
        list.add(
            HistoryCashbackHeader(
                1,
                "Semua"
            )
        )
        list.add(
            HistoryCashbackHeader(
                2,
                "Penerimaan"
            )
        )
        list.add(
            HistoryCashbackHeader(
                3,
                "Pemakaian"
            )
        )
        list.add(
            HistoryCashbackHeader(
                4,
                "Pengembalian"
            )
        )
        // The adapter is built only once, so a recreated view reuses it and the list built above
        // is discarded.
        if (adapter == null) {
            adapter =
                HistoryCashbackFilterAdapter(
                    this,
                    list,
                    "Semua"
                )
        }
        binding.rvFilter.adapter = adapter
    }

    override fun onItemClick(header: HistoryCashbackHeader) {

    }

    /**
     * Reloads the current filter from page 1 through the same sticky event that onRefresh handles.
     */
    fun getDataCashback() {
        EventBus.getDefault().postSticky(UpdateFilter(currentFilter, true))
    }

    /**
     * Shows a failure toast, then the generic error panel, whose retry button reposts the refresh
     * event.
     */
    fun showError(message: String) {
        if (!isAdded) return
        FancyToast.makeText(context, message, Toast.LENGTH_LONG, FancyToast.Type.FAILURE).show()
        binding.layoutContent.visibility = View.GONE
        binding.layoutErrorCashback.visibility = View.VISIBLE
        setupError(false)
    }

    /**
     * connection true selects the no-internet visuals, and false selects the generic error
     * visuals. Both retry buttons reload the current filter.
     */
    private fun setupError(connection: Boolean) {
        if (connection) {
            Glide.with(this).load(R.drawable.no_internet_edit)
                .into(binding.errorView.imageError)
            binding.errorView.btnTryAgain.setOnClickListener {
                EventBus.getDefault().postSticky(UpdateFilter(currentFilter, true))
            }
            binding.errorView.titleText.text = getText(R.string.something_error_no_internet)
            binding.errorView.descText.text = getText(R.string.something_error_no_internet_desc)
        } else {
            Glide.with(this).load(R.drawable.il_connection_error)
                .into(binding.errorView.imageError)
            binding.errorView.btnTryAgain.setOnClickListener {
                EventBus.getDefault().postSticky(UpdateFilter(currentFilter, true))
            }
            binding.errorView.titleText.text = getText(R.string.something_error)
            binding.errorView.descText.text = getText(R.string.something_error_desc)
        }
    }

    /**
     * Logs a SCREEN_VIEW analytics event with the given screen name and class; onResume calls it.
     */
    private fun setTrackScreen(screen: String, className: String) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, screen)
            param(FirebaseAnalytics.Param.SCREEN_CLASS, className)
        }
    }


    /**
     * Clears the login flag and stored user data, then signs out of Google. It posts a sticky
     * UpdateMain, asks the presenter to log out, and finally restarts MainActivity with the flag
     * set to true.
     */
    fun logOutUser(){
        Persistent.isLoggedIn = false
        Persistent.clearUserData()
        signOut()
        EventBus.getDefault().postSticky(UpdateMain())
        presenter?.logout()
        context?.let { MainActivity.start(it,true)  }
    }

    private fun signOut() {
        mGoogleSignInClient.signOut()
    }

    override fun onStart() {
        super.onStart()
        // The guard avoids registering twice, because unregistering happens in onDestroyView
        // rather than onStop. Registering delivers any pending sticky UpdateFilter at once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Reloads only when the filter id changes or isRefresh is set; the same id without the flag is
     * ignored. Example: id 3 sets typeFilter to "out" and page to 1, then requests that page.
     * Because the event stays sticky, a later registration receives it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onRefresh(update: UpdateFilter) {
        if (update.filterId != currentFilter || update.isRefresh){
            binding.layoutContent.visibility = View.VISIBLE
            binding.layoutErrorCashback.visibility = View.GONE
            currentFilter = update.filterId
            page = 1
            typeFilter = when (currentFilter){
                2 -> {
                    "in"
                }
                3 -> {
                    "out"
                }
                4 -> {
                    "refund"
                }
                else -> {
                    "all"
                }
            }
            if (hasNetworkConnection()){
                presenter?.getCashbackList(page, typeFilter)
            } else {
                binding.layoutContent.visibility = View.GONE
                binding.layoutErrorCashback.visibility = View.VISIBLE
                setupError(true)
            }

        }
    }

    /**
     * Unregisters before the view is torn down, so no sticky event reaches binding after this
     * point.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Lets the presenter release its resources, then drops the reference.
     */
    override fun onDestroy() {
        presenter?.doCleanupResources()
        presenter = null
        super.onDestroy()
    }

    /**
     * Logs the screen view each time the fragment becomes visible again, not just on first
     * creation.
     */
    override fun onResume() {
        super.onResume()
        setTrackScreen("screen_riwayatcashback", "HistoryCashbackFragment")
    }
}
