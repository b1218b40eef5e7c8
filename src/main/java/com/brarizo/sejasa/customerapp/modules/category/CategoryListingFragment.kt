/*
 * Shows the services of one category in a two-column grid that opens a web form when a service is
 * tapped. The category id comes in through the fragment arguments, which newInstance sets.
 * onViewCreated creates the ListingFragmentPresenter and asks it to load that id, and
 * pull-to-refresh asks again. While loading, showLoading plays a shimmer placeholder. initCategory
 * takes a CategoryByIdResp, shows its categories and ends the loading state. onDestroy releases
 * the presenter, and every later presenter call is a safe call that then does nothing.
 */
package com.brarizo.sejasa.customerapp.modules.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.base.BaseFragment
import com.brarizo.sejasa.customerapp.data.model.category.Category
import com.brarizo.sejasa.customerapp.data.model.category.resp.CategoryByIdResp
import com.brarizo.sejasa.customerapp.modules.category.presenter.ListingFragmentPresenter
import com.brarizo.sejasa.customerapp.modules.webview.RequestWebViewActivity

class CategoryListingFragment : BaseFragment(), CategoryListingAdapter.Event {

    /**
     * Created in onViewCreated and set to null in onDestroy after its cleanup, so callers must
     * expect null.
     */
    var presenter: ListingFragmentPresenter? = null

    private lateinit var categoryListingAdapter: CategoryListingAdapter
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    companion object {

        private const val CATEGORY = "category_id"

        /**
         * The id is kept in the arguments Bundle rather than a field, so it is still there when
         * the system recreates the fragment and onViewCreated runs again.
         */
        @JvmStatic fun newInstance(
            categoryId : Int
        ) : CategoryListingFragment {
            val fragment = CategoryListingFragment()
            val args = Bundle()
            args.putInt(CATEGORY, categoryId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Hands the tap to the presenter with the analytics instance first, then opens the category's
     * form URL with its name as the title. Nothing opens when the fragment has no activity.
     */
    override fun onItemClick(category: Category) {
        presenter?.selectService(category, firebaseAnalytics)
        activity?.let {
            RequestWebViewActivity.start(
                it,
                category.formUrl, category.name,
                104
            )
        }
    }

    override fun showLoading(isShow: Boolean) {
        // Returns early when the fragment is not attached, so a response that arrives after detach
        // does not touch its views.
        if (isAdded.not()) {
            return
        }
        if (isShow) {
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_services).startShimmer()
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_services).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_services).stopShimmer()
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_services).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv_category_frgmnt).visibility = View.VISIBLE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_category_listing, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter = ListingFragmentPresenter(this)

        // Analytics, the grid and the first load are all set up only when arguments exist; with no
        // arguments the screen stays empty.
        arguments?.let {
            firebaseAnalytics = Firebase.analytics
            val mLayoutManager = GridLayoutManager(activity, 2)

            // The first load of the id that newInstance stored.
            presenter?.categoryByid(it.getInt(CATEGORY))

            requireView().findViewById<RecyclerView>(R.id.rv_category_frgmnt)?.layoutManager = mLayoutManager

            // Pull-to-refresh hides the list and reloads the same category
            requireView().findViewById<SwipeRefreshLayout>(R.id.srl_category).setOnRefreshListener {
                // The swipe spinner is cleared at once. The list stays hidden until the loading
                // ends.
                requireView().findViewById<SwipeRefreshLayout>(R.id.srl_category).isRefreshing = false
                requireView().findViewById<RecyclerView>(R.id.rv_category_frgmnt).visibility = View.GONE
                presenter?.categoryByid(it.getInt(CATEGORY))
            }
        }


    }

    /**
     * Fills the list from a category response, then ends the loading state through
     * showLoading(false).
     */
    fun initCategory(resp: CategoryByIdResp) {
        if (isAdded.not()) {
            return
        }
        requireView().findViewById<RecyclerView>(R.id.rv_category_frgmnt).visibility = View.VISIBLE
        val arrayListCategory:ArrayList<Category> = resp.categoryGroups.categories as ArrayList<Category>
        // The adapter is built once per fragment. Later responses, such as after a refresh, hand
        // it the new list and reattach that same adapter.
        if (!::categoryListingAdapter.isInitialized){
            categoryListingAdapter = CategoryListingAdapter(this, arrayListCategory)
        } else {
            categoryListingAdapter.serviceList = arrayListCategory
        }

        requireView().findViewById<RecyclerView>(R.id.rv_category_frgmnt)?.adapter = categoryListingAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_category_frgmnt).isNestedScrollingEnabled = false
        // Stops the shimmer and hides it once the adapter holds the new list.
        showLoading(false)
    }

    override fun onDestroy() {
        presenter?.doCleanupResources()
        presenter = null
        super.onDestroy()
    }
}
