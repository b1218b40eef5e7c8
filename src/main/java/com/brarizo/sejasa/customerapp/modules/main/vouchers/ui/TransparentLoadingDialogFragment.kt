/*
 * Shows dialog_voucher_loading in a dialog that neither back nor an outside touch can close. Its
 * window background is cleared so only the layout's views appear, and the caller must dismiss it.
 */
package com.brarizo.sejasa.customerapp.modules.main.vouchers.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.brarizo.sejasa.customerapp.R

/**
 * A progress indicator over a transparent window.
 */
class TransparentLoadingDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The dialog already exists when onCreateView runs, so its window can be changed here.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.dialog_voucher_loading, container, false)
    }
}
