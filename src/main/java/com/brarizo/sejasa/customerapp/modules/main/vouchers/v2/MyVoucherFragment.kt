/*
 * Shows the logged-in user's voucher list, loads further pages as the enclosing scroll view
 * reaches its bottom, and applies a voucher when one is tapped. When the view is created, setup
 * runs only if Persistent reports a login. It stores the login_token claim from the access token,
 * sets up the adapter and scroll paging, observes the list-loading flag and starts the first
 * fetch. Paging and loading flags live in an activity-scoped NewVoucherViewModel. A sticky
 * RefreshVoucherEvent, received while the fragment is started, reloads the list.
 */
package com.brarizo.sejasa.customerapp.modules.main.vouchers.v2

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.auth0.android.jwt.DecodeException
import com.auth0.android.jwt.JWT
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.base.BaseFragment
import com.brarizo.sejasa.customerapp.core.data.Resource
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.domain.model.events.RefreshVoucherEvent
import com.brarizo.sejasa.customerapp.core.utils.DataMapper
import com.brarizo.sejasa.customerapp.core.utils.fadeTo
import com.brarizo.sejasa.customerapp.databinding.FragmentMyVoucherBinding
import com.brarizo.sejasa.customerapp.modules.customviews.FancyToast
import com.brarizo.sejasa.customerapp.modules.main.vouchers.ui.VoucherListAdapter
import com.brarizo.sejasa.customerapp.modules.main.vouchers.ui.VoucherSearchLoadingDialog
import com.brarizo.sejasa.customerapp.modules.main.vouchers.ui.VoucherSuccessDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class MyVoucherFragment: BaseFragment<FragmentMyVoucherBinding>(FragmentMyVoucherBinding::inflate) {

   /**
    * Scoped to the activity, so this instance and its paging flags outlive the fragment's view and
    * are returned to any fragment of the same activity that requests this type.
    */
   private val viewModel by activityViewModels<NewVoucherViewModel>()
    /**
     * Set only by initVoucherList, which runs only for a logged-in user; refreshCMyVoucher checks
     * isInitialized before touching it.
     */
    private lateinit var voucherListAdapter: VoucherListAdapter
   /**
    * One dialog instance is reused for every apply request; it is shown and dismissed only through
    * handleLoadingApplyVoucher.
    */
   val loadingDialog = VoucherSearchLoadingDialog()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A logged-out user gets no list, paging or refresh setup.
        checkUserAuth()
    }

    /**
     * initVoucherList must run before loadVoucherList, because loadVoucherList assigns a click
     * handler on the lateinit adapter. setAuthToken runs before any request is started.
     */
    private fun checkUserAuth() {
        val isLoggedIn = Persistent.isLoggedIn()
        if (isLoggedIn) {
            viewSettingUserLogin()
            setAuthToken()
            initVoucherList()
            observeLoadingState()
            loadVoucherList()
        }
    }
    private fun observeLoadingState() {
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed.
        viewModel.isLoadingMyList.observe(viewLifecycleOwner) {
            handleLoadingGetVoucher(it)
        }
    }

    private fun setAuthToken() {
        // A token that fails to decode is only logged, and the stored auth token is left as it
        // was.
        try {
            val decodeToken = JWT(Persistent.getAccessToken() ?: "")
            // A missing or non-string claim gives null, which is then stored as an empty string.
            val loginToken = decodeToken.getClaim("login_token").asString()
            Persistent.setAuthToken(loginToken ?: "")
        } catch (exception: DecodeException) {
            Timber.e("Error When Decode: $exception")
        }
    }

    private fun initVoucherList() {
        voucherListAdapter = VoucherListAdapter()
        val manager = LinearLayoutManager(requireContext())
        // Lets the RecyclerView size itself to its items inside the NestedScrollView.
        manager.isAutoMeasureEnabled = true
        binding.rvMyVoucherList.apply {
            adapter = voucherListAdapter
            layoutManager = manager
        }
        // The outer NestedScrollView does the scrolling, so the end of the list is detected from
        // its scroll listener, not from the RecyclerView.
        binding.rvMyVoucherList.isNestedScrollingEnabled = false
        // For this listener the values are absolute scroll positions, so dy is the current scrollY
        // and oldDy the previous one.
        binding.ntsMyVoucher.setOnScrollChangeListener { v: NestedScrollView, dx, dy, oldDx, oldDy ->
            System.out.println("onScrolled : dx = " + dx + ", dy = " + dy)
            if (v.getChildAt(v.childCount - 1) != null) {
                // The end is reached when scrollY reaches the content height minus the viewport
                // height, while moving down. Example: with 3000px of content in a 1000px viewport,
                // this fires at scrollY 2000 or more.
                if (dy >= v.getChildAt(v.childCount - 1)
                        .getMeasuredHeight() - v.measuredHeight && dy > oldDy
                ) {
                    // The next page needs all three checks: paging is still allowed, no page is
                    // pending, and laid-out children plus the last fully visible index exceed the
                    // item count. Example: 10 items, 4 children, last index 9 gives 13 > 10, which
                    // passes.
                    val visibleItemCount = manager.childCount
                    val totalItemCount = manager.itemCount
                    val pastVisibleItems = manager.findLastCompletelyVisibleItemPosition()
                    //fetching next page of data:
                    if (viewModel.canLoadMoreMyVoucher.value == true && viewModel.loadMoreMyVoucher.value == false
                        && (visibleItemCount + pastVisibleItems) > (totalItemCount)
                    ) {
                        viewModel.setLoadMoreMainMyVoucher(true)
                        binding.progressBar.visibility = View.VISIBLE
                        // Each page request is a new LiveData observed with the view lifecycle.
                        // While it is Loading, loadMoreMyVoucher is set true, which makes the
                        // guard above block more requests.
                        viewModel.loadMoreMyVoucher().observe(viewLifecycleOwner) {
                            if (it is Resource.Loading) {
                                binding.progressBar.visibility = View.VISIBLE
                                viewModel.setLoadMoreMyVoucher(true)
                            } else if (it is Resource.Success) {
                                binding.progressBar.visibility = View.GONE
                                it.data?.let { data ->
                                    val newVouchers =
                                        DataMapper.mapVoucherResponseToVoucher(data.vouchers)
                                    voucherListAdapter.loadMoreData(newVouchers)
                                    viewModel.setLoadMoreMyVoucher(false)
                                    // A null or empty page stops paging until a non-empty first
                                    // page turns it back on in loadVoucherList.
                                    if (data.vouchers.isNullOrEmpty()) {
                                        viewModel.setCanLoadMoreMyVoucher(false)
                                    }
                                }
                            } else if (it is Resource.Error) {
                                binding.progressBar.visibility = View.GONE
                                viewModel.setLoadMoreMyVoucher(false)
                                Timber.e(it.message)
                                showToast(it.message ?: "Something went wrong")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Driven only by isLoadingMyList. While loading, the empty view is filled with no-result text
     * but kept hidden, the list is hidden and swipe-refresh is disabled. When loading ends, only
     * the loading view and the refresh control are reset; loadVoucherList decides whether the list
     * or the empty view is shown.
     */
    private fun handleLoadingGetVoucher(isLoading: Boolean) {
        if (isLoading) {
            binding.viewEmptyList.illustration.setImageDrawable(
                requireContext().getDrawable(R.drawable.il_empty_result)
            )
            binding.viewEmptyList.title.text = "Voucher belum ada"
            binding.viewEmptyList.body.text =
                "Maaf voucher buatmu belum ada nih, kami\nbakalan ngabarin ketika voucher tersedia."
            // The button gets its text here but stays invisible in this state.
            binding.viewEmptyList.btnAction.text = "Login disini"
            binding.viewEmptyList.btnAction.visibility = View.INVISIBLE
            binding.viewEmptyList.root.visibility = View.INVISIBLE
            binding.rvMyVoucherList.visibility = View.INVISIBLE
            binding.viewLoading.root.visibility = View.VISIBLE
            binding.srlMyVouchers.setEnabled(false)
        } else {
            binding.srlMyVouchers.setEnabled(true)
            binding.srlMyVouchers.isRefreshing = false
            binding.viewLoading.root.visibility = View.INVISIBLE
        }
    }

    private fun viewSettingUserLogin() {
        binding.viewEmptyList.root.visibility = View.GONE
        binding.viewEmptyList.btnAction.visibility = View.GONE
        binding.srlMyVouchers.setColorSchemeResources(R.color.colorPrimary)
        binding.srlMyVouchers.setOnRefreshListener {
            // The swipe spinner is stopped at once; any progress shown during the reload comes
            // from the loading view.
            binding.srlMyVouchers.isRefreshing = false
            loadVoucherList()
        }
    }

    private fun loadVoucherList() {
        // Each call observes a new LiveData; swipe-refresh, retry and the refresh event all go
        // through here.
        viewModel.loadListMyVoucher().observe(viewLifecycleOwner){
            when(it){
                is Resource.Error -> {
                    // On error the list is hidden and the empty view becomes a retry screen whose
                    // button calls this method again.
                    viewModel.finishLoadingMyList()
                    binding.rvMyVoucherList.visibility = View.GONE
                    binding.viewEmptyList.btnAction.visibility = View.VISIBLE
                    binding.viewEmptyList.illustration.setImageDrawable(
                        requireContext().getDrawable(R.drawable.il_no_connection)
                    )
                    binding.viewEmptyList.title.text = "Oops, Terjadi kesalahan"
                    binding.viewEmptyList.body.text = "Terjadi kesalahan saat melakukan pengambilan data"
                    binding.viewEmptyList.btnAction.text = "Muat ulang"
                    binding.viewEmptyList.btnAction.setOnClickListener {
                        loadVoucherList()
                    }
                    binding.viewEmptyList.root.fadeTo(true)
                }
                is Resource.Loading -> {
                    viewModel.startLoadingMyList()
                }
                is Resource.Success -> {
                    viewModel.finishLoadingMyList()
                    binding.rvMyVoucherList.visibility = View.VISIBLE
                    val voucherResponses = it.data?.vouchers
                    val vouchers = DataMapper.mapVoucherResponseToVoucher(voucherResponses)
                    // Only a non-empty first page enables paging. setListData runs in both
                    // branches, so a refresh that returns nothing also replaces the old items.
                    if (vouchers.size > 0) {
                        binding.viewEmptyList.root.visibility = View.GONE
                        voucherListAdapter.setListData(vouchers)
                        viewModel.setCanLoadMoreMyVoucher(true)
                    } else {
                        voucherListAdapter.setListData(vouchers)
                        binding.viewEmptyList.root.fadeTo(true)
                    }
                }
            }
        }

        // Reassigned on every load, replacing the previous handler; only the voucher's code is
        // used, and the second argument is ignored.
        voucherListAdapter.onClickSelectedVoucher = { voucher, _ ->
            viewModel.appliedVoucher(voucher.code).observe(viewLifecycleOwner) { resource ->
                when (resource) {
                    is Resource.Error ->{
                        handleLoadingApplyVoucher(false)
                        FancyToast.makeText(
                            requireContext(),
                            resource.message ?: "Error when applied voucher",
                            0,
                            FancyToast.Type.FAILURE
                        )
                            .show()
                    }
                    is Resource.Loading ->{
                        handleLoadingApplyVoucher(true)
                    }
                    is Resource.Success -> {
                        handleLoadingApplyVoucher(false)
                        val title = getString(R.string.voucher_apply_success_title)
                        val subtitle = getString(R.string.voucher_apply_success_subtitle)
                        val buttonText = getString(R.string.voucher_apply_success_button_text)
                        // The success dialog is shown on the parent's fragment manager with a
                        // fixed tag.
                        VoucherSuccessDialog.newInstance(title,subtitle,buttonText).show(parentFragmentManager,"VoucherSuccessDialog")
                    }
                }
            }
        }
    }

    /**
     * show or dismiss can throw IllegalStateException, for example when the fragment manager has
     * already saved its state; it is logged and otherwise ignored.
     */
    private fun handleLoadingApplyVoucher(isLoading:Boolean){
        try {
            if (isLoading){
                loadingDialog.show(parentFragmentManager,"LOADING_APPLY_VOUCHER")
            }else{
                loadingDialog.dismiss()

            }
        }catch (e:IllegalStateException){
            Timber.e(e)
        }

    }

    /**
     * Being sticky, the event is delivered on registration even if it was posted earlier. It is
     * removed only after a reload, so it is not delivered again on the next onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun refreshCMyVoucher(event: RefreshVoucherEvent) {
        // When not added, or the list is not set up, the event is kept for a later delivery.
        if (!isAdded || !::voucherListAdapter.isInitialized) return
        loadVoucherList()
        EventBus.getDefault().removeStickyEvent(event)
    }

    override fun onStart() {
        super.onStart()
        // The check avoids a second registration. Because onStop unregisters, an event posted
        // while the fragment is stopped is delivered on the next start.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
