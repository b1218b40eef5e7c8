package com.brarizo.sejasa.customerapp.modules.main.vouchers.ui

import androidx.viewbinding.ViewBinding
import com.brarizo.sejasa.customerapp.core.base.BaseDialogFragment

/**
 * Base of the voucher dialogs: subclasses inflate their binding in onCreateView and assign it to
 * mBinding.
 */
abstract class DialogWrapperFragment<T: ViewBinding> : BaseDialogFragment<T>()
