/*
 * Shows the logged-in user's vouchers as a paged list with pull-to-refresh, an error or empty
 * state, and voucher application. When the view is created and Persistent reports a login, it
 * wires the swipe refresh, copies a token claim into Persistent, binds the RecyclerView, observes
 * the shared loading flag and requests the first page. Resource states (Loading, Success, Error)
 * from the view model decide whether the loading view, the empty-state view or the list is shown.
 * Later pages are requested from the outer scroll view's listener and appended to the adapter.
 * Tapping a voucher applies its code behind a loading dialog, then shows a success dialog or a
 * failure toast.
 */
package com.brarizo.sejasa.customerapp.modules.main.vouchers.v2

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.auth0.android.jwt.DecodeException
import com.auth0.android.jwt.JWT
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.base.BaseFragment
import com.brarizo.sejasa.customerapp.core.data.Resource
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.utils.DataMapper
import com.brarizo.sejasa.customerapp.core.utils.fadeTo
import com.brarizo.sejasa.customerapp.databinding.FragmentAllVoucherBinding
import com.brarizo.sejasa.customerapp.modules.customviews.FancyToast
import com.brarizo.sejasa.customerapp.modules.main.vouchers.ui.VoucherListAdapter
import com.brarizo.sejasa.customerapp.modules.main.vouchers.ui.VoucherSearchLoadingDialog
import com.brarizo.sejasa.customerapp.modules.main.vouchers.ui.VoucherSuccessDialog
import timber.log.Timber

class AllVoucherFragment : BaseFragment<FragmentAllVoucherBinding>(FragmentAllVoucherBinding::inflate) {

    /**
     * Scoped to the host activity, so the paging flags (canLoadMore, loadMore) and isLoading
     * outlive this fragment's view and are shared with anything else using the same activity's
     * view model.
     */
    private val viewModel : NewVoucherViewModel by activityViewModels()
    /**
     * Assigned in initVoucherList; loadVoucherList writes to it, so initVoucherList has to run
     * first.
     */
    lateinit var voucherListAdapter: VoucherListAdapter
    /**
     * One dialog instance is reused for every voucher application, shown and dismissed only
     * through handleLoadingApplyVoucher.
     */
    val loadingDialog : VoucherSearchLoadingDialog = VoucherSearchLoadingDialog()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // For a logged-out user nothing is wired up and the layout stays as inflated.
        checkUserAuth()
    }

    private fun checkUserAuth() {
        if(Persistent.isLoggedIn()){
            viewSettingUserLogin()
            setAuthToken()
            // Order matters: the adapter has to exist before loadVoucherList assigns its data and
            // click handler, and the loading flag is observed before the first request so
            // startLoading is reflected in the layout.
            initVoucherList()
            observeLoadingState()
            loadVoucherList()
        }
    }

    private fun observeLoadingState() {
        viewModel.isLoading.observe(viewLifecycleOwner){
            handleLoadingGetVoucher(it)
        }
    }

    private fun setAuthToken() {
        try {
            // A token that cannot be parsed throws DecodeException, which is caught below, so
            // Persistent's auth token is then left untouched.
            val decode = JWT(Persistent.getAccessToken() ?: "")
            Persistent.setAuthToken(decode.getClaim("login_token").asString() ?: "")
        }catch (se: DecodeException){
            Timber.e("Error When Decode: ${se}")
        }
    }

    private fun initVoucherList() {
        voucherListAdapter = VoucherListAdapter()
        val mLayoutManager = LinearLayoutManager(context)
        // Nested scrolling is turned off and auto-measure is on so the outer NestedScrollView does
        // all scrolling; that is why paging is detected on the scroll view and not on the
        // RecyclerView.
        mLayoutManager.isAutoMeasureEnabled = true
        binding.rvVoucherList.adapter = voucherListAdapter
        binding.rvVoucherList.layoutManager = mLayoutManager
        binding.rvVoucherList.isNestedScrollingEnabled = false

        // Loads the next page once the scroll view reaches its bottom while scrolling down
        binding.ntsAllVoucher.setOnScrollChangeListener{ v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            println("onScrolled : dx = $scrollX, dy = $scrollY")

            // The last child is the scroll view's content; the null check skips an empty scroll
            // view.
            if (v.getChildAt(v.childCount - 1) != null) {
                // Bottom test: with content 3000px tall and a 1200px viewport this fires once
                // scrollY reaches 1800, and only while scrolling down (scrollY above oldScrollY).
                if (scrollY >= v.getChildAt(v.childCount - 1).measuredHeight - v.measuredHeight && scrollY > oldScrollY) {
                    val visibleItemCount = mLayoutManager.childCount
                    val totalItemCount = mLayoutManager.itemCount
                    val pastVisibleItem = mLayoutManager.findLastCompletelyVisibleItemPosition()

                    // canLoadMore turns false after the last page and loadMore stays true while a
                    // page request is running, so neither an exhausted list nor a pending request
                    // triggers another call.
                    if (viewModel.canLoadMore.value == true && viewModel.loadMore.value == false) {
                        // Example: 4 laid-out children with last fully visible position 9 in a
                        // 10-item list gives 13 > 10, so the next page is requested.
                        if (visibleItemCount + pastVisibleItem > totalItemCount) {
                            viewModel.setLoadMoreMain(true)
                            binding.progressBar.visibility = View.VISIBLE
                            viewModel.loadMore().observe(viewLifecycleOwner) {
                                 if(it is Resource.Loading){
                                     binding.progressBar.visibility = View.VISIBLE
                                     viewModel.setLoadMore(true)
                                 }else if (it is Resource.Success){
                                     binding.progressBar.visibility = View.GONE

                                     it.data?.let {result ->
                                         val mappedVoucher =  DataMapper.mapVoucherResponseToVoucher(result.vouchers)
                                         // Appends to the existing items rather than replacing
                                         // them.
                                         voucherListAdapter.loadMoreData(mappedVoucher)
                                         viewModel.setLoadMore(false)

                                         // A lastPage response stops further page requests until a
                                         // full reload re-enables them.
                                         if (result.lastPage) viewModel.setCanLoadMore(false)
                                         else viewModel.setCanLoadMore(true)
                                     }
                                 }else if(it is Resource.Error){
                                     binding.progressBar.visibility = View.GONE
                                     // Clearing the in-flight flag lets the next scroll to the
                                     // bottom retry the same page.
                                     viewModel.setLoadMore(false)
                                     Timber.e(it.message)
                                     showToast(it.message ?: "Something went wrong")
                                 }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * While loading, the empty-state view is prefilled with the no-results content but kept
     * invisible, the list is hidden and refresh is disabled so a second refresh cannot start
     * mid-load; when loading ends only the refresh control and loading view are reset, and
     * loadVoucherList decides whether the list or the empty view shows.
     */
    private fun handleLoadingGetVoucher(isLoading: Boolean){
        if(isLoading){
            binding.viewEmptyList.illustration.setImageDrawable(requireContext().getDrawable(R.drawable.il_empty_result))
            binding.viewEmptyList.title.setText("Voucher belum ada")
            binding.viewEmptyList.body.setText("Maaf voucher buatmu belum ada nih, kami\nbakalan ngabarin ketika voucher tersedia.")
            binding.viewEmptyList.btnAction.setText("Login disini")

            binding.viewEmptyList.btnAction.visibility = View.INVISIBLE
            binding.viewEmptyList.root.visibility = View.INVISIBLE

            binding.rvVoucherList.visibility = View.INVISIBLE

            binding.viewLoading.root.visibility = View.VISIBLE

            binding.srlVouchers.isEnabled = false

        }else{
            binding.srlVouchers.isEnabled = true
            binding.srlVouchers.isRefreshing = false

            binding.viewLoading.root.visibility = View.INVISIBLE
        }
    }

    private fun viewSettingUserLogin() {
        binding.viewEmptyList.root.visibility = View.GONE
        binding.viewEmptyList.btnAction.visibility = View.GONE

        binding.srlVouchers.setColorSchemeResources(R.color.colorPrimary)
        binding.srlVouchers.setOnRefreshListener {
            // The refresh spinner is cleared at once; the loading view driven by isLoading shows
            // progress instead.
            binding.srlVouchers.isRefreshing = false
            loadVoucherList()
        }
    }

    /**
     * Each call observes a fresh request from the view model. An error hides the list and turns
     * the empty-state view into a retry screen whose button calls this method again; success
     * replaces the adapter data.
     */
    private fun loadVoucherList(){
        viewModel.loadListVoucher().observe(viewLifecycleOwner){
            if(it is Resource.Error){
                viewModel.finishLoading()

                binding.rvVoucherList.visibility = View.GONE
                binding.viewEmptyList.btnAction.visibility = View.VISIBLE

                binding.viewEmptyList.illustration.setImageDrawable(requireContext().getDrawable(R.drawable.il_no_connection))
                binding.viewEmptyList.title.setText("Oops, Terjadi kesalahan")
                binding.viewEmptyList.body.setText("Terjadi kesalahan saat melakukan pengambilan data")
                binding.viewEmptyList.btnAction.setText("Muat ulang")
                binding.viewEmptyList.btnAction.setOnClickListener {
                    loadVoucherList()
                }
                binding.viewEmptyList.root.fadeTo(true)
            }
            else if(it is Resource.Loading){
               viewModel.startLoading()
            }
            else if(it is Resource.Success){
              viewModel.finishLoading()
              binding.rvVoucherList.visibility = View.VISIBLE
              val mappedVoucher = DataMapper.mapVoucherResponseToVoucher(it.data?.vouchers)
              if (mappedVoucher.isNotEmpty()) {
                  binding.viewEmptyList.root.visibility = View.GONE
                  voucherListAdapter.setListData(mappedVoucher)
                  // Paging is re-enabled on every successful reload, even if an earlier page had
                  // been the last.
                  viewModel.setCanLoadMore(true)
              } else {
                  // The empty result is still passed on so items from an earlier load are cleared
                  // before the empty-state view fades in.
                  voucherListAdapter.setListData(mappedVoucher)

                  binding.viewEmptyList.root.fadeTo(true)
              }
          }
        }

        // Reassigned on every load, with the latest assignment replacing the previous one; each
        // tap starts and observes a separate apply request for that voucher's code, and the
        // position argument is ignored.
        voucherListAdapter.onClickSelectedVoucher = { voucher, i ->
            viewModel.appliedVoucher(voucher.code).observe(viewLifecycleOwner){
                when (it) {
                    is Resource.Loading -> handleLoadingApplyVoucher(true)
                    is Resource.Success -> {

                        handleLoadingApplyVoucher(false)

                        val title = getString(R.string.voucher_apply_success_title)
                        val subtitle = getString(R.string.voucher_apply_success_subtitle)
                        val buttonText = getString(R.string.voucher_apply_success_button_text)

                        VoucherSuccessDialog.newInstance(title, subtitle, buttonText)
                             .show(parentFragmentManager, "VoucherSuccessDialog")
                    }
                    is Resource.Error -> {
                        handleLoadingApplyVoucher(false)
                        FancyToast.makeText(
                            requireContext(),
                            "${it.message ?: "Error when applied voucher"}",
                            Toast.LENGTH_SHORT,
                            FancyToast.Type.FAILURE
                        ).show()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Showing a dialog that is already added, or dismissing one that is not, can throw
     * IllegalStateException; it is logged and swallowed so the apply flow goes on.
     */
    fun handleLoadingApplyVoucher(isLoading: Boolean){
        try{
            if(isLoading){
                loadingDialog.show(parentFragmentManager, "LOADING_APPLY_VOUCHER")
            }else{
                loadingDialog.dismiss()
            }
        }catch (e: IllegalStateException){
            Timber.e(e)
        }

    }
}
