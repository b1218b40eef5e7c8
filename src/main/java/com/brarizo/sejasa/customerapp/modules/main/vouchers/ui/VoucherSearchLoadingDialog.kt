package com.brarizo.sejasa.customerapp.modules.main.vouchers.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.brarizo.sejasa.customerapp.R

/**
 * Shown while a voucher is searched or applied; the caller dismisses it when the request ends.
 */
class VoucherSearchLoadingDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_voucher_search_loading, container, false)
    }
}
