/*
 * Shows the categories of one category group in a two-column grid, using the group id stored in
 * the fragment's arguments. onViewCreated asks the presenter for the data, and pull-to-refresh
 * asks again. initCategory and showLoading are public so they can be called when a response comes
 * in, and both return early once the fragment is no longer added. Tapping an item logs an
 * analytics event and opens a web view activity for that category's form URL. The presenter is
 * cleaned up and dropped in onDestroy.
 */
package com.brarizo.sejasa.customerapp.modules.main.home.v1.category

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.brarizo.sejasa.customerapp.core.base.BaseFragment
import com.brarizo.sejasa.customerapp.core.domain.model.category.Category
import com.brarizo.sejasa.customerapp.core.domain.model.category.resp.CategoryByIdResp
import com.brarizo.sejasa.customerapp.core.utils.AnalyticEventAdapter
import com.brarizo.sejasa.customerapp.core.utils.Util
import com.brarizo.sejasa.customerapp.databinding.FragmentCategoryListingBinding
import com.brarizo.sejasa.customerapp.modules.main.home.v1.category.presenter.ListingFragmentPresenter
import com.brarizo.sejasa.customerapp.modules.webview.RequestWebViewActivity

class CategoryListingFragment :
    BaseFragment<FragmentCategoryListingBinding>(FragmentCategoryListingBinding::inflate),
    CategoryListingAdapter.Event {
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private var categoryListingAdapter: CategoryListingAdapter? = null
    private var presenter: ListingFragmentPresenter? = null
    private lateinit var analyticAdapter: AnalyticEventAdapter


    /**
     * Logs the selection under "service_name" before opening the form. If the fragment has no
     * activity, the web view is not started.
     */
    override fun onItemClick(category: Category) {

        Util.selectServiceEvent(
            category.name,
            firebaseAnalytics,
            "service_name"
        )

        activity?.let {
            RequestWebViewActivity.start(it, category.formUrl, category.name, 104)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter = ListingFragmentPresenter(this)
        analyticAdapter = AnalyticEventAdapter(requireContext())

        // newInstance always sets arguments, so this block runs for fragments built through it.
        // getInt returns 0 when the key is absent.
        arguments?.run {
            firebaseAnalytics = Firebase.analytics
            val gLayout = GridLayoutManager(activity, 2)
            presenter?.categoryByid(getInt(CATEGORY))

            binding.rvCategoryFrgmnt.layoutManager = gLayout

            // The pull-to-refresh spinner is cleared at once. The shimmer shows progress instead,
            // and the list stays hidden until the loading ends.
            binding.srlCategory.setOnRefreshListener {
                binding.srlCategory.isRefreshing = false
                binding.rvCategoryFrgmnt.visibility = View.GONE
                showLoading(true)
                presenter?.categoryByid(getInt(CATEGORY))
            }

        }



    }

    fun initCategory(resp: CategoryByIdResp) {
        if (!isAdded)
            return

        binding.rvCategoryFrgmnt.visibility = View.VISIBLE

        // The cast requires the response's categories to be an ArrayList at runtime. Any other
        // List implementation throws ClassCastException here.
        val categoryList = resp.categoryGroups.categories as ArrayList<Category>

        // The adapter is built on the first response only. Later calls, such as a refresh, hand
        // it the new list and reattach that same instance.
        if (categoryListingAdapter == null) {
            categoryListingAdapter = CategoryListingAdapter(this, categoryList)
        } else {
            categoryListingAdapter?.serviceList = categoryList
        }

        // Setting the adapter again, even when it is the same instance, makes RecyclerView drop
        // its views and bind them from the current serviceList. This is how a refreshed list
        // appears without any notify call.
        binding.rvCategoryFrgmnt.adapter = categoryListingAdapter
        binding.rvCategoryFrgmnt.isNestedScrollingEnabled = false

        showLoading(false)
    }


    /**
     * true starts and shows the shimmer. false stops and hides it and also shows the list again,
     * so the list hidden by a refresh comes back.
     */
    fun showLoading(isShow: Boolean) {
        if (!isAdded)
            return

        if (isShow) {
            binding.shimmerServices.run {
                startShimmer()
                visibility = View.VISIBLE
            }

        } else {
            binding.shimmerServices.run {
                stopShimmer()
                visibility = View.GONE
            }
            binding.rvCategoryFrgmnt.visibility = View.VISIBLE
        }
    }

    companion object {
        private const val CATEGORY = "category_id"

        @JvmStatic
        fun newInstance(categoryId: Int) = CategoryListingFragment().apply {
            arguments = Bundle().apply {
                putInt(CATEGORY, categoryId)
            }
        }
    }

    /**
     * Cleanup happens before the reference is cleared. Later calls to initCategory or showLoading
     * are already stopped by their isAdded checks.
     */
    override fun onDestroy() {
        presenter?.run {
            doCleanupResources()
        }
        presenter = null
        super.onDestroy()
    }
}
