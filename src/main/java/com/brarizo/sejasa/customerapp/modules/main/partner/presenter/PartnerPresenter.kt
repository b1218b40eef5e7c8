/*
 * Forwards the partner screen's init request to its view, returning early without touching mView
 * whenever isViewAttached reports false.
 */
package com.brarizo.sejasa.customerapp.modules.main.partner.presenter

import com.brarizo.sejasa.customerapp.core.base.BasePresenter
import com.brarizo.sejasa.customerapp.modules.main.partner.PartnerContract
import com.brarizo.sejasa.customerapp.modules.main.partner.PartnerFragment

class PartnerPresenter(activity: PartnerFragment) : BasePresenter<PartnerContract.ViewAction>(),PartnerContract.Presenter {

    override fun setInitView() {
        if(!isViewAttached()){
            return
        }

        mView?.initView()
    }
}
