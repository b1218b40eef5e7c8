/*
 * Runs the vouchers screen. A logged-in user gets a voucher list, search by code, and claiming or
 * applying vouchers. A logged-out user gets an empty state with a login button. onViewCreated
 * calls checkUserAuth, which on the logged-in path creates the adapter and registers LiveData
 * observers on the activity-scoped VouchersViewModel and MainViewModel. Search, claim and apply
 * requests each return their own LiveData of Resource states, which toggle one shared loading
 * dialog and end in a dialog or toast. The list request sets the view model's loading flag, and
 * handleLoadingGetVoucher uses that flag to switch between the spinner and the list or empty
 * state.
 */
package com.brarizo.sejasa.customerapp.modules.main.vouchers

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.auth0.android.jwt.DecodeException
import com.auth0.android.jwt.JWT
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.data.Resource
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.utils.DataMapper
import com.brarizo.sejasa.customerapp.core.utils.fadeTo
import com.brarizo.sejasa.customerapp.core.utils.setTextOrHideIfZero
import com.brarizo.sejasa.customerapp.databinding.FragmentVouchersBinding
import com.brarizo.sejasa.customerapp.modules.auth.LoginActivity
import com.brarizo.sejasa.customerapp.modules.customviews.FancyToast
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import com.brarizo.sejasa.customerapp.modules.main.MainViewModel
import com.brarizo.sejasa.customerapp.modules.main.vouchers.ui.VoucherListAdapter
import com.brarizo.sejasa.customerapp.modules.main.vouchers.ui.VoucherSearchLoadingDialog
import com.brarizo.sejasa.customerapp.modules.main.vouchers.ui.VoucherSearchResultDialog
import com.brarizo.sejasa.customerapp.modules.main.vouchers.ui.VoucherSuccessDialog
import com.brarizo.sejasa.customerapp.core.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

/**
 * Hilt generates Hilt_VouchersFragment from this annotation and uses it as the superclass, so the
 * binding type and its inflate function are passed through that generated class.
 */
@AndroidEntryPoint(BaseFragment::class)
class VouchersFragment : Hilt_VouchersFragment<FragmentVouchersBinding>(FragmentVouchersBinding::inflate) {

    /**
     * Assigned only in initVoucherList, which runs only for a logged-in user. observeVoucherList
     * sets a click callback on it, so initVoucherList must run before observeVoucherList.
     */
    private lateinit var voucherListAdapter: VoucherListAdapter
    /**
     * Scoped to the host activity, so its state, such as the search code and the claim and use
     * listeners, outlives this fragment's view.
     */
    internal val viewModel: VouchersViewModel by activityViewModels()
    private val mainViewModel: MainViewModel by activityViewModels()

    /**
     * One dialog instance is shared by the search, claim and apply flows; only the tag passed to
     * show differs between them.
     */
    val loadingDialog = VoucherSearchLoadingDialog()


    companion object {
        // Takes no arguments; the screen reads its state from the shared view models and
        // Persistent.
        @JvmStatic
        fun newInstance() = VouchersFragment()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before the listeners below. It decides between the logged-in and logged-out
        // layouts, while the click, text and keyboard listeners are attached in both cases.
        checkUserAuth()
        onViewClicked()
        observeUserInput()
        imeSearchVoucher(binding.etSearchVoucher)
    }

    private fun imeSearchVoucher(search: EditText) {
        // Only the keyboard's search action is consumed (returns true). Other actions return false
        // and fall through to the default handling.
        search.setOnEditorActionListener { _, action, _ ->
            if (action == EditorInfo.IME_ACTION_SEARCH) {
                if (isVoucherSearchInputValid()) {
                    searchVoucher(binding.etSearchVoucher.text.toString())
                } else {
                    binding.searchErrorText.fadeTo(true)
                }
                true
            } else false
        }
    }

    private fun searchVoucher(code: String) {
        // The code is stored before the request because the claim and use observers later read
        // viewModel.searchCode instead of the text field. Each call registers a new observer on a
        // new LiveData tied to the view lifecycle.
        viewModel.setSearchCode(code)
        viewModel.searchVoucher(code).observe(viewLifecycleOwner) { res ->
            when (res) {
                is Resource.Loading -> {
                    handleLoadingSearchVoucher(true)
                    // The field is cleared as soon as loading starts, so after a search the code
                    // survives only in the view model.
                    binding.etSearchVoucher.text?.clear()
                }

                is Resource.Success -> {
                    handleLoadingSearchVoucher(false)
                    // Results are stored in the shared view model before the dialog opens. The
                    // dialog gets the literal "search" here, while the claim flow passes the
                    // voucher key.
                    viewModel.setSearchResults(DataMapper.mapVoucherSearchResult(res.data))
                    VoucherSearchResultDialog.newInstance("search")
                        .show(parentFragmentManager, "VoucherSearchResultDialog")
                }

                is Resource.Error -> {
                    handleLoadingSearchVoucher(false)
                    // The third argument is the duration value given to FancyToast; the message is
                    // fixed and does not use the error's own message.
                    FancyToast.makeText(
                        requireContext(),
                        "Failed when connecting to server",
                        0,
                        FancyToast.Type.FAILURE
                    ).show()
                }
            }
        }
    }

    private fun observeUserInput() {
        binding.searchVoucherTextField.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(
                chars: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // An empty field hides both the error and the clear button. Four or more
                // characters hide the error and show the clear button. One to three characters
                // show the clear button but leave the error as it was, so typing "AB" after a
                // failed search keeps the error until "ABCD".
                if (chars != null && chars.length == 0) {
                    binding.searchErrorText.fadeTo(false)
                    binding.btnClearSearch.fadeTo(false)
                } else if (chars != null && chars.length >= 4) {
                    binding.searchErrorText.fadeTo(false)
                    binding.btnClearSearch.fadeTo(true)
                } else {
                    binding.btnClearSearch.fadeTo(true)
                }
            }

            override fun afterTextChanged(p0: Editable?) {}

        })
    }

    /**
     * Wires the notification button, the search button, which uses the same four-character check
     * as the keyboard search, and the clear button.
     */
    private fun onViewClicked() {
        binding.btnNotif.setOnClickListener {
            (activity as MainActivity).navigateToNotificationList()
        }
        binding.btnSearchVoucher.setOnClickListener {
            if (isVoucherSearchInputValid()) {
                searchVoucher(binding.etSearchVoucher.text.toString())
            } else {
                binding.searchErrorText.fadeTo(true)
            }
        }
        binding.btnClearSearch.setOnClickListener {
            binding.etSearchVoucher.text?.clear()
        }
    }

    private fun isVoucherSearchInputValid(): Boolean {
        val text = binding.etSearchVoucher.text
        // Null text counts as invalid. For example, "AB12" passes and "AB1" fails.
        return if (text != null) text.length >= 4
        else false
    }

    private fun applyNotifCount(totalUnreadNotif: Int) {
        binding.unreadCount.setTextOrHideIfZero(totalUnreadNotif)
    }

    private fun setAuthToken() {
        try {
            // A missing access token becomes an empty string. Only DecodeException is caught: it
            // is logged and the stored auth token is left unchanged.
            val jwtDecode = JWT(Persistent.getAccessToken().orEmpty())
            val loginToken = jwtDecode.getClaim("login_token").asString()
            // Copies the login_token claim into Persistent as the auth token, stored as an empty
            // string when the claim is absent.
            Persistent.setAuthToken(loginToken.orEmpty())
        } catch (e: DecodeException) {
            Timber.e("Error When Decode: $e")
        }
    }

    private fun viewSettingUserLogin() {
        binding.viewEmptyList.root.visibility = View.GONE
        binding.viewEmptyList.btnAction.visibility = View.GONE
        binding.srlVouchers.apply {
            setColorSchemeResources(R.color.colorPrimary)
            // The swipe spinner is stopped immediately. Loading feedback then comes from the
            // isLoading observer, which shows the full loading view.
            setOnRefreshListener {
                isRefreshing = false
                viewModel.refresh()
            }
        }
    }

    private fun checkUserAuth() {
        // On the logged-in path the order matters: the auth token is set before any observer can
        // start a request, and the adapter is created before observeVoucherList assigns its click
        // callback.
        if (Persistent.isLoggedIn()) {
            viewSettingUserLogin()
            setAuthToken()
            initVoucherList()
            observeMainViewModel()
            observeLoadingState()
            observeVoucherList()
            observeUseVoucherAction()
            observeClaimVoucherAction()
        } else {
            viewSettingUserLogout()
        }
    }

    private fun observeClaimVoucherAction() {
        // Each true emission starts a new claim request for the stored search code and attaches
        // another observer. A false emission does nothing.
        viewModel.claimVoucherListener.observe(viewLifecycleOwner) {
            if (it) {
                viewModel.claimVoucher(viewModel.searchCode.value.orEmpty()).observe(viewLifecycleOwner) { res ->
                    when(res) {
                        is Resource.Loading -> handleLoadingSearchVoucher(true)
                        is Resource.Success -> {
                            handleLoadingSearchVoucher(false)
                            viewModel.refresh()
                            // A successful claim reloads the list and reopens the result dialog,
                            // keyed by the claimed voucher's key, or an empty string when the
                            // response has none.
                            VoucherSearchResultDialog.newInstance(res.data?.voucher?.key.orEmpty())
                                .show(parentFragmentManager, "VoucherSearchResultDialog")
                        }
                        is Resource.Error -> {
                            handleLoadingSearchVoucher(false)
                            FancyToast.makeText(
                                requireContext(),
                                res.message ?: "Error when claim voucher",
                                0,
                                FancyToast.Type.FAILURE
                            ).show()

                        }
                    }
                }
            }
        }
    }

    private fun observeUseVoucherAction() {
        viewModel.useVoucherListener.observe(viewLifecycleOwner) {
            // The code is read when the event arrives, so it is whichever code the last search
            // stored.
            val code = viewModel.searchCode.value.orEmpty()
            if (it) {
                viewModel.appliedVoucher(code).observe(viewLifecycleOwner) { res ->
                    when(res) {
                        is Resource.Loading -> {
                            handleLoadingApplyVoucher(true)
                        }
                        is Resource.Success -> {
                            handleLoadingApplyVoucher(false)
                            viewModel.refresh()
                            showSuccessUseVoucherDialog()
                        }
                        is Resource.Error -> {
                            handleLoadingApplyVoucher(false)
                            FancyToast.makeText(
                                requireContext(),
                                res.message ?: "Error when applied voucher",
                                0,
                                FancyToast.Type.FAILURE
                            ).show()
                            // The list is reloaded on failure as well as on success.
                            viewModel.refresh()
                        }
                    }
                }
            }

        }
    }

    /**
     * Uses the same three strings that the voucher-tap success path builds inline.
     */
    internal fun showSuccessUseVoucherDialog() {
        val title = getString(R.string.voucher_apply_success_title)
        val subtitle = getString(R.string.voucher_apply_success_subtitle)
        val btnText = getString(R.string.voucher_apply_success_button_text)
        VoucherSuccessDialog.newInstance(title, subtitle, btnText)
            .show(parentFragmentManager, "VoucherSuccessDialog")
    }

    private fun viewSettingUserLogout() {
        // The list is hidden and swipe-to-refresh is disabled, so a logged-out user cannot trigger
        // a load. The button opens LoginActivity with the arguments "" and "Vouchers".
        binding.rvVoucherList.visibility = View.GONE
        binding.srlVouchers.isEnabled = false

        binding.viewEmptyList.root.visibility = View.VISIBLE
        binding.viewEmptyList.btnAction.visibility = View.VISIBLE
        binding.viewEmptyList.body.text =
            "Maaf voucher buatmu belum ada nih, silahkan\nlogin terlebih dahulu ya"
        binding.viewEmptyList.btnAction.setOnClickListener {
            LoginActivity.start(requireActivity(), "", "Vouchers")
        }
    }

    private fun observeMainViewModel() {
        // A true value from the main view model reloads the voucher list; false is ignored.
        mainViewModel.refreshFragment.observe(viewLifecycleOwner) {
            if (it) {
                viewModel.refresh()
            }
        }

        mainViewModel.getNotificationCount.observe(viewLifecycleOwner) { res ->
            when (res) {
                is Resource.Loading -> {}
                is Resource.Error -> {}
                is Resource.Success -> (res.data?.unreadCount ?: 0)
                    .also { totalUnreadNotif ->
                        applyNotifCount(totalUnreadNotif)
                    }
            }
        }
    }

    private fun observeLoadingState() {
        // isLoading is toggled by startLoading and finishLoading in observeVoucherList, and this
        // observer turns each change into the loading layout or back.
        viewModel.isLoading.observe(viewLifecycleOwner) {
            handleLoadingGetVoucher(it)
        }
    }

    private fun observeVoucherList() {
        viewModel.voucherListRequest.observe(viewLifecycleOwner) { res ->
            when (res) {
                is Resource.Loading -> viewModel.startLoading()

                is Resource.Success -> {
                    viewModel.finishLoading()
                    binding.rvVoucherList.visibility = View.VISIBLE
                    // Both branches reattach the adapter with a new layout manager. The empty
                    // branch additionally fades in the empty view, which still holds the "no
                    // vouchers" content that handleLoadingGetVoucher(true) set and keeps its
                    // action button invisible.
                    DataMapper.mapVoucherResponseToVoucher(res.data?.vouchers).also { list ->
                        if (list.isNotEmpty()) {
                            binding.viewEmptyList.root.visibility = View.GONE
                            with(binding.rvVoucherList) {
                                voucherListAdapter.setListData(list)
                                adapter = voucherListAdapter
                                layoutManager = LinearLayoutManager(requireContext())
                            }
                        } else {
                            with(binding.rvVoucherList) {
                                voucherListAdapter.setListData(list)
                                adapter = voucherListAdapter
                                layoutManager =
                                    LinearLayoutManager(requireContext())
                            }
                            binding.viewEmptyList.root.fadeTo(true)
                        }
                    }
                }
                is Resource.Error -> {
                    viewModel.finishLoading()
                    // INVISIBLE rather than GONE, so the list keeps its layout space while the
                    // no-connection content is shown.
                    binding.rvVoucherList.visibility = View.INVISIBLE
                    binding.viewEmptyList.btnAction.visibility = View.VISIBLE
                    binding.viewEmptyList.illustration.setImageDrawable(
                        requireContext().getDrawable(R.drawable.il_no_connection)
                    )
                    binding.viewEmptyList.title.text = "Tidak ada koneksi internet"
                    binding.viewEmptyList.body.text =
                        "Mohon maaf, tolong periksa kembali jaringan\ninternet anda pastikan tersambung"
                    binding.viewEmptyList.btnAction.text = "Muat ulang"
                    // Retry checks connectivity first: with a usable network it reloads, otherwise
                    // it only shows a toast and leaves the error view up.
                    binding.viewEmptyList.btnAction.setOnClickListener {
                        if (isOnline(requireContext())) {
                            viewModel.refresh()
                        } else {
                            showToast("Mohon periksa kembali koneksi anda")
                        }
                    }
                    binding.viewEmptyList.root.fadeTo(true)
                }
            }
        }

        // Tapping a list item applies that item's own code, not the stored search code. Success
        // shows the dialog without reloading, and error reloads the list.
        voucherListAdapter.onClickSelectedVoucher = { voucher, _ ->
            viewModel.appliedVoucher(voucher.code).observe(viewLifecycleOwner) {
                when(it) {
                    is Resource.Loading -> {
                        handleLoadingApplyVoucher(true)
                    }

                    is Resource.Success -> {
                        handleLoadingApplyVoucher(false)
                        VoucherSuccessDialog.newInstance(
                            getString(R.string.voucher_apply_success_title),
                            getString(R.string.voucher_apply_success_subtitle),
                            getString(R.string.voucher_apply_success_button_text)
                        ).show(parentFragmentManager, "VoucherSuccessDialog")
                    }

                    is Resource.Error -> {
                        handleLoadingApplyVoucher(false)
                        FancyToast.makeText(
                            requireContext(),
                            it.message ?: "Error when applied voucher",
                            0,
                            FancyToast.Type.FAILURE
                        ).show()
                        viewModel.refresh()
                    }
                }
            }
        }

    }

    /**
     * Returns true only if the active network reports a cellular, Wi-Fi or Ethernet transport. No
     * active network gives null capabilities and therefore false.
     */
    private fun isOnline(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        if (capabilities != null) {
            when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                    Timber.i("NetworkCapabilities.TRANSPORT_CELLULAR")
                    return true
                }
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                    Timber.i("NetworkCapabilities.TRANSPORT_WIFI")
                    return true
                }
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                    Timber.i("NetworkCapabilities.TRANSPORT_ETHERNET")
                    return true
                }
            }
        }
        return false
    }

    private fun initVoucherList() {
        // A new adapter is created each time the view is created, replacing any adapter from an
        // earlier view.
        voucherListAdapter = VoucherListAdapter()
        with(binding.rvVoucherList) {
            adapter = voucherListAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }
    }

    /**
     * true resets the empty-state view to the "no vouchers yet" content with a hidden button, then
     * hides the list, empty view and search box, shows the spinner and disables swipe. false
     * re-enables swipe and the search box but leaves the list and empty-state visibility to
     * observeVoucherList.
     */
    private fun handleLoadingGetVoucher(isLoading: Boolean) {
        if (isLoading) {
            binding.apply {
                viewEmptyList.illustration.setImageDrawable(
                    requireContext().getDrawable(R.drawable.il_empty_result)
                )
                viewEmptyList.title.text = "Voucher belum ada"
                viewEmptyList.body.text =
                    "Maaf voucher buatmu belum ada nih, kami\nbakalan ngabarin ketika voucher tersedia."
                viewEmptyList.btnAction.text = "Login disini"
                viewEmptyList.btnAction.visibility = View.INVISIBLE
                viewEmptyList.root.visibility = View.INVISIBLE
                rvVoucherList.visibility = View.INVISIBLE
                viewLoading.root.visibility = View.VISIBLE
                srlVouchers.isEnabled = false
                searchBox.visibility = View.INVISIBLE
            }
        } else {
            binding.apply {
                srlVouchers.isEnabled = true
                srlVouchers.isRefreshing = false
                viewLoading.root.visibility = View.INVISIBLE
                searchBox.visibility = View.VISIBLE
            }
        }
    }

    internal fun handleLoadingApplyVoucher(isLoading: Boolean) {
        // show can throw IllegalStateException, for example after the fragment manager has saved
        // its state. The exception is logged and the screen carries on without the dialog change.
        try {
            if (isLoading) {
                loadingDialog.show(parentFragmentManager, "LOADING_APPLY_VOUCHER")
            } else {
                loadingDialog.dismiss()
            }
        } catch (e: IllegalStateException) {
            Timber.e(e)
        }
    }

    /**
     * Same logic as handleLoadingApplyVoucher on the same dialog instance; only the tag differs. A
     * loading state from any flow therefore shows the one dialog, and any result dismisses it.
     */
    internal fun handleLoadingSearchVoucher(isLoading: Boolean) {
        try {
            if (isLoading) {
                loadingDialog.show(parentFragmentManager, "VoucherSearchLoadingDialog")
            } else {
                loadingDialog.dismiss()
            }
        } catch (e: IllegalStateException) {
            Timber.e(e)
        }
    }
}
