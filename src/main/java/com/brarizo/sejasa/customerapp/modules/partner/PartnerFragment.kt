/*
 * Shows the partner communities as swipeable tabs, with a shimmer while loading and a shared error
 * panel for offline or failed states. onViewCreated creates the presenter and then calls getInit.
 * getInit either asks the presenter for partners or shows the offline panel. setTabLayout takes a
 * PartnerResp and builds the pager and tabs. showError takes a message and switches to the error
 * panel. Each of these methods works on the fragment's view through requireView, so it must run
 * while the view exists.
 */
package com.brarizo.sejasa.customerapp.modules.partner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.base.BasePagerFragment
import com.brarizo.sejasa.customerapp.common.customviews.FancyToast
import com.brarizo.sejasa.customerapp.data.model.partner.Partner
import com.brarizo.sejasa.customerapp.data.model.partner.resp.PartnerResp
import com.brarizo.sejasa.customerapp.modules.partner.presenter.PartnerPresenter
import kotlinx.android.synthetic.main.fragment_partner.view.*

class PartnerFragment : BasePagerFragment() {

    // Rebuilt on each setTabLayout call with a non-empty list; it stays null if the fragment has
    // no context at that moment.
    private var adapter: PartnerPagerAdapter? = null
    // Created in onViewCreated and set to null in onDestroy, so any presenter?. call made after
    // destroy is skipped.
    private var presenter: PartnerPresenter? = null
    // Assigned in onCreate, which runs before onViewCreated, so the page listener built in
    // setTabLayout can use it.
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    // The shimmer animation and its visibility are toggled together, and GONE also frees its
    // layout space; requireView throws if the view is gone.
    override fun showLoading(isShow: Boolean) {
        if (isShow) {
            requireView().shimmer_partner.startShimmer()
            requireView().shimmer_partner.visibility = View.VISIBLE
        } else {
            requireView().shimmer_partner.stopShimmer()
            requireView().shimmer_partner.visibility = View.GONE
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
    ): View? {
        return inflater.inflate(R.layout.fragment_partner, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter must exist before getInit, because a null presenter would make
        // presenter?.getPartner quietly send no request.
        presenter = PartnerPresenter(this)
        getInit()
    }

    fun setTabLayout(resp: PartnerResp) {
        // Returns before touching any view, including the shimmer, because requireView would throw
        // once the view is destroyed.
        if (view == null) {
            return
        }
        // An empty list leaves the pager without an adapter, but the shimmer is still hidden at
        // the end.
        if (resp.communities.size != 0) {
            // The adapter is null when the fragment is detached, and assigning that null clears
            // the pager.
            adapter = context?.let {
                PartnerPagerAdapter(
                        childFragmentManager,
                        it,
                        resp.communities as ArrayList<Partner>
                )
            }
            requireView().viewpager.adapter = adapter
            // Keeps every page alive; with 4 communities, up to 4 pages on each side stay
            // attached, so switching tabs does not recreate the listing pages.
            requireView().viewpager.offscreenPageLimit = resp.communities.size
            // Tabs are built from the adapter's page titles, so the adapter must be set before
            // this call.
            requireView().tab_layout.setupWithViewPager(requireView().viewpager)
            requireView().tab_layout.setSelectedTabIndicator(null)
            val event = object : ViewPager.OnPageChangeListener {

                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                ) {

                }

                override fun onPageSelected(position: Int) {
                    // Page i was built from resp.communities[i], so the index picks the matching
                    // community.
                    presenter?.selectCommunity(resp.communities[position], firebaseAnalytics)
                }
            }
            // addOnPageChangeListener adds this listener to any that are already registered.
            requireView().viewpager?.addOnPageChangeListener(event)
        }
        showLoading(false)
    }

    // Chooses between the content and the error panel using hasNetworkConnection, which comes from
    // BasePagerFragment.
    private fun getInit() {
        if (hasNetworkConnection()) {
            requireView().layout_error_listing.visibility = View.GONE
            requireView().layout_content.visibility = View.VISIBLE
            presenter?.getPartner()
        } else {
            requireView().layout_error_listing.visibility = View.VISIBLE
            requireView().layout_content.visibility = View.GONE
            setupNoNetwork()
        }
    }

    private fun setupNoNetwork() {
        Glide.with(this)
            .load(R.drawable.no_internet_edit)
            .into(requireView().image_error)
        // Try again runs getInit, which checks the network again, so the offline panel stays until
        // a connection is found.
        requireView().btn_try_again.visibility = View.VISIBLE
        requireView().btn_try_again.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                getInit()
            }
        })

        requireView().title_text.text = getText(R.string.something_error_no_internet)
        requireView().desc_text.text = getText(R.string.something_error_no_internet_desc)
    }

    fun showError(message: String) {
        // context, getText and requireView all need an attached fragment with a live view.
        if (!isAdded || view == null) {
            return
        }
        FancyToast.makeText(context, message, Toast.LENGTH_LONG, FancyToast.Type.FAILURE).show()
        requireView().layout_error_listing.visibility = View.VISIBLE
        requireView().layout_content.visibility = View.GONE
        Glide.with(this)
            .load(R.drawable.something_error_edit)
            .into(requireView().image_error)
        // Replaces any earlier retry listener; getInit shows the panel again if the device is
        // still offline.
        requireView().btn_try_again.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireView().layout_error_listing.visibility = View.GONE
                requireView().layout_content.visibility = View.VISIBLE
                getInit()
            }
        })
        requireView().title_text.text = getText(R.string.something_error)
        requireView().desc_text.text = getText(R.string.something_error_desc)
    }

    override fun onDestroy() {
        // Cleanup must run before the field is nulled, or the presenter is never told to release
        // its resources.
        presenter?.doCleanupResources()
        presenter = null
        super.onDestroy()
    }
}
