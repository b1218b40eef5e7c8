package com.brarizo.sejasa.customerapp.core.base

import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/**
 * Subclasses inflate their binding in onCreateView and assign it to mBinding.
 */
abstract class BaseDialogFragment<T: ViewBinding>: DialogFragment() {

    protected var mBinding: T? = null

    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws a
     * NullPointerException.
     */
    internal val binding get() = mBinding!!

    override fun onDestroyView() {
        super.onDestroyView()
        mBinding = null
    }
}
