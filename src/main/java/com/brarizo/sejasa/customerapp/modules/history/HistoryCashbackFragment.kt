/*
 * Shows the user's cashback history as a filterable list that loads page by page. The presenter is
 * created in onViewCreated and fetches a page with the current page number and type. Its results
 * come back through initLayout, which replaces the list, or appendNewList, which adds to it.
 * Filter changes, pull-to-refresh and retry all post a sticky UpdateFilter event, which onRefresh
 * receives: it resets paging, maps the filter id to a type and fetches again. The fields page,
 * isLoading, currentFilter and typeFilter are shared by the scroll listener, the result callbacks
 * and onRefresh, so each of these must keep them in step.
 */
package com.brarizo.sejasa.customerapp.modules.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.base.BaseFragment
import com.brarizo.sejasa.customerapp.common.customviews.FancyToast
import com.brarizo.sejasa.customerapp.data.datastore.Persistent
import com.brarizo.sejasa.customerapp.data.model.events.UpdateFilter
import com.brarizo.sejasa.customerapp.data.model.events.UpdateMain
import com.brarizo.sejasa.customerapp.data.model.history.HistoryCashback
import com.brarizo.sejasa.customerapp.data.model.history.HistoryCashbackHeader
import com.brarizo.sejasa.customerapp.data.model.history.resp.HistoryCashbackResp
import com.brarizo.sejasa.customerapp.modules.history.presenter.HistoryCashbackPresenter
import com.brarizo.sejasa.customerapp.modules.main.MainActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HistoryCashbackFragment : BaseFragment(), HistoryCashbackFilterAdapter.Event,
    HistoryCashbackAdapter.EventDelegate {

    /**
     * Receives only the pages added through appendNewList; initLayout does not put its first page
     * here.
     */
    private val cachedCashback = arrayListOf<HistoryCashback>()

    private var adapter: HistoryCashbackFilterAdapter? = null
    private var adapterCashback: HistoryCashbackAdapter? = null

    /**
     * Filter id from 1 to 4, matching the headers built in setFilterAdapter; onRefresh turns it
     * into typeFilter.
     */
    private var currentFilter = 1
    private var typeFilter = "all" // "all", "in", "out", "refund"
    /**
     * Next page to request; it starts at 1 and goes up by one after each non-empty response.
     */
    private var page = 1
    /**
     * Set when a next-page request starts, so that further scroll events do not send duplicate
     * requests until a result clears it.
     */
    private var isLoading = false

    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private var presenter: HistoryCashbackPresenter? = null
    private lateinit var mGoogleSignInClient: GoogleSignInClient
    private lateinit var gso: GoogleSignInOptions

    override fun showLoading(isShow: Boolean) {
        // Returns early when the fragment is detached, because requireView would throw.
        if (!isAdded) return
        if (isShow) requireView().findViewById<RelativeLayout>(R.id.loading)
            .visibility = View.VISIBLE
        else requireView().findViewById<RelativeLayout>(R.id.loading).visibility = View.GONE
    }

    fun showLoadingBottom(show: Boolean) {
        // Checks for a view rather than isAdded, since the bottom spinner only exists inside the
        // inflated layout.
        if (view == null) return
        if (show) requireView().findViewById<ProgressBar>(R.id.loading_bottom).visibility =
            View.VISIBLE
        else requireView().findViewById<ProgressBar>(R.id.loading_bottom).visibility = View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_history_cashback, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        firebaseAnalytics = Firebase.analytics
        presenter = HistoryCashbackPresenter(this)

        // initiate google client config
        initGoogleClient()

        // One span laid out horizontally gives a single row of filter chips that scrolls sideways.
        val layoutManager = GridLayoutManager(activity, 1, GridLayoutManager.HORIZONTAL, false)

        requireView().findViewById<RecyclerView>(R.id.rv_filter)?.apply {
            this.layoutManager = layoutManager
        }

        setFilterAdapter()

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_cashback)

        // Infinite scroll: asks for the next page when the user scrolls down to within three items
        // of the end of the list.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(rv, dx, dy)

                val lm = rv.layoutManager

                // -1 means the layout manager is of an unknown kind, and the pos >= 0 check below
                // then blocks loading.
                val pos: Int =
                    if (lm is LinearLayoutManager) lm.findFirstVisibleItemPosition()
                    else if (lm is GridLayoutManager) lm.findFirstVisibleItemPosition()
                    else -1

                val visibleItemCount = rv.childCount
                // Example: first visible item 10 and 7 children make lastVisible 17; with 20
                // items, 17 + 3 >= 20, so the next page is fetched.
                val lastVisible = pos + visibleItemCount
                // Assumes an adapter is attached, which initLayout does before any list items can
                // be scrolled.
                val listTotalSize = rv.adapter!!.itemCount

                if (!isLoading && dy > 0 && lastVisible + 3 >= listTotalSize && pos >= 0) {
                    // fetch next page of cashback list
                    if (hasNetworkConnection()) {
                        presenter?.getCashbackList(page = page, type = typeFilter)
                    }
                    // internet is off
                    else {
                        requireView().findViewById<RelativeLayout>(R.id.layout_content).visibility =
                            View.GONE
                        requireView().findViewById<LinearLayout>(R.id.layout_error_cashback).visibility =
                            View.VISIBLE

                        setupError(true)
                    }

                    // Set in both branches, so after an offline attempt scrolling fetches nothing
                    // more until initLayout or appendNewList clears the flag.
                    isLoading = true
                }

            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })

        // set view listener for refresh
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_cashback)
            .setOnRefreshListener {
                // Hides the swipe spinner at once; the full-screen or bottom loading indicators
                // show progress instead.
                requireView().findViewById<SwipeRefreshLayout>(R.id.srl_cashback).isRefreshing =
                    false
                // Sends a refresh through the sticky event, so onRefresh reloads from page 1 with
                // the current filter.
                EventBus.getDefault().postSticky(UpdateFilter(currentFilter, true))
            }

        // check connection
        if (hasNetworkConnection()) {
            presenter?.getCashbackList(page = page, type = typeFilter)
        }
        // internet is off
        else {
            requireView().findViewById<RelativeLayout>(R.id.layout_content).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.layout_error_cashback).visibility =
                View.VISIBLE

            setupError(true)
        }
    }

    private fun initGoogleClient() {
        gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestServerAuthCode("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build()

        mGoogleSignInClient = GoogleSignIn.getClient(requireContext(), gso)
    }

    /**
     * Replaces the whole list with a first page: an empty result shows the not-found state with no
     * retry button, and a non-empty one builds a new adapter.
     */
    fun initLayout(resp: HistoryCashbackResp) {
        if (!isAdded) return

        val item = resp.cashbacks.size
        // Only a non-empty page moves paging forward, so an empty result asks for the same page
        // next time.
        if (item != 0) page += 1

        if (resp.cashbacks.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.layout_error_cashback).visibility =
                View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.layout_content).visibility =
                View.GONE

            // set error layout image
            Glide.with(this)
                .load(R.drawable.no_notif_edit)
                .into(requireView().findViewById<ImageView>(R.id.image_error))

            // hide btn
            requireView().findViewById<Button>(R.id.btn_try_again).visibility = View.GONE

            // set error title and description
            requireView().findViewById<TextView>(R.id.title_text).text =
                getText(R.string.cashbackk_not_found)
            requireView().findViewById<TextView>(R.id.desc_text).text =
                getText(R.string.cashbackk_not_foundesc)
        } else {
            requireView().findViewById<LinearLayout>(R.id.layout_error_cashback).visibility =
                View.GONE
            requireView().findViewById<RelativeLayout>(R.id.layout_content).visibility =
                View.VISIBLE

            requireView().findViewById<RecyclerView>(R.id.rv_cashback).layoutManager =
                LinearLayoutManager(context)
            // A new adapter is created on every first-page load, dropping the items of the
            // previous filter.
            adapterCashback = HistoryCashbackAdapter(this).apply {
                setList(resp.cashbacks)
            }
            requireView().findViewById<RecyclerView>(R.id.rv_cashback)?.apply {
                adapter = adapterCashback
            }
            adapterCashback!!.notifyDataSetChanged()
        }

        // Cleared in both branches, so scrolling can trigger loading again.
        isLoading = false
    }

    /**
     * Adds a following page to the current adapter; it does nothing to the list if initLayout has
     * not built one yet.
     */
    fun appendNewList(resp: HistoryCashbackResp) {
        // When a page comes back empty, isLoading stays true, which stops further scroll requests
        // once the end of the history is reached.
        if (resp.cashbacks.size != 0) {
            page += 1
            isLoading = false
        }
        showLoadingBottom(false)

        // Casts the list to ArrayList, so the response must hold an ArrayList or a
        // ClassCastException is thrown.
        val list = resp.cashbacks as ArrayList<HistoryCashback>
        cachedCashback.addAll(list)
        adapterCashback?.append(list)
    }

    private fun setFilterAdapter() {
        val view = requireView()

        val listFilter = arrayListOf<HistoryCashbackHeader>()
        listFilter.add(HistoryCashbackHeader(1, "Semua"))
        listFilter.add(HistoryCashbackHeader(2, "Penerimaan"))
        listFilter.add(HistoryCashbackHeader(3, "Pemakaian"))
        listFilter.add(HistoryCashbackHeader(4, "Pengembalian"))

        // Created only once for each fragment instance, so the filter adapter survives when the
        // view is recreated.
        if (adapter == null) {
            adapter = HistoryCashbackFilterAdapter(this, listFilter, "Semua")
        }
        view.findViewById<RecyclerView>(R.id.rv_filter)?.apply {
            // Needs the qualified name because inside apply, adapter refers to the RecyclerView's
            // own property.
            adapter = this@HistoryCashbackFragment.adapter
        }
    }

    override fun onItemClick(header: HistoryCashbackHeader) {
    }

    /**
     * Reloads the current filter through the same event path as pull-to-refresh.
     */
    fun getDataCashback() {
        EventBus.getDefault().postSticky(UpdateFilter(currentFilter, true))
    }

    override fun onItemClick(cashback: HistoryCashback) {

    }

    /**
     * Shows a failure toast and the generic error layout, with a retry button that reloads the
     * current filter.
     */
    fun showError(message: String) {
        if (!isAdded) return

        // show fancy toast
        FancyToast.makeText(
            context,
            message,
            Toast.LENGTH_LONG,
            FancyToast.Type.FAILURE
        ).show()

        // update layout
        requireView().findViewById<RelativeLayout>(R.id.layout_content).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layout_error_cashback).visibility =
            View.VISIBLE

        setupError(false)
    }

    /**
     * When connection is true, shows the no-internet image and text; when false, the generic
     * error. Both set the retry button to post a refresh for the current filter.
     */
    private fun setupError(connection: Boolean) {
        if (connection) {
            // set error layout image
            Glide.with(this)
                .load(R.drawable.no_internet_edit)
                .into(requireView().findViewById<ImageView>(R.id.image_error))

            // set error btn
            requireView().findViewById<Button>(R.id.btn_try_again).setOnClickListener {
                // reload cashback list
                EventBus.getDefault().postSticky(UpdateFilter(currentFilter, true))
            }

            // set error title and description
            requireView().findViewById<TextView>(R.id.title_text).text =
                getText(R.string.something_error_no_internet)
            requireView().findViewById<TextView>(R.id.desc_text).text =
                getText(R.string.something_error_no_internet_desc)
        } else {
            // set error layout image
            Glide.with(this)
                .load(R.drawable.something_error_edit)
                .into(requireView().findViewById<ImageView>(R.id.image_error))

            // set error btn
            requireView().findViewById<Button>(R.id.btn_try_again).setOnClickListener {
                // reload cashback list
                EventBus.getDefault().postSticky(UpdateFilter(currentFilter, true))
            }

            // set error title and description
            requireView().findViewById<TextView>(R.id.title_text).text =
                getText(R.string.something_error)
            requireView().findViewById<TextView>(R.id.desc_text).text =
                getText(R.string.something_error_desc)
        }
    }

    private fun setTrackScreen(screen: String, className: String) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, screen)
            param(FirebaseAnalytics.Param.SCREEN_CLASS, className)
        }
    }

    /**
     * Steps run in this order: mark the user logged out, start the Google sign-out, notify main
     * through UpdateMain, call the presenter's logout, then restart MainActivity.
     */
    fun logOutUser() {
        Persistent.setLoggedIn(false)
        signOut()
        EventBus.getDefault().postSticky(UpdateMain())
        presenter?.logout()
        context?.run {
            MainActivity.start(this, true)
        }
    }

    private fun signOut() {
        // Sign-out runs asynchronously, so local user data is cleared only after it completes,
        // which may be after MainActivity has been started.
        mGoogleSignInClient.signOut()
            .addOnCompleteListener {
                // remove local user data
                Persistent.clearUserData()
            }
    }

    override fun onStart() {
        super.onStart()
        // Registers only once; because the subscriber is sticky, registering delivers the last
        // UpdateFilter that was posted, which may trigger a reload at once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Runs on the main thread because it changes views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onRefresh(update: UpdateFilter) {
        // Skips the event when it names the filter already shown and does not ask for a refresh,
        // which avoids repeat loads when the sticky event is delivered again.
        if (update.filterId != currentFilter || update.isRefresh) {
            requireView().findViewById<RelativeLayout>(R.id.layout_content).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.layout_error_cashback).visibility =
                View.GONE

            currentFilter = update.filterId
            // A filter change or a refresh restarts paging from the first page.
            page = 1
            // Maps the ids: 2 to "in", 3 to "out", 4 to "refund", and any other value, including
            // 1, to "all".
            typeFilter = when (update.filterId) {
                2 -> "in"
                3 -> "out"
                4 -> "refund"
                else -> "all"
            }

            // check connection
            if (hasNetworkConnection()) {
                presenter?.getCashbackList(page = page, type = typeFilter)
            }
            // internet is off
            else {
                requireView().findViewById<RelativeLayout>(R.id.layout_content).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.layout_error_cashback).visibility =
                    View.VISIBLE

                setupError(true)
            }
        }
    }

    override fun onDestroyView() {
        // Unregisters with the view because onRefresh calls requireView; onStart registers again
        // when a new view is created.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Releases the presenter's resources and drops the reference, so the presenter?. calls
        // that come later do nothing.
        presenter?.doCleanupResources()
        presenter = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Logs a screen view each time the fragment resumes, not only on its first display.
        setTrackScreen("screen_riwayatcashback", "HistoryCashbackFragment")
    }
}
