/*
 * Shows a success dialog whose title, subtitle and button label are chosen by the caller.
 * newInstance stores the three strings in the fragment arguments, onCreateView inflates the layout
 * over an inset background, and onViewCreated copies the strings into the views and makes the
 * button dismiss the dialog. onStart then stretches the dialog window to the full screen width
 * while keeping its height fitted to the content.
 */
package com.brarizo.sejasa.customerapp.modules.main.vouchers.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.base.BaseDialogFragment
import com.brarizo.sejasa.customerapp.databinding.DialogVouchersSuccessApplyBinding

class VoucherSuccessDialog : BaseDialogFragment<DialogVouchersSuccessApplyBinding>() {

    companion object{
        const val TAG = "VoucherSuccessDialog"
        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_SUBTITLE = "KEY_SUBTITLE"
        private const val KEY_BTN_TEXT = "KEY_BTN_TEXT"
        /**
         * The strings go into the arguments Bundle rather than fields, so Android restores them
         * when it recreates the fragment.
         */
        fun newInstance(title: String, subTitle: String, textButton: String): VoucherSuccessDialog {
            val bundle = Bundle()
            bundle.putString(KEY_TITLE, title)
            bundle.putString(KEY_SUBTITLE, subTitle)
            bundle.putString(KEY_BTN_TEXT, textButton)
            return VoucherSuccessDialog().apply { arguments = bundle}
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs in onStart, after the dialog window exists. Width fills the parent and height
        // wraps the content.
        this.dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The non-null assertion means this fragment must be shown as a dialog, because the dialog
        // has to exist here.
        dialog!!.window?.setBackgroundDrawableResource(R.drawable.dialog_inset_16)
        mBinding = DialogVouchersSuccessApplyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        onClickListener()
    }

    private fun initView(){
        binding.apply {
            // A missing key gives null, which leaves the view's text empty.
            tvTitle.text = arguments?.getString(KEY_TITLE)
            tvSubtitle.text = arguments?.getString(KEY_SUBTITLE)
            btnClose.text = arguments?.getString(KEY_BTN_TEXT)
        }
    }

    private fun onClickListener(){
        binding.apply {
            btnClose.setOnClickListener {
                // The qualified this is needed because the receiver inside apply is the binding,
                // not the fragment.
                this@VoucherSuccessDialog.dismiss()
            }
        }
    }
}
