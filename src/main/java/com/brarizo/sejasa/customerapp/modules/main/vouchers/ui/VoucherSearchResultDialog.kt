/*
 * Shows the outcome of a voucher lookup or claim in a dialog, with the layout chosen by a
 * "typeDialog" string passed through newInstance's arguments. The "claimed" type shows a success
 * panel, and "voucher_cannot_be_published" shows a fixed warning. Any other type observes the
 * activity-scoped NewVoucherViewModel's searchResult to fill the title, illustration, voucher
 * details and button state. The positive button calls useVoucher only when the current result is
 * AVAILABLE and the type is "search", ignoring case; every other click just dismisses.
 */
package com.brarizo.sejasa.customerapp.modules.main.vouchers.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.utils.loadImage_path
import com.brarizo.sejasa.customerapp.core.utils.setTextOrHide
import com.brarizo.sejasa.customerapp.databinding.DialogVoucherSearchResultBinding
import com.brarizo.sejasa.customerapp.modules.main.vouchers.model.SearchVoucherResult
import com.brarizo.sejasa.customerapp.modules.main.vouchers.v2.NewVoucherViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(DialogWrapperFragment::class)
class VoucherSearchResultDialog : Hilt_VoucherSearchResultDialog<DialogVoucherSearchResultBinding>() {
    /**
     * Scoped to the hosting activity through activityViewModels, so this dialog reads the same
     * searchResult and calls useVoucher on the same model instance as the activity.
     */
    private val viewModel: NewVoucherViewModel by activityViewModels()
    val loadingDialog = TransparentLoadingDialogFragment()
    companion object{
        const val TAG = "VoucherSearchResultDialog"
        // Stores the type under the "typeDialog" key, which onViewCreated and the positive-button
        // handler both read back; fragment arguments are restored on recreation, unlike a
        // constructor parameter.
        fun newInstance(type:String):VoucherSearchResultDialog{
            val bundle = Bundle()
            bundle.putString("typeDialog",type)
            val dialog = VoucherSearchResultDialog()
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then; the window spans the full
        // width and wraps its content vertically.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Relies on the dialog already existing when onCreateView runs; the inset drawable becomes
        // the window background.
        dialog!!.window?.setBackgroundDrawableResource(R.drawable.dialog_inset_16)
        mBinding = DialogVoucherSearchResultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val typeDialog = arguments?.getString("typeDialog")
        // A null type, "search" or any unknown value falls to the else branch and is driven by the
        // live search result.
        when (typeDialog) {
            "claimed" -> {
                binding.successOnlyContainer.visibility = View.VISIBLE
                binding.searchResultContainer.visibility = View.GONE
            }
            "voucher_cannot_be_published" -> {
                // This case sets every text and image statically and never observes the view
                // model.
                binding.contentVoucher.visibility = View.GONE
                binding.btnNegative.visibility = View.GONE
                binding.illustration.visibility = View.VISIBLE
                binding.btnPositive.text = "Tutup"
                binding.illustration.loadImage_path(R.drawable.ic_search_result_warning)
                binding.tvTitle.text = "Voucher gagal diklaim"
                binding.tvSubtitle.text =
                    "Maaf, Anda sudah menggunakan kode voucher di campaign yang sama"
            }
            else -> {
                setupView()
            }
        }

        onClickListener()
    }

    private fun setupView() {
        binding.apply {
            // Observed with viewLifecycleOwner so updates stop when the view is destroyed; each
            // emission resets visibility, texts and enabled state, so a later result fully
            // replaces an earlier one.
            viewModel.searchResult.observe(viewLifecycleOwner) { result ->
                tvTitle.text = result.wording.title
                tvSubtitle.text = result.wording.subTitle
                btnPositive.isEnabled = true
                if (result.resultType == SearchVoucherResult.AVAILABLE) {
                    illustration.visibility = View.GONE
                    contentVoucher.visibility = View.VISIBLE
                    btnNegative.visibility = View.VISIBLE
                    btnPositive.text = "Gunakan"
                    // For AVAILABLE the voucher is asserted non-null; a found voucher with
                    // voucherEnable false still shows its details, but "Gunakan" stays disabled.
                    btnPositive.isEnabled = result.voucher!!.voucherEnable
                } else {
                    illustration.visibility = View.VISIBLE
                    contentVoucher.visibility = View.GONE
                    btnNegative.visibility = View.GONE
                    btnPositive.text = "Tutup"
                }
                // Picks the illustration; LIMIT, RUN_OUT, ALREADY_CLAIM and any unlisted type all
                // share the warning image, while AVAILABLE only repeats the visibility set above.
                when (result.resultType) {
                    SearchVoucherResult.AVAILABLE -> {
                        illustration.visibility = View.GONE
                        contentVoucher.visibility = View.VISIBLE
                    }
                    SearchVoucherResult.LIMIT -> {
                        illustration.loadImage_path(R.drawable.ic_search_result_warning)
                    }
                    SearchVoucherResult.EXPIRED -> {
                        illustration.loadImage_path(R.drawable.ic_search_result_expired)
                    }
                    SearchVoucherResult.NOT_AVAILABLE -> {
                        illustration.loadImage_path(R.drawable.ic_search_result_not_available)
                    }
                    SearchVoucherResult.RUN_OUT -> {
                        illustration.loadImage_path(R.drawable.ic_search_result_warning)
                    }
                    SearchVoucherResult.NOT_FOUND -> {
                        illustration.loadImage_path(R.drawable.il_empty_result)
                    }
                    SearchVoucherResult.ALREADY_CLAIM -> {
                        illustration.loadImage_path(R.drawable.ic_search_result_warning)
                    }
                    else -> {
                        illustration.loadImage_path(R.drawable.ic_search_result_warning)
                    }
                }

                // Runs for every result type and passes null when there is no voucher.
                tvContentTitle.setTextOrHide(result.voucher?.campaign)
                tvDescMinOrder.setTextOrHide(result.voucher?.details)
                tvDescUser.setTextOrHide(result.voucher?.rules)
                tvTime.setTextOrHide(result.voucher?.expireDate)
                tvPromotionCode.setTextOrHide(result.voucher?.code)
            }
        }
    }

    private fun onClickListener() {
        binding.btnClose.setOnClickListener {
            dismiss()
        }
        binding.btnPositive.setOnClickListener {
            // Re-reads the type from arguments; a missing value becomes an empty string, which
            // never equals "search", so the click only dismisses.
            val typeDialog = arguments?.getString("typeDialog") ?: ""
            val result = viewModel.searchResult.value
            if (result?.resultType == SearchVoucherResult.AVAILABLE && typeDialog.equals(
                    "search",
                    ignoreCase = true
                )
            ) {
                // The voucher is used only from the "search" flow with an AVAILABLE result; in
                // every other case this button just closes the dialog.
                viewModel.useVoucher()
                dismiss()
            } else dismiss()
        }
        binding.btnNegative.setOnClickListener {
            dismiss()
        }
        binding.btnCloseClaim.setOnClickListener {
            dismiss()
        }
    }
}
