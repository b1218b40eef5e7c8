/*
 * Forwards the setup request to the attached splash view and does nothing when no view is
 * attached.
 */
package com.brarizo.sejasa.customerapp.modules.splash

import com.brarizo.sejasa.customerapp.core.base.BasePresenter

class SplashPresenter : BasePresenter<SplashContract.ViewAction>(), SplashContract.Presenter {

    override fun setInitView() {
        if (!isViewAttached()) return
        mView?.initView()
    }
}
