/*
 * Pairs the presenter and view interfaces for the last sign-up form. NewInputUserDataPresenter
 * implements Presenter on top of BasePresenter, checks the name and email, sends the request and
 * reports back through ViewAction.
 */
package com.brarizo.sejasa.customerapp.modules.auth.newauth.contract

import com.google.firebase.analytics.FirebaseAnalytics
import com.brarizo.sejasa.customerapp.data.model.user.resp.NewAuthResp

interface NewInputUserDataContract {

    interface Presenter {
        fun attemptCompleteSignUp(name : String, email : String, address : String?)
        fun setLoginEvent(firebaseAnalytics: FirebaseAnalytics, method: String)
        fun setSignUpVia(firebaseAnalytics: FirebaseAnalytics, method: String)
        fun setTrackingView(firebaseAnalytics: FirebaseAnalytics, screenName: String, screenClass: String)
        fun setInitView()
        fun doCleanupResource()
    }

    interface ViewAction {
        fun initView()
        fun showLoading(isShow: Boolean)
        fun showToast(message: String)
        fun showDialogExist(message: String)
        fun handleSuccessLogin(newAuthResp: NewAuthResp, method: String)
        fun navigateToSearchLoc()
        /**
         * A null message clears the error shown for that field. The presenter passes type as
         * "name" or "email".
         */
        fun showInvalidForm(message: String?, type: String)
    }
}
