/*
 * Shows one pager page: a two-column grid of one Partner's business categories. newInstance puts
 * the Partner in the arguments, and onViewCreated reads it back and calls initCategory to attach
 * the adapter. A tapped category logs a Firebase select_content event and opens its web view URL.
 */
package com.brarizo.sejasa.customerapp.modules.partner

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.base.BaseFragment
import com.brarizo.sejasa.customerapp.core.domain.model.partner.Partner
import com.brarizo.sejasa.customerapp.core.domain.model.partner.PartnerCategory
import com.brarizo.sejasa.customerapp.databinding.FragmentPartnerListingBinding
import com.brarizo.sejasa.customerapp.modules.webview.CommonWebViewActivity

class PartnerListingFragment : BaseFragment<FragmentPartnerListingBinding>(FragmentPartnerListingBinding::inflate), PartnerListingAdapter.Event {

    private var partnerListingAdapter: PartnerListingAdapter? = null
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    companion object {
        /**
         * newInstance stores the serialized Partner under this key, and onViewCreated reads it
         * back with the same key.
         */
        private const val CATEGORY = "category_id"
        @JvmStatic
        fun newInstance(partner: Partner): PartnerListingFragment {
            val fragment = PartnerListingFragment()
            val args = Bundle()
            args.putSerializable(CATEGORY, partner)
            fragment.arguments = args
            return fragment
        }
    }

    fun showLoading(isShow: Boolean) {

    }

    /**
     * The event is logged first; the web view opens only if the fragment still has an activity.
     */
    override fun onItemClick(category: PartnerCategory) {
        val bundle = ParametersBuilder().apply {
            param("service_name", category.name)
        }
        firebaseAnalytics.logEvent("select_content", bundle.bundle)
        activity?.let {
            CommonWebViewActivity
                .start(
                        it, category.webViewUrl, 110, 110
                )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before the adapter is attached, and taps only reach onItemClick through that
        // adapter, so the lateinit is always ready.
        firebaseAnalytics = Firebase.analytics
        val bundle = arguments
        // With no arguments, no layout manager or adapter is set and the grid stays empty.
        if (bundle != null) {
            val gridLayout = GridLayoutManager(activity, 2)
            requireView().findViewById<RecyclerView>(R.id.rv_category_partner)?.layoutManager = gridLayout
            // The cast throws if the Partner is missing under this key.
            val categories = bundle.getSerializable(CATEGORY) as Partner
            initCategory(categories)
        }
    }

    /**
     * Returns when the fragment is not added. The adapter is built only once, so a later call with
     * a different Partner still shows the first Partner's categories.
     */
    fun initCategory(partner: Partner) {
        if (!isAdded) {
            return
        }
        view!!.findViewById<RecyclerView>(R.id.rv_category_partner).visibility = View.VISIBLE

        if (partnerListingAdapter == null) {
            partnerListingAdapter = context?.let {
                PartnerListingAdapter(
                        it,
                        this,
                        partner.businessCategories as ArrayList<PartnerCategory>
                )
            }
        }
        view!!.findViewById<RecyclerView>(R.id.rv_category_partner)?.adapter = partnerListingAdapter
        // Nested scrolling is turned off, so the grid does not share its scrolls with a scrolling
        // parent.
        view!!.findViewById<RecyclerView>(R.id.rv_category_partner).isNestedScrollingEnabled = false
        showLoading(false)
    }
}
