/*
 * Shows the voucher screen. For a logged-in user it sets up a one-tab pager, a notification badge
 * and voucher search. For a logged-out user it hides those and shows an empty view with a login
 * button instead. A search from the keyboard or the search button goes through searchVoucher,
 * which stores the code in the activity-scoped NewVoucherViewModel before requesting results.
 * Claim and apply requests are started by Boolean LiveData in that view model; each true value
 * reads the stored search code and runs the matching request. One loading dialog instance is
 * shared by the search, claim and apply flows.
 */
package com.brarizo.sejasa.customerapp.modules.main.vouchers.v2

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.activityViewModels
import com.google.android.material.tabs.TabLayoutMediator
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.data.Resource
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.utils.DataMapper
import com.brarizo.sejasa.customerapp.core.utils.fadeTo
import com.brarizo.sejasa.customerapp.core.utils.setTextOrHideIfZero
import com.brarizo.sejasa.customerapp.databinding.FragmentNewVoucherBinding
import com.brarizo.sejasa.customerapp.modules.auth.LoginActivity
import com.brarizo.sejasa.customerapp.modules.customviews.FancyToast
import com.brarizo.sejasa.customerapp.modules.customviews.TabPagerAdapter
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import com.brarizo.sejasa.customerapp.modules.main.MainViewModel
import com.brarizo.sejasa.customerapp.modules.main.vouchers.ui.VoucherSearchLoadingDialog
import com.brarizo.sejasa.customerapp.modules.main.vouchers.ui.VoucherSearchResultDialog
import com.brarizo.sejasa.customerapp.modules.main.vouchers.ui.VoucherSuccessDialog
import com.brarizo.sejasa.customerapp.core.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import com.brarizo.sejasa.customerapp.core.domain.model.events.RefreshVoucherEvent
import timber.log.Timber

@AndroidEntryPoint(BaseFragment::class)
class NewVoucherFragment :
    Hilt_NewVoucherFragment<FragmentNewVoucherBinding>(FragmentNewVoucherBinding::inflate) {

    /**
     * Scoped to the activity rather than this fragment, so the search code and results stored here
     * outlive the fragment's view. They are shared with any fragment of the same activity that
     * reads them.
     */
    private val viewModel: NewVoucherViewModel by activityViewModels()
    private val mainViewModel: MainViewModel by activityViewModels()

    /**
     * The same dialog instance is shown and dismissed for every loading state; the handlers at the
     * end catch IllegalStateException from these calls and only log it.
     */
    val loadingDialog = VoucherSearchLoadingDialog()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The auth check decides which observers get registered: a logged-out user gets no tabs,
        // badge, claim or apply observers.
        checkUserAuth()
        onViewClicked()
        observeUserInput()
        // The keyboard search action and the search button both go through the same four-character
        // check before searching.
        binding.etSearchVoucher.imeSearchVoucher()
    }

    private fun checkUserAuth() {
        if (Persistent.isLoggedIn()) {
            viewSettingUserLogin()
            observeMainViewModel()
            initTabLayout()
            observeUseVoucherAction()
            observeClaimVoucherAction()
        } else {
            viewSettingUserLogout()
        }
    }

    private fun initTabLayout() {
        // If the fragment has no activity, the adapter is null and the pager stays empty. The
        // adapter holds a single page.
        val mAdapter = activity?.let { TabPagerAdapter(it, arrayListOf(AllVoucherFragment())) }
        binding.pager.adapter = mAdapter
        binding.pager.offscreenPageLimit = 1
        // Swiping between pages is disabled, so pages change only through the tabs.
        binding.pager.isUserInputEnabled = false

        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            tab.text = if (position == 0) "Semua Voucher" else "Khusus untuk saya"
        }.attach()
    }

    private fun observeMainViewModel() {
        // Loading and error results are ignored, so the badge keeps its last value. A missing
        // unreadCount is passed as 0.
        mainViewModel.getNotificationCount.observe(viewLifecycleOwner) { res ->
            if (res is Resource.Success) applyNotifCount(res.data?.unreadCount ?: 0)
        }
    }

    private fun applyNotifCount(count: Int) {
        binding.unreadCount.setTextOrHideIfZero(count)
    }

    private fun searchVoucher(code: String) {
        // The code is stored before the request, because the claim and apply observers later read
        // it back from searchCode.
        viewModel.setSearchCode(code)
        // Each search registers a new observer on the returned LiveData, and it stays active until
        // the view is destroyed.
        viewModel.searchVoucher(code).observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Loading -> {
                    handleLoadingSearchVoucher(true)
                    // The input is cleared as soon as loading starts, so the text watcher then
                    // hides the clear button.
                    binding.etSearchVoucher.text?.clear()
                }
                is Resource.Success -> {
                    handleLoadingSearchVoucher(false)
                    // The mapped results are stored in the shared view model, and the dialog is
                    // created with the key "search".
                    viewModel.setSearchResults(DataMapper.mapVoucherSearchResult(it.data))
                    VoucherSearchResultDialog.newInstance("search").show(parentFragmentManager, "VoucherSearchResultDialog")
                }
                is Resource.Error -> {
                    handleLoadingSearchVoucher(false)
                    FancyToast.makeText(requireContext(), it.message ?: "Error when applied voucher", 0, FancyToast.Type.FAILURE).show()
                }
            }
        }
    }

    private fun observeClaimVoucherAction() {
        // Only a true value triggers a claim; false is ignored.
        viewModel.claimVoucherListener.observe(viewLifecycleOwner, {
            if (it) {
                // If no search code is stored, an empty string is sent as the code.
                viewModel.claimVoucher(viewModel.searchCode.value ?: "").observe(viewLifecycleOwner, { result ->
                    when(result) {
                        is Resource.Loading -> {
                            handleLoadingSearchVoucher(true)
                        }
                        is Resource.Success -> {
                            handleLoadingSearchVoucher(false)
                            // The event is posted as sticky, so subscribers that register later
                            // still receive it.
                            EventBus.getDefault().postSticky(RefreshVoucherEvent())
                            // The result dialog gets the voucher key from the claim response, or
                            // an empty string if the response has none.
                            val key = result.data?.voucher?.key ?: ""
                            VoucherSearchResultDialog.newInstance(key).show(parentFragmentManager, "VoucherSearchResultDialog")
                        }
                        is Resource.Error -> {
                            handleLoadingSearchVoucher(false)
                            FancyToast.makeText(requireContext(), result.message ?: "Error when claim voucher", 0, FancyToast.Type.FAILURE).show()
                        }
                    }
                })
            }
        })
    }

    private fun observeUseVoucherAction() {
        viewModel.useVoucherListener.observe(viewLifecycleOwner, {
            // The code is read on every emission, but it is used only when the value is true.
            val code: String = viewModel.searchCode.value ?: ""
            if (it) {
                viewModel.appliedVoucher(code).observe(viewLifecycleOwner, { result ->
                    when(result) {
                        is Resource.Loading -> {
                            handleLoadingApplyVoucher(true)
                        }
                        is Resource.Success -> {
                            handleLoadingApplyVoucher(false)
                            showSuccessUseVoucherDialog()
                        }
                        is Resource.Error -> {
                            handleLoadingApplyVoucher(false)
                            FancyToast.makeText(requireContext(), result.message ?: "Error when applied voucher", 0, FancyToast.Type.FAILURE).show()
                        }
                    }
                })
            }
        })
    }

    private fun showSuccessUseVoucherDialog() {
        val title     = getString(R.string.voucher_apply_success_title)
        val subtitle  = getString(R.string.voucher_apply_success_subtitle)
        val btnTxt    = getString(R.string.voucher_apply_success_button_text)

        VoucherSuccessDialog.newInstance(title, subtitle, btnTxt).show(
            parentFragmentManager,
            "VoucherSuccessDialog"
        )
    }

    private fun observeUserInput() {
        binding.searchVoucherTextField.editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Example: empty text hides both the error and the clear button. Three characters
                // show the clear button and leave the error as it was. Four or more characters
                // also hide the error.
                when {
                    s?.length == 0 -> {
                        binding.searchErrorText.fadeTo(false)
                        binding.btnClearSearch.fadeTo(false)
                    }
                    s != null && s.length >= 4 -> {
                        binding.searchErrorText.fadeTo(false)
                        binding.btnClearSearch.fadeTo(true)
                    }
                    else -> {
                        binding.btnClearSearch.fadeTo(true)
                    }
                }
            }
        })
    }

    /**
     * Returns true for the search action so the event is consumed. Any other action returns false
     * and is left to the default handling.
     */
    private fun EditText.imeSearchVoucher() {
        this.setOnEditorActionListener { textView, action, keyEvent ->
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

    private fun isVoucherSearchInputValid() : Boolean {
        // Null text counts as length 0, so it fails the check.
        val length = binding.etSearchVoucher.text?.length ?: 0
        return length >= 4
    }

    private fun viewSettingUserLogout() {
        with(binding) {
            tabLayout.visibility = View.GONE
            searchBox.visibility = View.GONE
            pager.visibility = View.GONE

            viewEmptyList.root.visibility = View.VISIBLE
            viewEmptyList.btnAction.visibility = View.VISIBLE
            // This message is hard-coded instead of coming from string resources.
            viewEmptyList.body.text = "Maaf voucher buatmu belum ada nih, silahkan\nlogin terlebih dahulu ya"
            viewEmptyList.btnAction.setOnClickListener {
                // Opens the login screen with an empty string and "Vouchers" as arguments.
                LoginActivity.start(requireActivity(), "", "Vouchers")
            }
        }
    }

    private fun viewSettingUserLogin() {
        binding.viewEmptyList.root.visibility = View.GONE
        binding.viewEmptyList.btnAction.visibility = View.GONE
    }

    /**
     * The apply flow uses a different tag from the search flow, but it shows the same dialog
     * instance. An IllegalStateException from show or dismiss is logged through Timber rather than
     * rethrown.
     */
    private fun handleLoadingApplyVoucher(isLoading: Boolean) = try {
        if (isLoading) {
            loadingDialog.show(parentFragmentManager, "LOADING_APPLY_VOUCHER")
        } else {
            loadingDialog.dismiss()
        }
    } catch (ex: IllegalStateException) {
        Timber.e(ex)
    }

    private fun handleLoadingSearchVoucher(isLoading: Boolean) = try {
        if (isLoading) {
            loadingDialog.show(parentFragmentManager, "VoucherSearchLoadingDialog")
        } else {
            loadingDialog.dismiss()
        }
    } catch (ex: IllegalStateException) {
        Timber.e(ex)
    }

}
