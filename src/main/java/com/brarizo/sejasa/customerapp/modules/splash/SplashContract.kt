/*
 * Declares the splash view callbacks and the presenter's single entry point.
 */
package com.brarizo.sejasa.customerapp.modules.splash

interface SplashContract {
    interface ViewAction {
        fun initView()
        fun moveToOtherPage()
        fun fetchRemoteConfig()
    }

    interface Presenter {
        fun setInitView()
    }
}
