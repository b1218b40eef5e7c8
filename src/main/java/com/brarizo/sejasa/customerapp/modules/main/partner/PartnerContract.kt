/*
 * Pairs the partner screen's view callbacks with its presenter's single entry point.
 */
package com.brarizo.sejasa.customerapp.modules.main.partner

interface PartnerContract {
    interface ViewAction{
        fun initView()
        fun clearCookies()
    }

    interface Presenter{
        fun setInitView()
    }
}
