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
    // Public, not internal: subclasses reach it through their Java Hilt_ base class
    val binding get() = mBinding!!

    override fun onDestroyView() {
        super.onDestroyView()
        mBinding = null
    }
}
