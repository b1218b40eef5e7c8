package com.brarizo.sejasa.customerapp.core.base

abstract class BasePresenter<V> {

    /**
     * Null from detachView until the next attachView. Check isViewAttached before calling into it.
     */
    protected var mView: V? = null

    fun attachView(view: V) {
        mView = view
    }

    fun detachView() {
        mView = null
    }

    protected fun isViewAttached(): Boolean {
        return mView != null
    }

    /** isViewAttached() for the callers that read it as a property. */
    protected val isViewAttached: Boolean
        @JvmName("viewAttached") get() = isViewAttached()
}
